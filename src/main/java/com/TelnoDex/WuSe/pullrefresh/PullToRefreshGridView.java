/*
 * Supplies a new GridView as the refreshable view. The base constructor creates it once, before
 * any field of this subclass is set, and both constructors only pass through.
 */
package com.TelnoDex.WuSe.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * PullToRefreshBase holding a GridView; screens fill it through getRefreshableView().
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context) {
		// XML attributes reach the outer layout only. The GridView is built from the context
		// alone.
		return new GridView(context);
	}
}
