/*
 * Checks that every share target on the red-bag send screen finishes the screen once it has
 * shared. openSheet builds SendRedBag_Activity with the extras DynamicActivity passes, checks the
 * share-count text and taps send. tap then clicks one target in the latest dialog, which must
 * still be showing. Each target needs a fresh openSheet because the previous screen has already
 * finished.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SendRedBag_ActivityTest {

	/**
	 * Passed as the link extra and expected back unchanged as myshopLink.
	 */
	private static final String LINK = "http://m.storefront.example/redbag/B20150301";

	private Context app;

	@Before
	public void setUp() {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Opens the screen as DynamicActivity does and taps "send", which shows the share sheet. */
	private SendRedBag_Activity openSheet() {
		Intent intent = new Intent(app, SendRedBag_Activity.class)
				.putExtra("desc", "小物的店给你发红包啦")
				.putExtra("count", "10")
				.putExtra("link", LINK)
				.putExtra("shopname", "小物的店")
				.putExtra("shopHeadUrl", "http://img.shop.example/head/shop.png");
		SendRedBag_Activity a = Robolectric.buildActivity(SendRedBag_Activity.class, intent).setup().get();
		// The count extra, 10, is placed inside the share-count sentence.
		assertEquals("你有10个红包可以分享给朋友", ((TextView) a.findViewById(R.id.send_sharenumber)).getText().toString());
		a.findViewById(R.id.redbag_send_button).performClick();
		return a;
	}

	private static void tap(int id) {
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		sheet.findViewById(id).performClick();
	}

	@Test
	public void sharesToEachTargetThroughTheStandIns() {
		// WeChat: the thumbnail is fetched, then the message goes to the WeChat stand-in
		SendRedBag_Activity a = openSheet();
		tap(R.id.myshare_Wechat);
		// The myshare_Wechat target fetches the thumbnail image first, and the screen finishes
		// after the send.
		assertNotNull(StandIn.await("icon/share_redbag_image.jpg"));
		StandIn.settle();
		assertTrue(a.isFinishing());

		// Moments: the same, and today's share is counted
		a = openSheet();
		tap(R.id.myshare_WechatMoments);
		// The loop stops as soon as the screen finishes. It is capped at 10 settles, so a screen
		// that never finishes fails the assert instead of looping forever.
		for (int i = 0; i < 10 && !a.isFinishing(); i++) {
			StandIn.settle();
		}
		assertTrue(a.isFinishing());
		// The day of the share is saved under TIME in yyyy/MM/dd form and is compared with today's
		// date in the same format.
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		assertEquals(today, app.getSharedPreferences("TIME", Context.MODE_PRIVATE).getString("TIME", ""));

		// QQ and QZone through the ShareSDK stand-in
		a = openSheet();
		tap(R.id.myshare_QQ);
		StandIn.settle();
		assertTrue(a.isFinishing());
		a = openSheet();
		tap(R.id.myshare_QZone);
		StandIn.settle();
		assertTrue(a.isFinishing());

		// SNS: the account share screen, with the shop's head picture
		a = openSheet();
		tap(R.id.myshare_SNS);
		// The SNS target starts ShareAccountNumber with share_type redbag and renamed extras:
		// shopHeadUrl becomes myshopHead, shopname becomes myshopName, desc becomes myshopDesc and
		// link becomes myshopLink.
		Intent sns = shadowOf(a).getNextStartedActivity();
		assertEquals(ShareAccountNumber.class.getName(), sns.getComponent().getClassName());
		assertEquals("redbag", sns.getStringExtra("share_type"));
		assertEquals("http://img.shop.example/head/shop.png", sns.getStringExtra("myshopHead"));
		assertEquals("小物的店", sns.getStringExtra("myshopName"));
		assertEquals("小物的店给你发红包啦", sns.getStringExtra("myshopDesc"));
		assertEquals(LINK, sns.getStringExtra("myshopLink"));
		assertTrue(a.isFinishing());
	}
}
