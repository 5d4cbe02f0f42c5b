// Stand-in for ShareSDK's Renren platform, written for this project from the app's callers. No
// network, no client app: it behaves as Platform in cn.sharesdk.framework describes.
package cn.sharesdk.renren;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Renren extends Platform {

	public static final String NAME = "Renren";

	public Renren(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
