/*
 * Shows a share screen whose submit button shares a fixed set of values to one ShareSDK platform.
 * onCreate builds reqData with site, links, title, text, comment and the platform name, looks that
 * platform up through ShareSDK and stores the map in editRes under it. The back button closes the
 * screen through closeOpration, and submit passes editRes to the OnekeyShare held in parent.
 */
package com.TelnoDex.WuSe.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.onekeyshare.OnekeyShare;

import java.util.HashMap;

public class WeiBoShareActivity extends StepActivity implements View.OnClickListener {

	private TextView title;
	private TextView btnBack;
	
	/**
	 * Starts as a new OnekeyShare, so submit has a target even if setParent is never called;
	 * setParent replaces it.
	 */
	private OnekeyShare parent = new OnekeyShare();
	
	private EditText edittext;
	private TextView textnumber;
	private ImageView shopimage;
	private TextView shopname;
	private TextView submit;
	
	private HashMap<String, Object> reqData;
	private Platform[] platformList;
	
	/**
	 * Maps each platform to the values to share there; the submit click hands the whole map to
	 * parent.share.
	 */
	HashMap<Platform, HashMap<String, Object>> editRes = new HashMap<Platform, HashMap<String, Object>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		reqData= new HashMap<String, Object>();
		reqData.put("site", "快店");
		reqData.put("siteUrl", "http://203.0.113.10:3000/shop/share?shopid=1000068");
		reqData.put("platform", "TencentWeibo");
		reqData.put("title", "分享");
		reqData.put("text", "啦啦啦啦http://203.0.113.10:3000/shop/share?shopid=1000068");
		reqData.put("comment", "分享");
		reqData.put("url", "http://203.0.113.10:3000/shop/share?shopid=1000068");
		// A one-element array holding the platform ShareSDK returns for the name stored under
		// "platform"; its entry at index 0 becomes the key in editRes.
		platformList = new Platform[] { ShareSDK.getPlatform(this, (String) reqData.get("platform")) };
		
		editRes.put(platformList[0], reqData);
		
	}
	
	/**
	 * 设置父控件----必须要设置
	 * @param parent
	 */
	public void setParent(OnekeyShare parent){
		this.parent = parent;
	}
	
	@Override
	protected void createContent() {
		setContentView(R.layout.weibouilayout);
	}

	@Override
	protected void findViews() {
		title = (TextView) findViewById(R.id.title);
		btnBack = (TextView) findViewById(R.id.back);
		edittext = (EditText) findViewById(R.id.share_weibo_edittext);
		textnumber = (TextView) findViewById(R.id.share_weibo_textnumber);
		shopimage = (ImageView) findViewById(R.id.share_weibo_imagehead);
		submit = (TextView) findViewById(R.id.share_weibo_submit);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		submit.setOnClickListener(this);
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
			
		case R.id.share_weibo_submit:
			parent.share(editRes , true);
			
			break;
		default:
			break;
		}
	}
	
}
