// Stand-in for ShareSDK's resource helper cn.sharesdk.framework.utils.R, written for this project
// from the app's callers: it finds the app's own resources by name (0 when there is none) and
// converts dips to pixels. No network.
package cn.sharesdk.framework.utils;

import android.content.Context;

public class R {

	public static int dipToPx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The int field called name of an R class such as R.drawable.class, or 0. */
	public static int getResId(Class<?> rClass, String name) {
		try {
			return rClass.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	public static int getBitmapRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
