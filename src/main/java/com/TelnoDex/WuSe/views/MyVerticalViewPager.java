/*
 * Stacks pages by scrolling. onLayout puts the child of page p at p times the pager's height, and
 * setCurrentItem moves the scroll position to that offset. It moves either at once or through
 * mScroller, which computeScroll advances frame by frame. setAdapter instantiates every page at
 * once and destroys the previous adapter's pages first. onMeasure gives every child exactly the
 * pager's size.
 */
package com.TelnoDex.WuSe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.TelnoDex.WuSe.adapter.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages stacked one above the other, each as big as the pager; one page shows at a time. The
 * screen drives it with setCurrentItem (from its own gestures). With mCanScallFlag set, a change
 * of page scrolls; without it, the page jumps.
 */
public class MyVerticalViewPager extends ViewGroup {

	private PagerAdapter mAdapter;
	private final List<Object> mItems = new ArrayList<Object>();
	private int mCurItem;
	private boolean mCanScallFlag;
	private final Scroller mScroller;

	public MyVerticalViewPager(Context context) {
		this(context, null);
	}

	public MyVerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	public void setmCanScallFlag(boolean canScall) {
		mCanScallFlag = canScall;
	}

	public void setAdapter(PagerAdapter adapter) {
		if (mAdapter != null) {
			for (int i = 0; i < mItems.size(); i++) {
				mAdapter.destroyItem(this, i, mItems.get(i));
			}
		}
		mItems.clear();
		mAdapter = adapter;
		// A new adapter always starts on page 0.
		mCurItem = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				mItems.add(adapter.instantiateItem(this, i));
			}
		}
		scrollTo(0, 0);
		requestLayout();
	}

	public int getCurrentItem() {
		return mCurItem;
	}

	public void setCurrentItem(int item) {
		if (mItems.isEmpty()) {
			return;
		}
		// Clamped into range, so with 5 pages item 7 gives 4 and -1 gives 0.
		mCurItem = Math.max(0, Math.min(item, mItems.size() - 1));
		// For example with a height of 800, page 2 is at scrollY 1600.
		int targetY = mCurItem * getHeight();
		// Before the first layout the height is 0, so the page jumps instead, and onLayout later
		// scrolls to the right offset.
		if (mCanScallFlag && getHeight() > 0) {
			mScroller.abortAnimation();
			mScroller.startScroll(0, getScrollY(), 0, targetY - getScrollY());
			invalidate();
		} else {
			scrollTo(0, targetY);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int position = positionOf(child);
			child.layout(0, position * height, width, (position + 1) * height);
		}
		// Skipped while an animation runs, so a layout pass does not cut the scroll short.
		if (mScroller.isFinished()) {
			scrollTo(0, mCurItem * height);
		}
	}

	/** The page the adapter says this child belongs to. */
	private int positionOf(View child) {
		// A child the adapter claims for no page falls back to page 0.
		for (int i = 0; i < mItems.size(); i++) {
			if (mAdapter.isViewFromObject(child, mItems.get(i))) {
				return i;
			}
		}
		return 0;
	}
}
