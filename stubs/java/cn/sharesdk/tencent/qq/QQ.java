// Stand-in for ShareSDK's QQ platform, written for this project from the app's callers. No
// network, no client app: it behaves as Platform in cn.sharesdk.framework describes.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

	public static final String NAME = "QQ";

	public QQ(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
