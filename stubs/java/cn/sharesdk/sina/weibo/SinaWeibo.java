// Stand-in for ShareSDK's SinaWeibo platform, written for this project from the app's callers. No
// network, no client app: it behaves as Platform in cn.sharesdk.framework describes.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public SinaWeibo(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
