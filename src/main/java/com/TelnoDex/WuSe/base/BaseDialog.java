/*
 * A Dialog tied to an Activity that lets a caller take over key handling through an optional
 * listener. It also stretches its window to the full display width and full height each time it is
 * shown. The Activity is kept so that show() can read the display width.
 */
package com.TelnoDex.WuSe.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;

public class BaseDialog extends Dialog{
	/**
	 * When set, its return value replaces the default key handling completely; when null, the
	 * Dialog's own handling is used.
	 */
	private onKeyDownListner  monKeyDownListner;
	private Activity mActivity;
	
	public void setOnKeyDownListener(onKeyDownListner mListner){
		this.monKeyDownListner=mListner;
	}
	
	public BaseDialog(Activity context, int theme) {
		super(context, theme);
		init(context);
	}

	protected BaseDialog(Activity context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public BaseDialog(Activity context) {
		super(context);
		init(context);
	}
	
	/**
	 * Every constructor calls this, so mActivity is set before show() reads the display width from
	 * it.
	 */
	private void init(Activity context) {
		this.mActivity = context;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(monKeyDownListner!=null)
		 return monKeyDownListner.onKeyDown(	keyCode,	event);
		else
			return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void show() {
		super.show();
		 // Applied after super.show(), so the window spans the display width and full height.
		 getWindow().setLayout(mActivity.getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	
	/**
	 * Return true to mark the key as handled; the value is passed straight back from onKeyDown.
	 */
	public interface onKeyDownListner{
		public boolean onKeyDown(int keyCode, KeyEvent event);
	}
}
