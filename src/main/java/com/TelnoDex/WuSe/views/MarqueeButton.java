/*
 * Keeps the marquee running because TextView only animates marquee text while it reports focus,
 * and isFocused here always says yes.
 */
package com.TelnoDex.WuSe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView that keeps scrolling its text (marquee) without needing the focus.
 */
public class MarqueeButton extends TextView {

	public MarqueeButton(Context context) {
		super(context);
	}

	public MarqueeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
