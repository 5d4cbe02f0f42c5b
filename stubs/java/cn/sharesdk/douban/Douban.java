// Stand-in for ShareSDK's Douban platform, written for this project from the app's callers. No
// network, no client app: it behaves as Platform in cn.sharesdk.framework describes.
package cn.sharesdk.douban;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Douban extends Platform {

	public static final String NAME = "Douban";

	public Douban(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
