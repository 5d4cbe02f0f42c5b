/*
 * Shows a single start control; tapping it stores a flag, opens NewLoginActivity and closes this
 * screen.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;

/**
 * 首次启动的引导页：点“开始”记下 WUSE_WELCOME，以后启动直接进入登录页。
 */
public class WelcomeActivity extends StepActivity implements OnClickListener {

	private TextView welcome_start;

	@Override
	protected void createContent() {
		setContentView(R.layout.welcome_activity);
	}

	@Override
	protected void findViews() {
		welcome_start = (TextView) findViewById(R.id.welcome_start);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		welcome_start.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both the preference file and the key are named WUSE_WELCOME and the value is yes; commit
		// writes synchronously, so the flag is on disk before the login screen starts.
		SharedPreferences welcomes = getSharedPreferences("WUSE_WELCOME", Context.MODE_PRIVATE);
		welcomes.edit().putString("WUSE_WELCOME", "yes").commit();
		startActivity(new Intent(getActivity(), NewLoginActivity.class));
		closeOpration();
	}

	@Override
	public void free() {
	}
}
