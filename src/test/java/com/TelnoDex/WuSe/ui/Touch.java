/*
 * Builds touch streams for tests. draw() maps pattern points 1 to 9 onto a 3 by 3 grid centred in
 * the view's largest square, and pull() drags vertically in ten even steps. Both keep one down
 * time for the whole gesture, and send() dispatches and recycles each event.
 */
package com.TelnoDex.WuSe.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Test helper: a finger drawing on the pattern pad, or pulling a list or page. */
final class Touch {

	private Touch() {
	}

	/** Draws a path through the pad's points (1 to 9, row by row) and lifts the finger. */
	static void draw(View pad, int... points) {
		// A view that was never laid out has zero size, so the pad is laid out at 600 by 600
		// first. Otherwise every point would land at the origin.
		if (pad.getWidth() == 0) {
			pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
			pad.layout(0, 0, 600, 600);
		}
		float side = Math.min(pad.getWidth(), pad.getHeight());
		float cell = side / 3;
		float left = (pad.getWidth() - side) / 2;
		float top = (pad.getHeight() - side) / 2;
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			int p = points[i] - 1;
			// Point 7 gives p 6, which is column 0 and row 2. On a 600 pad the cell is 200, so x
			// is 100 and y is 500.
			float x = left + cell * (p % 3 + 0.5f);
			float y = top + cell * (p / 3 + 0.5f);
			send(pad, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
			if (i == points.length - 1) {
				send(pad, down, MotionEvent.ACTION_UP, x, y);
			}
		}
	}

	/** Drags a finger over the view by dy pixels (down when positive) and lifts it. */
	static void pull(View view, float dy) {
		long down = SystemClock.uptimeMillis();
		// An upward pull starts lower, at 10 - dy, so it ends at y 10 instead of going negative.
		// With dy -200 it starts at 210.
		float x = 10, y = dy > 0 ? 10 : 10 - dy;
		send(view, down, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++) {
			send(view, down, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
		}
		send(view, down, MotionEvent.ACTION_UP, x, y + dy);
	}

	private static void send(View view, long down, int action, float x, float y) {
		// Every event carries the gesture's shared down time and its own event time.
		MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
	}
}
