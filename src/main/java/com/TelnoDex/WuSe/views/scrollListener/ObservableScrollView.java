/*
 * Declares only the two ScrollView constructors, so it behaves exactly as a ScrollView.
 */
package com.TelnoDex.WuSe.views.scrollListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView that ScrollViewListener names.
 */
public class ObservableScrollView extends ScrollView {

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
