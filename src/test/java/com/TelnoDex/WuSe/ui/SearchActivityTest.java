/*
 * Checks the product search screen, which fills a pull-to-refresh grid in pages of 20. It loads
 * from search/searchproduct, or from operation/promotionproducts when a promotionid extra is
 * given. Tests open SearchActivity with extras, set or fail replies through StandIn and simulate
 * pulls with Touch.pull: a negative distance pulls up for the next page, and a positive one pulls
 * down to reload page 1. StandInServer.clear before a pull makes the next await or last see only
 * the requests caused by that pull.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * A second page of two items, marked as the last one. Appended after the two-item first page,
	 * it gives 4 rows, and no later page may be requested after it.
	 */
	private static final String PAGE_LAST = "{\"status\":200,\"desc\":\"ok\",\"data\":{\"itemcount\":2,\"islastpage\":true,\"items\":["
			+ "{\"product_id\":\"20103\",\"product_name\":\"羊毛围巾\",\"image_url\":\"\",\"supp_logo\":\"\",\"earnings\":8.0,\"is_add\":false,\"price\":{\"wuseprice\":\"59.00\"},\"brand\":{\"logo\":\"\"}},"
			+ "{\"product_id\":\"20104\",\"product_name\":\"帆布鞋\",\"image_url\":\"\",\"supp_logo\":\"\",\"earnings\":10.0,\"is_add\":false,\"price\":{\"wuseprice\":\"79.00\"},\"brand\":{\"logo\":\"\"}}]}}";

	@Before
	public void setUp() {
		StandIn.start();
	}

	/**
	 * setup() brings the activity to resumed; every test then awaits the first request sent on
	 * open.
	 */
	private SearchActivity open(Intent intent) {
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	private Intent search() {
		return new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
	}

	/**
	 * Rows live in the GridView inside the pull-to-refresh wrapper, not in the wrapper itself.
	 */
	private GridView grid(SearchActivity activity) {
		return ((PullToRefreshGridView) activity.findViewById(R.id.searchGridView)).getRefreshableView();
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void keywordSearchPagesAndAddsToShop() throws Exception {
		SearchActivity activity = open(search().putExtra("SearchStr", "T恤"));
		// The first request asks for page 1 of size 20 with SearchStr as the keyword. SearchStr
		// also becomes the title when no name extra is given.
		StandInServer.Request request = StandIn.await("search/searchproduct");
		assertEquals("T恤", request.params.get("keyword"));
		assertEquals("1", request.params.get("pageindex"));
		assertEquals("20", request.params.get("pagesize"));
		assertEquals("T恤", ((TextView) activity.findViewById(R.id.title)).getText().toString());

		GridView grid = grid(activity);
		assertEquals(2, grid.getAdapter().getCount());
		View first = grid.getChildAt(0);
		assertEquals("纯棉圆领T恤", text(first, R.id.search_item_name));
		// The price keeps two decimals, but the income shows 12.5 without padding to two decimals.
		assertEquals("售价：￥89.00", text(first, R.id.search_item_price));
		assertEquals("收入：￥12.5", text(first, R.id.search_item_income));

		// pull up: the next page is added below, and it is the last one
		StandIn.answer("search/searchproduct", PAGE_LAST);
		StandInServer.clear();
		View pull = activity.findViewById(R.id.searchGridView);
		Touch.pull(pull, -200);
		request = StandIn.await("search/searchproduct");
		// The page counter moves to 2 and the new rows are appended after the old ones: 2 + 2 = 4.
		assertEquals("2", request.params.get("pageindex"));
		assertEquals(4, grid.getAdapter().getCount());

		// past the last page nothing more is asked for
		StandInServer.clear();
		// Scrolling to the last row puts the grid at its end before the pull up.
		grid.setSelection(3);
		StandIn.settle();
		Touch.pull(pull, -200);
		StandIn.settle();
		// islastpage true on page 2 means that a further pull sends no request at all.
		assertNull(StandInServer.last("search/searchproduct"));

		// the + of the first product adds it to the shop and turns into a check
		grid.setSelection(0);
		StandIn.settle();
		ImageView add = (ImageView) grid.getChildAt(0).findViewById(R.id.search_item_add);
		assertEquals(R.drawable.commoditylist_icon_plus, shadowOf(add.getDrawable()).getCreatedFromResId());
		add.performClick();
		request = StandIn.await("shop/addproducts");
		// The first row's product id, 20101, is sent as skus. After the success toast the add icon
		// is looked up again, because the row now shows the check drawable.
		assertEquals("20101", request.params.get("skus"));
		assertEquals("商品添加成功", ShadowToast.getTextOfLatestToast());
		add = (ImageView) grid.getChildAt(0).findViewById(R.id.search_item_add);
		assertEquals(R.drawable.commoditylist_icon_check, shadowOf(add.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void addedOnTheProductPageMarksTheRow() {
		SearchActivity activity = open(search().putExtra("SearchStr", "T恤"));
		StandIn.await("search/searchproduct");
		GridView grid = grid(activity);
		grid.getChildAt(0).findViewById(R.id.search_item_productinfo).performClick();
		// Opening a product uses a result request with code 2254. It passes the product id as
		// ProductID and the row index as Postion.
		ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Product_InfoActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals("20101", opened.intent.getStringExtra("ProductID"));
		assertEquals(0, opened.intent.getIntExtra("Postion", -1));
		assertEquals(2254, opened.requestCode);

		// A result for 2254 carrying A = B and Postion 0 is what marks row 0 as added and turns
		// its icon into the check.
		shadowOf(activity).receiveResult(opened.intent, 2254,
				new Intent().putExtra("A", "B").putExtra("Postion", 0));
		StandIn.settle();
		ImageView add = (ImageView) grid.getChildAt(0).findViewById(R.id.search_item_add);
		assertEquals(R.drawable.commoditylist_icon_check, shadowOf(add.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void brandAndCategoryExtrasReachTheSearch() {
		// The name extra replaces SearchStr as the title, but SearchStr is still sent as the
		// keyword. brand_id and category_id are sent as brandid and categoryid.
		SearchActivity activity = open(search().putExtra("SearchStr", "连衣裙").putExtra("name", "女装连衣裙")
				.putExtra("brand_id", "14").putExtra("category_id", "201").putExtra("supplierid", "302"));
		StandInServer.Request request = StandIn.await("search/searchproduct");
		assertEquals("连衣裙", request.params.get("keyword"));
		assertEquals("14", request.params.get("brandid"));
		assertEquals("201", request.params.get("categoryid"));
		assertEquals("302", request.params.get("supplierid"));
		assertEquals("女装连衣裙", ((TextView) activity.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void promotionShowsItsNameAndProducts() {
		SearchActivity activity = open(search().putExtra("promotionid", "501"));
		StandInServer.Request info = StandIn.await("operation/getpromotioninfo");
		assertEquals("501", info.params.get("promotionid"));
		// The promotion info request must be secure. Its name becomes the title, and the products
		// come from promotionproducts page 1, with no keyword search sent.
		assertTrue(info.secure);
		StandInServer.Request products = StandIn.await("operation/promotionproducts");
		assertEquals("501", products.params.get("promotionid"));
		assertEquals("1", products.params.get("pageindex"));
		assertNull(StandInServer.last("search/searchproduct"));

		assertEquals("通勤穿搭", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		GridView grid = grid(activity);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("真丝衬衫", text(grid.getChildAt(0), R.id.search_item_name));
		assertEquals("西装半裙", text(grid.getChildAt(1), R.id.search_item_name));
	}

	@Test
	public void noResultSaysSo() throws Exception {
		StandIn.answer("search/searchproduct",
				"{\"status\":200,\"desc\":\"ok\",\"data\":{\"itemcount\":0,\"islastpage\":true,\"items\":[]}}");
		SearchActivity activity = open(search().putExtra("SearchStr", "飞船"));
		StandIn.await("search/searchproduct");
		// An empty items list shows the no-product layout, and its text quotes the keyword.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_noproduct_layout).getVisibility());
		assertEquals("对不起，没有找到”飞船“相关商品",
				((TextView) activity.findViewById(R.id.search_noproduct_text)).getText().toString());
	}

	@Test
	public void pullDownAfterTheLastPageLoadsMoreAgain() throws Exception {
		StandIn.answer("search/searchproduct", PAGE_LAST);
		SearchActivity activity = open(search().putExtra("SearchStr", "鞋"));
		StandIn.await("search/searchproduct");
		View pull = activity.findViewById(R.id.searchGridView);

		// the only page was the last one: pulling up asks for nothing
		StandInServer.clear();
		// With only a last page loaded, a pull up sends nothing.
		Touch.pull(pull, -200);
		StandIn.settle();
		assertNull(StandInServer.last("search/searchproduct"));

		// pull down: page 1 again, now with more pages behind it
		StandIn.answer("search/searchproduct", PAGE_LAST.replace("\"islastpage\":true", "\"islastpage\":false"));
		// Pulling down reloads page 1 and takes the new islastpage false, so the next pull up asks
		// for page 2 again.
		Touch.pull(pull, 200);
		StandInServer.Request request = StandIn.await("search/searchproduct");
		assertEquals("1", request.params.get("pageindex"));

		StandInServer.clear();
		Touch.pull(pull, -200);
		request = StandIn.await("search/searchproduct");
		assertNotNull(request);
		assertEquals("2", request.params.get("pageindex"));
		// Page 2 is appended, so the grid holds more than the two rows of page 1.
		assertTrue(grid(activity).getAdapter().getCount() > 2);
	}

	@Test
	public void aFailedPullUpEndsTheFooterAndRetriesTheSamePage() throws Exception {
		SearchActivity activity = open(search().putExtra("SearchStr", "T恤"));
		StandIn.await("search/searchproduct");
		PullToRefreshGridView pull = (PullToRefreshGridView) activity.findViewById(R.id.searchGridView);

		// fail makes the pull-up request fail. The page asked for stays 2 on each retry, so a
		// failure does not advance the page counter.
		StandIn.fail("search/searchproduct");
		StandInServer.clear();
		Touch.pull(pull, -200);
		assertEquals("2", StandIn.await("search/searchproduct").params.get("pageindex"));
		// Child 2 of the wrapper is the loading footer, and it must be hidden again after the
		// failure.
		assertEquals(View.GONE, pull.getChildAt(2).getVisibility());

		// an error reply without data counts as a failure too
		StandIn.answer("search/searchproduct", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		StandInServer.clear();
		Touch.pull(pull, -200);
		assertEquals("2", StandIn.await("search/searchproduct").params.get("pageindex"));
		assertEquals(View.GONE, pull.getChildAt(2).getVisibility());

		// A good reply for the same page 2 then appends normally, giving 4 rows.
		StandIn.answer("search/searchproduct", PAGE_LAST);
		StandInServer.clear();
		Touch.pull(pull, -200);
		assertEquals("2", StandIn.await("search/searchproduct").params.get("pageindex"));
		assertEquals(4, grid(activity).getAdapter().getCount());
	}

	@Test
	public void aFailedOrEmptyPullDownEndsTheRefresh() throws Exception {
		// shop/info gets an error reply before open. The screen still requests it on open, as the
		// await shows, and the reloads must keep working.
		StandIn.answer("shop/info", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		SearchActivity activity = open(search().putExtra("SearchStr", "T恤"));
		StandIn.await("search/searchproduct");
		StandIn.await("shop/info");
		PullToRefreshGridView pull = (PullToRefreshGridView) activity.findViewById(R.id.searchGridView);

		StandIn.fail("search/searchproduct");
		StandInServer.clear();
		Touch.pull(pull, 200);
		StandIn.await("search/searchproduct");
		// Child 0 of the wrapper, the header, is hidden again after a failed reload and also after
		// an empty one.
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());

		StandIn.answer("search/searchproduct", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"itemcount\":0,\"islastpage\":true,\"items\":[]}}");
		StandInServer.clear();
		Touch.pull(pull, 200);
		StandIn.await("search/searchproduct");
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
	}
}
