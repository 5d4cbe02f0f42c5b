// Stand-in for ShareSDK's Wechat platform, written for this project from the app's callers. No
// network, no client app: it behaves as Platform in cn.sharesdk.framework describes.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	/** Share fields for a WeChat share; the app fills the same class for the other platforms. */
	public static class ShareParams extends Platform.ShareParams {
	}
}
