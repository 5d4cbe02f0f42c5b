/*
 * A touch-down that startDrag accepts is intercepted, so the rest of that gesture reaches
 * onTouchEvent, where moves shift the row by the finger's offset and release maps the finger's y
 * to a target row. dragFrom, dragView and downY hold the drag state between those events, and
 * stopDrag resets them on release or cancel. The list moves no data itself; that is left to the
 * DropListener.
 */
package com.TelnoDex.WuSe.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.TelnoDex.WuSe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows are dragged by their handle (the view R.id.drag_handle) to a new place. The
 * row follows the finger; on release the DropListener hears drop(from, to) and moves the data.
 * Rows given to setNonDragPos, and rows whose handle is not shown, do not start a drag.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;
	/**
	 * Holds adapter positions; setNonDragPos stores the caller's list itself, which must not be
	 * null since startDrag calls contains on it.
	 */
	private List<Integer> nonDragPos = new ArrayList<Integer>();
	private int dragFrom = INVALID_POSITION;
	private View dragView;
	private int downY;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}

	public void setNonDragPos(List<Integer> nonDragPos) {
		this.nonDragPos = nonDragPos;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting only a down that hits a handle leaves ordinary scrolling and clicks to
		// ListView.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Example: a down at y 200 and the finger now at 260 shift the row 60 pixels down.
			dragView.setTranslationY(y - downY);
			break;
		case MotionEvent.ACTION_UP:
			// from is saved before stopDrag resets dragFrom.
			int from = dragFrom;
			int to = positionAt(y);
			stopDrag();
			if (to != from && dropListener != null) {
				dropListener.drop(from, to);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		default:
			break;
		}
		return true;
	}

	/** A drag starts when the touch is on a movable row's visible handle. */
	private boolean startDrag(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION || nonDragPos.contains(position)) {
			return false;
		}
		// Converts the adapter position to a child index: position 12 with first visible 10 is
		// child 2.
		View row = getChildAt(position - getFirstVisiblePosition());
		View handle = row.findViewById(R.id.drag_handle);
		if (handle == null || handle.getVisibility() != View.VISIBLE) {
			return false;
		}
		Rect rect = new Rect();
		handle.getDrawingRect(rect);
		// getDrawingRect is in the handle's own coordinates; this shifts it into the list's so it
		// can be compared with the touch point.
		offsetDescendantRectToMyCoords(handle, rect);
		if (!rect.contains(x, y)) {
			return false;
		}
		dragFrom = position;
		dragView = row;
		downY = y;
		row.setAlpha(0.6f);
		return true;
	}

	private void stopDrag() {
		dragView.setTranslationY(0);
		dragView.setAlpha(1f);
		dragView = null;
		dragFrom = INVALID_POSITION;
	}

	/** The row under y; above the first row gives the first, below the last gives the last. */
	private int positionAt(int y) {
		// Only visible children are searched. Example: bottoms 100, 200 and 300 with first visible
		// 5 map y 150 to 6 and y 350 to 7.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			if (y < getChildAt(i).getBottom()) {
				return getFirstVisiblePosition() + i;
			}
		}
		return getFirstVisiblePosition() + count - 1;
	}
}
