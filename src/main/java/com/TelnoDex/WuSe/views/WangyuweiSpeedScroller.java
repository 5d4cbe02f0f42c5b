/*
 * Overrides both startScroll methods so that every scroll lasts mDuration, 1000 ms. Any duration a
 * caller passes is ignored.
 */
package com.TelnoDex.WuSe.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller that always takes the same, slower time, so a ViewPager given it turns its pages
 * slowly.
 */
public class WangyuweiSpeedScroller extends Scroller {

	private int mDuration = 1000;

	public WangyuweiSpeedScroller(Context context) {
		super(context);
	}

	public WangyuweiSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
