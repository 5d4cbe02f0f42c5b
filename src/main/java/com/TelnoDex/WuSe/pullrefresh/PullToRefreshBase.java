/*
 * mState is the one state machine shared by touch handling, the scroll check and the public calls.
 * It is NONE when idle, PULL_DOWN or PULL_UP while a finger drags, and REFRESHING or LOADING while
 * the listener works. onInterceptTouchEvent takes the gesture from the child once startDrag sees a
 * pull past the slop. onTouchEvent updates the hint text and, on release, calls
 * startPullDownRefresh or startPullUpRefresh. Only the onPull...RefreshComplete calls return the
 * working states to NONE.
 */
package com.TelnoDex.WuSe.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout holding a header hint, the refreshable view and a footer hint. Dragging
 * down while the view is at its top (pull refresh, on by default) calls onPullDownToRefresh;
 * dragging up while it is at its bottom (pull load, off by default) calls onPullUpToRefresh, and so
 * does scrolling to the bottom when scroll load is on. The hint stays shown until the matching
 * onPull...RefreshComplete; no other refresh starts meanwhile.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		/** 下拉刷新 */
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		/** 上拉加载更多 */
		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	/**
	 * These values only need to differ from one another; they are compared, never ordered.
	 */
	private static final int STATE_NONE = 0;
	private static final int STATE_PULL_DOWN = 1;
	private static final int STATE_PULL_UP = 2;
	private static final int STATE_REFRESHING = 3;
	private static final int STATE_LOADING = 4;

	private T mRefreshableView;
	private TextView mHeaderView;
	private TextView mFooterView;
	/**
	 * May stay null. A refresh then only shows its hint until it is completed.
	 */
	private OnRefreshListener<T> mRefreshListener;

	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;

	private int mState = STATE_NONE;
	/**
	 * Y of the last ACTION_DOWN. Every drag distance is measured from it, not from the previous
	 * move.
	 */
	private float mLastMotionY;
	/**
	 * System touch slop in px; smaller moves count as taps or jitter.
	 */
	private int mTouchSlop;
	/** Finger travel (px) past which releasing starts the refresh. */
	private int mReleaseDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in px, e.g. 120 px at density 2.0.
		mReleaseDistance = (int) (60 * context.getResources().getDisplayMetrics().density);

		mHeaderView = createHintView(context);
		mRefreshableView = createRefreshableView(context);
		mFooterView = createHintView(context);
		// Header, refreshable view, footer, in that order. The refreshable view gets height 0 with
		// weight 1, so it fills whatever space the two hints leave.
		addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 滚动到底部时自动加载更多 (checked after the scroll, off the scrolling view's own pass)
		mRefreshableView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
					int oldScrollY) {
				// Removing the pending check before posting collapses a burst of scroll events
				// into one check after the last of them.
				removeCallbacks(mScrollLoadCheck);
				post(mScrollLoadCheck);
			}
		});
	}

	private final Runnable mScrollLoadCheck = new Runnable() {
		@Override
		public void run() {
			// canScrollVertically(-1) must be true, meaning the view is not at its top, so content
			// too short to scroll never starts a load by itself.
			if (mScrollLoadEnabled && mState == STATE_NONE
					&& mRefreshableView.canScrollVertically(-1)
					&& !mRefreshableView.canScrollVertically(1)) {
				startPullUpRefresh();
			}
		}
	};

	/** Makes the view this layout holds; called once, from the constructor. */
	protected abstract T createRefreshableView(Context context);

	private TextView createHintView(Context context) {
		TextView hint = new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		hint.setPadding(0, padding, 0, padding);
		hint.setGravity(Gravity.CENTER);
		// Hints start hidden and take no space until a drag or a refresh shows them.
		hint.setVisibility(View.GONE);
		return hint;
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	/** Turning pull load off also ends a running pull-up load (no more data). */
	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
		if (!pullLoadEnabled) {
			// This only clears LOADING, so a pull-down refresh that is running is left alone.
			onPullUpRefreshComplete();
		}
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		// Scroll load ignores mPullLoadEnabled; only this flag governs it.
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	/**
	 * Starts a pull-down refresh after delayMillis, as if the user had pulled. smoothScroll is kept
	 * for the callers; the header simply shows. A pull-down may start while a pull-up or scroll
	 * load is still running (screens that load nothing on pull-up never complete it).
	 */
	public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
		// The state is checked when the delayed runnable runs on the UI thread, not now, so a drag
		// or refresh begun in between wins.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// LOADING is let through. startPullDownRefresh then hides that load's footer and
				// replaces LOADING with REFRESHING.
				if (mState == STATE_NONE || mState == STATE_LOADING) {
					startPullDownRefresh();
				}
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		// Calling this when no refresh runs is harmless, because the state changes only from
		// REFRESHING.
		if (mState == STATE_REFRESHING) {
			mState = STATE_NONE;
		}
		// The header is hidden only when idle, so a completion that arrives during a new drag
		// leaves that drag's hint in place.
		if (mState == STATE_NONE) {
			mHeaderView.setVisibility(View.GONE);
		}
	}

	public void onPullUpRefreshComplete() {
		// Mirrors onPullDownRefreshComplete for the footer. After a pull-down has taken over the
		// state, this changes nothing, and the footer is already hidden.
		if (mState == STATE_LOADING) {
			mState = STATE_NONE;
		}
		if (mState == STATE_NONE) {
			mFooterView.setVisibility(View.GONE);
		}
	}

	private void startPullDownRefresh() {
		// State and header are set before the listener runs, so a listener that calls
		// onPullDownRefreshComplete at once ends with the header hidden, not stuck visible.
		mState = STATE_REFRESHING;
		// Hides the footer of any load the refresh replaces in mState.
		mFooterView.setVisibility(View.GONE);
		mHeaderView.setText("正在刷新...");
		mHeaderView.setVisibility(View.VISIBLE);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	private void startPullUpRefresh() {
		// The state and footer are set before the listener, as in startPullDownRefresh. The header
		// is left as it is.
		mState = STATE_LOADING;
		mFooterView.setText("正在加载...");
		mFooterView.setVisibility(View.VISIBLE);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	/** Starts a drag when the finger has moved past the slop the way an enabled pull allows. */
	private boolean startDrag(float y) {
		float deltaY = y - mLastMotionY;
		// Only the idle or loading state may start a drag, and only after more than mTouchSlop px
		// of travel. With a slop of 16, a 16 px move is still not a drag.
		if ((mState != STATE_NONE && mState != STATE_LOADING) || Math.abs(deltaY) <= mTouchSlop) {
			return false;
		}
		// A downward pull needs the child at its top. It may start during a load, replacing
		// LOADING in mState.
		if (deltaY > 0 && mPullRefreshEnabled && !mRefreshableView.canScrollVertically(-1)) {
			mState = STATE_PULL_DOWN;
		} else if (deltaY < 0 && mState == STATE_NONE && mPullLoadEnabled && !mRefreshableView.canScrollVertically(1)) {
			mState = STATE_PULL_UP;
		} else {
			// A move in a disabled or blocked direction leaves the state untouched, so the child
			// keeps scrolling.
			return false;
		}
		return true;
	}

	private boolean isDragging() {
		return mState == STATE_PULL_DOWN || mState == STATE_PULL_UP;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down position is recorded here so that later moves can be measured even when the
			// child consumes the down.
			mLastMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isDragging()) {
				startDrag(ev.getY());
			}
			break;
		}
		// Returning true once a drag starts makes the child receive ACTION_CANCEL and sends the
		// later moves to onTouchEvent.
		return isDragging();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = ev.getY();
			// Consuming the down lets this layout receive the following moves when no child took
			// the gesture.
			return true;
		case MotionEvent.ACTION_MOVE:
			// A drag can also start here, when the touch reached this layout directly instead of
			// through interception.
			if (!isDragging() && !startDrag(ev.getY())) {
				return false;
			}
			// Example: at density 2.0 the release distance is 120 px, so a finger 130 px from the
			// down point shows the release text.
			boolean ready = Math.abs(ev.getY() - mLastMotionY) >= mReleaseDistance;
			if (mState == STATE_PULL_DOWN) {
				mHeaderView.setText(ready ? "松开后刷新" : "下拉可以刷新");
				mHeaderView.setVisibility(View.VISIBLE);
			} else {
				mFooterView.setText(ready ? "松开后加载" : "上拉可以加载更多");
				mFooterView.setVisibility(View.VISIBLE);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!isDragging()) {
				return false;
			}
			// CANCEL never starts a refresh, however far the finger went.
			boolean release = ev.getAction() == MotionEvent.ACTION_UP
					&& Math.abs(ev.getY() - mLastMotionY) >= mReleaseDistance;
			// The direction is saved before mState is cleared. Clearing it is what leaves a short
			// or cancelled release idle.
			boolean down = mState == STATE_PULL_DOWN;
			mState = STATE_NONE;
			if (release && down) {
				startPullDownRefresh();
			} else if (release) {
				startPullUpRefresh();
			} else {
				// A short or cancelled release hides both hints and leaves the layout idle.
				mHeaderView.setVisibility(View.GONE);
				mFooterView.setVisibility(View.GONE);
			}
			return true;
		}
		// Other actions, such as extra pointers, are not consumed.
		return false;
	}
}
