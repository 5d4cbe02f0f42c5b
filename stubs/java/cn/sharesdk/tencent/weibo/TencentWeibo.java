// Stand-in for ShareSDK's TencentWeibo platform, written for this project from the app's callers. No
// network, no client app: it behaves as Platform in cn.sharesdk.framework describes.
package cn.sharesdk.tencent.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class TencentWeibo extends Platform {

	public static final String NAME = "TencentWeibo";

	public TencentWeibo(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
