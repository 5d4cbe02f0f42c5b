/*
 * Covers the order detail screen from both ends. A row tapped in Indent_ManageActivity's order
 * list must start OrderInfoActivity with that order's number. The detail activity built from that
 * intent sends a secure request and fills the header fields, product rows and trace list. A long
 * press on the order number shows a popup whose click copies the number to the clipboard. The
 * other tests make the detail request fail or return no product list, and check that the screen
 * then shows no popup or rows and does not crash. Each test builds its own activities and awaits
 * the request path before asserting.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {

	@Before
	public void setUp() {
		// No activity is built here, because each test needs to set any overriding reply before
		// its activity sends requests.
		StandIn.start();
	}

	/** Job 2: a tapped order row opens its detail; a long press on the number copies it. */
	@Test
	public void orderRowOpensDetailAndLongPressCopiesTheNumber() {
		Context context = RuntimeEnvironment.getApplication();
		// ORDERINDEX 0 selects the first tab. Its fragment is found below under the tag
		// FragmentPagerAdapter gives it, android:switcher:<pager id>:<position>.
		Indent_ManageActivity orders = Robolectric.buildActivity(Indent_ManageActivity.class,
				new Intent(context, Indent_ManageActivity.class).putExtra(Indent_ManageActivity.ORDERINDEX, 0)).setup().get();
		StandIn.await("order/order");
		ListView rows = ((PullToRefreshListView) orders.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.indicator_pager + ":0")
				.getView().findViewById(R.id.orderListView)).getRefreshableView();
		// Row 1 is bound straight through the adapter and clicked. It must carry the second
		// order's number into the detail intent.
		rows.getAdapter().getView(1, null, rows).performClick();
		Intent opened = shadowOf(orders).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("SO201512140002", opened.getStringExtra(OrderInfoActivity.ORDERID));

		// The detail activity is built from the very intent the list started, so the ORDERID extra
		// is exercised as the list sets it.
		OrderInfoActivity activity = Robolectric.buildActivity(OrderInfoActivity.class, opened).setup().get();
		StandInServer.Request request = StandIn.await("order/getorderinfo");
		// The detail request must be secure and must name the order with the sonumber parameter.
		assertTrue(request.secure);
		assertEquals("SO201512140002", request.params.get("sonumber"));

		// The displayed values come from the canned reply rather than from the requested number,
		// so the number shown differs from the one sent.
		assertEquals("订单编号：SO201512150001", text(activity, R.id.orderinfo_orderid));
		assertEquals("2015-12-15 10:21:36", text(activity, R.id.orderinfo_identtime));
		assertEquals("待付款", text(activity, R.id.orderinfo_ordertype));
		assertEquals("￥12.50", text(activity, R.id.orderinfo_earningstext));
		assertEquals("￥10.00", text(activity, R.id.orderinfo_freight_money));
		assertEquals("￥5.00", text(activity, R.id.orderinfo_redbag_money));
		assertEquals("￥134.00", text(activity, R.id.orderinfo_pay_money));
		assertEquals("李小红", text(activity, R.id.orderinfo_nametext));
		assertEquals("13800138000", text(activity, R.id.orderinfo_cellphone));

		ListView products = (ListView) activity.findViewById(R.id.orderinfo_productlistview);
		assertEquals(2, products.getAdapter().getCount());
		// Product row 1 shows the name, the price, the spec, and the quantity prefixed with an
		// asterisk.
		View product = products.getAdapter().getView(1, null, products);
		assertEquals("纯棉圆领T恤", text(product, R.id.orderinfo_productname));
		assertEquals("￥20.00", text(product, R.id.orderinfo_productmoney));
		assertEquals("黑色 L", text(product, R.id.orderinfo_productsize));
		assertEquals("*2", text(product, R.id.orderinfo_productnumber));

		ListView trace = (ListView) activity.findViewById(R.id.orderinfo_identlistview);
		assertEquals(2, trace.getAdapter().getCount());
		View step = trace.getAdapter().getView(0, null, trace);
		assertEquals("买家已下单，等待付款", text(step, R.id.orderinfo_tracedesc));
		assertEquals("2015-12-15 10:21:36", text(step, R.id.orderinfo_tracedate));

		// A long press must show a popup. Clicking its content toasts a confirmation and puts the
		// bare number on the clipboard, without the label prefix the text view shows.
		activity.findViewById(R.id.orderinfo_orderid).performLongClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().performClick();
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("SO201512150001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/** A long press on the order number while the order failed to load shows no copy popup and does not crash. */
	@Test
	public void longPressWithoutTheOrderDoesNothing() throws Exception {
		// With the detail request failing there is no order loaded, so a long press must not
		// create any popup.
		StandIn.fail("order/getorderinfo");
		OrderInfoActivity activity = Robolectric.buildActivity(OrderInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra(OrderInfoActivity.ORDERID, "SO1")).setup().get();
		StandIn.await("order/getorderinfo");
		activity.findViewById(R.id.orderinfo_orderid).performLongClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	/** An order without a product list shows its details and no product rows. */
	@Test
	public void orderWithoutProductsShowsNoProductRows() throws Exception {
		// The reply has order_info but no product list. The number still shows, and the product
		// adapter exists with zero rows.
		StandIn.answer("order/getorderinfo", "{\"data\":{\"earnings\":1,\"order_info\":{\"so_number\":\"SO1\",\"deliver_info\":{}}}}");
		OrderInfoActivity activity = Robolectric.buildActivity(OrderInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra(OrderInfoActivity.ORDERID, "SO1")).setup().get();
		StandIn.await("order/getorderinfo");
		assertEquals("订单编号：SO1", text(activity, R.id.orderinfo_orderid));
		assertEquals(0, ((ListView) activity.findViewById(R.id.orderinfo_productlistview)).getAdapter().getCount());
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads text from a row view made by an adapter, while the overload above reads from the
	 * activity's own layout.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
