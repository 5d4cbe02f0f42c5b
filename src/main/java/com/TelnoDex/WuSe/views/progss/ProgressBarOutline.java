/*
 * Custom View that holds a Paint but whose onDraw paints nothing, so only its background shows.
 */
package com.TelnoDex.WuSe.views.progss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ProgressBarOutline extends View {
	private Paint paint = new Paint();

	public ProgressBarOutline(Context context) {
		super(context);
	}

	@Override
	public void onDraw(Canvas canvas) {

	}
}
