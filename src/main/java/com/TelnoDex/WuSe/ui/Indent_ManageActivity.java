/*
 * Shows the order-management screen as four tabs handed to IndicatorFragmentActivity, each pairing
 * a tab id, a title string and a fragment class, and picks which tab to start on from the Intent
 * that opened the screen.
 */
package com.TelnoDex.WuSe.ui;

import android.os.Bundle;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.ui.ident.Ident_Chulizhong;
import com.TelnoDex.WuSe.ui.ident.Ident_Daifukuan;
import com.TelnoDex.WuSe.ui.ident.Ident_Yishixiao;
import com.TelnoDex.WuSe.ui.ident.Ident_Yiwancheng;
import com.TelnoDex.WuSe.views.IndicatorFragement.IndicatorFragmentActivity;

import java.util.List;

public class Indent_ManageActivity extends IndicatorFragmentActivity {

	/**
	 * 待付款
	 */
	public static final int FRAGMENT_DAIFUKUAN = 0;
	/**
	 * 处理中
	 */
	public static final int FRAGMENT_CHULIZHONG = 1;
	/**
	 * 已完成
	 */
	public static final int FRAGMENT_YIWANCHENG = 2;
	/**
	 * 已失效
	 */
	public static final int FRAGMENT_YISHIXIAO = 3;
	/**
	 * Intent 参数名: 初始显示的订单标签页
	 */
	public static final String ORDERINDEX = "orderIndex";

	/**
	 * Default starting tab, used when the Intent has no orderIndex extra.
	 */
	private int orderIndex = FRAGMENT_DAIFUKUAN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int supplyTabs(List<TabInfo> tabs) {
		tabs.add(new TabInfo(FRAGMENT_DAIFUKUAN, getString(R.string.ident_daifukuan), Ident_Daifukuan.class));
		tabs.add(new TabInfo(FRAGMENT_CHULIZHONG, getString(R.string.ident_chulizhong), Ident_Chulizhong.class));
		tabs.add(new TabInfo(FRAGMENT_YIWANCHENG, getString(R.string.ident_yiwancheng), Ident_Yiwancheng.class));
		tabs.add(new TabInfo(FRAGMENT_YISHIXIAO, getString(R.string.ident_yishixiao), Ident_Yishixiao.class));
		// Tab ids 0 to 3 follow the order the tabs are added, so an extra of 2 returns the third
		// tab, Ident_Yiwancheng. Values outside 0 to 3 are passed back unchecked.
		orderIndex = getIntent().getIntExtra(ORDERINDEX, orderIndex);
		return orderIndex;
	}
}
