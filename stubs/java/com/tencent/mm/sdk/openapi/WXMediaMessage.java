// Stand-in for the WeChat SDK's WXMediaMessage, written for this project from the app's callers.
// It only carries the message; nothing is sent (no network, no WeChat here).
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {

	/** What a message carries, such as a WXWebpageObject. */
	public interface IMediaObject {
	}

	private IMediaObject mediaObject;
	public String title;
	public String description;
	private Bitmap thumbImage;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/**
	 * The bitmap is kept as it is, while the WeChat SDK compresses it into thumbData bytes.
	 */
	public void setThumbImage(Bitmap thumb) {
		this.thumbImage = thumb;
	}
}
