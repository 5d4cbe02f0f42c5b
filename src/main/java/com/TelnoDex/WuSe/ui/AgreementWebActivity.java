/*
 * Shows the user agreement on a screen with a back button and a web view that renders an HTML page
 * bundled in the app's assets. The screen title comes from a string resource.
 */
package com.TelnoDex.WuSe.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;

public class AgreementWebActivity extends StepActivity implements View.OnClickListener {
    private WebView mWebView;
    private TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        findViewById(R.id.back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initData() {
        title.setText(getActivity().getString(R.string.user_protocal_title));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("file:///android_asset/html/user_protocal.html");
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void free() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the back view is given this listener, so any other id falls through with no
            // action.
            case R.id.back:
                closeOpration();
                break;
        }
    }
}
