/*
 * Tests the shop beautify screen and the screens it opens: the text edit screen, the template
 * grid, the product sort list and the template screen's share panels. Each test starts StandIn,
 * sets canned replies per request path, drives the activities through Robolectric and then checks
 * the requests StandIn recorded, the views, toasts, dialogs and the result codes and extras passed
 * between screens. A child screen is built from the intent the parent started for result, and its
 * result is fed back to the parent with receiveResult. This mirrors the order of calls at run
 * time. The helpers at the bottom settle pending work before they read list rows or send drag
 * gestures.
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
import android.content.ContentProvider;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.base.ApplicationData;
import com.TelnoDex.WuSe.bean.MyShopProduct_ItemData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Beautify the shop: shop info, photos, text edits, templates and product order. */
@RunWith(RobolectricTestRunner.class)
public class BeautifyTheShopActivityTest {

	/**
	 * Given to the beautify screen as its preview link extra, and expected back in the link row
	 * and as the edit screen's link.
	 */
	private static final String SHOP_LINK = "http://m.storefront.example/shop/index?shopid=1000068";

	@Before
	public void setUp() throws Exception {
		// StandIn is restarted for every test, so canned replies and recorded requests from one
		// test do not reach the next.
		StandIn.start();
		// Reports external storage as mounted for the photo tests, which write the temporary
		// picture there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Default shop info reply. A test that needs other texts or pictures answers the same path
		// again before it opens the screen.
		StandIn.answer("shop/info", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"shopid\":\"1000068\",\"nickname\":\"小雅的衣橱\","
				+ "\"shopdesc\":\"每天上新\",\"link\":\"" + SHOP_LINK + "\",\"wxn\":\"xiaoya_closet\","
				+ "\"headurl\":\"http://img.shop.example/shop/head_1000068.png\",\"backurl\":\"http://img.shop.example/shop/back_1000068.png\"}}");
	}

	/** The beautify screen as the shop tab opens it, once shop info and templates have arrived. */
	private BeautifyTheShopActivity openBeautify() {
		// The link goes in under the extra key the shop tab uses, so the link row can be checked
		// against it.
		Intent intent = new Intent().putExtra("shop_preiv", SHOP_LINK);
		BeautifyTheShopActivity beautify = Robolectric.buildActivity(BeautifyTheShopActivity.class, intent).setup().get();
		// Both replies must have arrived before tests read the rows or the template picture;
		// otherwise the views could still be empty.
		assertNotNull(StandIn.await("shop/info"));
		assertNotNull(StandIn.await("shop/getshoptemplates"));
		return beautify;
	}

	/**
	 * Reads a TextView's current text by id, for comparing against the expected strings.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void openingShowsShopTextsPicturesAndCurrentTemplate() throws Exception {
		StandIn.answer("shop/info", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"shopid\":\"1000068\",\"nickname\":\"小雅的衣橱\","
				+ "\"shopdesc\":\"每天上新，只挑好看的，欢迎常来逛逛\",\"link\":\"" + SHOP_LINK + "\",\"wxn\":\"xiaoya_closet\","
				+ "\"headurl\":\"http://img.shop.example/shop/beautify_head.png\",\"backurl\":\"http://img.shop.example/shop/beautify_back.png\"}}");
		StandIn.answer("shop/getshoptemplates", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"items\":["
				+ "{\"temp_id\":1,\"name\":\"简约白\",\"image_src\":\"http://img.shop.example/templates/beautify_1.png\",\"is_use\":false},"
				+ "{\"temp_id\":2,\"name\":\"樱花粉\",\"image_src\":\"http://img.shop.example/templates/beautify_2.png\",\"is_use\":true}]}}");

		BeautifyTheShopActivity beautify = openBeautify();

		assertEquals("美化小店", text(beautify, R.id.title));
		assertEquals("小雅的衣橱", text(beautify, R.id.deautify_nametext));
		// The signature row keeps the first 12 characters of the description and adds "..." to
		// them.
		assertEquals("每天上新，只挑好看的，欢...", text(beautify, R.id.deautify_signature_text));
		assertEquals("xiaoya_closet", text(beautify, R.id.deautify_wx_text));
		assertEquals(SHOP_LINK, text(beautify, R.id.beautify_httptext));
		// the pictures are fetched for the head, background and in-use template views
		assertNotNull(StandIn.await("shop/beautify_head.png"));
		assertNotNull(StandIn.await("shop/beautify_back.png"));
		assertNotNull(StandIn.await("templates/beautify_2.png"));
		// Only the template marked in use has its picture fetched; the other template's picture is
		// never requested.
		assertNull(StandInServer.last("templates/beautify_1.png"));
	}

	@Test
	public void albumHeadPhotoIsUploadedOnceAfterTheCrop() throws Exception {
		StandIn.answer("shop/saveshopphoto", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"success\":true,"
				+ "\"message\":\"http://img.shop.example/shop/beautify_newhead.png\"}}");
		BeautifyTheShopActivity beautify = openBeautify();
		ShadowActivity shadow = shadowOf(beautify);

		// The head row opens a chooser dialog; its import button starts the album pick with
		// request code 101.
		beautify.findViewById(R.id.deautify_headimage_relative).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser.isShowing());
		chooser.findViewById(R.id.btn_import).performClick();
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(101, pick.requestCode);

		// Sends back an album result carrying a content Uri. The screen must answer it by starting
		// a crop rather than by uploading.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// A head crop asks for aspect 1, while the background crop in the next test asks for 2
		// with a 960 output width.
		assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
		// Lets any pending work run, so an early upload would show up in the check that follows.
		StandIn.settle();
		// nothing is uploaded before the crop has written the picture
		assertNull(StandInServer.last("shop/saveshopphoto"));

		// The crop's output is written to the temporary photo path before the crop result arrives,
		// because the upload reads that file.
		writePicture(new File(ApplicationData.getTempPhotoPath() + "tmp.jpg"));
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
		StandInServer.Request upload = StandIn.await("shop/saveshopphoto");

		// Head photos are uploaded with type "1"; background photos use "2".
		assertEquals("1", upload.params.get("type"));
		assertEquals("(part)", upload.params.get("files"));
		// The suffix count shows that the crop result caused exactly one upload, not one for the
		// pick as well.
		assertEquals(1, count("shop/saveshopphoto"));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// The address returned in the upload reply's message is fetched as the new head picture.
		assertNotNull(StandIn.await("shop/beautify_newhead.png"));
	}

	@Test
	public void cameraBackgroundPhotoIsCroppedWideAndUploadedAsType2() throws Exception {
		// the system media store, which turns the camera's file address into a content one
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		BeautifyTheShopActivity beautify = openBeautify();
		ShadowActivity shadow = shadowOf(beautify);

		beautify.findViewById(R.id.deautify_background_relative).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera is started with request code 100, unlike the album's 101.
		assertEquals(100, camera.requestCode);

		// the camera writes the picture where it was asked to
		writePicture(new File(ApplicationData.getTempPhotoPath() + "tmp.jpg"));
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		StandIn.settle();
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// Background crops are twice as wide as they are high and output 960 pixels wide.
		assertEquals(2, crop.intent.getIntExtra("aspectX", 0));
		assertEquals(960, crop.intent.getIntExtra("outputX", 0));
		// No upload may happen between the camera result and the crop result.
		assertNull(StandInServer.last("shop/saveshopphoto"));

		shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
		StandInServer.Request upload = StandIn.await("shop/saveshopphoto");

		assertEquals("2", upload.params.get("type"));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editingTheShopLinkSavesItAndShowsIt() {
		BeautifyTheShopActivity beautify = openBeautify();

		beautify.findViewById(R.id.deautify_myshophttp_relative).performClick();
		ShadowActivity.IntentForResult started = shadowOf(beautify).getNextStartedActivityForResult();
		assertEquals(BeautifyEditActivity.class.getName(), started.intent.getComponent().getClassName());
		// The edit screen is started with request code 80 and finishes with result code 80, as
		// checked below.
		assertEquals(80, started.requestCode);
		assertEquals("店铺链接", started.intent.getStringExtra("beautify_edittitle"));
		assertEquals(SHOP_LINK, started.intent.getStringExtra("beautify_http"));

		// The edit screen is built from the exact intent the beautify screen started, so it
		// receives that screen's title and link extras.
		BeautifyEditActivity edit = Robolectric.buildActivity(BeautifyEditActivity.class, started.intent).setup().get();
		assertEquals("店铺链接", text(edit, R.id.title));
		assertEquals(SHOP_LINK, text(edit, R.id.beautify_text));
		// Clicking the text switches the row to its editable field before the new link is typed.
		edit.findViewById(R.id.beautify_text).performClick();
		EditText field = (EditText) edit.findViewById(R.id.beautify_edittext);
		field.setText("http://aq.cn/shop/2024517");
		edit.findViewById(R.id.action).performClick();
		StandInServer.Request save = StandIn.await("shop/modifyshopdescription");

		assertEquals("http://aq.cn/shop/2024517", save.params.get("value"));
		// A link save goes out with destype "4", while a name save uses "1".
		assertEquals("4", save.params.get("destype"));
		assertTrue(edit.isFinishing());
		ShadowActivity editShadow = shadowOf(edit);
		assertEquals(80, editShadow.getResultCode());
		Intent result = editShadow.getResultIntent();
		assertEquals("http://aq.cn/shop/2024517", result.getStringExtra("beautify_http"));
		// The result carries the other shop fields unchanged along with the edited one, so the
		// beautify screen can refill every row from it.
		assertEquals("xiaoya_closet", result.getStringExtra("beautify_wx"));

		// Feeding the result back must update the link row and leave the other rows as they were.
		shadowOf(beautify).receiveResult(started.intent, 80, result);
		assertEquals("http://aq.cn/shop/2024517", text(beautify, R.id.beautify_httptext));
		assertEquals("小雅的衣橱", text(beautify, R.id.deautify_nametext));
	}

	@Test
	public void enterInTheNameFieldSavesOnceAndAFailureKeepsTheScreen() throws Exception {
		// A reply with success false must keep the edit screen open.
		StandIn.answer("shop/modifyshopdescription", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"success\":false,\"message\":\"店铺名称已被使用\"}}");
		// Builds the edit screen's intent by hand, with every shop field the beautify screen would
		// pass.
		Intent intent = new Intent().putExtra("beautify_edittitle", "店铺名称").putExtra("beautify_name", "小雅的衣橱")
				.putExtra("beautify_signature", "每天上新").putExtra("beautify_http", SHOP_LINK)
				.putExtra("beautify_wx", "xiaoya_closet").putExtra("shop_id", "1000068");
		BeautifyEditActivity edit = Robolectric.buildActivity(BeautifyEditActivity.class, intent).setup().get();

		edit.findViewById(R.id.beautify_text).performClick();
		EditText field = (EditText) edit.findViewById(R.id.beautify_edittext);
		field.setText("小雅的衣橱每天上新好看的");
		// The name field holds at most 10 characters: a 12-character name is cut to its first 10.
		assertEquals("小雅的衣橱每天上新好", field.getText().toString());
		field.setText("小雅的店");
		// Enter is sent as a down and up pair; the count below shows the pair triggers a single
		// save.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		StandInServer.Request save = StandIn.await("shop/modifyshopdescription");

		assertEquals("小雅的店", save.params.get("value"));
		assertEquals("1", save.params.get("destype"));
		assertEquals(1, count("shop/modifyshopdescription"));
		// refused: the screen stays open and the old name is what goes back
		assertFalse(edit.isFinishing());
		edit.findViewById(R.id.back).performClick();
		// Backing out after a refused save returns the name from before the edit.
		assertEquals("小雅的衣橱", shadowOf(edit).getResultIntent().getStringExtra("beautify_name"));
	}

	@Test
	public void choosingATemplateSavesItAndReturnsIt() {
		BeautifyTheShopActivity beautify = openBeautify();
		beautify.findViewById(R.id.deautify_template_relative).performClick();
		ShadowActivity.IntentForResult started = shadowOf(beautify).getNextStartedActivityForResult();
		// The template screen uses request code 800 and is given the in-use template's picture
		// address.
		assertEquals(800, started.requestCode);
		assertEquals("http://img.shop.example/templates/2.png", started.intent.getStringExtra("templte_imageurl"));

		Beautify_TemplateActivity templates = Robolectric.buildActivity(Beautify_TemplateActivity.class, started.intent).setup().get();
		// The template screen loads the template list again itself, so the test waits for that
		// request before reading the grid.
		assertNotNull(StandIn.await("shop/getshoptemplates"));
		GridView grid = (GridView) templates.findViewById(R.id.beautify_templategridview);
		assertEquals(4, grid.getAdapter().getCount());
		// With the default templates reply, the template at position 1 is the one in use and shows
		// its border.
		assertEquals(View.VISIBLE, border(grid, 1));
		assertEquals(View.INVISIBLE, border(grid, 2));

		// Choosing position 2 saves template id "3" and moves the border from position 1 to
		// position 2.
		grid.performItemClick(grid.getChildAt(2), 2, 0);
		StandInServer.Request save = StandIn.await("shop/saveshoptemplate");

		assertEquals("3", save.params.get("templateid"));
		assertEquals(View.INVISIBLE, border(grid, 1));
		assertEquals(View.VISIBLE, border(grid, 2));
		templates.findViewById(R.id.back).performClick();
		assertEquals(800, shadowOf(templates).getResultCode());
		Intent result = shadowOf(templates).getResultIntent();
		assertEquals("http://img.shop.example/templates/3.png", result.getStringExtra("templte_imageurl"));
		// The result also tells the caller, with "false" under this key, that no template dialog
		// is to be shown.
		assertEquals("false", result.getStringExtra("istimplte_dialog"));

		shadowOf(beautify).receiveResult(started.intent, 800, result);
		beautify.findViewById(R.id.back).performClick();
		// After a template change, backing out of the beautify screen returns result code 440 with
		// the new template's picture.
		assertEquals(440, shadowOf(beautify).getResultCode());
		assertEquals("http://img.shop.example/templates/3.png", shadowOf(beautify).getResultIntent().getStringExtra("templte_imageurl"));
	}

	@Test
	public void draggingAProductAndCompletingPostsTheNewOrderAndAsksForAShopReload() throws Exception {
		// Three products on sale, with empty image addresses.
		StandIn.answer("shop/products", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"islastpage\":true,\"items\":["
				+ "{\"id\":30011,\"name\":\"真丝印花连衣裙\",\"imageurl\":\"\",\"issell\":\"true\"},"
				+ "{\"id\":30012,\"name\":\"高腰阔腿牛仔裤\",\"imageurl\":\"\",\"issell\":\"true\"},"
				+ "{\"id\":30013,\"name\":\"羊毛针织开衫\",\"imageurl\":\"\",\"issell\":\"true\"}]}}");
		BeautifyTheShopActivity beautify = openBeautify();
		beautify.findViewById(R.id.deautify_productSort_relative).performClick();
		StandInServer.Request products = StandIn.await("shop/products");
		// The sort row fetches products 40 to a page before it starts the sort screen with request
		// code 888.
		assertEquals("40", products.params.get("pagesize"));
		ShadowActivity.IntentForResult started = shadowOf(beautify).getNextStartedActivityForResult();
		assertEquals(ProductSortOrderActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(888, started.requestCode);

		ProductSortOrderActivity sort = Robolectric.buildActivity(ProductSortOrderActivity.class, started.intent).setup().get();
		View guide = sort.findViewById(R.id.layout_newuser_guide);
		// The sort screen first shows a guide overlay, which is dismissed with a click before rows
		// are dragged.
		assertEquals(View.VISIBLE, guide.getVisibility());
		guide.performClick();
		ListView list = (ListView) sort.findViewById(R.id.sortlist);
		assertEquals("真丝印花连衣裙", rowName(list, 0));

		// Dragging the first row onto the third moves it to the end: A, B, C becomes B, C, A.
		drag(list, 0, 2);
		assertEquals("高腰阔腿牛仔裤", rowName(list, 0));
		assertEquals("羊毛针织开衫", rowName(list, 1));
		assertEquals("真丝印花连衣裙", rowName(list, 2));
		sort.findViewById(R.id.action).performClick();
		StandInServer.Request save = StandIn.await("shop/modifyproductsorder");

		// The new order goes out as one JSON array in the "data" parameter. Each entry holds an
		// int ProductId and a 1-based SortOrder string, in list order.
		JSONArray order = new JSONArray(save.params.get("data"));
		assertEquals(3, order.length());
		assertEquals(30012, order.getJSONObject(0).getInt("ProductId"));
		assertEquals("1", order.getJSONObject(0).getString("SortOrder"));
		assertEquals(30011, order.getJSONObject(2).getInt("ProductId"));
		assertEquals("3", order.getJSONObject(2).getString("SortOrder"));
		assertTrue(sort.isFinishing());
		assertEquals(888, shadowOf(sort).getResultCode());

		shadowOf(beautify).receiveResult(started.intent, 888, shadowOf(sort).getResultIntent());
		beautify.findViewById(R.id.back).performClick();
		assertEquals(440, shadowOf(beautify).getResultCode());
		// After a sort, the beautify screen's back result carries "N" under "F", which asks the
		// caller to reload the shop.
		assertEquals("N", shadowOf(beautify).getResultIntent().getStringExtra("F"));
	}

	@Test
	public void offSaleProductsStayBelowTheOnSaleOnes() throws Exception {
		StandIn.answer("shop/products", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"islastpage\":true,\"items\":["
				+ "{\"id\":1,\"name\":\"A\",\"imageurl\":\"\",\"issell\":\"true\"},"
				+ "{\"id\":2,\"name\":\"B\",\"imageurl\":\"\",\"issell\":\"true\"},"
				+ "{\"id\":3,\"name\":\"C\",\"imageurl\":\"\",\"issell\":\"false\"}]}}");
		BeautifyTheShopActivity beautify = openBeautify();
		beautify.findViewById(R.id.deautify_productSort_relative).performClick();
		StandIn.await("shop/products");
		Intent intent = shadowOf(beautify).getNextStartedActivityForResult().intent;
		ProductSortOrderActivity sort = Robolectric.buildActivity(ProductSortOrderActivity.class, intent).setup().get();
		ListView list = (ListView) sort.findViewById(R.id.sortlist);

		// An off-sale row has no drag handle but still shows its title.
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.drag_handle).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.txt_item_title).getVisibility());
		// Dragging the off-sale row up, or an on-sale row down past it, leaves the order
		// unchanged, so off-sale products stay last.
		drag(list, 2, 0);
		drag(list, 0, 2);
		assertEquals("A", rowName(list, 0));
		assertEquals("B", rowName(list, 1));
		assertEquals("C", rowName(list, 2));
	}

	/** Error replies without data leave the edit rows and the sort row inert instead of failing. */
	@Test
	public void errorRepliesLeaveTheScreenUsable() throws Exception {
		StandIn.answer("shop/info", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		StandIn.answer("shop/products", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		// Opened without extras and with both info and product replies failing. Every edit row and
		// the sort row are clicked below.
		BeautifyTheShopActivity beautify = Robolectric.buildActivity(BeautifyTheShopActivity.class, new Intent()).setup().get();
		assertNotNull(StandIn.await("shop/info"));
		int[] rows = { R.id.deautify_name_relative, R.id.deautify_signature_relative, R.id.deautify_myshopWechat_relative,
				R.id.deautify_myshophttp_relative, R.id.deautify_productSort_relative };
		for (int id : rows) {
			beautify.findViewById(id).performClick();
		}
		// Of the clicked rows, only the sort row sends a request; even so, no screen is started.
		assertNotNull(StandIn.await("shop/products"));
		assertNull(shadowOf(beautify).getNextStartedActivity());
	}

	/** Error replies on the template screen leave its templates empty and open no share panel. */
	@Test
	public void templatesErrorReplyLeavesTheTemplatesEmpty() throws Exception {
		StandIn.answer("shop/getshoptemplates", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		openBeautify();
		Beautify_TemplateActivity templates = Robolectric.buildActivity(Beautify_TemplateActivity.class, new Intent()).setup().get();
		assertNotNull(StandIn.await("shop/getshoptemplates"));
		// A templates error reply leaves the grid without any adapter.
		assertNull(((GridView) templates.findViewById(R.id.beautify_templategridview)).getAdapter());

		StandIn.answer("redbag/competency", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		// The share flow must still complete when the competency check returns an error.
		openTemplateShare(templates);
		StandIn.answer("redbag/competency", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"share_redbag\":{\"is_competeny\":false}}}");
		StandIn.answer("shop/info", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		// When the competency check says no red bag and shop info fails, the screen ends with a
		// plain alert dialog.
		assertTrue(openShopShare(templates) instanceof AlertDialog);
	}

	@Test
	public void editSaveErrorsAreShownAndKeepTheScreen() throws Exception {
		StandIn.answer("shop/modifyshopdescription", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		Intent intent = new Intent().putExtra("beautify_edittitle", "店铺名称").putExtra("beautify_name", "小雅的衣橱");
		BeautifyEditActivity edit = Robolectric.buildActivity(BeautifyEditActivity.class, intent).setup().get();
		edit.findViewById(R.id.action).performClick();
		assertNotNull(StandIn.await("shop/modifyshopdescription"));
		assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());

		// A failed request, as opposed to an error reply, must add exactly one toast and keep the
		// screen open.
		StandIn.fail("shop/modifyshopdescription");
		int toasts = ShadowToast.shownToastCount();
		edit.findViewById(R.id.action).performClick();
		StandIn.settle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void sortScreenGetsEarningsAndStaysOpenOnAnErrorReply() throws Exception {
		StandIn.answer("shop/modifyproductsorder", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		BeautifyTheShopActivity beautify = openBeautify();
		beautify.findViewById(R.id.deautify_productSort_relative).performClick();
		assertNotNull(StandIn.await("shop/products"));
		ShadowActivity.IntentForResult started = shadowOf(beautify).getNextStartedActivityForResult();
		// as the system delivers it: the products go through a parcel, earnings included
		Parcel parcel = Parcel.obtain();
		started.intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent delivered = Intent.CREATOR.createFromParcel(parcel);
		// The class loader has to be set before the parcelled product items can be read back.
		delivered.setExtrasClassLoader(MyShopProduct_ItemData.class.getClassLoader());
		ArrayList<MyShopProduct_ItemData> items = delivered.getParcelableArrayListExtra("extra_product_list");
		// The first product's earning, 29.9, must survive the round trip within 0.001.
		assertEquals(29.9, items.get(0).getPrice().getEarning(), 0.001);

		ProductSortOrderActivity sort = Robolectric.buildActivity(ProductSortOrderActivity.class, delivered).setup().get();
		sort.findViewById(R.id.action).performClick();
		assertNotNull(StandIn.await("shop/modifyproductsorder"));
		// An error reply to the order save shows its desc as a toast, and the sort screen stays
		// open.
		assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
		assertFalse(sort.isFinishing());
	}

	/**
	 * The template screen's share: red-bag panel first, then a plain shop share to other platforms,
	 * and a chat share of a shop without products.
	 */
	@Test
	public void templateScreenSharesTheShop() throws Exception {
		Beautify_TemplateActivity templates = Robolectric.buildActivity(Beautify_TemplateActivity.class, new Intent()).setup().get();
		assertNotNull(StandIn.await("shop/getshoptemplates"));
		Dialog panel = openTemplateShare(templates);
		// The red-bag panel takes a press on its first button and then on the chat share, which
		// closes the panel.
		panel.findViewById(R.id.myshare_prive).performClick();
		panel.findViewById(R.id.myshare_Wechat).performClick();
		StandIn.settle();
		assertFalse(panel.isShowing());

		StandIn.answer("redbag/competency", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"share_redbag\":{\"is_competeny\":false}}}");
		panel = openShopShare(templates);
		panel.findViewById(R.id.myshare_SNS).performClick();
		// Sharing to other platforms starts a screen with share type "shop" and the product list
		// JSON, including its "items" array.
		Intent sns = shadowOf(templates).getNextStartedActivity();
		assertEquals("shop", sns.getStringExtra("share_type"));
		assertTrue(sns.getStringExtra("shopproduct_JsonStr").contains("\"items\""));

		// An empty product list must still let the chat share go through and close the panel.
		StandIn.answer("shop/products", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"islastpage\":true,\"items\":[]}}");
		panel = openShopShare(templates);
		panel.findViewById(R.id.myshare_QQ).performClick();
		StandIn.settle();
		assertFalse(panel.isShowing());
	}

	/**
	 * Opens the share from the template screen: the confirm dialog's positive button triggers the
	 * competency check and a product fetch. The dialog showing after both is returned.
	 */
	private static Dialog openTemplateShare(Beautify_TemplateActivity templates) {
		templates.dialog();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertNotNull(StandIn.await("redbag/competency"));
		assertNotNull(StandIn.await("shop/products"));
		return ShadowDialog.getLatestDialog();
	}

	/** The share when the competency check says no red bag: the panel waits for the shop info. */
	private static Dialog openShopShare(Beautify_TemplateActivity templates) {
		// Clears the recorded requests first, so that the following waits are met only by requests
		// this share sends.
		StandInServer.clear();
		openTemplateShare(templates);
		assertNotNull(StandIn.await("shop/info"));
		return ShadowDialog.getLatestDialog();
	}

	/** Stands in for the system media store's scan call. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Visibility of the template border at a grid position, read after pending layout and image
	 * work has settled.
	 */
	private static int border(GridView grid, int position) {
		StandIn.settle();
		return grid.getChildAt(position).findViewById(R.id.beautify_tempalte_imageborder).getVisibility();
	}

	/**
	 * Text of a sort row's title, read after pending work has settled so that the rows show the
	 * latest order.
	 */
	private static String rowName(ListView list, int position) {
		StandIn.settle();
		return ((TextView) list.getChildAt(position).findViewById(R.id.text)).getText().toString();
	}

	/** Presses row from's handle, moves the finger to row to's middle and lets go. */
	private static void drag(ListView list, int from, int to) {
		StandIn.settle();
		View handle = list.getChildAt(from).findViewById(R.id.drag_handle);
		int[] listAt = new int[2];
		int[] handleAt = new int[2];
		list.getLocationInWindow(listAt);
		handle.getLocationInWindow(handleAt);
		// The handle's center is measured in window coordinates and made relative to the list's,
		// because the list's touch events take coordinates local to the list.
		float x = handleAt[0] - listAt[0] + handle.getWidth() / 2f;
		float y = handleAt[1] - listAt[1] + handle.getHeight() / 2f;
		View target = list.getChildAt(to);
		// The drop point is the vertical middle of the target row, so the dragged row lands on
		// that row's place.
		float toY = (target.getTop() + target.getBottom()) / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger moves through the midpoint before reaching the target, 50 ms apart, so the
		// list sees a real drag and not a jump.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, (y + toY) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, toY, 0));
	}

	/**
	 * Counts recorded requests whose path ends with the given suffix, for checking that an action
	 * sent exactly one request.
	 */
	private static int count(String path) {
		int n = 0;
		for (StandInServer.Request r : StandInServer.requests()) {
			if (r.path.endsWith(path)) {
				n++;
			}
		}
		return n;
	}

	private static void writePicture(File file) throws Exception {
		// The parent folder of the temporary photo path may not exist yet, so it is created first.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Writes a 64 by 64 JPEG at quality 90, enough for the screen to find a picture to
			// upload.
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
}
