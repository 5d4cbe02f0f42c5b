// Stand-in for ShareSDK's CustomPlatform, written for this project: the app only tests for it
// with instanceof, and none of the stand-in platforms is one. No network.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class CustomPlatform extends Platform {

	protected CustomPlatform(Context context) {
		super(context);
	}
}
