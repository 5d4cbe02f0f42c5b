/*
 * Converts between dp and pixels with the display density, rounding by adding 0.5 before the int
 * cast.
 */
package com.TelnoDex.WuSe.tools;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DemiTools {

	/** dp 转 px */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: 10.3 dp at density 1.5 gives 15.45 + 0.5 = 15.95, which the cast turns into 15.
		return (int) (dpValue * scale + 0.5f);
	}

	/** px 转 dp */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
