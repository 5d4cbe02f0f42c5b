/*
 * Hosts five tab pages in a TabHost, where each page is an activity started from an Intent, and
 * drives them from a custom bar of text buttons, icons and radio buttons that picks the page and
 * marks the current one. onCreate builds the tabs and chooses the first page from the
 * tab_pagNumber extra. It also stores every bar view in static fields, which other classes reach
 * through the static getters. onClick switches pages and repaints the bar the same way onCreate
 * does for its starting page. CheckDynamicService runs from onResume to onPause, and a receiver
 * registered in onCreate and released in onDestroy shows a red dot on the bar when its broadcast
 * arrives.
 */
package com.TelnoDex.WuSe.ui;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.service.CheckDynamicService;
import com.TelnoDex.WuSe.utils.Utils;
import com.baidu.android.pushservice.PushManager;

import java.lang.reflect.Field;

public class TabHostActivityDemo extends TabActivity implements View.OnClickListener {

	private RadioGroup main_radio;
	public static final String TAB_PAGNUMBER = "tab_pagNumber";

	private String tab_pagNumber;
	public static final String PUSH_BEAN = "push_bean";

	/**
	 * Views are kept in static fields so code outside the activity can reach them without a
	 * reference to it; they stay null until onCreate assigns them, and each new instance of the
	 * activity overwrites them.
	 */
	public static RadioButton mywuse;
	public static RadioButton myshop;
	public static RadioButton mydongtai;
	public static RadioButton myincome;
	public static RadioButton mylv;

	/**
	 * Red dot on the bar, hidden in onCreate and shown by MsgReceiver; in this class only onCreate
	 * sets it back to GONE.
	 */
	public static ImageView redPiont;

	public static TextView wuseBtn;
	public static TextView shopBtn;
	public static TextView dongtaiBtn;
	public static TextView incomeBtn;
	public static TextView lvBtn;
	public static TabHost mTabHost;

	public static ImageView wuseimg;
	public static ImageView shopimg;
	public static ImageView dontaiimg;
	public static ImageView incomeimg;
	public static ImageView lvimg;

	/**
	 * Index of the page chosen at startup; it keeps the int default 0 until the end of onCreate
	 * assigns it.
	 */
	int tabId;
	/**
	 * Set to the newest activity in onCreate and not cleared anywhere in this class.
	 */
	public static TabHostActivityDemo instance;
	
	/**
	 * Each static getter returns the cached view as it is, which is null before any onCreate has
	 * run.
	 */
	public static TabHost getmTabHost(){
		return mTabHost;
	}

	public static ImageView getRedPiont() {
		return redPiont;
	}

	public static TextView getWusebtn() {
		return wuseBtn;
	}

	public static TextView getshopBtn() {
		return shopBtn;
	}

	public static TextView getdongtaiBtn() {
		return dongtaiBtn;
	}

	public static TextView getincomeBtn() {
		return incomeBtn;
	}

	public static TextView getlvBtn() {
		return lvBtn;
	}

	public static ImageView getmlvimg() {
		return lvimg;
	}

	public static RadioButton getmwuseBtn() {
		return mywuse;
	}

	public static RadioButton getmshopBtn() {
		return myshop;
	}

	public static RadioButton getmdongtaiBtn() {
		return mydongtai;
	}

	public static RadioButton getmincomeBtn() {
		return myincome;
	}

	public static RadioButton getmlvBtn() {
		return mylv;
	}

	public static ImageView getmwuseimg() {
		return wuseimg;
	}

	public static ImageView getmshopimg() {
		return shopimg;
	}

	public static ImageView getmdontaiimg() {
		return dontaiimg;
	}

	public static ImageView getmincomeimg() {
		return incomeimg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabdemo_layout);

		instance = this;
		// Push registration happens once per onCreate and is skipped when Utils.hasBind reports an
		// existing binding.
		initWithApiKey();
		msgReceiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.communication.RECEIVER");
		// Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
		// registered throws IllegalArgumentException, so both calls must stay together.
		registerReceiver(msgReceiver, intentFilter);

		// Null when the starting intent carries no such extra; the null case is handled after the
		// tabs are set up.
		tab_pagNumber = getIntent().getStringExtra(TAB_PAGNUMBER);

		mTabHost = getTabHost();
		mTabHost.getTabWidget().setStripEnabled(false);
		
		// Set the TabHost's private mCurrentTab field through reflection
		try {
			// TabHost.addTab selects tab 0 when mCurrentTab is -1; presetting -2 stops that, so no
			// page content starts while the five tabs are added.
			Field currentTabField = mTabHost.getClass().getDeclaredField("mCurrentTab");
			currentTabField.setAccessible(true);
			currentTabField.setInt(mTabHost, -2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Tabs are added in index order, and those indices are what setCurrentTab, onClick and
		// tab_pagNumber use: 0 NewProductActivity, 1 MySmallShopActivity, 2 DynamicActivity, 3
		// MyWealthActivity, 4 GrowLVActivity.
		mTabHost.addTab(mTabHost.newTabSpec("TAG1")
				.setIndicator("0")
				.setContent(new Intent(this, NewProductActivity.class)));

		mTabHost.addTab(mTabHost
				.newTabSpec("TAG2")
				.setIndicator("1")
				.setContent(new Intent(this, MySmallShopActivity.class)));

		mTabHost.addTab(mTabHost.newTabSpec("TAG3").setIndicator("2")
				.setContent(new Intent(this, DynamicActivity.class)));

		mTabHost.addTab(mTabHost.newTabSpec("TAG4").setIndicator("3")
				.setContent(new Intent(this, MyWealthActivity.class)));

		mTabHost.addTab(mTabHost.newTabSpec("TAG5").setIndicator("4")
				.setContent(new Intent(this, GrowLVActivity.class)));

		main_radio = (RadioGroup) this.findViewById(R.id.main_radio);

		mywuse = (RadioButton) findViewById(R.id.tab_icon_wuse);
		myshop = (RadioButton) findViewById(R.id.tab_icon_myshop);
		mydongtai = (RadioButton) findViewById(R.id.tab_icon_dongtai);
		myincome = (RadioButton) findViewById(R.id.tab_icon_income);
		mylv = (RadioButton) findViewById(R.id.tab_icon_mylv);
		redPiont = (ImageView) findViewById(R.id.tab_dynamic_small_Reddot);
		// Stays hidden until MsgReceiver gets its first broadcast.
		redPiont.setVisibility(View.GONE);
		
		wuseBtn = (TextView) findViewById(R.id.tab_icon_wuse_textbtn);
		// All five text buttons share this activity as their listener, and onClick tells them
		// apart by view id.
		wuseBtn.setOnClickListener(this);

		shopBtn = (TextView) findViewById(R.id.tab_icon_myshop_textbtn);
		shopBtn.setOnClickListener(this);

		dongtaiBtn = (TextView) findViewById(R.id.tab_icon_dongtai_textbtn);
		dongtaiBtn.setOnClickListener(this);

		incomeBtn = (TextView) findViewById(R.id.tab_icon_income_textbtn);
		incomeBtn.setOnClickListener(this);

		lvBtn = (TextView) findViewById(R.id.tab_icon_mylv_textbtn);
		lvBtn.setOnClickListener(this);

		wuseimg = (ImageView) findViewById(R.id.tabimg_wuse);
		shopimg = (ImageView) findViewById(R.id.tabimg_myshop);
		dontaiimg = (ImageView) findViewById(R.id.tabimg_dongtai);
		incomeimg = (ImageView) findViewById(R.id.tabimg_income);
		lvimg = (ImageView) findViewById(R.id.tabimg_mylv);

		try {
			Field currentTabField = mTabHost.getClass().getDeclaredField(
					"mCurrentTab");
			currentTabField.setAccessible(true);
			// tabId is only assigned after this block, so it normally still holds 0 here and
			// mCurrentTab is set to 1. That forced value decides whether the
			// setCurrentTab call below counts as a change.
			if (tabId == 0) {
				currentTabField.setInt(mTabHost, 1);
			} else {
				currentTabField.setInt(mTabHost, 0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each recognised value selects its page and repaints the bar: the chosen icon gets its
		// highlighted drawable and its label app_text_orange2, and the other four labels get
		// tabhost_textcolor. Income is the one icon whose pair is reversed: wuse_money_a when
		// selected and wuse_money_b otherwise, while the others use _b for selected and _a
		// otherwise. For example, "3" selects MyWealthActivity and sets incomeimg to wuse_money_a.
		if (tab_pagNumber != null) {

			if (tab_pagNumber.equals("0")) {
				mTabHost.setCurrentTab(0);
				wuseimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_home_b));
				mywuse.setTextColor(getResources().getColor(R.color.app_text_orange2));
				shopimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_shop_a));
				myshop.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				dontaiimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_dynamic_a));
				mydongtai.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				incomeimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_money_b));
				myincome.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				lvimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_growup_a));
				mylv.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
			} else if (tab_pagNumber.equals("2")) {
				mTabHost.setCurrentTab(2);
				dontaiimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_dynamic_b));
				mydongtai.setTextColor(getResources().getColor(R.color.app_text_orange2));
				wuseimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_home_a));
				mywuse.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				shopimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_shop_a));
				myshop.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				incomeimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_money_b));
				myincome.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				lvimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_growup_a));
				mylv.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
			}

			// This is a second chain, but tab_pagNumber equals at most one string, so at most one
			// branch across both chains runs.
			if (tab_pagNumber.equals("3")) {
				mTabHost.setCurrentTab(3);
				incomeimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_money_a));
				myincome.setTextColor(getResources().getColor(R.color.app_text_orange2));
				wuseimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_home_a));
				mywuse.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				shopimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_shop_a));
				myshop.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				dontaiimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_dynamic_a));
				mydongtai.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				lvimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_growup_a));
				mylv.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
			} else if (tab_pagNumber.equals("4")) {
				mTabHost.setCurrentTab(4);
				lvimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_growup_b));
				mylv.setTextColor(getResources().getColor(R.color.app_text_orange2));
				wuseimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_home_a));
				mywuse.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				shopimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_shop_a));
				myshop.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				dontaiimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_dynamic_a));
				mydongtai.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				incomeimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_money_b));
				myincome.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
			} else if (tab_pagNumber.equals("1")) {
				mTabHost.setCurrentTab(1);
				shopimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_shop_b));
				myshop.setTextColor(getResources().getColor(R.color.app_text_orange2));
				wuseimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_home_a));
				mywuse.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				dontaiimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_dynamic_a));
				mydongtai.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				incomeimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_money_b));
				myincome.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				lvimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_growup_a));
				mylv.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
			}

		}

		// The page is set again from the parsed number. For a value already handled above, the
		// index is the same, and TabHost ignores a repeated index. A null or empty extra selects
		// page 2 without touching icons or colors. A non-numeric string makes parseInt throw
		// NumberFormatException, and a number outside 0..4 is ignored by setCurrentTab.
		if (tab_pagNumber == null || tab_pagNumber == ""
				|| tab_pagNumber.equals("")) {
			tabId = 2;
			mTabHost.setCurrentTab(tabId);
		} else {
			tabId = Integer.parseInt(tab_pagNumber);
			mTabHost.setCurrentTab(tabId);
		}

	}

	@Override
	public void onClick(View v) {
		// Read before switching so that tapping the page already shown does nothing, not even the
		// repaint.
		int currentTab = mTabHost.getCurrentTab();

		// Each case repeats the repaint used in onCreate for the same page, keeping the bar's look
		// the same whether a page was reached by tap or by the startup extra.
		switch (v.getId()) {
		case R.id.tab_icon_wuse_textbtn:
			if (currentTab != 0) {
				mTabHost.setCurrentTab(0);
				wuseimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_home_b));
				mywuse.setTextColor(getResources().getColor(R.color.app_text_orange2));
				shopimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_shop_a));
				myshop.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				dontaiimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_dynamic_a));
				mydongtai.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				incomeimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_money_b));
				myincome.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				lvimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_growup_a));
				mylv.setTextColor(getResources().getColor(R.color.tabhost_textcolor));

			}
			break;
		case R.id.tab_icon_myshop_textbtn:
			if (currentTab != 1) {
				mTabHost.setCurrentTab(1);

				shopimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_shop_b));
				myshop.setTextColor(getResources().getColor(R.color.app_text_orange2));
				wuseimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_home_a));
				mywuse.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				dontaiimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_dynamic_a));
				mydongtai.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				incomeimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_money_b));
				myincome.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				lvimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_growup_a));
				mylv.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
			}
			break;
		case R.id.tab_icon_dongtai_textbtn:
			if (currentTab != 2) {
				mTabHost.setCurrentTab(2);

				dontaiimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_dynamic_b));
				mydongtai.setTextColor(getResources().getColor(R.color.app_text_orange2));
				wuseimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_home_a));
				mywuse.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				shopimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_shop_a));
				myshop.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				incomeimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_money_b));
				myincome.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				lvimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_growup_a));
				mylv.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
			}
			break;
		case R.id.tab_icon_income_textbtn:
			if (currentTab != 3) {
				mTabHost.setCurrentTab(3);

				incomeimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_money_a));
				myincome.setTextColor(getResources().getColor(R.color.app_text_orange2));
				wuseimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_home_a));
				mywuse.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				shopimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_shop_a));
				myshop.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				dontaiimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_dynamic_a));
				mydongtai.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				lvimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_growup_a));
				mylv.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
			}
			break;
		case R.id.tab_icon_mylv_textbtn:
			if (currentTab != 4) {
				mTabHost.setCurrentTab(4);

				lvimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_growup_b));
				mylv.setTextColor(getResources().getColor(R.color.app_text_orange2));
				wuseimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_home_a));
				mywuse.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				shopimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_shop_a));
				myshop.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				dontaiimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_dynamic_a));
				mydongtai.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
				incomeimg.setImageDrawable(getResources().getDrawable(
						R.drawable.wuse_money_b));
				myincome.setTextColor(getResources().getColor(R.color.tabhost_textcolor));

			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		// 启动服务
		Intent intent = new Intent(this, CheckDynamicService.class);
		// Runs on every resume; calling startService on an already running service only delivers
		// another start command to it.
		intent.setAction("com.example.communication.MSG_ACTION");
		startService(intent);
		super.onResume();
	}

	@Override
	protected void onPause() {

		Intent intent = new Intent(this, CheckDynamicService.class);
		// Stopping here means the service runs only while this activity is in the foreground.
		stopService(intent);
		Log.e("tab ", "服务停止");
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		Intent intent = new Intent(this, CheckDynamicService.class);
		// The service is stopped again here as well as in onPause, and the receiver registered in
		// onCreate is released.
		stopService(intent);
		unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	/**
	 * Any broadcast with the action registered in onCreate shows the red dot; the intent's
	 * contents are not read.
	 */
	public class MsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			redPiont.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Assigned in onCreate and needed by onDestroy to unregister the same receiver object.
	 */
	MsgReceiver msgReceiver;

	private void initWithApiKey() {
		// Starts push work with the api_key value read from the application's meta-data through
		// Utils.getMetaValue.
		if (!Utils.hasBind(getApplicationContext())) {
			PushManager.startWork(getApplicationContext(),
					0,
					Utils.getMetaValue(getApplicationContext(), "api_key"));
		}
	}

}
