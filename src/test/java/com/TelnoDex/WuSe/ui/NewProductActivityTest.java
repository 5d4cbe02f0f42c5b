/*
 * Drives the home screen activity under Robolectric against canned server replies, then checks
 * what it shows and what it launches. setUp starts StandIn and builds and settles a
 * TabHostActivityDemo. It then clears the request log, builds a fresh NewProductActivity and waits
 * for its recommended-products request, so every test begins on a loaded screen. Tests click views
 * and read back either the next started intent or the recorded request parameters. For failure
 * cases a test first overrides a path's reply with StandIn.answer or StandIn.fail and then builds
 * another instance. The banner-thread checks count live threads whose stack is inside a run method
 * of one of the activity's inner classes.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.pullrefresh2.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewProductActivityTest {

	/**
	 * Built in setUp. Some tests replace it with an instance built after changing a reply, and the
	 * helpers always read from whichever instance is current.
	 */
	private NewProductActivity activity;

	@Before
	public void setUp() {
		StandIn.start();
		Robolectric.buildActivity(TabHostActivityDemo.class).setup();
		StandIn.settle();
		// The log is cleared after the tab host has settled. As a result, the requests it sent
		// never show up in the StandInServer.last lookups the tests make.
		StandInServer.clear();
		activity = Robolectric.buildActivity(NewProductActivity.class, new Intent()).setup().get();
		// The tests assume the tiles, banner and list are already filled once this request has
		// been awaited.
		StandIn.await("operation/recommandproducts");
	}

	/**
	 * Clicks the view and returns the next intent recorded on the shadow activity, or null when
	 * the click started nothing. Each call consumes one recorded intent, so the taps must be
	 * checked in the order they are made.
	 */
	private Intent tap(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void homeShowsOperationsAndTilesOpenTheirTargets() {
		// setUp cleared the log just before building this activity, so this must be the operations
		// request the activity itself sent.
		assertEquals("100004,100010,100011",
				StandInServer.last("operation/getoperations").params.get("operationids"));
		assertEquals("特价", text(R.id.wuse_DiscountName));
		assertEquals("溢价", text(R.id.wuse_OverflowName));
		assertEquals("连衣裙", text(R.id.wuse_Discount_left_titleA));
		assertEquals("低至5折", text(R.id.wuse_Discount_left_titleB));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.wuse_Overflowleft_Bigimg).getVisibility());
		ViewPager banner = (ViewPager) activity.findViewById(R.id.newproduct_viewpager);
		assertEquals(2, banner.getAdapter().getCount());

		// Each tile leads to a different target. They open search with category, brand and
		// supplier extras, product detail, order detail, the classification screen (item 1 with a
		// brand id, item 0 with a category id), and a web page with a url and title.
		Intent search = tap(R.id.wuse_Discount_leftBtn);
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("连衣裙", search.getStringExtra("SearchStr"));
		assertEquals("12", search.getStringExtra("category_id"));
		assertEquals("88", search.getStringExtra("brand_id"));
		assertEquals("301", search.getStringExtra("supplierid"));
		Intent product = tap(R.id.wuse_Discount_rightBtn1);
		assertEquals(Product_InfoActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("20001", product.getStringExtra("ProductID"));
		Intent order = tap(R.id.wuse_Discount_rightBtn2);
		assertEquals(OrderInfoActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("O900001", order.getStringExtra("OrderId"));
		Intent brand = tap(R.id.wuse_Overflow_leftBtn);
		assertEquals(Classification.class.getName(), brand.getComponent().getClassName());
		assertEquals("1", brand.getStringExtra("Classification_item"));
		assertEquals("88", brand.getStringExtra("brandid"));
		Intent category = tap(R.id.wuse_Overflow_rightBtn1);
		assertEquals("0", category.getStringExtra("Classification_item"));
		assertEquals("12", category.getStringExtra("categoryid"));
		Intent web = tap(R.id.wuse_Overflow_rightBtn2);
		assertEquals(SpecialWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.storefront.example/guide.html", web.getStringExtra("url"));
		assertEquals("开店攻略", web.getStringExtra("title"));

		// the first banner page opens its promotion
		banner.getChildAt(banner.getChildCount() - 1).performClick();
		// The banner click must start ChooseInfoActivity carrying the promotion id, not a web
		// page.
		Intent promotion = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChooseInfoActivity.class.getName(), promotion.getComponent().getClassName());
		assertEquals("5001", promotion.getStringExtra("promotionid"));
	}

	/**
	 * getChildAt indexes only the rows the ListView has laid out. position is therefore relative
	 * to the first laid-out row and has to fall within them.
	 */
	private View row(int position) {
		ListView list = (ListView) activity.findViewById(R.id.wuse_Casually_look);
		return list.getChildAt(position);
	}

	/**
	 * Identifies the row's add/remove icon by the drawable resource it was created from. This lets
	 * tests compare it against the plus and check drawables directly.
	 */
	private int icon(int position) {
		ImageView add = (ImageView) row(position).findViewById(R.id.casually_lool_add);
		return shadowOf(add.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void casualPicksChangeBatchAndAddOrRemoveARow() {
		ListView list = (ListView) activity.findViewById(R.id.wuse_Casually_look);
		// The first batch has three items. Row 0 is not in the shop yet (plus icon) and row 1
		// already is (check icon).
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("法式碎花连衣裙", ((TextView) row(0).findViewById(R.id.casually_look_productName)).getText().toString());
		assertEquals("售价：￥129.00", ((TextView) row(0).findViewById(R.id.casually_look_price)).getText().toString());
		assertEquals(R.drawable.commoditylist_icon_plus, icon(0));
		assertEquals(R.drawable.commoditylist_icon_check, icon(1));

		// Clicking plus sends an add with the row's sku and turns the icon to check. Clicking
		// check sends a delete and turns it back to plus.
		row(0).findViewById(R.id.casually_lool_add).performClick();
		assertEquals("20001", StandIn.await("shop/addproducts").params.get("skus"));
		assertEquals(R.drawable.commoditylist_icon_check, icon(0));
		row(1).findViewById(R.id.casually_lool_add).performClick();
		assertEquals("20002", StandIn.await("shop/deleteproducts").params.get("skus"));
		assertEquals(R.drawable.commoditylist_icon_plus, icon(1));

		// The log is cleared so the await below sees only the change-batch request. Its pageindex
		// must be 2, because page 1 was loaded in setUp.
		StandInServer.clear();
		activity.findViewById(R.id.Newproduct_Casually_look_re).performClick();
		assertEquals("2", StandIn.await("operation/recommandproducts").params.get("pageindex"));
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void productAddedOnItsPageShowsAddedInTheList() {
		// Opening a product from the list goes through startActivityForResult. It passes the
		// product id and the row position so the returned result can find the row.
		row(2).findViewById(R.id.intent_productinfo).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("20003", intent.getStringExtra("ProductID"));
		assertEquals(2, intent.getIntExtra(Product_InfoActivity.POSTION, -1));

		// The result mirrors what Product_InfoActivity sets on back after an add: extra A=B, the
		// position and the product id. Receiving it under RUTRUN must mark row 2 as added.
		Intent result = new Intent().putExtra("A", "B").putExtra(Product_InfoActivity.POSTION, 2)
				.putExtra(Product_InfoActivity.PRODUCTID_ACTIVITY, "20003");
		shadowOf(activity).receiveResult(intent, Product_InfoActivity.RUTRUN, result);
		StandIn.settle();
		assertEquals(R.drawable.commoditylist_icon_check, icon(2));
	}

	@Test
	public void pullDownRefreshKeepsOneBannerThread() {
		// Two pull-down refreshes each reload the screen, yet the banner-thread count must stay
		// where it was. The activity must not leave an extra banner thread behind on each reload.
		int before = bannerThreads();
		for (int i = 0; i < 2; i++) {
			StandInServer.clear();
			((PullToRefreshScrollView) activity.findViewById(R.id.newproduct_scrollview)).doPullRefreshing(true, 0);
			StandIn.await("operation/recommandproducts");
		}
		assertEquals(before, bannerThreads());
		// After two refreshes the business group still holds two children, so a reload replaces
		// these views rather than appending to them.
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.newproduct_viewgroup_business)).getChildCount());
	}

	@Test
	public void refusedAddKeepsTheRowAndShowsWhy() throws Exception {
		// The reply has status 200, but its data says success false with a message. That message
		// must be toasted, and the row keeps its plus icon.
		StandIn.answer("shop/addproducts", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"success\":false,\"message\":\"小店已满\"}}");
		row(0).findViewById(R.id.casually_lool_add).performClick();
		StandIn.await("shop/addproducts");
		assertEquals("小店已满", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.commoditylist_icon_plus, icon(0));
	}

	@Test
	public void operationsErrorShowsItsDescription() throws Exception {
		// A non-200 status on the operations request must toast its desc and hide the banner
		// container. A new activity is built so that the reply is in place before its request goes
		// out.
		StandIn.answer("operation/getoperations", "{\"status\":500,\"desc\":\"系统繁忙\",\"data\":{}}");
		activity = Robolectric.buildActivity(NewProductActivity.class, new Intent()).setup().get();
		StandIn.await("operation/recommandproducts");
		assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.newproduct_viewpager_linear).getVisibility());
	}

	@Test
	public void closingTheHomeStopsItsBannerThread() {
		// One new activity adds exactly one banner thread, and destroying it must end that thread.
		// settle runs before the recount.
		int before = bannerThreads();
		StandInServer.clear();
		ActivityController<NewProductActivity> home = Robolectric.buildActivity(NewProductActivity.class, new Intent()).setup();
		StandIn.await("operation/recommandproducts");
		assertEquals(before + 1, bannerThreads());
		home.destroy();
		StandIn.settle();
		assertEquals(before, bannerThreads());
	}

	@Test
	public void addOrRemoveReplyWithoutDataKeepsTheRows() throws Exception {
		// These replies carry no data field at all. The add toasts the desc, and neither row's
		// icon changes.
		StandIn.answer("shop/addproducts", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		StandIn.answer("shop/deleteproducts", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		row(0).findViewById(R.id.casually_lool_add).performClick();
		StandIn.await("shop/addproducts");
		assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.commoditylist_icon_plus, icon(0));
		row(1).findViewById(R.id.casually_lool_add).performClick();
		StandIn.await("shop/deleteproducts");
		assertEquals(R.drawable.commoditylist_icon_check, icon(1));
	}

	@Test
	public void tilesDoNothingWhenTheOperationsFailed() throws Exception {
		// With the operations request failing, the tiles have no targets. Clicking them must start
		// nothing, so tap returns null.
		StandIn.fail("operation/getoperations");
		StandInServer.clear();
		activity = Robolectric.buildActivity(NewProductActivity.class, new Intent()).setup().get();
		StandIn.await("operation/getoperations");
		assertNull(tap(R.id.wuse_Discount_leftBtn));
		assertNull(tap(R.id.wuse_Overflow_rightBtn2));
	}

	@Test
	public void batchReplyWithoutDataDismissesTheProgress() throws Exception {
		// A change-batch reply without data must still toast its desc and close the latest dialog,
		// the progress shown while loading.
		StandIn.answer("operation/recommandproducts", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		StandInServer.clear();
		activity.findViewById(R.id.Newproduct_Casually_look_re).performClick();
		StandIn.await("operation/recommandproducts");
		assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void batchChangeAfterAFailedFirstLoadShowsTheBatch() throws Exception {
		// The first load fails; afterwards the reply is reset to the default JSON from the stubs
		// directory. A later change-batch must then fill the list with three items, showing that a
		// failed first load leaves the list usable.
		StandIn.fail("operation/recommandproducts");
		StandInServer.clear();
		activity = Robolectric.buildActivity(NewProductActivity.class, new Intent()).setup().get();
		StandIn.await("operation/recommandproducts");
		StandIn.answer("operation/recommandproducts",
				new String(Files.readAllBytes(Paths.get("stubs/server/data/operation/recommandproducts.json")), "UTF-8"));
		StandInServer.clear();
		activity.findViewById(R.id.Newproduct_Casually_look_re).performClick();
		StandIn.await("operation/recommandproducts");
		assertEquals(3, ((ListView) activity.findViewById(R.id.wuse_Casually_look)).getAdapter().getCount());
	}

	/**
	 * Counts threads whose current stack has a run frame in an inner class of NewProductActivity,
	 * matched by the class-name prefix ending in $. The break counts each thread only once. Any
	 * such thread is counted, not just the banner one, so tests compare a before value with an
	 * after value rather than checking absolute numbers.
	 */
	private static int bannerThreads() {
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().startsWith(NewProductActivity.class.getName() + "$")
						&& e.getMethodName().equals("run")) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
