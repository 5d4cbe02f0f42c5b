/*
 * Displays a fixed layout with one close control that calls closeOpration when tapped; the screen
 * loads no data and has nothing to free.
 */
package com.TelnoDex.WuSe.ui;

import android.view.View;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;

/**
 * Shown when a red bag could not be opened for want of network: says so, and closes.
 */
public class Out_RedBag_Activity extends StepActivity implements View.OnClickListener {

	private TextView close;

	@Override
	protected void createContent() {
		setContentView(R.layout.out_redbag_layout);
	}

	@Override
	protected void findViews() {
		close = (TextView) findViewById(R.id.out_redbag_close);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		close.setOnClickListener(this);
	}

	@Override
	public void free() {
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id, so only the close control's click does anything.
		switch (v.getId()) {
		case R.id.out_redbag_close:
			closeOpration();
			break;
		}
	}
}
