// Stand-in for the WeChat SDK's WXWebpageObject, written for this project from the app's callers.
// It only carries the link; nothing is sent (no network, no WeChat here).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
