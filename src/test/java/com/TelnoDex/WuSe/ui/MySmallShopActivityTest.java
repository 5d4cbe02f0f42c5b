/*
 * Exercises the my-shop screen against the StandIn server. setUp answers shop/info with this
 * test's shop and builds the tab host, then openShop waits for shop/info and shop/products before
 * a test inspects the header, product rows, recommendation editor or share sheet. Tests swap
 * answers with StandIn.answer or StandIn.fail before an action and clear the recorded requests.
 * They then act by click, long click or Touch.pull, await the request path, and check its
 * parameters and the updated views. Idling the main looper and pausing the Choreographer drive the
 * timed steps, such as delayed deletes and voice recording.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The my-shop tab: header, products, delete, recommendations and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class MySmallShopActivityTest {

	/**
	 * The link from SHOP_INFO, expected unchanged in the beautify extra, the share intents and the
	 * clipboard, and with a preview flag in the preview URL.
	 */
	private static final String SHOP_LINK = "http://m.storefront.example/shop?shopid=1000068";

	/** This test's shop (shop/info is shared with other areas' tests). */
	private static final String SHOP_INFO = "{\"status\":200,\"desc\":\"ok\",\"data\":{\"shopid\":\"1000068\","
			+ "\"nickname\":\"小美的衣橱\",\"shopdesc\":\"每天上新，只选好货\","
			+ "\"headurl\":\"http://img.shop.example/shop/head_1000068.png\",\"backurl\":\"http://img.shop.example/shop/back_1000068.jpg\","
			+ "\"shop_link\":\"" + SHOP_LINK + "\",\"goodsp\":{\"already\":12,\"sum\":50,\"available\":38,\"disable\":0}}}";

	/**
	 * Runs before every test: it answers shop/info with SHOP_INFO, builds the tab host and
	 * settles. It then clears the recorded requests, so the tab host's own requests never satisfy
	 * a test's await.
	 */
	@Before
	public void setUp() throws Exception {
		StandIn.start();
		StandIn.answer("shop/info", SHOP_INFO);
		// the tab screens read the tab bar's static views
		Robolectric.buildActivity(TabHostActivityDemo.class).setup();
		StandIn.settle();
		StandInServer.clear();
	}

	/**
	 * Waits for both first loads, so later checks can rely on the header and the default product
	 * rows being in place.
	 */
	private MySmallShopActivity openShop() {
		MySmallShopActivity shop = Robolectric.buildActivity(MySmallShopActivity.class, new Intent()).setup().get();
		assertNotNull(StandIn.await("shop/info"));
		assertNotNull(StandIn.await("shop/products"));
		return shop;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.myshop_product_listview);
	}

	/**
	 * getChildAt counts the list's laid-out children, so position matches the adapter position
	 * only while the list starts at its first row; a missing row fails with its position in the
	 * message.
	 */
	private static View row(Activity a, int position) {
		View row = list(a).getChildAt(position);
		assertNotNull("row " + position, row);
		return row;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Searches the whole window from the decor view, so header ids are found wherever they sit.
	 */
	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The image view shows its picture once the image loader has it. */
	private static void assertLoaded(Activity a, int id) {
		ImageView image = (ImageView) a.findViewById(id);
		// Settles up to ten times and stops as soon as a drawable is set, giving a slow image load
		// a bounded number of retries before the assert fails.
		for (int i = 0; i < 10 && image.getDrawable() == null; i++) {
			StandIn.settle();
		}
		assertNotNull(image.getDrawable());
	}

	/**
	 * Fails unless the most recent dialog is showing, so callers act only on an open editor, hint
	 * or share sheet.
	 */
	private static Dialog latestDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d);
		assertTrue(d.isShowing());
		return d;
	}

	@Test
	public void showsHeaderAndProductsAndLoadsNextPageOnPullUp() {
		MySmallShopActivity shop = openShop();
		// The product list must be fetched with a secure request.
		assertTrue(StandInServer.last("shop/products").secure);

		assertEquals("小美的衣橱", text(shop, R.id.mysmallshop_name));
		assertEquals("每天上新，只选好货", text(shop, R.id.mysmallshop_desc));
		// The count comes from goodsp.already, which is 12 in SHOP_INFO.
		assertEquals("共12件商品", text(shop, R.id.mysmallshop_already));
		assertLoaded(shop, R.id.mysmallshop_head);
		assertLoaded(shop, R.id.mysmallshop_backimg);

		assertEquals(3, list(shop).getAdapter().getCount());
		View first = row(shop, 0);
		assertEquals("真丝印花连衣裙", text(first, R.id.mysmallshop_productname));
		// Prices show with two decimals, so 299 appears as 299.00 and the earning as 29.90.
		assertEquals("售价:￥ 299.00", text(first, R.id.myshopproduct_price));
		assertEquals("￥ 29.90", text(first, R.id.myshopproduct_price_shouru));
		assertEquals("夏天穿很透气", text(first, R.id.product_recommened_text));
		assertEquals("12\"", text(row(shop, 1), R.id.mysmallshop_timetext));

		StandInServer.clear();
		PullToRefreshScrollView pull = (PullToRefreshScrollView) shop.findViewById(R.id.mysmallshop_scrollview);
		ScrollView scroll = pull.getRefreshableView();
		// ScrollView clamps this to its largest offset, putting it at the bottom so the upward
		// drag acts as a pull-up.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		Touch.pull(pull, -500);
		StandInServer.Request next = StandIn.await("shop/products");
		assertNotNull(next);
		assertEquals("2", next.params.get("pageindex"));
		// Page 2 keeps pagesize 20 and adds three rows, 3 + 3 = 6.
		assertEquals("20", next.params.get("pagesize"));
		assertEquals(6, list(shop).getAdapter().getCount());
	}

	/** Products that answer before the shop info wait for it instead of failing on it. */
	@Test
	public void productsWaitForShopInfo() throws Exception {
		// Because this shop/info answer is not JSON, the products reply must not fill the list,
		// and the adapter stays null.
		StandIn.answer("shop/info", "busy");
		MySmallShopActivity shop = openShop();
		assertEquals(null, list(shop).getAdapter());

		// Once the shop info can be answered again, one pull-down refetches both, then fills the
		// header and the list.
		StandIn.answer("shop/info", SHOP_INFO);
		StandInServer.clear();
		Touch.pull(shop.findViewById(R.id.mysmallshop_scrollview), 500);
		assertNotNull(StandIn.await("shop/info"));
		assertNotNull(StandIn.await("shop/products"));
		assertEquals("小美的衣橱", text(shop, R.id.mysmallshop_name));
		assertEquals(3, list(shop).getAdapter().getCount());
	}

	/** Coming back from the beautify screen with the refresh flag reloads the shop info. */
	@Test
	public void beautifyResultReloadsShopInfo() {
		MySmallShopActivity shop = openShop();
		shop.findViewById(R.id.mysmallshop_beautify).performClick();
		// The beautify screen gets the shop link in its shop_preiv extra.
		Intent beautify = shadowOf(shop).getNextStartedActivity();
		assertEquals(BeautifyTheShopActivity.class.getName(), beautify.getComponent().getClassName());
		assertEquals(SHOP_LINK, beautify.getStringExtra("shop_preiv"));

		StandInServer.clear();
		// Returning RESULT_OK with F set to N must trigger a fresh shop/info request.
		shadowOf(shop).receiveResult(beautify, Activity.RESULT_OK, new Intent().putExtra("F", "N"));
		assertNotNull(StandIn.await("shop/info"));
	}

	/** A one-product page; last or not. */
	private static String page(boolean last) {
		// Builds a one-item products reply for product 30011 with empty image and recommendation
		// fields; the tests below vary islastpage to check when pull-up still loads.
		return "{\"status\":200,\"desc\":\"ok\",\"data\":{\"islastpage\":" + last + ",\"items\":["
				+ "{\"id\":30011,\"name\":\"真丝印花连衣裙\",\"imageurl\":\"\",\"supplogo\":\"\",\"group_id\":501,\"color_id\":\"5011\","
				+ "\"price\":{\"wuseprice\":299.0,\"earning\":29.9},\"brand\":{\"logo\":\"\"},\"recommend\":{\"text\":\"\",\"video\":\"\",\"video_time\":\"\"}}]}}";
	}

	private static void pullDown(Activity shop) {
		Touch.pull(shop.findViewById(R.id.mysmallshop_scrollview), 500);
	}

	/**
	 * Scrolls to the bottom first, then drags up 500 to ask for the next page.
	 */
	private static void pullUp(Activity shop) {
		PullToRefreshScrollView pull = (PullToRefreshScrollView) shop.findViewById(R.id.mysmallshop_scrollview);
		ScrollView scroll = pull.getRefreshableView();
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		Touch.pull(pull, -500);
	}

	/** On a tall screen the one-product page does not scroll, so only a pull loads more. */
	@Test
	@Config(qualifiers = "h2000dp")
	public void pullDownAfterTheLastPageLetsPullUpLoadAgain() throws Exception {
		// The first page claims to be the last, and the next reply does not, so only a pull-down
		// can clear the last-page state before pull-up loads again.
		StandIn.answer("shop/products", page(true));
		MySmallShopActivity shop = openShop();
		StandIn.answer("shop/products", page(false));
		StandInServer.clear();
		pullDown(shop);
		assertNotNull(StandIn.await("shop/products"));

		StandInServer.clear();
		// After the reload, pull-up must ask for page 2 even though the tall screen cannot scroll.
		pullUp(shop);
		StandInServer.Request next = StandIn.await("shop/products");
		assertNotNull(next);
		assertEquals("2", next.params.get("pageindex"));
	}

	/** Failed loads end their pulls, and the next pull-up asks for the page that failed. */
	@Test
	public void failedLoadsCanBePulledAgain() throws Exception {
		StandIn.answer("shop/products", page(false));
		MySmallShopActivity shop = openShop();
		// Both pulls below fail; each await only shows the request went out, and each pull must
		// still end so the next one can start.
		StandIn.fail("shop/products");
		StandInServer.clear();
		pullDown(shop);
		assertNotNull(StandIn.await("shop/products"));
		StandInServer.clear();
		pullUp(shop);
		assertNotNull(StandIn.await("shop/products"));

		StandIn.answer("shop/products", page(false));
		StandInServer.clear();
		// The retry after the failed pull-up asks for page 2 again, not page 3.
		pullUp(shop);
		StandInServer.Request next = StandIn.await("shop/products");
		assertNotNull(next);
		assertEquals("2", next.params.get("pageindex"));
	}

	/** A product added on another tab reloads the shop from its first page. */
	@Test
	public void addedProductReloadsFromTheFirstPage() {
		// Keeps the controller so that the same activity can be paused and resumed later.
		ActivityController<MySmallShopActivity> controller = Robolectric.buildActivity(MySmallShopActivity.class, new Intent()).setup();
		MySmallShopActivity shop = controller.get();
		assertNotNull(StandIn.await("shop/products"));
		StandInServer.clear();
		// Moving to page 2 first makes the later reset to page 1 visible.
		pullUp(shop);
		assertEquals("2", StandIn.await("shop/products").params.get("pageindex"));

		// commit writes the ADD_PRODUCT flag synchronously, so the resume right after reads it and
		// reloads from pageindex 1.
		shop.getSharedPreferences("ADD_PRODUCT", Context.MODE_PRIVATE).edit().putBoolean("ADD_PRODUCT", true).commit();
		StandInServer.clear();
		controller.pause().resume();
		assertEquals("1", StandIn.await("shop/products").params.get("pageindex"));
	}

	/** Error replies without data change nothing, and the screen goes on working. */
	@Test
	public void errorRepliesChangeNothing() throws Exception {
		MySmallShopActivity shop = openShop();
		// shop/info and every write path answer 500 with no data, so no action may change what is
		// shown.
		for (String path : new String[] { "shop/info", "shop/deleteproducts", "shop/savetextrecommend", "shop/deleteaudiorecommand" }) {
			StandIn.answer(path, "{\"status\":500,\"desc\":\"系统繁忙\"}");
		}
		row(shop, 0).findViewById(R.id.mysmallshop_delete).performClick();
		assertNotNull(StandIn.await("shop/deleteproducts"));
		assertEquals(3, list(shop).getAdapter().getCount());

		row(shop, 1).findViewById(R.id.mysmallshop_edit).performClick();
		Dialog editor = latestDialog();
		// Row 1 carries a voice recommendation, so deleting it and confirming sends
		// deleteaudiorecommand; after the error reply the editor must stay open.
		editor.findViewById(R.id.RecordingDelete).performClick();
		editor.findViewById(R.id.recommended_sure).performClick();
		assertNotNull(StandIn.await("shop/deleteaudiorecommand"));
		assertTrue(editor.isShowing());
		((EditText) editor.findViewById(R.id.recommended_Recording_edittext)).setText("很百搭");
		editor.findViewById(R.id.recommended_sure).performClick();
		assertNotNull(StandIn.await("shop/savetextrecommend"));
		// The reply's desc text is what the toast shows.
		assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());

		StandInServer.clear();
		pullDown(shop);
		// The pull-down still refetches, and with shop/info failing, the header keeps the earlier
		// name and the list keeps three rows.
		assertNotNull(StandIn.await("shop/info"));
		assertNotNull(StandIn.await("shop/products"));
		assertEquals("小美的衣橱", text(shop, R.id.mysmallshop_name));
		assertEquals(3, list(shop).getAdapter().getCount());
	}

	@Test
	public void deletesProduct() {
		MySmallShopActivity shop = openShop();
		row(shop, 0).findViewById(R.id.mysmallshop_delete).performClick();
		StandInServer.Request delete = StandIn.await("shop/deleteproducts");
		// skus carries the product id of row 0.
		assertEquals("30011", delete.params.get("skus"));
		// Idles the main looper for a second so that the delayed removal and the counter update
		// run before the asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals(2, list(shop).getAdapter().getCount());
		// The count drops from 12 to 11 along with the row.
		assertEquals("共11件商品", text(shop, R.id.mysmallshop_already));
		assertEquals(View.VISIBLE, shop.findViewById(R.id.myshop_product_listview).getVisibility());
	}

	@Test
	public void deletingTheLastProductShowsEmptyShop() throws Exception {
		StandIn.answer("shop/products", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"islastpage\":true,\"items\":["
				+ "{\"id\":30011,\"name\":\"真丝印花连衣裙\",\"imageurl\":\"http://img.shop.example/products/30011.png\",\"supplogo\":\"\","
				+ "\"group_id\":501,\"color_id\":\"5011\",\"price\":{\"wuseprice\":299.0,\"earning\":29.9},"
				+ "\"brand\":{\"logo\":\"http://img.shop.example/brand/7.png\"},\"recommend\":{\"text\":\"\",\"video\":\"\",\"video_time\":\"\"}}]}}");
		// With a single product, the delete empties the shop.
		MySmallShopActivity shop = openShop();
		row(shop, 0).findViewById(R.id.mysmallshop_delete).performClick();
		assertNotNull(StandIn.await("shop/deleteproducts"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals(0, list(shop).getAdapter().getCount());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.mysmallshop_noProduct).getVisibility());
		assertEquals(View.GONE, shop.findViewById(R.id.myshop_product_listview).getVisibility());
	}

	@Test
	public void savesTextRecommendation() {
		MySmallShopActivity shop = openShop();
		// Row 2 is product 30013 with group 503 and colour 5031, which the save must send along
		// with the text.
		row(shop, 2).findViewById(R.id.mysmallshop_edit).performClick();
		Dialog editor = latestDialog();
		((EditText) editor.findViewById(R.id.recommended_Recording_edittext)).setText("很百搭，秋天必备");
		editor.findViewById(R.id.recommended_sure).performClick();

		StandInServer.Request save = StandIn.await("shop/savetextrecommend");
		assertEquals("30013", save.params.get("productid"));
		assertEquals("503", save.params.get("groupid"));
		assertEquals("5031", save.params.get("colorid"));
		assertEquals("很百搭，秋天必备", save.params.get("textrecommend"));
		// A successful save closes the editor and writes the text into the row without a reload.
		assertFalse(editor.isShowing());
		assertEquals("很百搭，秋天必备", text(row(shop, 2), R.id.product_recommened_text));
	}

	@Test
	public void recordsAndUploadsVoiceRecommendation() {
		MySmallShopActivity shop = openShop();
		row(shop, 2).findViewById(R.id.mysmallshop_edit).performClick();
		Dialog editor = latestDialog();
		View record = editor.findViewById(R.id.recommended_Recording);
		// the recording light blinks until the recording ends: let frames run only as the clock moves
		ShadowChoreographer.setPaused(true);
		// A long click starts recording, and four one-second idles let its clock run for about
		// four seconds.
		record.performLongClick();
		for (int second = 0; second < 4; second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		long t = SystemClock.uptimeMillis();
		// A fresh ACTION_UP at the current uptime ends the recording and shows the playback bar in
		// the dialog.
		record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(View.VISIBLE, editor.findViewById(R.id.mysmallshop_dialog_yes_audioback).getVisibility());
		// The dialog shows the length as the number, a space and a quote mark. Stripping the space
		// and quote leaves the number, which the row must later show followed only by a quote.
		String seconds = text(editor.findViewById(R.id.mysmallshop_dialog_yes_audioback), R.id.mysmallshop_dialog_backtime).replace(" \"", "");

		editor.findViewById(R.id.recommended_sure).performClick();
		// Saving a recording uploads it with fileinfo, itemcode and playtimes rather than sending
		// text.
		StandInServer.Request upload = StandIn.await("shop/saveaudiorecommand");
		assertNotNull(upload);
		assertTrue(upload.params.containsKey("fileinfo"));
		assertTrue(upload.params.containsKey("itemcode"));
		assertTrue(upload.params.containsKey("playtimes"));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isShowing());

		View row = row(shop, 2);
		assertEquals(View.VISIBLE, row.findViewById(R.id.mysmallshop_yes_audioback).getVisibility());
		assertEquals(seconds + "\"", text(row, R.id.mysmallshop_timetext));
		// playing it fetches the uploaded recording's URL
		row.findViewById(R.id.mysmallshop_yes_audioback).performClick();
		assertNotNull(StandIn.await("audiorec/1000068_new.amr"));
	}

	/**
	 * A new recording, deleted again before saving, leaves nothing to delete on the server; that
	 * delete, and one that was cancelled, don't reach the next product's voice.
	 */
	@Test
	public void savesTextAfterDeletingANewRecording() {
		MySmallShopActivity shop = openShop();
		row(shop, 0).findViewById(R.id.mysmallshop_edit).performClick();
		Dialog editor = latestDialog();
		View record = editor.findViewById(R.id.recommended_Recording);
		ShadowChoreographer.setPaused(true);
		record.performLongClick();
		// One four-second idle records a new voice for row 0, which RecordingDelete then discards
		// before saving.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		long t = SystemClock.uptimeMillis();
		record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		editor.findViewById(R.id.RecordingDelete).performClick();
		((EditText) editor.findViewById(R.id.recommended_Recording_edittext)).setText("面料柔软");
		editor.findViewById(R.id.recommended_sure).performClick();

		// Only the text save must go out, since a discarded new recording leaves nothing to delete
		// on the server.
		assertNotNull(StandIn.await("shop/savetextrecommend"));
		assertEquals("面料柔软", text(row(shop, 0), R.id.product_recommened_text));
		assertFalse(editor.isShowing());

		// Row 1 keeps its existing voice while only its text changes.
		saveTextKeepingTheVoice(shop, 1, "做工精细");
		row(shop, 1).findViewById(R.id.mysmallshop_edit).performClick();
		// A delete followed by cancel must be dropped, so the next text save still sends no audio
		// delete.
		latestDialog().findViewById(R.id.RecordingDelete).performClick();
		latestDialog().findViewById(R.id.recommended_cancel).performClick();
		saveTextKeepingTheVoice(shop, 1, "版型好看");
	}

	/**
	 * Clears the recorded requests before saving, so last sees only this save's requests. Both
	 * audio paths must be absent, and the row's voice bar must stay visible.
	 */
	private static void saveTextKeepingTheVoice(Activity shop, int position, String text) {
		row(shop, position).findViewById(R.id.mysmallshop_edit).performClick();
		Dialog editor = latestDialog();
		((EditText) editor.findViewById(R.id.recommended_Recording_edittext)).setText(text);
		StandInServer.clear();
		editor.findViewById(R.id.recommended_sure).performClick();
		assertEquals(text, StandIn.await("shop/savetextrecommend").params.get("textrecommend"));
		assertNull(StandInServer.last("shop/deleteaudiorecommand"));
		assertNull(StandInServer.last("shop/saveaudiorecommand"));
		assertEquals(View.VISIBLE, row(shop, position).findViewById(R.id.mysmallshop_yes_audioback).getVisibility());
	}

	/** A recording stops by itself at 30 seconds, and saving uploads it like any other. */
	@Test
	public void uploadsRecordingThatReachedTheLimit() {
		MySmallShopActivity shop = openShop();
		row(shop, 2).findViewById(R.id.mysmallshop_edit).performClick();
		Dialog editor = latestDialog();
		ShadowChoreographer.setPaused(true);
		editor.findViewById(R.id.recommended_Recording).performLongClick();
		// Thirty-one one-second idles pass the 30-second limit, so the recording stops by itself,
		// with a toast and without an ACTION_UP.
		for (int second = 0; second < 31; second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals("最长录制30秒", ShadowToast.getTextOfLatestToast());
		// The dialog shows the capped length as 30, a space and a quote mark.
		assertEquals("30 \"", text(editor.findViewById(R.id.mysmallshop_dialog_yes_audioback), R.id.mysmallshop_dialog_backtime));

		editor.findViewById(R.id.recommended_sure).performClick();
		assertNotNull(StandIn.await("shop/saveaudiorecommand"));
		// The row shows the same length without the space.
		assertEquals("30\"", text(row(shop, 2), R.id.mysmallshop_timetext));
	}

	@Test
	public void deletesVoiceRecommendation() {
		MySmallShopActivity shop = openShop();
		row(shop, 1).findViewById(R.id.mysmallshop_edit).performClick();
		Dialog editor = latestDialog();
		editor.findViewById(R.id.RecordingDelete).performClick();
		editor.findViewById(R.id.recommended_sure).performClick();

		StandInServer.Request delete = StandIn.await("shop/deleteaudiorecommand");
		// The audio name joins the product id and the shop id with an underscore: 30012 and
		// 1000068.
		assertEquals("30012_1000068", delete.params.get("audioname"));
		assertFalse(editor.isShowing());
		View row = row(shop, 1);
		// The row swaps its voice bar for the no-voice view.
		assertEquals(View.GONE, row.findViewById(R.id.mysmallshop_yes_audioback).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.mysmallshop_no_audioback).getVisibility());
	}

	/**
	 * Clears the requests and taps share; the screen first fetches products with pagesize 10, then
	 * shows either the share sheet or, for an empty shop, the hint dialog.
	 */
	private Dialog openShareSheet(MySmallShopActivity shop) {
		StandInServer.clear();
		shop.findViewById(R.id.mysmallshop_share_).performClick();
		StandInServer.Request check = StandIn.await("shop/products");
		assertEquals("10", check.params.get("pagesize"));
		return latestDialog();
	}

	@Test
	public void sharesShop() {
		MySmallShopActivity shop = openShop();
		int[] platforms = { R.id.myshare_Wechat, R.id.myshare_WechatMoments, R.id.myshare_QQ, R.id.myshare_QZone };
		// A fresh sheet opens for each of the four platform buttons, and each button must close
		// its sheet after settling.
		for (int id : platforms) {
			Dialog sheet = openShareSheet(shop);
			sheet.findViewById(id).performClick();
			StandIn.settle();
			assertFalse(sheet.isShowing());
		}
		// a Moments share is counted for the day
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		// The date is stored as yyyy/MM/dd under TIME in the TIME preferences, so the comparison
		// assumes the test does not cross midnight.
		assertEquals(today, shop.getSharedPreferences("TIME", Context.MODE_PRIVATE).getString("TIME", ""));

		openShareSheet(shop).findViewById(R.id.myshare_SNS).performClick();
		Intent sns = shadowOf(shop).getNextStartedActivity();
		assertEquals(ShareAccountNumber.class.getName(), sns.getComponent().getClassName());
		assertEquals("shop", sns.getStringExtra("share_type"));
		assertEquals("小美的衣橱", sns.getStringExtra("myshopName"));
		assertEquals(SHOP_LINK, sns.getStringExtra("myshopLink"));
		// The SNS intent carries the products reply as JSON, so it must contain the items key.
		assertTrue(sns.getStringExtra("shopproduct_JsonStr").contains("\"items\""));

		openShareSheet(shop).findViewById(R.id.myshare_prive).performClick();
		Intent preview = shadowOf(shop).getNextStartedActivity();
		assertEquals(ProductInfoWebActivity.class.getName(), preview.getComponent().getClassName());
		// The preview gets the shop link with &preview=true appended. can_share defaults to true
		// here, so reading false proves the extra was set.
		assertEquals(SHOP_LINK + "&preview=true", preview.getStringExtra("url"));
		assertFalse(preview.getBooleanExtra("can_share", true));

		openShareSheet(shop).findViewById(R.id.myshare_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy puts the shop link on the clipboard as the first item and shows a toast.
		assertEquals(SHOP_LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
	}

	/** Sharing a shop with no products asks first; going on opens the share sheet. */
	@Test
	public void sharingAnEmptyShopAsksFirst() throws Exception {
		// An empty first page makes the shop show its no-products view.
		StandIn.answer("shop/products", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"islastpage\":true,\"items\":[]}}");
		MySmallShopActivity shop = openShop();
		assertEquals(View.VISIBLE, shop.findViewById(R.id.mysmallshop_noProduct).getVisibility());

		Dialog hint = openShareSheet(shop);
		assertNotNull(hint.findViewById(R.id.sharehint_sure));
		// Confirming the hint closes it and opens the real share sheet, which is recognised by its
		// first platform button.
		hint.findViewById(R.id.sharehint_sure).performClick();
		assertFalse(hint.isShowing());
		assertNotNull(latestDialog().findViewById(R.id.myshare_Wechat));
	}

	@Test
	public void sharesProduct() {
		MySmallShopActivity shop = openShop();
		row(shop, 0).findViewById(R.id.mysmallshop_share).performClick();
		Dialog sheet = latestDialog();
		// The product sheet reuses the share layout but carries a product title.
		assertEquals("分享商品", text(sheet.findViewById(R.id.share_dialog_layout), R.id.myshare_title));
		sheet.findViewById(R.id.myshare_QQ).performClick();
		StandIn.settle();
		assertFalse(sheet.isShowing());

		row(shop, 0).findViewById(R.id.mysmallshop_share).performClick();
		latestDialog().findViewById(R.id.myshare_SNS).performClick();
		Intent sns = shadowOf(shop).getNextStartedActivity();
		assertEquals(ShareAccountNumber.class.getName(), sns.getComponent().getClassName());
		assertEquals("product", sns.getStringExtra("share_type"));
		// productJsonStr carries the first product's image URL, and myshopLink carries the
		// product's item link.
		assertEquals("http://img.shop.example/products/30011.png", sns.getStringExtra("productJsonStr"));
		assertEquals("真丝印花连衣裙", sns.getStringExtra("myproductname"));
		assertEquals("小美的衣橱", sns.getStringExtra("myshopName"));
		assertEquals("http://m.storefront.example/item?id=30011", sns.getStringExtra("myshopLink"));
	}
}
