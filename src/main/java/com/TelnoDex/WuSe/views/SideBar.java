/*
 * Divides its height into equal slots, one per entry of letters. onDraw paints each entry in its
 * slot and onTouchEvent maps the finger's y to the same slot. chosen records the current letter
 * for both methods and is reset on lift or cancel.
 */
package com.TelnoDex.WuSe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside the brand list: A to Z and "#" drawn top to bottom. Touching or sliding
 * over a letter reports it to the OnTouchingLetterChangedListener, once per letter reached.
 */
public class SideBar extends View {

	/**
	 * Order here sets both the drawing order and the index a touch maps to.
	 */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/** Index of the letter under the finger, -1 when not touched. */
	private int chosen = -1;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division, so up to letters.length minus 1 pixels at the bottom are left unused.
		int singleHeight = height / letters.length;
		paint.setAntiAlias(true);
		paint.setTextSize(singleHeight * 0.7f);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == chosen ? Color.parseColor("#E8425A") : Color.parseColor("#666666"));
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// Baseline at 80% of the slot, so text sized at 70% of the slot sits inside it.
			float yPos = singleHeight * i + singleHeight * 0.8f;
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// For example, a height of 540 with 27 letters at y=100 gives 100 / 540 * 27 = 5, which is
		// "F".
		final int index = (int) (event.getY() / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			chosen = -1;
			invalidate();
			break;
		default:
			setBackgroundColor(Color.parseColor("#22000000"));
			// Out-of-range indices, from a finger slid above or below the view, are ignored. Only
			// a change of letter is reported.
			if (chosen != index && index >= 0 && index < letters.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
				}
				chosen = index;
				invalidate();
			}
			break;
		}
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}
}
