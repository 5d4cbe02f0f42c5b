/*
 * Robolectric tests for DynamicActivity, the feed screen shown in the main tab host. Each test
 * first builds TabHostActivityDemo and then the feed with an Intent from it. The tests then drive
 * pull-down refresh, scroll-to-end paging, long-press delete, item taps and the red-bag check
 * against replies set through StandIn. They also check the page cache in the "dynamic_data"
 * preferences, keyed "dynamic" plus the page index. setUp marks the first-use guide as seen and
 * answers the red-bag check with no bag, so no extra screens open unless a test asks for them.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTest {

	/**
	 * An ok reply with empty data, so the red-bag check finds nothing to open.
	 */
	private static final String NO_REDBAG = "{\"status\":200,\"desc\":\"ok\",\"data\":{}}";
	/**
	 * A second page of two items marked as the last page, so after it the feed holds 8 + 2 = 10
	 * items and paging stops.
	 */
	private static final String PAGE2 = "{\"status\":200,\"desc\":\"ok\",\"data\":{\"query_time\":\"q2\",\"new_count\":0,"
			+ "\"islastpage\":true,\"items\":[{\"id\":\"d2001\",\"content\":\"第二页一\"},{\"id\":\"d2002\",\"content\":\"第二页二\"}]}}";

	private Context app;
	/**
	 * Set by openTab() and used by open() as the Intent's context, so open() must only run after
	 * openTab() in the same test.
	 */
	private TabHostActivityDemo tabs;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
		// the first-use guide has been seen; no red bag unless a test says so
		app.getSharedPreferences("FLOATING_DYNAMIC", Context.MODE_PRIVATE).edit().putString("FLOATING_DYNAMIC", "1").commit();
		StandIn.answer("redbag/competency", NO_REDBAG);
	}

	/**
	 * Opens the main tabs as the app does, then the dynamic tab's screen from the Intent the tab
	 * host gives it (Robolectric's TabHost does not start tab activities itself).
	 */
	private DynamicActivity openTab() {
		tabs = Robolectric.buildActivity(TabHostActivityDemo.class, new Intent(app, TabHostActivityDemo.class)).setup().get();
		return open();
	}

	private DynamicActivity open() {
		// Reopening does not rebuild the tab host. A second feed activity built this way shares
		// the cache in preferences with the first.
		return Robolectric.buildActivity(DynamicActivity.class, new Intent(tabs, DynamicActivity.class)).setup().get();
	}

	private static ListView feed(DynamicActivity a) {
		return (ListView) a.findViewById(R.id.dynamic_activity_MyListView);
	}

	private static PullToRefreshScrollView scroll(DynamicActivity a) {
		return (PullToRefreshScrollView) a.findViewById(R.id.dynamic_scorll);
	}

	/** The user drags the feed down from its top. */
	private static void pullDown(DynamicActivity a) {
		PullToRefreshScrollView v = scroll(a);
		// The pull only starts a refresh from the top of the scroll view, so the view is scrolled
		// up before the drag.
		v.getRefreshableView().scrollTo(0, 0);
		Touch.pull(v, 250);
	}

	/** The user scrolls to the end of the feed, which loads the next page. */
	private static void scrollToEnd(DynamicActivity a) {
		// The first settle lays out the content so its height is known. Scrolling by that height
		// reaches the bottom, and the second settle lets the page load that this triggers run.
		StandIn.settle();
		ScrollView sv = scroll(a).getRefreshableView();
		sv.scrollTo(0, sv.getChildAt(0).getHeight());
		StandIn.settle();
	}

	private static View footer(DynamicActivity a) {
		// Child 2 of the pull-to-refresh view is the loading footer and child 0 is the refresh
		// header, as the checks below use them.
		return scroll(a).getChildAt(2);
	}

	@Test
	public void feedListsCachesPagesAndRefreshes() throws Exception {
		DynamicActivity a = openTab();
		StandInServer.Request r = StandIn.await("dynamic/getdynamic");
		// The first load asks for page 1 with 20 items a page.
		assertEquals("1", r.params.get("pageindex"));
		assertEquals("20", r.params.get("pagesize"));
		assertEquals(8, feed(a).getAdapter().getCount());
		TextView banner = (TextView) a.findViewById(R.id.dynamic_reference_FrameLayout_textview);
		// After the first load the banner above the feed is shown with the update text taken from
		// the reply.
		assertEquals("更新了3条动态", banner.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.dynamic_reference_FrameLayout).getVisibility());

		// reopened, the cached page shows without asking the server
		StandInServer.clear();
		DynamicActivity again = open();
		StandIn.settle();
		assertEquals(8, feed(again).getAdapter().getCount());
		assertNull(StandInServer.last("dynamic/getdynamic"));

		// pull up: the next page is added
		StandIn.answer("dynamic/getdynamic", PAGE2);
		scrollToEnd(a);
		r = StandIn.await("dynamic/getdynamic");
		assertEquals("2", r.params.get("pageindex"));
		// Page 2 is appended, 8 + 2 = 10, and the footer goes away because the page is marked
		// last.
		assertEquals(10, feed(a).getAdapter().getCount());
		assertEquals(View.GONE, footer(a).getVisibility());

		// pull down: page 1 again, the list starts over
		StandIn.start();
		StandIn.answer("redbag/competency", NO_REDBAG);
		pullDown(a);
		r = StandIn.await("dynamic/getdynamic");
		assertEquals("1", r.params.get("pageindex"));
		// A refresh replaces the list instead of appending, so the count falls back from 10 to 8.
		assertEquals(8, feed(a).getAdapter().getCount());
	}

	@Test
	public void visitorsTodayAndShopTitle() throws Exception {
		StandIn.answer("shop/info", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"nickname\":\"小物的店\",\"headurl\":\"http://img.shop.example/head/shop.png\"}}");
		DynamicActivity a = openTab();
		StandIn.await("shop/getshopdayuv");
		StandIn.await("shop/info");
		// The visitor counts for today and in total come from the shop/getshopdayuv reply.
		assertEquals("18", ((TextView) a.findViewById(R.id.dynamic_t_gustrue_number)).getText().toString());
		assertEquals("1024", ((TextView) a.findViewById(R.id.dynamic_t_gustrue_number_tal)).getText().toString());
		assertEquals("小物的店", ((TextView) a.findViewById(R.id.title)).getText().toString());

		// a visitor's avatar opens their page
		StandIn.await("dynamic/getdynamic");
		StandIn.settle();
		// Row 1 of the default feed is the visitors item, which holds a grid of visitor avatars.
		ViewGroup visitors = (ViewGroup) feed(a).getChildAt(1).findViewById(R.id.dynamic_item_visitors);
		visitors.getChildAt(0).findViewById(R.id.dynamic_user_friend_icon_1).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PersonalPagerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("u1001", next.getStringExtra("userid"));
	}

	@Test
	public void longPressAndConfirmDeletesTheItem() {
		DynamicActivity a = openTab();
		StandIn.await("dynamic/getdynamic");
		ListView list = feed(a);
		// The long-click listener is called directly because the list view's own long press is not
		// used here.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandInServer.Request r = StandIn.await("dynamic/delete");
		assertEquals("d1001", r.params.get("id"));
		// The item is removed from the list at once, 8 to 7, and the former row 1 moves up to row
		// 0.
		assertEquals(7, list.getAdapter().getCount());
		StandIn.settle();
		assertEquals("今天有3位访客来过你的小店", ((TextView) list.getChildAt(0).findViewById(R.id.dynamic_item_content)).getText().toString());
	}

	@Test
	public void eachTargetOpensItsScreen() {
		DynamicActivity a = openTab();
		StandIn.await("dynamic/getdynamic");
		ListView list = feed(a);

		// Each row of the default feed has a different target type. Rows are tapped in order, and
		// each start is taken off the queue so the next check sees only its own Intent.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("SO20150301001", next.getStringExtra("OrderId"));

		list.performItemClick(list.getChildAt(1), 1, 0); // visitors: no jump
		// Row 1 starts nothing, so the queue stays empty.
		assertNull(shadowOf(a).getNextStartedActivity());

		list.performItemClick(list.getChildAt(2), 2, 0);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(Product_InfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10087", next.getStringExtra("ProductID"));

		list.performItemClick(list.getChildAt(3), 3, 0);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("12", next.getStringExtra("category_id"));
		assertEquals("305", next.getStringExtra("brand_id"));
		assertEquals("针织衫", next.getStringExtra("SearchStr"));

		list.performItemClick(list.getChildAt(4), 4, 0);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("p2015", next.getStringExtra("promotionid"));

		list.performItemClick(list.getChildAt(5), 5, 0);
		assertEquals(Classification.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		list.performItemClick(list.getChildAt(6), 6, 0);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(SpecialWebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://m.storefront.example/app/special/guide", next.getStringExtra("url"));

		// "9": the wealth tab, painted as the selected one
		list.performItemClick(list.getChildAt(7), 7, 0);
		// Tab 3 is selected, its icon and text are drawn in the selected style, and the growth
		// tab's are drawn unselected.
		assertEquals(3, TabHostActivityDemo.getmTabHost().getCurrentTab());
		assertEquals(R.drawable.wuse_money_a, shadowOf(TabHostActivityDemo.getmincomeimg().getDrawable()).getCreatedFromResId());
		assertEquals(app.getResources().getColor(R.color.app_text_orange2), TabHostActivityDemo.getmincomeBtn().getCurrentTextColor());
		assertEquals(R.drawable.wuse_growup_a, shadowOf(TabHostActivityDemo.getmlvimg().getDrawable()).getCreatedFromResId());
		assertEquals(app.getResources().getColor(R.color.tabhost_textcolor), TabHostActivityDemo.getmlvBtn().getCurrentTextColor());
	}

	@Test
	public void cachedPagesAreWipedOnRefreshAndServedOnPullUp() throws Exception {
		SharedPreferences cache = app.getSharedPreferences("dynamic_data", Context.MODE_PRIVATE);
		DynamicActivity a = openTab();
		StandIn.await("dynamic/getdynamic");

		// a refresh wipes every cached page, not only from a page 0 that is never written
		cache.edit().putString("dynamic2", PAGE2).commit();
		pullDown(a);
		StandIn.await("dynamic/getdynamic");
		// The refresh removes every cached page, not only page 1.
		assertEquals("", cache.getString("dynamic2", ""));

		// a pull-up served from the cache adds the page and ends the loading footer
		cache.edit().putString("dynamic2", PAGE2).commit();
		// The new screen shows cached page 1, and its pull-up then finds page 2 in the cache
		// without a request.
		DynamicActivity again = open();
		StandIn.settle();
		StandInServer.clear();
		scrollToEnd(again);
		assertNull(StandInServer.last("dynamic/getdynamic"));
		assertEquals(10, feed(again).getAdapter().getCount());
		assertEquals(View.GONE, footer(again).getVisibility());

		// deleting an item of page 1 while on page 2 clears the cached page 1
		ListView list = feed(again);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.await("dynamic/delete");
		// A delete blanks only the cached page the item came from, and page 2 stays as it was.
		assertEquals("", cache.getString("dynamic1", ""));
		assertEquals(PAGE2, cache.getString("dynamic2", ""));
	}

	@Test
	public void aRefreshAfterPageOneWasDeletedFromTheCacheStillWipesPageTwo() throws Exception {
		SharedPreferences cache = app.getSharedPreferences("dynamic_data", Context.MODE_PRIVATE);
		DynamicActivity a = openTab();
		StandIn.await("dynamic/getdynamic");
		// a delete on page 1 has blanked it; page 2 is still cached
		cache.edit().putString("dynamic1", "").putString("dynamic2", PAGE2).commit();
		StandInServer.clear();
		pullDown(a);
		StandIn.await("dynamic/getdynamic");
		assertEquals("", cache.getString("dynamic2", ""));
	}

	@Test
	public void redBagCheckOpensTheCashBagThenTheShareBatch() throws Exception {
		// The cash bag and the share batch come in the same reply. The cash bag opens first and
		// the share screen later.
		StandIn.answer("redbag/competency", "{\"status\":200,\"desc\":\"ok\",\"data\":{"
				+ "\"cash_redbag\":{\"is_pcompetency\":true,\"create_date\":\"2015-03-01 10:00:00\",\"money\":5.2,\"sign_value\":\"a1b2c3\",\"money_source\":2},"
				+ "\"share_redbag\":{\"is_competeny\":true,\"beath_no\":\"B1\",\"link\":\"http://m.storefront.example/redbag/B1\",\"desc\":\"发红包啦\",\"count\":10}}}");
		StandIn.answer("shop/info", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"nickname\":\"小物的店\",\"headurl\":\"http://img.shop.example/head/shop.png\"}}");
		DynamicActivity a = openTab();
		StandIn.await("shop/info");
		pullDown(a);
		StandIn.await("redbag/competency");
		Intent bag = shadowOf(a).getNextStartedActivity();
		assertEquals(RedBagActivity.class.getName(), bag.getComponent().getClassName());
		assertEquals("2015-03-01 10:00:00", bag.getStringExtra("createdate"));
		// The bag's money is passed on as a string, so 5.2 becomes "5.2".
		assertEquals("5.2", bag.getStringExtra("money"));
		assertEquals("a1b2c3", bag.getStringExtra("SignString"));
		assertEquals(2, bag.getIntExtra("msouce", 0));
		// After a bag is found, the count icon at the top is swapped for the share icon.
		assertEquals(R.drawable.dynamic_icon_share,
				shadowOf(((android.widget.ImageView) a.findViewById(R.id.dynamic_image_getnumber)).getDrawable()).getCreatedFromResId());

		// the new share batch opens the share screen a little later (the check after resume may
		// open the cash bag again meanwhile)
		Intent share = null;
		// Settles up to 60 times, so the test fails instead of waiting forever. RedBagActivity
		// Intents are skipped because the check after resume may start the cash bag again.
		for (int i = 0; i < 60 && share == null; i++) {
			StandIn.settle();
			share = shadowOf(a).getNextStartedActivity();
			if (share != null && share.getComponent().getClassName().equals(RedBagActivity.class.getName())) {
				share = null;
			}
		}
		assertNotNull(share);
		assertEquals(SendRedBag_Activity.class.getName(), share.getComponent().getClassName());
		assertEquals("10", share.getStringExtra("count"));
		assertEquals("http://m.storefront.example/redbag/B1", share.getStringExtra("link"));
		// The share screen takes the shop's name and avatar from the shop/info reply.
		assertEquals("小物的店", share.getStringExtra("shopname"));
		assertEquals("http://img.shop.example/head/shop.png", share.getStringExtra("shopHeadUrl"));
	}

	@Test
	public void aGuestsAvatarInAReusedCellOpensNothing() {
		DynamicActivity a = openTab();
		StandIn.await("dynamic/getdynamic");
		StandIn.settle();
		android.widget.GridView visitors = (android.widget.GridView) feed(a).getChildAt(1).findViewById(R.id.dynamic_item_visitors);
		// the cell of the first visitor, reused for the guest (who has no page to open)
		View cell = visitors.getAdapter().getView(2, visitors.getChildAt(0), visitors);
		cell.findViewById(R.id.dynamic_user_friend_icon_1).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void offlinePullDownWithoutACachedPageEndsTheRefresh() throws Exception {
		// With the first load failing, no page 1 is cached for the offline refresh to fall back
		// on.
		StandIn.fail("dynamic/getdynamic"); // nothing loaded, nothing cached
		DynamicActivity a = openTab();
		StandIn.await("dynamic/getdynamic");
		// A null active network makes the screen treat the device as offline.
		shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pullDown(a);
		StandIn.settle();
		assertEquals("请检查网络连接!", ShadowToast.getTextOfLatestToast());
		// The refresh header is hidden again, so the pull does not stay stuck refreshing.
		assertEquals(View.GONE, scroll(a).getChildAt(0).getVisibility());
	}

	@Test
	public void aFailedLoadEndsItsSpinnerAndAPullUpRetriesTheSamePage() throws Exception {
		DynamicActivity a = openTab();
		StandIn.await("dynamic/getdynamic");
		StandIn.fail("dynamic/getdynamic");
		StandInServer.clear();
		scrollToEnd(a);
		// A failed pull-up asks for page 2 and still hides the footer.
		assertEquals("2", StandIn.await("dynamic/getdynamic").params.get("pageindex"));
		assertEquals(View.GONE, footer(a).getVisibility());

		StandInServer.clear();
		pullDown(a);
		StandIn.await("dynamic/getdynamic");
		assertEquals(View.GONE, scroll(a).getChildAt(0).getVisibility());

		StandIn.answer("dynamic/getdynamic", PAGE2);
		StandInServer.clear();
		// Scrolling back up first makes the next scroll to the end a new scroll change, which
		// starts a pull-up again.
		scroll(a).getRefreshableView().scrollTo(0, 0);
		scrollToEnd(a);
		// The page index did not move on after the failed load, so page 2 is asked for again and
		// this time appended, 8 + 2 = 10.
		assertEquals("2", StandIn.await("dynamic/getdynamic").params.get("pageindex"));
		assertEquals(10, feed(a).getAdapter().getCount());
	}

	@Test
	public void feedRepliesWithoutDataEndThePullsAndAPullUpRetriesTheSamePage() throws Exception {
		DynamicActivity a = openTab();
		StandIn.await("dynamic/getdynamic");
		// A status 500 reply with no data must end a pull the same way a failed request does.
		StandIn.answer("dynamic/getdynamic", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		StandInServer.clear();
		pullDown(a);
		StandIn.await("dynamic/getdynamic");
		assertEquals(View.GONE, scroll(a).getChildAt(0).getVisibility());

		StandInServer.clear();
		scrollToEnd(a);
		assertEquals("2", StandIn.await("dynamic/getdynamic").params.get("pageindex"));
		assertEquals(View.GONE, footer(a).getVisibility());

		StandIn.answer("dynamic/getdynamic", PAGE2);
		StandInServer.clear();
		scroll(a).getRefreshableView().scrollTo(0, 0);
		scrollToEnd(a);
		// As with a failed request, the page index was not moved on, so page 2 is asked for again.
		assertEquals("2", StandIn.await("dynamic/getdynamic").params.get("pageindex"));
	}

	@Test
	public void errorRepliesWithoutDataLeaveTheFeedUsable() throws Exception {
		String error = "{\"status\":500,\"desc\":\"系统繁忙\"}";
		StandIn.answer("system/info", error);
		StandIn.answer("dynamic/delete", error);
		StandIn.answer("shop/info", error);
		DynamicActivity a = openTab();
		StandIn.await("system/info");
		StandIn.await("shop/info");
		StandIn.await("dynamic/getdynamic");
		ListView list = feed(a);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.await("dynamic/delete");
		// Even when the delete reply is an error the row is removed from the list. The cached page
		// 1 is then kept rather than blanked.
		assertEquals(7, list.getAdapter().getCount());
		assertTrue(app.getSharedPreferences("dynamic_data", Context.MODE_PRIVATE).getString("dynamic1", "").length() > 0);
	}

	@Test
	public void eachLaunchChecksTheVersionAgain() throws Exception {
		// A value stored by an earlier run must not keep this launch from asking for the version
		// again.
		app.getSharedPreferences("Verisions", Context.MODE_PRIVATE).edit().putString("Verisions", "有新版本").commit();
		StandIn.answer("system/info",
				"{\"status\":200,\"desc\":\"ok\",\"data\":{\"version\":{\"isnew\":false,\"coerce\":false,\"des\":\"请更新到 2.0\"}}}");
		// LaunchActivity runs first, as on a real start, before the tabs and the feed that show
		// the dialog.
		Robolectric.buildActivity(LaunchActivity.class).setup();
		openTab();
		StandIn.await("system/info");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// The dialog shows the des text from the version reply.
		assertEquals("请更新到 2.0", shadowOf(dialog).getMessage().toString());
	}
}
