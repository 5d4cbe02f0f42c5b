/*
 * Passes its constructors straight to LinearLayout. The two-argument one is the one layout
 * inflation uses.
 */
package com.TelnoDex.WuSe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout for screens that close by sliding; StepActivity only keeps it as a field, so it
 * behaves as a plain LinearLayout.
 */
public class SildingFinishLinearLayout extends LinearLayout {

	public SildingFinishLinearLayout(Context context) {
		super(context);
	}

	public SildingFinishLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
