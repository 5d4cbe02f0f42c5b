/*
 * Builds WeiBoShareActivity from a plain intent and checks the post it prepared in editRes:
 * exactly one entry, for Tencent Weibo, with the shop's share url. It then clicks submit and lets
 * the posted callbacks run. The test only requires that none of this throws.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Weibo share page: opens from its Intent and shares its prepared post. */
@RunWith(RobolectricTestRunner.class)
public class WeiBoShareActivityTest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	@Test
	public void sharesPreparedPostToTencentWeibo() {
		WeiBoShareActivity page = Robolectric.buildActivity(WeiBoShareActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WeiBoShareActivity.class)).setup().get();

		// editRes maps each target platform to its share fields, and only one platform is
		// prepared.
		assertEquals(1, page.editRes.size());
		Map.Entry<Platform, HashMap<String, Object>> post = page.editRes.entrySet().iterator().next();
		assertEquals(TencentWeibo.NAME, post.getKey().getName());
		assertEquals("http://203.0.113.10:3000/shop/share?shopid=1000068", post.getValue().get("url"));

		page.findViewById(R.id.share_weibo_submit).performClick();
		// Platform.share posts its onComplete to the main looper, so settle is needed for the
		// callback to run within this test.
		StandIn.settle();
	}
}
