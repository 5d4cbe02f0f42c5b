/*
 * Opens three activities straight from an explicit Intent through Robolectric and checks what each
 * one shows. These are the novice guide's title and asset page, the XiaoWu image sized from the
 * screen width, and the first text of the Dm layout. The two pages with a back control also check
 * that tapping it finishes the activity.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pages nothing in the app starts: opened by their Intent. */
@RunWith(RobolectricTestRunner.class)
public class IntentOnlyPagesTest {

	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void noviceGuideShowsItsAssetPage() throws Exception {
		NoviceWebActivity activity = Robolectric.buildActivity(NoviceWebActivity.class, intent(NoviceWebActivity.class)).setup().get();

		assertEquals("新手入门", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		// The WebView shadow records the last URL loaded, so the test sees which asset page was
		// requested without rendering it.
		String url = shadowOf((WebView) activity.findViewById(R.id.mwebview_share)).getLastLoadedUrl();
		assertEquals("file:///android_asset/html/user_guide.html", url);
		// Reading the asset itself checks that the packaged file exists and contains the page
		// title; try-with-resources closes the stream.
		try (InputStream page = activity.getAssets().open("html/user_guide.html")) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("新手入门"));
		}

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void xiaoWuShowsItsImageAndGoesBack() {
		XiaoWuActivity activity = Robolectric.buildActivity(XiaoWuActivity.class, intent(XiaoWuActivity.class)).setup().get();

		View image = activity.findViewById(R.id.xiaowuactivity_imageview);
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width, image.getLayoutParams().width);
		// The height keeps a 534:932 width-to-height ratio, and multiplying before dividing keeps
		// precision: for example, width 320 gives 320 * 932 / 534 = 558 after integer division.
		assertEquals(width * 932 / 534, image.getLayoutParams().height);

		activity.findViewById(R.id.xiaowuactivity_textview).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dmShowsItsLayout() {
		Dm activity = Robolectric.buildActivity(Dm.class, intent(Dm.class)).setup().get();

		// The content view's first child is the inflated layout root, and its first child must be
		// the TextView checked here.
		ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("物色", ((TextView) page.getChildAt(0)).getText().toString());
	}
}
