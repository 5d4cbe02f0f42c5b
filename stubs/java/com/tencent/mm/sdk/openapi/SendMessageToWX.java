// Stand-in for the WeChat SDK's SendMessageToWX, written for this project from the app's callers.
// It only carries the request; nothing is sent (no network, no WeChat here).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {
		/** Chat with a friend. */
		public static final int WXSceneSession = 0;
		/** Moments. */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
