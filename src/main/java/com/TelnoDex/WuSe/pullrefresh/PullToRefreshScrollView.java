/*
 * Supplies a new ScrollView as the refreshable view. The base constructor creates it once, before
 * any field of this subclass is set, and both constructors only pass through.
 */
package com.TelnoDex.WuSe.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * PullToRefreshBase holding a ScrollView; screens fill it through getRefreshableView().
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		// XML attributes reach the outer layout only. The ScrollView is built from the context
		// alone.
		return new ScrollView(context);
	}
}
