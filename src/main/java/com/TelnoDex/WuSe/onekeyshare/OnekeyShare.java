package com.TelnoDex.WuSe.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * The app's share sheet: set the title, text and url, then show() lists the ShareSDK platforms
 * and shares on the one picked. share() sends prepared data straight to the given platforms.
 */
public class OnekeyShare {

	private String title;
	private String text;
	private String url;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** Shows the platform list; picking one shares this sheet's title, text and url there. */
	public void show(Context context) {
		final Platform[] platforms = ShareSDK.getPlatformList(context);
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		new AlertDialog.Builder(context).setTitle("分享到")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						HashMap<String, Object> data = new HashMap<String, Object>();
						data.put("title", title);
						data.put("text", text);
						data.put("url", url);
						HashMap<Platform, HashMap<String, Object>> shareData = new HashMap<Platform, HashMap<String, Object>>();
						shareData.put(platforms[which], data);
						share(shareData, false);
					}
				}).show();
	}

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
				if (!silent) {
					Toast.makeText(platform.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}
		};
		for (Map.Entry<Platform, HashMap<String, Object>> entry : shareData.entrySet()) {
			ShareCore.share(entry.getKey(), entry.getValue(), callback);
		}
	}
}
