/*
 * Base activity that fixes a setup order and shared navigation behaviour for its subclasses.
 * onCreate drops the title bar, then calls createContent, findViews, initData and setListener in
 * that order, so each step can rely on the one before it. It also gives every screen slide
 * transitions, back-key closing through closeOpration and analytics pause/resume reporting. A
 * timed TransProgressBar blocks touches until a delayed message dismisses it.
 */
package com.TelnoDex.WuSe.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.protocal.SceneDataManager;
import com.TelnoDex.WuSe.tools.AlertManager;
import com.TelnoDex.WuSe.tools.AlertManager.HintType;
import com.TelnoDex.WuSe.views.SildingFinishLinearLayout;
import com.TelnoDex.WuSe.views.SildingFinishRelativeLayout;
import com.TelnoDex.WuSe.views.mydialog.Floating_WuSe;
import com.umeng.analytics.MobclickAgent;

public abstract class StepActivity extends BaseActivity {

	// ----------------------滑动解锁-------------------------------------
	private static final int LOCKSCREEN_TIME = 1000;
	private static final int WHAT_UNLOCK_TRANS = 0x1234;
	private Floating_WuSe dialog;
	private boolean isDisableSilde = false;
	private StepActivity mActivity;
	private TransProgressBar transProgressBar;
	private Bundle envBundle;// 环境信息保存包

	public static interface OnScreenTouchedListener {
		public void onTouch();
	}

	private OnScreenTouchedListener onScreenTouchedListener;// 屏幕事件触及响应

	private SceneDataManager sceneDataManager;

	private SildingFinishLinearLayout finishLinearLayout;// 无title的解锁
	private SildingFinishRelativeLayout finishRelativeLayout;// 有title的解锁

	private View definedTouchView;// 定制化实现view返回滑动
	private View activity_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes before
		// super.onCreate and createContent.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		// A fresh empty bundle is set before the subclass hooks run, so they can read and write
		// it.
		setEnvBundle(new Bundle());
		mActivity = this;
		createContent();
		findViews();
		initData();
		setListener();
	}

	@Override
	public void showDialogSafe(final int id) {
		super.showDialogSafe(id);
	}

	/**
	 * Shows a touch-blocking bar and posts WHAT_UNLOCK_TRANS after LOCKSCREEN_TIME, 1000 ms. When
	 * onHandleMessage receives that message it dismisses the bar held in the field, which is
	 * always the most recently created one.
	 */
	public void showLockTransProgress() {
		transProgressBar = new TransProgressBar(getActivity());
		transProgressBar.show();
		getDefaultHandler().sendEmptyMessageDelayed(WHAT_UNLOCK_TRANS,
				LOCKSCREEN_TIME);
	}

	public void showLockTransProgress(int delayMillis) {
		transProgressBar = new TransProgressBar(getActivity());
		transProgressBar.show();
		getDefaultHandler().sendEmptyMessageDelayed(WHAT_UNLOCK_TRANS,
				delayMillis);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics library can measure time spent on this
		// screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only finger-up events trigger the hook. The event is still passed to super, so views
		// receive it as usual.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			onUserActionUpEvent();
		}
		return super.dispatchTouchEvent(ev);
	}

	protected void onUserActionUpEvent() {
	}

	public void disableSilide() {
		isDisableSilde = true;
	}

	public void setSilidTouchView(View view) {
		definedTouchView = view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		free();
	}

	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		case WHAT_UNLOCK_TRANS:
			if (transProgressBar != null) {
				transProgressBar.dismiss();
			}

			break;

		default:
			break;
		}
	}

	protected abstract void createContent();

	protected abstract void findViews();

	protected abstract void initData();

	protected abstract void setListener();

	/**
	 * When leaving through back, this runs from closeOpration and again from onDestroy, so
	 * implementations must tolerate being called twice.
	 */
	public abstract void free();

	public SceneDataManager getSceneDataManager() {
		return sceneDataManager;
	}

	public void setSceneDataManager(SceneDataManager sceneDataManager) {
		this.sceneDataManager = sceneDataManager;
	}

	public StepActivity getActivity() {
		return mActivity;
	}

	public void showHint(HintType type, int resid) {
		AlertManager.getInstance().showHint(getActivity(), type,
				getActivity().getString(resid));
	}

	public void showHintString(HintType type, String info) {
		AlertManager.getInstance().showHint(getActivity(), type, info);
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity; closeOpration then calls free and replaces the exit
		// animation.
		super.onBackPressed();
		closeOpration();
	}

	public void closeOpration() {
		free();
		getActivity().finish();
		// Exit animation 0 means the incoming screen appears without animation while this one
		// slides out to the right.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	public void startActivityfromBottom(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_bottom_in,
				R.anim.base_slide_bottom_remain);
	}

	/**
	 * Unlike closeOpration, this does not call free, so free runs only from onDestroy.
	 */
	public void closeOprationfromBottom() {
		getActivity().finish();
		overridePendingTransition(0, R.anim.base_slide_bottom_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res;
		// Back is consumed here without calling super, so closing goes through closeOpration and
		// its slide-out animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeOpration();
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	public View getActivity_layout() {
		return activity_layout;
	}

	public void setActivity_layout(View activity_layout) {
		this.activity_layout = activity_layout;
	}

	public void setOnScreenTouchedListener(OnScreenTouchedListener screenTouchedListener) {
		this.onScreenTouchedListener = screenTouchedListener;
	}

	@Override
	public void onUserInteraction() {
		// Invoked on each key, touch or trackball interaction; the listener is optional and may be
		// null.
		if (onScreenTouchedListener != null) {
			onScreenTouchedListener.onTouch();
		}
	}

	public Bundle getEnvBundle() {
		return envBundle;
	}

	public void setEnvBundle(Bundle envBundle) {
		this.envBundle = envBundle;
	}

}
