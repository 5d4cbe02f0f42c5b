package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Wealth job 2: trade records and recharge records, with paging and an empty state. */
@RunWith(RobolectricTestRunner.class)
public class WealthRecordsTest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	private static ListView list(android.app.Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.dealRecordListView)).getRefreshableView();
	}

	private static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void tradeRecordsListAndPageOnPullUp() {
		DealRecordActivity activity = Robolectric.buildActivity(DealRecordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DealRecordActivity.class)).setup().get();
		StandInServer.Request first = StandIn.await("account/tradingrecord");
		assertEquals("1", first.params.get("pageindex"));
		assertEquals("20", first.params.get("pagesize"));

		ListView list = list(activity);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("收益", rowText(list, 0, R.id.dealrecord_type));
		assertEquals("￥35.60", rowText(list, 0, R.id.dealrecord_money));
		assertEquals("2014-11-20 14:32", rowText(list, 0, R.id.dealrecord_date));
		assertEquals("订单20141120001收益", rowText(list, 0, R.id.dealrecord_desc));
		assertEquals("提现", rowText(list, 1, R.id.dealrecord_type));

		StandInServer.clear();
		WealthTouch.pull(activity.findViewById(R.id.dealRecordListView), -200);
		assertEquals("2", StandIn.await("account/tradingrecord").params.get("pageindex"));
		assertEquals(6, list.getAdapter().getCount());
	}

	@Test
	public void tradeRecordsEmptyShowsTheEmptyText() throws Exception {
		StandIn.answer("account/tradingrecord", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"items\":[]}}");
		DealRecordActivity activity = Robolectric.buildActivity(DealRecordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DealRecordActivity.class)).setup().get();
		StandIn.await("account/tradingrecord");

		assertEquals(View.VISIBLE, activity.findViewById(R.id.dealrecord_nulllayout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.dealRecordListView).getVisibility());
	}

	@Test
	public void rechargeRecordsFromTopUpScreenPageFromCostRecord() {
		Intent topUp = new Intent(RuntimeEnvironment.getApplication(), Income_WithDraw_DepositActivity.class);
		topUp.putExtra("MoneyType", "BILL");
		topUp.putExtra("available_balance", "268.5");
		Income_WithDraw_DepositActivity deposit = Robolectric.buildActivity(Income_WithDraw_DepositActivity.class, topUp)
				.setup().get();
		TextView action = (TextView) deposit.findViewById(R.id.action);
		assertEquals(View.VISIBLE, action.getVisibility());
		assertEquals("充值记录", action.getText().toString());
		action.performClick();
		Intent next = shadowOf(deposit).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(BillRecordActivity.class.getName(), next.getComponent().getClassName());

		BillRecordActivity activity = Robolectric.buildActivity(BillRecordActivity.class, next).setup().get();
		assertEquals("1", StandIn.await("account/costrecord").params.get("pageindex"));
		ListView list = list(activity);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("13800138000", rowText(list, 0, R.id.billrecord_phone));
		assertEquals("￥30", rowText(list, 0, R.id.billrecord_money));

		StandInServer.clear();
		WealthTouch.pull(activity.findViewById(R.id.dealRecordListView), -200);
		assertEquals("2", StandIn.await("account/costrecord").params.get("pageindex"));
		assertEquals(null, StandInServer.last("account/tradingrecord"));
		assertEquals(4, list.getAdapter().getCount());
	}
}
