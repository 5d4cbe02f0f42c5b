// Stand-in for the WeChat SDK's IWXAPI, written for this project from the app's callers. No
// network and no WeChat on this device: see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
