/*
 * Drives the trade-record and recharge-record screens through Robolectric and checks what they ask
 * for and show. Each test builds a screen, reads the request it sent with StandIn.await, and
 * checks the params and the rows the adapter then holds. Paging is driven by Touch.pull on the
 * list. StandInServer.clear runs before each pull, so the following await and last only see
 * requests sent after the pull. Two shared scenarios, failed pulls and error replies, run against
 * both screens by path.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
		// Runs before any activity is built, because the screens send their first request while
		// setup() runs.
		StandIn.start();
	}

	/**
	 * Both screens keep their rows in the inner ListView of a PullToRefreshListView with the id
	 * dealRecordListView, so this helper also serves BillRecordActivity.
	 */
	private static ListView list(android.app.Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.dealRecordListView)).getRefreshableView();
	}

	/**
	 * Asks the adapter for a new row with no view to reuse. The text read is what the adapter
	 * binds for that position, whether or not the row is on screen.
	 */
	private static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void tradeRecordsListAndPageOnPullUp() {
		DealRecordActivity activity = Robolectric.buildActivity(DealRecordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DealRecordActivity.class)).setup().get();
		StandInServer.Request first = StandIn.await("account/tradingrecord");
		// The first load always asks for page 1 with a page size of 20.
		assertEquals("1", first.params.get("pageindex"));
		assertEquals("20", first.params.get("pagesize"));

		ListView list = list(activity);
		// Three rows from the reply to the first request. The later count of 6 means page 2 is
		// appended to these rows and does not replace them.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("收益", rowText(list, 0, R.id.dealrecord_type));
		// The amount is shown with the ￥ sign and two decimals.
		assertEquals("￥35.60", rowText(list, 0, R.id.dealrecord_money));
		assertEquals("2014-11-20 14:32", rowText(list, 0, R.id.dealrecord_date));
		assertEquals("订单20141120001收益", rowText(list, 0, R.id.dealrecord_desc));
		assertEquals("提现", rowText(list, 1, R.id.dealrecord_type));

		// Clearing the recorded requests first means the await below returns the page-2 request,
		// not the page-1 request from setup.
		StandInServer.clear();
		// A negative dy pulls up, which loads the next page.
		Touch.pull(activity.findViewById(R.id.dealRecordListView), -200);
		assertEquals("2", StandIn.await("account/tradingrecord").params.get("pageindex"));
		// 3 rows from page 1 plus 3 from page 2.
		assertEquals(6, list.getAdapter().getCount());
	}

	@Test
	public void tradeRecordsEmptyShowsTheEmptyText() throws Exception {
		StandIn.answer("account/tradingrecord", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"items\":[]}}");
		DealRecordActivity activity = Robolectric.buildActivity(DealRecordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DealRecordActivity.class)).setup().get();
		StandIn.await("account/tradingrecord");

		// With an empty items array, the empty-state layout is shown and the list is hidden
		// entirely.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.dealrecord_nulllayout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.dealRecordListView).getVisibility());
	}

	@Test
	public void rechargeRecordsFromTopUpScreenPageFromCostRecord() {
		Intent topUp = new Intent(RuntimeEnvironment.getApplication(), Income_WithDraw_DepositActivity.class);
		topUp.putExtra("MoneyType", "BILL");
		topUp.putExtra("available_balance", "268.5");
		// The BILL money type opens the top-up variant of the deposit screen, whose action button
		// leads to the recharge records.
		Income_WithDraw_DepositActivity deposit = Robolectric.buildActivity(Income_WithDraw_DepositActivity.class, topUp)
				.setup().get();
		TextView action = (TextView) deposit.findViewById(R.id.action);
		assertEquals(View.VISIBLE, action.getVisibility());
		assertEquals("充值记录", action.getText().toString());
		action.performClick();
		// The intent the click started is reused below to build BillRecordActivity, so that screen
		// gets exactly what the deposit screen sent.
		Intent next = shadowOf(deposit).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(BillRecordActivity.class.getName(), next.getComponent().getClassName());

		BillRecordActivity activity = Robolectric.buildActivity(BillRecordActivity.class, next).setup().get();
		StandInServer.Request first = StandIn.await("account/costrecord");
		assertEquals("1", first.params.get("pageindex"));
		// The costrecord request is flagged secure, and the test requires it.
		assertTrue(first.secure);
		ListView list = list(activity);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("13800138000", rowText(list, 0, R.id.billrecord_phone));
		assertEquals("￥30", rowText(list, 0, R.id.billrecord_money));

		StandInServer.clear();
		// The recharge screen's layout reuses the dealRecordListView id, which is why the same
		// pull target works.
		Touch.pull(activity.findViewById(R.id.dealRecordListView), -200);
		assertEquals("2", StandIn.await("account/costrecord").params.get("pageindex"));
		// Since the clear, the recharge screen has paged only through costrecord and never through
		// tradingrecord.
		assertEquals(null, StandInServer.last("account/tradingrecord"));
		// 2 rows from page 1 plus 2 appended from page 2.
		assertEquals(4, list.getAdapter().getCount());
	}

	/**
	 * Two items, so every successful pull that uses this reply changes the row count by exactly 2.
	 */
	private static final String PAGE = "{\"status\":200,\"desc\":\"ok\",\"data\":{\"items\":["
			+ "{\"type\":1,\"money\":5,\"date\":\"d\",\"desc\":\"a\"},{\"type\":2,\"money\":6,\"date\":\"d\",\"desc\":\"b\"}]}}";
	/**
	 * A status-500 reply with no data field, used to check that the screens don't read a missing
	 * data object.
	 */
	private static final String ERROR = "{\"status\":500,\"desc\":\"err\"}";

	/** Pulls the screen's list (up when dy is negative) and returns the page it asked for. */
	private static String pull(Activity activity, String path, float dy) {
		StandInServer.clear();
		Touch.pull(activity.findViewById(R.id.dealRecordListView), dy);
		// Returns the pageindex as the screen sent it, as a string ("1", "2", ...).
		return StandIn.await(path).params.get("pageindex");
	}

	/** A failed pull-up or pull-down completes: the next pull asks for the same page again, and old rows stay. */
	private static void failedPullsCompleteAndRetry(Class<? extends Activity> screen, String path) throws Exception {
		Activity activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
		StandIn.await(path);
		ListView list = list(activity);
		// Baseline row count from the first page, whatever its size.
		int rows = list.getAdapter().getCount();
		StandIn.fail(path);
		// A failed pull-up asks for page 2.
		assertEquals("2", pull(activity, path, -200));
		StandIn.answer(path, PAGE);
		// The retry asks for page 2 again, so the failure did not advance the page index.
		assertEquals("2", pull(activity, path, -200));
		// The successful retry appends PAGE: rows + 2.
		assertEquals(rows + 2, list.getAdapter().getCount());

		StandIn.fail(path);
		// A positive dy pulls down, which reloads from page 1.
		assertEquals("1", pull(activity, path, 200));
		// A failed reload keeps the rows already shown.
		assertEquals(rows + 2, list.getAdapter().getCount());
		StandIn.answer(path, PAGE);
		assertEquals("1", pull(activity, path, 200));
		// A successful reload replaces every row with PAGE's two. For example, with 3 rows at
		// first: 3 → 5 after the pull-up → 2 after the reload.
		assertEquals(2, list.getAdapter().getCount());
	}

	/** Error replies without data and a pull-up before any page was shown don't crash; the page is asked again. */
	private static void errorRepliesAndEarlyPullUpDontCrash(Class<? extends Activity> screen, String path) throws Exception {
		// Set before building, so the very first page-1 load gets the error reply and no rows are
		// shown.
		StandIn.answer(path, ERROR);
		Activity activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
		StandIn.await(path);
		StandIn.answer(path, PAGE);
		// Trace: page 1 failed. A pull-up then asks for page 2, and that request succeeds with
		// PAGE.
		assertEquals("2", pull(activity, path, -200));
		StandIn.answer(path, ERROR);
		// Page 3 is asked for next and gets ERROR. The repeated pull asks for page 3 again,
		// because a failed page does not move the index.
		assertEquals("3", pull(activity, path, -200));
		assertEquals("3", pull(activity, path, -200));
	}

	@Test
	public void tradeRecordsFailedPullsCompleteAndRetry() throws Exception {
		failedPullsCompleteAndRetry(DealRecordActivity.class, "account/tradingrecord");
	}

	/**
	 * The same scenario on the recharge screen, whose list shares the dealRecordListView id.
	 */
	@Test
	public void rechargeRecordsFailedPullsCompleteAndRetry() throws Exception {
		failedPullsCompleteAndRetry(BillRecordActivity.class, "account/costrecord");
	}

	@Test
	public void tradeRecordsErrorRepliesAndEarlyPullUpDontCrash() throws Exception {
		errorRepliesAndEarlyPullUpDontCrash(DealRecordActivity.class, "account/tradingrecord");
	}

	@Test
	public void rechargeRecordsErrorRepliesAndEarlyPullUpDontCrash() throws Exception {
		errorRepliesAndEarlyPullUpDontCrash(BillRecordActivity.class, "account/costrecord");
	}
}
