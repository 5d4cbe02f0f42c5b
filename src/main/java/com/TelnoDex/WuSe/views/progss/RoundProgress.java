/*
 * Paints a grey full ring and, when max is positive, an orange arc over it. Both use a stroke of 6
 * dp.
 */
package com.TelnoDex.WuSe.views.progss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top in proportion to progress / max. A progress above max
 * draws the full ring.
 */
public class RoundProgress extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;

	public RoundProgress(Context context) {
		super(context);
	}

	public RoundProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * synchronized with postInvalidate, so these setters can also be called off the main thread.
	 */
	public synchronized void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	public synchronized void setProgress(int progress) {
		this.progress = progress > max ? max : progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = 6 * getResources().getDisplayMetrics().density;
		// Insetting the oval by half the stroke keeps the ring inside the view.
		float half = stroke / 2;
		oval.set(half, half, getWidth() - half, getHeight() - half);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xFFEEEEEE);
		canvas.drawArc(oval, 0, 360, false, paint);
		// The check on max also keeps the division below from dividing by zero.
		if (max > 0) {
			paint.setColor(0xFFFF7F24);
			// Starts at the top, -90 degrees. Progress 25 of 100 sweeps 90 degrees.
			canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		}
	}
}
