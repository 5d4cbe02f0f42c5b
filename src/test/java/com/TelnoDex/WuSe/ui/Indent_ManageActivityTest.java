/*
 * Checks the order management screen's paged order lists against the StandIn server. Each test
 * opens the activity, with or without a tab index, and waits for an order/order request. It then
 * inspects the recorded request parameters and the rows of that tab's pull-to-refresh list.
 * StandIn.start runs before each test, and again on every pass of the looping tests, so each pass
 * starts from the default answers. Touch.pull with a positive distance pulls down to reload page
 * 1, and a negative one pulls up for the next page.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshListView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Indent_ManageActivityTest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	/** Job 1: opens on the asked tab, each tab posts its orderstatus, pull-up loads page 2. */
	@Test
	public void orderTabsListOrdersAndPullUpLoadsTheNextPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Indent_ManageActivity.class);
		// Index 2 is the third tab, which asks for orderstatus 3; the status is the tab index plus
		// one, as tab 0 asks for 1.
		intent.putExtra(Indent_ManageActivity.ORDERINDEX, 2);
		Indent_ManageActivity activity = Robolectric.buildActivity(Indent_ManageActivity.class, intent).setup().get();
		// Waiting for the first order/order request makes sure the screen's first loads have gone
		// out before anything is checked.
		StandIn.await("order/order");

		ViewPager pager = (ViewPager) activity.findViewById(R.id.indicator_pager);
		assertEquals(2, pager.getCurrentItem());
		assertEquals("已完成", tabTitle(activity, 2).getText().toString());
		assertEquals(activity.getResources().getColor(R.color.tabhost_textcolor), tabTitle(activity, 2).getCurrentTextColor());
		// The shown tab and its neighbours load their first page.
		assertTrue(statuses("1").containsAll(List.of("2", "3", "4")));
		// last returns the most recent order/order request; the first-page loads must be secure
		// and use pagesize 20.
		StandInServer.Request first = StandInServer.last("order/order");
		assertTrue(first.secure);
		assertEquals("20", first.params.get("pagesize"));

		PullToRefreshListView list = orderList(activity, 2);
		ListView rows = list.getRefreshableView();
		// The default answer gives three rows on the first page, and a second page of the same
		// size makes 3 + 3 = 6.
		assertEquals(3, rows.getAdapter().getCount());
		TextView orderId = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.orderlist_orderid);
		assertEquals("订单编号：SO201512150001", orderId.getText().toString());

		// Clearing the recorded requests makes the await and the page-2 checks see only the
		// pull-up's request.
		StandInServer.clear();
		// Dragging up on the shown tab, tab 2, asks for page 2 with its orderstatus 3.
		Touch.pull(list, -350);
		StandInServer.Request next = StandIn.await("order/order");
		assertEquals("2", next.params.get("pageindex"));
		assertEquals("3", next.params.get("orderstatus"));
		assertEquals(6, rows.getAdapter().getCount());

		// Clicking the parent of tab 0's title switches the pager. Tab 1 was already loaded as a
		// neighbour, so exactly one page-1 request, with status 1, must follow.
		StandInServer.clear();
		((View) tabTitle(activity, 0).getParent()).performClick();
		StandIn.await("order/order");
		assertEquals(0, pager.getCurrentItem());
		assertEquals(List.of("1"), statuses("1"));
	}

	/** A push opens the screen with no extras: it starts on the first tab; an empty page shows the empty background. */
	@Test
	public void noExtrasOpensTheFirstTabAndAnEmptyPageShowsItsBackground() throws Exception {
		// Every order/order answer here has an empty items array, so the first tab has no rows to
		// show.
		StandIn.answer("order/order", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"items\":[]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Indent_ManageActivity.class);
		// Without the ORDERINDEX extra the screen must fall back to tab 0.
		Indent_ManageActivity activity = Robolectric.buildActivity(Indent_ManageActivity.class, intent).setup().get();
		StandIn.await("order/order");

		assertEquals(0, ((ViewPager) activity.findViewById(R.id.indicator_pager)).getCurrentItem());
		// The empty background is a sibling of the list, so it is found through the list's parent.
		View empty = ((View) orderList(activity, 0).getParent()).findViewById(R.id.ident_no_databackground);
		assertEquals(View.VISIBLE, empty.getVisibility());
	}

	/** On each list a failed pull down keeps the rows shown and completes; a failed pull up completes and retries its page. */
	@Test
	public void failedPullsCompleteKeepTheRowsAndRetryThePage() throws Exception {
		// Each pass reopens the screen on one tab, so all four tab lists go through the same
		// failure sequence.
		for (int tab = 0; tab < 4; tab++) {
			StandIn.start();
			Indent_ManageActivity activity = open(tab);
			PullToRefreshListView list = orderList(activity, tab);
			ListView rows = list.getRefreshableView();
			assertEquals(3, rows.getAdapter().getCount());

			// From here order/order requests fail, so both pulls below end in errors.
			StandIn.fail("order/order");
			Touch.pull(list, 350);
			StandIn.await("order/order");
			// The list's first child going GONE shows that the failed pull-down completed, and the
			// three rows already shown must stay.
			assertEquals(View.GONE, list.getChildAt(0).getVisibility());
			assertEquals(3, rows.getAdapter().getCount());

			StandInServer.clear();
			// The failed pull-up still asks for page 2, and child 2 is hidden again once it ends.
			Touch.pull(list, -350);
			assertEquals("2", StandIn.await("order/order").params.get("pageindex"));
			assertEquals(View.GONE, list.getChildAt(2).getVisibility());
			// With the answer restored from order.json, the retry asks for page 2 again rather
			// than page 3, and three more rows arrive.
			StandIn.answer("order/order", orders());
			StandInServer.clear();
			Touch.pull(list, -350);
			assertEquals("2", StandIn.await("order/order").params.get("pageindex"));
			assertEquals(6, rows.getAdapter().getCount());
		}
	}

	/** On each list an error reply without data shows no rows and does not crash; a later pull up retries page 2 and shows it. */
	@Test
	public void errorRepliesDoNotCrashAndPullUpAfterAFailedFirstPageWorks() throws Exception {
		for (int tab = 0; tab < 4; tab++) {
			StandIn.start();
			// A 500 reply with no data field leaves the list with no rows, and the screen must not
			// crash on the missing data.
			StandIn.answer("order/order", "{\"status\":500,\"desc\":\"error\"}");
			PullToRefreshListView list = orderList(open(tab), tab);
			StandInServer.clear();
			// Even after a failed first page, pull-up asks for page 2, not page 1.
			Touch.pull(list, -350);
			assertEquals("2", StandIn.await("order/order").params.get("pageindex"));
			assertEquals(View.GONE, list.getChildAt(2).getVisibility());

			// With data back, the next pull-up again asks for page 2 and must still complete.
			StandIn.answer("order/order", orders());
			StandInServer.clear();
			Touch.pull(list, -350);
			assertEquals("2", StandIn.await("order/order").params.get("pageindex"));
			assertEquals(View.GONE, list.getChildAt(2).getVisibility());
		}
	}

	/**
	 * Opens the screen on the given tab and waits for its first order/order request, so callers
	 * get a tab whose load is already requested.
	 */
	private static Indent_ManageActivity open(int tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Indent_ManageActivity.class);
		intent.putExtra(Indent_ManageActivity.ORDERINDEX, tab);
		Indent_ManageActivity activity = Robolectric.buildActivity(Indent_ManageActivity.class, intent).setup().get();
		StandIn.await("order/order");
		return activity;
	}

	private static String orders() throws Exception {
		// The path is relative to the working directory, so the tests must run from the project
		// root; a missing file throws.
		return new String(Files.readAllBytes(Paths.get("stubs/server/data/order/order.json")), StandardCharsets.UTF_8);
	}

	private static TextView tabTitle(Indent_ManageActivity activity, int index) {
		LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.indicator_tabs);
		return (TextView) tabs.getChildAt(index).findViewById(R.id.indicator_tab_title);
	}

	/**
	 * Builds the tag in the form android:switcher:<pager id>:<index>; if no fragment has that tag,
	 * findFragmentByTag returns null and getView throws.
	 */
	private static PullToRefreshListView orderList(Indent_ManageActivity activity, int index) {
		return (PullToRefreshListView) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.indicator_pager + ":" + index)
				.getView().findViewById(R.id.orderListView);
	}

	/** The orderstatus of every order/order request for that page index. */
	private static List<String> statuses(String pageindex) {
		// Keeps duplicates and the order that requests() gives, so a page loaded twice shows up
		// twice; the tab-switch check relies on exactly one entry.
		List<String> statuses = new ArrayList<String>();
		for (StandInServer.Request r : StandInServer.requests()) {
			if (r.path.endsWith("order/order") && pageindex.equals(r.params.get("pageindex"))) {
				statuses.add(r.params.get("orderstatus"));
			}
		}
		return statuses;
	}
}
