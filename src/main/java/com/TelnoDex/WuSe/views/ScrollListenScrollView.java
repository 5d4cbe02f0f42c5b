/*
 * Adds no behaviour to ObservableScrollView, so it lays out and scrolls exactly like its parent
 * class.
 */
package com.TelnoDex.WuSe.views;

import android.content.Context;
import android.util.AttributeSet;

import com.TelnoDex.WuSe.views.scrollListener.ObservableScrollView;

/**
 * The ScrollView under the name NewProductActivity uses; see ObservableScrollView.
 */
public class ScrollListenScrollView extends ObservableScrollView {

	public ScrollListenScrollView(Context context) {
		super(context);
	}

	public ScrollListenScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
