package com.TelnoDex.WuSe.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.onekeyshare.OnekeyShare;

/**
 * Shows the page at the "url" extra under the "title" extra. The share button shows unless
 * "can_share" is false, and hands the page to the share sheet.
 */
public class ProductInfoWebActivity extends StepActivity implements View.OnClickListener {
	private WebView mWebView;
	private TextView back;
	private TextView title;
	private TextView action;
	private String url;
	private String titleStr;

	@Override
	protected void createContent() {
		setContentView(R.layout.product_info_web_activity);
	}

	@Override
	protected void findViews() {
		mWebView = (WebView) findViewById(R.id.product_info_webview);
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		action = (TextView) findViewById(R.id.action);
	}

	@Override
	protected void initData() {
		url = getIntent().getStringExtra("url");
		titleStr = getIntent().getStringExtra("title");
		title.setText(titleStr);
		action.setVisibility(getIntent().getBooleanExtra("can_share", true) ? View.VISIBLE : View.GONE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页内打开
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(url);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		action.setOnClickListener(this);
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
		case R.id.action:
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle(titleStr);
			oks.setText(titleStr + " " + url);
			oks.setUrl(url);
			oks.show(getActivity());
			break;
		}
	}
}
