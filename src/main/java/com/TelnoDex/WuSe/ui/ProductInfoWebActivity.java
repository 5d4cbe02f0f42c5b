/*
 * Loads the intent's url extra into a WebView with JavaScript on and shows the title extra above
 * it; the back control closes the screen. SpecialWebActivity extends this class unchanged.
 */
package com.TelnoDex.WuSe.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;

/**
 * Shows the page at the "url" extra (a shop or product page, an H5 special or a link from a
 * product) under the "title" extra, which some callers leave out.
 */
public class ProductInfoWebActivity extends StepActivity implements View.OnClickListener {
	private WebView mWebView;
	private TextView back;
	private TextView title;

	@Override
	protected void createContent() {
		setContentView(R.layout.web_info_activity);
	}

	@Override
	protected void findViews() {
		mWebView = (WebView) findViewById(R.id.mwebview_share);
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
	}

	@Override
	protected void initData() {
		// A missing title extra gives null, which TextView shows as empty text.
		title.setText(getIntent().getStringExtra("title"));
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页内打开
		mWebView.setWebViewClient(new WebViewClient());
		// Loading starts only after the client is set, so links and redirects from the first page
		// already stay inside this WebView.
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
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
