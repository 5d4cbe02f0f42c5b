/*
 * Passes its constructors straight to RelativeLayout. The two-argument one is the one layout
 * inflation uses.
 */
package com.TelnoDex.WuSe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout for screens that close by sliding; StepActivity only keeps it as a field, so it
 * behaves as a plain RelativeLayout.
 */
public class SildingFinishRelativeLayout extends RelativeLayout {

	public SildingFinishRelativeLayout(Context context) {
		super(context);
	}

	public SildingFinishRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
