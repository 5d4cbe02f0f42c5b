/*
 * Adds nothing to ViewPager. Both constructors only pass through, so it behaves exactly like the
 * support library's ViewPager.
 */
package com.TelnoDex.WuSe.shower;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 图片浏览用的ViewPager，PageIndicator指示它的页码。
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
