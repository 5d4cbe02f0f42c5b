/*
 * Tests the promotion picks list and a promotion's product screen, where products are added to or
 * removed from the shop against a limited number of free booths. The picks list loads operations
 * and opens a promotion's detail screen with its id and time. That screen loads the promotion
 * info, which gives the booth total and booth used, and then its products. It keeps the free-booth
 * count, the add-all button and each row's plus or check icon in step with add and delete replies.
 * The remaining tests feed error replies or failed requests and check that the wait dialog and the
 * pull-down header end, and that nothing changes without reply data.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseActivityTest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the drawable resource the row's add button was created from: plus for products not
	 * in the shop, check for products in it.
	 */
	private static int icon(ListView list, int position) {
		ImageView add = (ImageView) list.getChildAt(position).findViewById(R.id.casually_lool_add);
		return shadowOf(add.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void picksOpenAPromotionThatAddsAllUpToTheFreeBoothsAndOneRow() {
		ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, new Intent()).setup().get();
		// The picks list asks for operation "100012" and shows two picks; the first pick's button
		// opens its detail screen with the promotion id and time.
		assertEquals("100012", StandIn.await("operation/getoperation").params.get("operationid"));
		ListView picks = (ListView) choose.findViewById(R.id.choose_listview);
		assertEquals(2, picks.getAdapter().getCount());
		assertEquals("通勤穿搭", ((TextView) picks.getChildAt(0).findViewById(R.id.choose_list_titleA)).getText().toString());
		picks.getChildAt(0).findViewById(R.id.choose_listitemBtn).performClick();
		Intent intent = shadowOf(choose).getNextStartedActivity();
		assertEquals(ChooseInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("5001", intent.getStringExtra("promotionid"));
		assertEquals("2026-12-10", intent.getStringExtra("OperateTime"));

		ChooseInfoActivity info = Robolectric.buildActivity(ChooseInfoActivity.class, intent).setup().get();
		assertEquals("5001", StandIn.await("operation/promotionproducts").params.get("promotionid"));
		assertEquals("通勤穿搭", text(info, R.id.title));
		assertEquals("小物", text(info, R.id.chooseinfo_head_listtitle));
		assertEquals("2026-12-10", text(info, R.id.chooseinfo_head_time));
		assertEquals("共4款商品", text(info, R.id.chooseinfo_producttotal));
		// Two booths are free with the default promotion info, shown with a space on each side.
		assertEquals(" 2 ", text(info, R.id.chooseinfo_producttotal_add));
		ListView products = (ListView) info.findViewById(R.id.chooseinfo_listview);
		assertEquals(4, products.getAdapter().getCount());

		// two free booths: the first two products not yet in the shop go in
		info.findViewById(R.id.chooseinfo_AllAdd).performClick();
		// Add-all sends 30001 and 30003 and skips 30002, which is already in the shop. The two
		// free booths are then used up, so the button reads as full and is disabled.
		assertEquals("30001,30003", StandIn.await("shop/addproducts").params.get("skus"));
		assertEquals(" 0 ", text(info, R.id.chooseinfo_producttotal_add));
		assertEquals("  小店已满  ", text(info, R.id.chooseinfo_AllAdd));
		assertFalse(info.findViewById(R.id.chooseinfo_AllAdd).isEnabled());
		assertEquals(R.drawable.commoditylist_icon_check, icon(products, 2));
		// The fourth product did not fit, so it keeps its plus icon.
		assertEquals(R.drawable.commoditylist_icon_plus, icon(products, 3));

		// removing one row frees a booth
		StandInServer.clear();
		products.getChildAt(1).findViewById(R.id.casually_lool_add).performClick();
		assertEquals("30002", StandIn.await("shop/deleteproducts").params.get("skus"));
		// Deletes go out marked secure, and a delete frees one booth that the fourth product then
		// takes.
		assertTrue(StandInServer.last("shop/deleteproducts").secure);
		assertEquals(R.drawable.commoditylist_icon_plus, icon(products, 1));
		assertEquals(" 1 ", text(info, R.id.chooseinfo_producttotal_add));
		products.getChildAt(3).findViewById(R.id.casually_lool_add).performClick();
		assertEquals("30004", StandIn.await("shop/addproducts").params.get("skus"));
		assertEquals(R.drawable.commoditylist_icon_check, icon(products, 3));
		assertEquals(" 0 ", text(info, R.id.chooseinfo_producttotal_add));
	}
	@Test
	public void fullShopCannotAddAll() throws Exception {
		// A booth total of 10 with 10 used leaves 0 free. This disables add-all, and since the
		// name is not to be shown, the operation views are hidden.
		StandIn.answer("operation/getpromotioninfo", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"page_title\":\"通勤穿搭\",\"desc\":\"\",\"booth_total\":10,\"booth_used\":10,\"pro_title\":{\"is_show_name\":false}}}");
		Intent intent = new Intent().putExtra("promotionid", "5001").putExtra("OperateTime", "2026-12-10");
		ChooseInfoActivity info = Robolectric.buildActivity(ChooseInfoActivity.class, intent).setup().get();
		StandIn.await("operation/promotionproducts");
		assertEquals(" 0 ", text(info, R.id.chooseinfo_producttotal_add));
		assertEquals("  小店已满  ", text(info, R.id.chooseinfo_AllAdd));
		assertFalse(info.findViewById(R.id.chooseinfo_AllAdd).isEnabled());
		assertEquals(android.view.View.GONE, info.findViewById(R.id.chooseinfo_opertlViews).getVisibility());
	}

	private static final String NO_DATA = "{\"status\":500,\"desc\":\"系统繁忙\"}";

	private static ChooseInfoActivity info() {
		Intent intent = new Intent().putExtra("promotionid", "5001").putExtra("OperateTime", "2026-12-10");
		return Robolectric.buildActivity(ChooseInfoActivity.class, intent).setup().get();
	}

	/** The pull-down header (the refresh layout's first child) is hidden once the refresh is complete. */
	private static int header(android.app.Activity a, int id) {
		// Reads the visibility of the refresh layout's first child, which the pull-down header is
		// expected to be.
		return ((ViewGroup) a.findViewById(id)).getChildAt(0).getVisibility();
	}

	@Test
	public void picksReplyWithoutDataOrFailureEndsThePullDown() throws Exception {
		StandIn.answer("operation/getoperation", NO_DATA);
		ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, new Intent()).setup().get();
		StandIn.await("operation/getoperation");
		StandIn.fail("operation/getoperation");
		StandInServer.clear();
		((com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView) choose.findViewById(R.id.choose_scrolview)).doPullRefreshing(true, 0);
		StandIn.await("operation/getoperation");
		assertEquals(View.GONE, header(choose, R.id.choose_scrolview));
	}

	@Test
	public void promotionInfoFailureOrReplyWithoutDataEndsTheWait() throws Exception {
		StandIn.fail("operation/getpromotioninfo");
		ChooseInfoActivity info = info();
		StandIn.await("operation/getpromotioninfo");
		// Both a failed request and a reply without data must close the wait dialog and hide the
		// header.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.GONE, header(info, R.id.chooseinfo_scrollview));
		StandIn.answer("operation/getpromotioninfo", NO_DATA);
		StandInServer.clear();
		info = info();
		StandIn.await("operation/getpromotioninfo");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.GONE, header(info, R.id.chooseinfo_scrollview));
	}

	@Test
	public void promotionWithoutTitleStillListsItsProducts() throws Exception {
		// Promotion info without any title block must still lead to the product list loading.
		StandIn.answer("operation/getpromotioninfo", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"page_title\":\"通勤穿搭\",\"booth_total\":10,\"booth_used\":8}}");
		ChooseInfoActivity info = info();
		StandIn.await("operation/promotionproducts");
		assertEquals(4, ((ListView) info.findViewById(R.id.chooseinfo_listview)).getAdapter().getCount());
	}

	@Test
	public void failedOrEmptyProductListEndsThePullDownAndAddAllWaits() throws Exception {
		StandIn.fail("operation/promotionproducts");
		ChooseInfoActivity info = info();
		StandIn.await("operation/promotionproducts");
		assertEquals(View.GONE, header(info, R.id.chooseinfo_scrollview));
		// With no products loaded, add-all sends no request.
		info.findViewById(R.id.chooseinfo_AllAdd).performClick();
		StandIn.settle();
		assertNull(StandInServer.last("shop/addproducts"));
		StandIn.answer("operation/promotionproducts", NO_DATA);
		StandInServer.clear();
		((com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView) info.findViewById(R.id.chooseinfo_scrollview)).doPullRefreshing(true, 0);
		StandIn.await("operation/promotionproducts");
		assertEquals(View.GONE, header(info, R.id.chooseinfo_scrollview));
	}

	@Test
	public void addAllAfterAFailedAddSendsTheSameProducts() throws Exception {
		// The failed add leaves the same products unadded, so a second add-all sends the same two
		// ids.
		StandIn.fail("shop/addproducts");
		ChooseInfoActivity info = info();
		StandIn.await("operation/promotionproducts");
		info.findViewById(R.id.chooseinfo_AllAdd).performClick();
		StandIn.await("shop/addproducts");
		StandInServer.clear();
		info.findViewById(R.id.chooseinfo_AllAdd).performClick();
		assertEquals("30001,30003", StandIn.await("shop/addproducts").params.get("skus"));
	}

	@Test
	public void addReplyWithoutDataChangesNothing() throws Exception {
		StandIn.answer("shop/addproducts", NO_DATA);
		StandIn.answer("shop/deleteproducts", NO_DATA);
		ChooseInfoActivity info = info();
		StandIn.await("operation/promotionproducts");
		ListView products = (ListView) info.findViewById(R.id.chooseinfo_listview);
		// Row 0 is not yet in the shop and row 1 already is. Error replies to adding and deleting
		// leave their icons as they were and show the reply's desc.
		products.getChildAt(0).findViewById(R.id.casually_lool_add).performClick();
		StandIn.await("shop/addproducts");
		assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.commoditylist_icon_plus, icon(products, 0));
		products.getChildAt(1).findViewById(R.id.casually_lool_add).performClick();
		StandIn.await("shop/deleteproducts");
		assertEquals(R.drawable.commoditylist_icon_check, icon(products, 1));
		StandInServer.clear();
		info.findViewById(R.id.chooseinfo_AllAdd).performClick();
		StandIn.await("shop/addproducts");
		// After add-all gets a reply without data, the free count stays at 2.
		assertEquals(" 2 ", text(info, R.id.chooseinfo_producttotal_add));
	}
}
