/*
 * Adapts CountDownTimer to two listeners that take no arguments. The remaining milliseconds passed
 * to onTick are dropped, so a listener that needs the time left must track it itself.
 */
package com.TelnoDex.WuSe.protocal;

import android.os.CountDownTimer;

/**
 * 倒计时器：CountDownTimer 之上，每隔 interval 毫秒回调 OnTickListener，
 * 到达 millisInFuture 后回调 OnFinishListener。须在主线程上创建。
 */
public class TimeCounter extends CountDownTimer {

	public interface OnFinishListener {
		public void onFinish();
	}

	public interface OnTickListener {
		public void onTick();
	}

	private OnFinishListener onFinishListener;
	private OnTickListener onTickListener;

	public TimeCounter(long millisInFuture, long interval) {
		super(millisInFuture, interval);
	}

	public void setOnFinishListener(OnFinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

	public void setOnTickListener(OnTickListener onTickListener) {
		this.onTickListener = onTickListener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// With no listener set, a tick does nothing.
		if (onTickListener != null) {
			onTickListener.onTick();
		}
	}

	@Override
	public void onFinish() {
		if (onFinishListener != null) {
			onFinishListener.onFinish();
		}
	}

	/**
	 * 立即结束计时，并回调 onFinish
	 */
	public void directFinish() {
		// cancel comes first so the timer's own onFinish does not also fire later. The listener
		// then runs on the caller's thread, even if start was never called.
		cancel();
		onFinish();
	}
}
