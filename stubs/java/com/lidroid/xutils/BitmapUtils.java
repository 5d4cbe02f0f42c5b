// Replacement for the xUtils 2.x library, written for this project (only the members the app calls).
// Images are loaded by Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {

	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Shows the image at uri in imageView, setting up the image loader with defaults if nothing has yet. */
	public void display(ImageView imageView, String uri) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
		loader.displayImage(uri, imageView);
	}
}
