/*
 * Drives the cash-bag screen under Robolectric through three outcomes of the redbag/openredbag
 * request: a good reply, a failed request and an error reply. Each test builds RedBagActivity from
 * the same intent through openBag, clicks the bag background and waits on StandIn for the request.
 * It then checks which screen, if any, was started next and whether the bag screen finished.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RedBagActivityTest {

	/**
	 * Application context, used to build intents and to read the shared preferences that the
	 * screens write.
	 */
	private Context app;

	@Before
	public void setUp() {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** The cash bag as DynamicActivity hands it over. */
	private RedBagActivity openBag() {
		// These four extras become the request parameters checked later. msouce is put as an int
		// but arrives as the string "2" under moneysource, and SignString arrives as signvalue.
		Intent intent = new Intent(app, RedBagActivity.class)
				.putExtra("createdate", "2015-03-01 10:00:00")
				.putExtra("money", "5.2")
				.putExtra("SignString", "a1b2c3d4e5")
				.putExtra("msouce", 2);
		// setup() runs create, start and resume, so the views exist before any click.
		return Robolectric.buildActivity(RedBagActivity.class, intent).setup().get();
	}

	@Test
	public void openingTheBagShowsTheMoneyAndLuckyOnesThenGoesToWealth() throws Exception {
		RedBagActivity bag = openBag();
		bag.findViewById(R.id.redbag_background).performClick();
		// The wait returns the recorded request, so its parameters can be compared with the extras
		// put in openBag.
		StandInServer.Request r = StandIn.await("redbag/openredbag");
		assertEquals("5.2", r.params.get("money"));
		assertEquals("a1b2c3d4e5", r.params.get("signvalue"));
		assertEquals("2", r.params.get("moneysource"));
		assertEquals("2015-03-01 10:00:00", r.params.get("createdate"));
		// A good reply must start RedBagOnActivity and finish the bag screen.
		Intent on = shadowOf(bag).getNextStartedActivity();
		assertEquals(RedBagOnActivity.class.getName(), on.getComponent().getClassName());
		assertTrue(bag.isFinishing());

		// The controller is kept so that the screen can be paused, stopped and destroyed at the
		// end of the test.
		ActivityController<RedBagOnActivity> controller = Robolectric.buildActivity(RedBagOnActivity.class, on).setup();
		RedBagOnActivity result = controller.get();
		// The money "5.2" is shown padded to two decimals as "5.20" plus the unit, and the same
		// padded value is saved under REDBAG_MONEY.
		assertEquals("5.20元", ((TextView) result.findViewById(R.id.redbag_moneynumber)).getText().toString());
		assertEquals("5.20", app.getSharedPreferences("REDBAG_MONEY", Context.MODE_PRIVATE).getString("REDBAG_MONEY", ""));
		ViewPager pager = (ViewPager) result.findViewById(R.id.redbag_onlayout_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(((TextView) result.findViewById(R.id.redbag_textview_animation)).getText().toString()
				.startsWith("138****1234   刚刚领到8.80元"));

		// The get button opens the tab host on tab "3" and finishes the result screen.
		result.findViewById(R.id.redbag_getbutton).performClick();
		Intent tabs = shadowOf(result).getNextStartedActivity();
		assertEquals(TabHostActivityDemo.class.getName(), tabs.getComponent().getClassName());
		assertEquals("3", tabs.getStringExtra("tab_pagNumber"));
		assertTrue(result.isFinishing());

		// once the screen is gone, the lucky ones stop turning
		controller.pause().stop().destroy();
		// The first settle lets any turn queued before destroy run, so the page read next is
		// final. Three more settles must leave it unchanged.
		StandIn.settle();
		int page = pager.getCurrentItem();
		for (int i = 0; i < 3; i++) {
			StandIn.settle();
		}
		assertEquals(page, pager.getCurrentItem());
	}

	@Test
	public void aFailedRequestOpensTheNoNetworkScreen() throws Exception {
		RedBagActivity bag = openBag();
		// An empty temporary directory, given as standin.data, leaves no reply for the request.
		String empty = Files.createTempDirectory("nodata").toString();
		String before = System.getProperty("standin.data");
		System.setProperty("standin.data", empty); // the server has no answer: the request fails
		try {
			bag.findViewById(R.id.redbag_background).performClick();
			StandIn.await("redbag/openredbag");
		} finally {
			if (before == null) {
				System.clearProperty("standin.data");
			} else {
				System.setProperty("standin.data", before);
			}
		}
		// A failed request must start Out_RedBag_Activity, and its close button finishes that
		// screen.
		Intent out = shadowOf(bag).getNextStartedActivity();
		assertEquals(Out_RedBag_Activity.class.getName(), out.getComponent().getClassName());

		Out_RedBag_Activity screen = Robolectric.buildActivity(Out_RedBag_Activity.class, out).setup().get();
		screen.findViewById(R.id.out_redbag_close).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anErrorReplyShowsItsTextAndTheBagStays() throws Exception {
		// The reply is set before the bag opens, so the click gets status 500 with its desc.
		StandIn.answer("redbag/openredbag", "{\"status\":500,\"desc\":\"红包已过期\"}");
		RedBagActivity bag = openBag();
		bag.findViewById(R.id.redbag_background).performClick();
		StandIn.await("redbag/openredbag");
		// The desc text becomes the toast, no screen is started, and the bag stays open for
		// another try.
		assertEquals("红包已过期", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(bag).getNextStartedActivity());
		assertTrue(!bag.isFinishing());
	}
}
