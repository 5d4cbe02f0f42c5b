/*
 * One listener instance is shared by every platform in the map and is set on each platform through
 * ShareCore.share. Platforms are handled in the map's iteration order, which a HashMap does not
 * fix.
 */
package com.TelnoDex.WuSe.onekeyshare;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/** The app's share sheet: share() sends prepared data straight to the given platforms. */
public class OnekeyShare {

	/**
	 * Shares each platform's data on that platform. Unless silent, a toast tells how each share
	 * ended.
	 */
	public void share(HashMap<Platform, HashMap<String, Object>> shareData, final boolean silent) {
		PlatformActionListener callback = new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				toast(platform, "分享成功");
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				toast(platform, "分享失败");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				toast(platform, "取消分享");
			}

			private void toast(Platform platform, String message) {
				// silent is captured as a final parameter so that this anonymous listener can
				// still read it when a result arrives after share has returned.
				if (!silent) {
					Toast.makeText(platform.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}
		};
		// An empty map shares nothing and shows no toast.
		for (Map.Entry<Platform, HashMap<String, Object>> entry : shareData.entrySet()) {
			ShareCore.share(entry.getKey(), entry.getValue(), callback);
		}
	}
}
