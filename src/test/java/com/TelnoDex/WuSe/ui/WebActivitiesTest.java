/*
 * Checks that ProductInfoWebActivity and SpecialWebActivity each take url and title extras, show
 * the title in R.id.title and load the url into the WebView R.id.mwebview_share.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivitiesTest {

	@Test
	public void webPagesLoadTheirUrlUnderTheirTitle() {
		Intent preview = new Intent().putExtra("can_share", false)
				.putExtra("url", "http://m.storefront.example/shop/1000068").putExtra("title", "预览小店");
		ProductInfoWebActivity shop = Robolectric.buildActivity(ProductInfoWebActivity.class, preview).setup().get();
		assertEquals("预览小店", ((TextView) shop.findViewById(R.id.title)).getText().toString());
		// The WebView's shadow records the last URL passed to loadUrl, which is the extra as
		// given.
		assertEquals("http://m.storefront.example/shop/1000068",
				shadowOf((WebView) shop.findViewById(R.id.mwebview_share)).getLastLoadedUrl());

		// No can_share extra here. SpecialWebActivity is still expected to use the same title and
		// WebView ids.
		Intent topic = new Intent().putExtra("url", "http://m.storefront.example/guide.html").putExtra("title", "开店攻略");
		SpecialWebActivity web = Robolectric.buildActivity(SpecialWebActivity.class, topic).setup().get();
		assertEquals("开店攻略", ((TextView) web.findViewById(R.id.title)).getText().toString());
		assertEquals("http://m.storefront.example/guide.html",
				shadowOf((WebView) web.findViewById(R.id.mwebview_share)).getLastLoadedUrl());
	}
}
