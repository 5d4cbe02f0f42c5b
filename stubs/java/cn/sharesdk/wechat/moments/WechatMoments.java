// Stand-in for ShareSDK's WechatMoments platform, written for this project from the app's callers. No
// network, no client app: it behaves as Platform in cn.sharesdk.framework describes.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	public WechatMoments(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
