/*
 * Adapts this package's listener type to the parent's. setOnRefreshListener wraps the given
 * listener in a parent-type listener that forwards each callback with this object, typed as this
 * package's class. All pulling, state and hint logic stays in the parent.
 */
package com.TelnoDex.WuSe.pullrefresh2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The same pull-to-refresh layout as com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase, under this
 * package's names: it only lets a listener typed with this package's OnRefreshListener be set.
 */
public abstract class PullToRefreshBase<T extends View> extends
		com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase<T> {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	public PullToRefreshBase(Context context) {
		super(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This overloads rather than overrides the parent's setter, because the listener types differ,
	 * so the parent's version stays callable as well.
	 */
	public void setOnRefreshListener(final OnRefreshListener<T> refreshListener) {
		super.setOnRefreshListener(new com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase.OnRefreshListener<T>() {
			@Override
			public void onPullDownToRefresh(com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase<T> refreshView) {
				// PullToRefreshBase.this is passed instead of refreshView. They are the same
				// object, but this reference has the type the listener expects.
				refreshListener.onPullDownToRefresh(PullToRefreshBase.this);
			}

			@Override
			public void onPullUpToRefresh(com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase<T> refreshView) {
				refreshListener.onPullUpToRefresh(PullToRefreshBase.this);
			}
		});
	}
}
