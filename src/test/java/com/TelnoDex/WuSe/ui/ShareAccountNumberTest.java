/*
 * Drives the product share screen under Robolectric. Each test opens it with the extras a product
 * row sends, waits for the preview image, then taps submit. One test checks that submitting with
 * no platform bound leaves no dialog showing. The other binds the first listed platform by
 * clicking its row while a signed-in user is set, types text, then checks the remaining-count
 * label and the success toast. The four static platform flags on ShareAccountNumber outlive any
 * one activity, so setUp clears them before every test.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a product to the social platforms bound on this screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareAccountNumberTest {

	@Before
	public void setUp() {
		StandIn.start();
		// The flags are static, so a platform bound in one test would otherwise still count as
		// bound in the next.
		ShareAccountNumber.sinaboolean = false;
		ShareAccountNumber.tenxunboolean = false;
		ShareAccountNumber.renrneboolean = false;
		ShareAccountNumber.doubanboolean = false;
	}

	/** The product share as the shop's product row opens it. */
	private static Intent productShare() {
		// These extras mirror what the product row sends. productJsonStr carries an image address
		// here, not JSON.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareAccountNumber.class);
		intent.putExtra("share_type", "product");
		intent.putExtra("productJsonStr", "http://img.shop.example/products/30011.png");
		intent.putExtra("myshopHead", "http://img.shop.example/shop/head.png");
		intent.putExtra("myproductname", "真丝印花连衣裙");
		intent.putExtra("myshopName", "小美的衣橱");
		intent.putExtra("myshopLink", "http://m.storefront.example/item?id=30011");
		return intent;
	}

	@Test
	public void submitWithNoPlatformLeavesNoProgressOverlay() {
		ShareAccountNumber page = Robolectric.buildActivity(ShareAccountNumber.class, productShare()).setup().get();
		ImageView preview = (ImageView) page.findViewById(R.id.mysmallshop_share_SNS_productimg);
		// The preview arrives asynchronously, so pending work is settled up to ten times and the
		// loop stops once a drawable appears. This loop never fails by itself if none arrives.
		for (int i = 0; i < 10 && preview.getDrawable() == null; i++) {
			StandIn.settle();
		}
		page.findViewById(R.id.mysmallshop_share_SNS_submit_Btn).performClick();
		StandIn.settle();
		// Every dialog shown so far must be dismissed by now, so a progress overlay left up after
		// a submit with nothing bound fails here.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing());
		}
	}

	@Test
	public void bindsWeiboAndSharesProductThere() {
		ShareAccountNumber page = Robolectric.buildActivity(ShareAccountNumber.class, productShare()).setup().get();
		StandIn.settle();

		assertEquals("真丝印花连衣裙", ((TextView) page.findViewById(R.id.mysmallshop_share_SNS_productname)).getText().toString());
		ImageView preview = (ImageView) page.findViewById(R.id.mysmallshop_share_SNS_productimg);
		for (int i = 0; i < 10 && preview.getDrawable() == null; i++) {
			StandIn.settle();
		}
		assertNotNull(preview.getDrawable());

		ListView platforms = (ListView) page.findViewById(R.id.share_acountnumber_listview);
		// Five platforms are listed, and Weibo sits at position 0, which is the row clicked below.
		assertEquals(5, platforms.getAdapter().getCount());
		assertEquals(SinaWeibo.NAME, ((Platform) platforms.getAdapter().getItem(0)).getName());
		assertEquals("微博", ((TextView) platforms.getChildAt(0).findViewById(R.id.share_set_platform)).getText().toString());

		// binding Weibo: the stand-in signs this user in
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("nickname", "xiaoya");
		// With a sign-in user set, the row click can finish binding on its own. The user is
		// cleared at the end so later tests start unbound.
		ShareSDK.setSignInUser(SinaWeibo.NAME, "weibo-1", user);
		platforms.performItemClick(platforms.getChildAt(0), 0, 0);
		StandIn.settle();
		assertTrue(ShareAccountNumber.sinaboolean);

		((EditText) page.findViewById(R.id.mysmallshop_share_SNS_edit)).setText("好看");
		// Two typed characters leave 118, so the label counts down from 120.
		assertEquals("还可以输入118字", ((TextView) page.findViewById(R.id.mysmallshop_share_SNS_timer)).getText().toString());
		page.findViewById(R.id.mysmallshop_share_SNS_submit_Btn).performClick();
		StandIn.settle();
		assertEquals("新浪微博分享成功", ShadowToast.getTextOfLatestToast());
		ShareSDK.setSignInUser(SinaWeibo.NAME, null, null);
	}
}
