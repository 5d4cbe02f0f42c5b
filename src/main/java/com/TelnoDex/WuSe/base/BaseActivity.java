/*
 * Gives each screen one Handler on the main looper. Messages sent to getDefaultHandler() reach the
 * overridable onHandleMessage, and post and removeCallback queue or cancel runnables on that same
 * handler. A runnable must therefore be removed through the same activity it was posted to.
 */
package com.TelnoDex.WuSe.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The plain Activity under StepActivity: a handler on the main looper whose messages reach
 * onHandleMessage, and safe posting helpers for the screens.
 */
public class BaseActivity extends Activity {

	private final Handler defaultHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			onHandleMessage(msg);
		}
	};

	public Handler getDefaultHandler() {
		return defaultHandler;
	}

	protected void onHandleMessage(Message msg) {
	}

	/**
	 * Skips showDialog once the activity is finishing, so no dialog is opened for a screen that is
	 * closing.
	 */
	public void showDialogSafe(final int id) {
		if (!isFinishing()) {
			showDialog(id);
		}
	}

	public void post(Runnable runnable) {
		defaultHandler.post(runnable);
	}

	public void removeCallback(Runnable runnable) {
		defaultHandler.removeCallbacks(runnable);
	}
}
