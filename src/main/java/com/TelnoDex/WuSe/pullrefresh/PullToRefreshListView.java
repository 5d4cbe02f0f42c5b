/*
 * Supplies a new ListView as the refreshable view. The base constructor creates it once, before
 * any field of this subclass is set, and both constructors only pass through.
 */
package com.TelnoDex.WuSe.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullToRefreshBase holding a ListView; screens fill it through getRefreshableView().
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		// XML attributes reach the outer layout only. The ListView is built from the context
		// alone.
		return new ListView(context);
	}
}
