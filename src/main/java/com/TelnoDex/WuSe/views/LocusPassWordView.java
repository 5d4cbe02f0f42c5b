/*
 * Draws a 3x3 pad and records the order in which a finger crosses its points. onSizeChanged
 * computes the nine centres and the radius, and onTouchEvent adds points through hit. onDraw
 * paints from the same centres and path. The listener gets the pattern string from getPassword
 * only on ACTION_UP, and only if at least one point was hit.
 */
package com.TelnoDex.WuSe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 pattern pad of the pay password. Points are numbered 1 to 9 row by row. A drawn path
 * is reported on lifting the finger as its points joined with commas, e.g. "1,2,3", and stays
 * drawn until clearPassword.
 */
public class LocusPassWordView extends View {

	public interface OnCompleteListener {
		public void onComplete(String password);
	}

	private OnCompleteListener onCompleteListener;
	/**
	 * Centre of point i (0 to 8) as {x, y}, filled by onSizeChanged. Every entry is 0 until the
	 * first layout.
	 */
	private final float[][] centers = new float[9][2];
	private float radius;
	/**
	 * Indices 0 to 8 in the order they were crossed, with no repeats because hit skips points
	 * already in the list.
	 */
	private final List<Integer> path = new ArrayList<Integer>();
	private boolean touching = false;
	/**
	 * Last finger position, used for the line from the last point to the finger.
	 */
	private float touchX, touchY;
	private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LocusPassWordView(Context context) {
		super(context);
		init();
	}

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LocusPassWordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		normalPaint.setColor(Color.parseColor("#BBBBBB"));
		normalPaint.setStyle(Paint.Style.STROKE);
		normalPaint.setStrokeWidth(3);
		selectedPaint.setColor(Color.parseColor("#FF7F24"));
		selectedPaint.setStyle(Paint.Style.FILL);
		linePaint.setColor(Color.parseColor("#FF7F24"));
		linePaint.setStrokeWidth(6);
	}

	public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	/**
	 * Forgets the drawn path so a new pattern can be drawn.
	 */
	public void clearPassword() {
		path.clear();
		touching = false;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// For example w=900, h=1200 gives side 900, cell 300, left 0, top 150. Centre 4 is then at
		// (450, 600) and radius is 90.
		float side = Math.min(w, h);
		float cell = side / 3;
		float left = (w - side) / 2;
		float top = (h - side) / 2;
		for (int i = 0; i < 9; i++) {
			centers[i][0] = left + cell * (i % 3 + 0.5f);
			centers[i][1] = top + cell * (i / 3 + 0.5f);
		}
		radius = cell * 0.3f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new touch starts a fresh pattern and drops the old one.
			path.clear();
			touching = true;
			hit(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			hit(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			if (!path.isEmpty() && onCompleteListener != null) {
				onCompleteListener.onComplete(getPassword());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPassword();
			break;
		}
		invalidate();
		return true;
	}

	private void hit(float x, float y) {
		for (int i = 0; i < 9; i++) {
			float dx = x - centers[i][0];
			float dy = y - centers[i][1];
			// The hit zone is wider than the drawn circle, sqrt(2) times the radius. With radius
			// 90 that is about 127 px, still short of the 300 px between neighbouring centres, so
			// a touch never hits two points.
			if (!path.contains(i) && dx * dx + dy * dy <= radius * radius * 2) {
				path.add(i);
			}
		}
	}

	private String getPassword() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < path.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			// Stored indices are 0-based and reported values are 1-based, so index 0 is reported
			// as 1.
			sb.append(path.get(i) + 1);
		}
		return sb.toString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Lines are drawn before the circles so the circles sit on top of them.
		for (int i = 1; i < path.size(); i++) {
			float[] from = centers[path.get(i - 1)];
			float[] to = centers[path.get(i)];
			canvas.drawLine(from[0], from[1], to[0], to[1], linePaint);
		}
		if (touching && !path.isEmpty()) {
			float[] last = centers[path.get(path.size() - 1)];
			canvas.drawLine(last[0], last[1], touchX, touchY, linePaint);
		}
		for (int i = 0; i < 9; i++) {
			canvas.drawCircle(centers[i][0], centers[i][1], radius, normalPaint);
			if (path.contains(i)) {
				canvas.drawCircle(centers[i][0], centers[i][1], radius / 2, selectedPaint);
			}
		}
	}
}
