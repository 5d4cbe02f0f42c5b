// Stand-in for the WeChat SDK's WXAPIFactory, written for this project from the app's callers.
// No network and no WeChat on this device: registering fails and no request is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		// The appId is ignored here, unlike the WeChat SDK, which ties the returned API to it.
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				return false;
			}
		};
	}
}
