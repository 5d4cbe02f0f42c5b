package com.TelnoDex.WuSe.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.TelnoDex.WuSe.R;

/**
 * Full-screen dialog shown while work is in progress, used to block input. It records the screen
 * size when built, stretches its window to that size on show and inflates the progress layout.
 * Every touch is swallowed, so only the back key cancels it, which reaches the optional cancel
 * listener.
 */
public class TransProgressBar extends Dialog {

	protected int screenWidth=0;
	protected int screenHeight=0;
	private Activity mActivity;
	
	public TransProgressBar(Activity activity) {
		super(activity, R.style.transbac);
		this.mActivity = activity;
		screenWidth=mActivity.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight=mActivity.getWindowManager().getDefaultDisplay().getHeight();
	}
	
	public TransProgressBar(Activity activity, final DialogInterface.OnCancelListener onCancelListener) {
		super(activity, R.style.transbac);
		this.mActivity = activity;
		screenWidth=mActivity.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight=mActivity.getWindowManager().getDefaultDisplay().getHeight();
		setOnCancelListener(onCancelListener);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true without calling super keeps touches from reaching the content and from
		// cancelling the dialog by touching outside.
		return true;
	}

	@Override
	public void show() {
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		super.show();
		// Stretches the window to the size captured in the constructor, skipped if either
		// dimension is 0.
		if(screenWidth!=0 && screenHeight!=0)
			getWindow().setLayout(screenWidth,screenHeight);
		// A new progress view is inflated on every show.
		setContentView(initLayout());
	}
	
	private View initLayout() {
		return View.inflate(mActivity, R.layout.http_request_progressbar,null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancel();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
}
