package com.TelnoDex.WuSe.protocal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时器：与 CountDownTimer 相同，在主线程上每隔 interval 毫秒回调 onTick，
 * 到达 millisInFuture 后回调 onFinish。interval 大于总时长时只回调 onFinish。
 */
public class TimeCounter {

	private static final int MSG_COUNT = 1;

	public interface OnFinishListener {
		public void onFinish();
	}

	public interface OnTickListener {
		public void onTick();
	}

	private final long millisInFuture;
	private final long interval;
	private long stopTimeInFuture;
	private boolean cancelled = false;

	private OnFinishListener onFinishListener;
	private OnTickListener onTickListener;

	private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (cancelled) {
				return true;
			}
			long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
			if (millisLeft <= 0) {
				finish();
			} else if (millisLeft < interval) {
				// 剩余时间不足一个间隔，不再回调 onTick，直接等到结束
				handler.sendMessageDelayed(handler.obtainMessage(MSG_COUNT), millisLeft);
			} else {
				long tickStart = SystemClock.elapsedRealtime();
				if (onTickListener != null) {
					onTickListener.onTick();
				}
				// onTick 中可能已经 cancel 或 directFinish
				if (cancelled) {
					return true;
				}
				long delay = tickStart + interval - SystemClock.elapsedRealtime();
				while (delay < 0) {
					delay += interval;
				}
				handler.sendMessageDelayed(handler.obtainMessage(MSG_COUNT), delay);
			}
			return true;
		}
	});

	public TimeCounter(long millisInFuture, long interval) {
		this.millisInFuture = millisInFuture;
		this.interval = interval;
	}

	public void setOnFinishListener(OnFinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

	public void setOnTickListener(OnTickListener onTickListener) {
		this.onTickListener = onTickListener;
	}

	public synchronized void start() {
		cancelled = false;
		handler.removeMessages(MSG_COUNT);
		if (millisInFuture <= 0) {
			finish();
			return;
		}
		stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
		handler.sendMessage(handler.obtainMessage(MSG_COUNT));
	}

	/**
	 * 停止计时，不回调 onFinish
	 */
	public synchronized void cancel() {
		cancelled = true;
		handler.removeMessages(MSG_COUNT);
	}

	/**
	 * 立即结束计时，并回调 onFinish
	 */
	public synchronized void directFinish() {
		cancel();
		if (onFinishListener != null) {
			onFinishListener.onFinish();
		}
	}

	private void finish() {
		cancelled = true;
		if (onFinishListener != null) {
			onFinishListener.onFinish();
		}
	}
}
