// Stand-in for ShareSDK's QZone platform, written for this project from the app's callers. No
// network, no client app: it behaves as Platform in cn.sharesdk.framework describes.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

	public static final String NAME = "QZone";

	public QZone(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
