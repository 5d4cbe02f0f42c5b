/*
 * Covers the product detail screen. Opened with a ProductID and a list position, it loads the
 * detail, the recommendations and the shop info. It then handles detail images after a network
 * question, likes, adding to the shop and sharing. On back it returns a result that the list
 * screen uses to mark its row. setUp waits for the recommendations and shop-info requests, so each
 * test starts on a loaded page. Tests that need other replies set them first and build a fresh
 * activity. Failure tests check that desc texts are toasted and the page stays usable. The thread
 * test shows that destroying the page ends its image thread.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Product_InfoActivityTest {

	private Product_InfoActivity activity;

	@Before
	public void setUp() {
		StandIn.start();
		// POSTION 0 is the list position the page hands back in its result on back.
		Intent intent = new Intent().putExtra("ProductID", "20001").putExtra(Product_InfoActivity.POSTION, 0);
		activity = Robolectric.buildActivity(Product_InfoActivity.class, intent).setup().get();
		StandIn.await("shop/getproductrecommends");
		StandIn.await("shop/info");
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Serves every AdapterView read here: the color list, the size list and the property grid.
	 */
	private int count(int id) {
		return ((AdapterView<?>) activity.findViewById(id)).getAdapter().getCount();
	}

	@Test
	public void productPageShowsDetailLikesAndAddsToShop() {
		// The detail is requested by productid. Prices show in the form ￥ 129.0, with a space and
		// one decimal place.
		assertEquals("20001", StandInServer.last("shop/productdetail").params.get("productid"));
		assertEquals("法式碎花连衣裙", text(R.id.product_deail_name));
		assertEquals("￥ 129.0", text(R.id.product_deail_wuseprice));
		assertEquals("￥ 25.5", text(R.id.product_deail_price));
		assertEquals("颜色", text(R.id.productdatainfo_product_color_title));
		assertEquals(2, count(R.id.ssdc_colors));
		assertEquals(2, count(R.id.ssdc_size_product_textview));
		assertEquals(3, count(R.id.priductdayainfo_property_mygridview));
		assertEquals("12", text(R.id.productinfo_somepraise_text));
		// The refund link opens a page by URL. The action button opens a preview in
		// ProductInfoWebActivity with the product's shop URL.
		activity.findViewById(R.id.product_url).performClick();
		assertEquals("http://m.storefront.example/refund.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
		activity.findViewById(R.id.action).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductInfoWebActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals("http://m.storefront.example/shop/1000068", preview.getStringExtra("url"));

		// detail images, after the not-on-wifi question
		activity.findViewById(R.id.product_deail_seetextimg).performClick();
		// Only after the dialog's positive button is pressed and settle has run are the two detail
		// image views in place.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.settle();
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.product_content_linearlayout)).getChildCount());

		// A like sends the group and product ids and raises the shown count from 12 to 13.
		activity.findViewById(R.id.productinfo_somepraise_layout).performClick();
		StandInServer.Request like = StandIn.await("shop/addlike");
		assertEquals("7001", like.params.get("groupid"));
		assertEquals("20001", like.params.get("productid"));
		assertEquals("13", text(R.id.productinfo_somepraise_text));

		// Adding to the shop switches the label from add to share. From then on, the same button
		// opens the share dialog.
		assertEquals("加入小店", text(R.id.product_data_info_addpro_textview));
		activity.findViewById(R.id.productinfo_add_like_linearlayout).performClick();
		assertEquals("20001", StandIn.await("shop/addproducts").params.get("skus"));
		assertEquals("分享商品", text(R.id.product_data_info_addpro_textview));

		// Back must set RUTRUN with extra A=B, the original position and the product id.
		// NewProductActivityTest feeds this same result back to mark a row as added.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Product_InfoActivity.RUTRUN, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("B", result.getStringExtra("A"));
		assertEquals(0, result.getIntExtra(Product_InfoActivity.POSTION, -1));
		assertEquals("20001", result.getStringExtra(Product_InfoActivity.PRODUCTID_ACTIVITY));
	}

	@Test
	public void recommendationsLoadMoreAndAnImageOpensThePager() throws Exception {
		// The first recommendations page starts at index 0 with the product's group id. Loading
		// more sends index 3, the number of rows already shown, and the list grows from 3 to 6.
		StandInServer.Request first = StandInServer.last("shop/getproductrecommends");
		assertEquals("7001", first.params.get("groupid"));
		assertEquals("0", first.params.get("index"));
		ListView list = (ListView) activity.findViewById(R.id.product_data_info_mylsitview);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("面料很舒服，显瘦！", ((TextView) list.getChildAt(0)
				.findViewById(R.id.priductdatainforecommend_list_item_text_content)).getText().toString());
		assertEquals("12", ((TextView) list.getChildAt(1)
				.findViewById(R.id.priductdatainforecommend_list_item_recorder_dialog_backtime)).getText().toString());
		activity.findViewById(R.id.productinfo_comments_list_more).performClick();
		StandIn.settle();
		assertEquals("3", StandInServer.last("shop/getproductrecommends").params.get("index"));
		assertEquals(6, list.getAdapter().getCount());

		ViewPager pager = (ViewPager) activity.findViewById(R.id.product_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// Clicking the pager's last child opens ImagePagerActivity with the product id and the
		// image list encoded as a JSON string.
		pager.getChildAt(pager.getChildCount() - 1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("20001", intent.getStringExtra("productid"));
		JSONArray images = new JSONArray(intent.getStringExtra("images"));
		assertEquals("http://img.shop.example/p/20001-2.jpg", images.getJSONObject(1).getString("image_src"));

		// image_index is passed as a string. A value of 1 selects the second of three pages, so
		// the indicator reads 2/3.
		intent.putExtra("image_index", "1");
		ImagePagerActivity pages = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		ViewPager big = (ViewPager) pages.findViewById(R.id.image_pager);
		assertEquals(3, big.getAdapter().getCount());
		assertEquals(1, big.getCurrentItem());
		assertEquals("2/3", ((TextView) pages.findViewById(R.id.image_pager_indicator)).getText().toString());
	}

	@Test
	public void shareOfAnAddedProductCarriesTheShopName() {
		// The first click adds the product and the second opens the share dialog. QQ closes the
		// dialog, whereas SNS starts ShareAccountNumber with the shop name, product name and link.
		activity.findViewById(R.id.productinfo_add_like_linearlayout).performClick();
		StandIn.await("shop/addproducts");
		activity.findViewById(R.id.productinfo_add_like_linearlayout).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.findViewById(R.id.myshare_QQ).performClick();
		StandIn.settle();
		assertFalse(share.isShowing());

		activity.findViewById(R.id.productinfo_add_like_linearlayout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.myshare_SNS).performClick();
		Intent sns = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareAccountNumber.class.getName(), sns.getComponent().getClassName());
		assertEquals("小物的店", sns.getStringExtra("myshopName"));
		assertEquals("法式碎花连衣裙", sns.getStringExtra("myproductname"));
		assertEquals("http://m.storefront.example/p/20001", sns.getStringExtra("myshopLink"));
	}
	@Test
	public void detailErrorShowsItsDescription() throws Exception {
		// A 404 status toasts the desc and leaves the name empty. No POSTION extra is given here.
		StandIn.answer("shop/productdetail", "{\"status\":404,\"desc\":\"商品已下架\",\"data\":{}}");
		Intent intent = new Intent().putExtra("ProductID", "20009");
		Product_InfoActivity gone = Robolectric.buildActivity(Product_InfoActivity.class, intent).setup().get();
		StandIn.await("shop/productdetail");
		assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) gone.findViewById(R.id.product_deail_name)).getText().toString());
	}

	@Test
	public void likeBeforeTheDetailLoadsSendsNothing() throws Exception {
		// With the detail failed there is no group id, so a like click must send no addlike
		// request.
		StandIn.answer("shop/productdetail", "{\"status\":404,\"desc\":\"商品已下架\",\"data\":{}}");
		StandInServer.clear();
		activity = Robolectric.buildActivity(Product_InfoActivity.class, new Intent().putExtra("ProductID", "20009")).setup().get();
		StandIn.await("shop/productdetail");
		activity.findViewById(R.id.productinfo_somepraise_layout).performClick();
		StandIn.settle();
		assertNull(StandInServer.last("shop/addlike"));
	}

	@Test
	public void shareOfAProductWithoutImagesOpensTheShareDialog() throws Exception {
		// The stub detail file is used with sale_info.current_images removed. Sharing must still
		// open the dialog without any images.
		JSONObject detail = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/shop/productdetail.json")), "UTF-8"));
		detail.getJSONObject("data").getJSONObject("sale_info").remove("current_images");
		StandIn.answer("shop/productdetail", detail.toString());
		StandInServer.clear();
		activity = Robolectric.buildActivity(Product_InfoActivity.class, new Intent().putExtra("ProductID", "20001")).setup().get();
		StandIn.await("shop/productdetail");
		activity.findViewById(R.id.productinfo_add_like_linearlayout).performClick();
		StandIn.await("shop/addproducts");
		activity.findViewById(R.id.productinfo_add_like_linearlayout).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void repliesWithoutDataLeaveThePageUsable() throws Exception {
		// All three replies lack data. The add toasts the desc, and the label stays at add.
		String noData = "{\"status\":500,\"desc\":\"系统繁忙\"}";
		StandIn.answer("shop/info", noData);
		StandIn.answer("shop/getproductrecommends", noData);
		StandIn.answer("shop/addproducts", noData);
		StandInServer.clear();
		activity = Robolectric.buildActivity(Product_InfoActivity.class, new Intent().putExtra("ProductID", "20001")).setup().get();
		StandIn.await("shop/getproductrecommends");
		StandIn.await("shop/info");
		activity.findViewById(R.id.productinfo_add_like_linearlayout).performClick();
		StandIn.await("shop/addproducts");
		assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
		assertEquals("加入小店", text(R.id.product_data_info_addpro_textview));
	}

	@Test
	public void closingThePageStopsItsImageThread() {
		// Building one page adds exactly one inner-class thread, and destroying it followed by
		// settle must end that thread.
		int before = imageThreads();
		StandInServer.clear();
		ActivityController<Product_InfoActivity> page = Robolectric.buildActivity(Product_InfoActivity.class,
				new Intent().putExtra("ProductID", "20001")).setup();
		StandIn.await("shop/productdetail");
		assertEquals(before + 1, imageThreads());
		page.destroy();
		StandIn.settle();
		assertEquals(before, imageThreads());
	}

	/**
	 * Counts threads whose stack has a run frame in any Product_InfoActivity inner class, once per
	 * thread. The test compares counts rather than relying on absolute numbers.
	 */
	private static int imageThreads() {
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().startsWith(Product_InfoActivity.class.getName() + "$")
						&& e.getMethodName().equals("run")) {
					n++;
					break;
				}
			}
		}
		return n;
	}
}
