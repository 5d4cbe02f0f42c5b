/*
 * Shows the bundled user guide page from app assets in a WebView with JavaScript enabled, under a
 * fixed title, and closes on the back button.
 */
package com.TelnoDex.WuSe.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;

public class NoviceWebActivity extends StepActivity implements View.OnClickListener {
	public static final String URL = "url";
	private WebView mWebView;
    private TextView title;
	/**
	 * Fixed asset path; nothing in this class reassigns it, so this page is always the one loaded.
	 */
	private String url = "file:///android_asset/html/user_guide.html";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 初始化 share sdk
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void createContent() {
		setContentView(R.layout.web_info_activity);
	}

	@Override
	protected void findViews() {
		mWebView = (WebView) findViewById(R.id.mwebview_share);
		// The back listener is set while finding views, which is why setListener is empty.
		findViewById(R.id.back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
	}

	@Override
	protected void initData() {
		title.setText("新手入门");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(url);
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void free() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			closeOpration();
			break;
		}
	}
}
