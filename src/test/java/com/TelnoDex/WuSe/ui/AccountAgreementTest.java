/*
 * Opens AgreementWebActivity and checks its title, that its WebView loads the user agreement HTML
 * from the app's assets, that this asset exists and contains the title text, and that the back
 * button finishes the activity.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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

/** Account job 6: the user agreement page. */
@RunWith(RobolectricTestRunner.class)
public class AccountAgreementTest {

	@Test
	public void showsTheAgreementPageFromTheAssets() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AgreementWebActivity web = Robolectric.buildActivity(AgreementWebActivity.class,
				new Intent(app, AgreementWebActivity.class)).setup().get();

		assertEquals("用户协议", ((TextView) web.findViewById(R.id.title)).getText().toString());
		WebView page = (WebView) web.findViewById(R.id.mwebview_share);
		String url = shadowOf(page).getLastLoadedUrl();
		assertEquals("file:///android_asset/html/user_protocal.html", url);
		try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
		}

		web.findViewById(R.id.back).performClick();
		assertTrue(web.isFinishing());
	}
}
