/*
 * Checks the settings screen: the version and cache-size display, the help and feedback links, the
 * update check, sharing the app, clearing cached audio and logging out. Tests seed shared
 * preferences, replies or files before open() builds SetActivity, because the screen shows them as
 * soon as it opens. text reads a view's text, and nextStarted reads the class name of the next
 * started activity.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.base.ApplicationData;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

	private SetActivity activity;

	@Before
	public void setUp() {
		StandIn.start();
		// External storage is reported as mounted in every test, so code that checks the storage
		// state finds it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private void open() {
		activity = Robolectric.buildActivity(SetActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SetActivity.class)).setup().get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String nextStarted() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsVersionsAndCacheAndOpensHelpFeedbackAndUpdateCheck() {
		// The saved Verisions text must appear in set_versionstext on open. The update check later
		// replaces it with the latest-version string.
		RuntimeEnvironment.getApplication().getSharedPreferences("Verisions", Context.MODE_PRIVATE).edit()
				.putString("Verisions", "发现新版本").commit();
		open();

		assertEquals("V1.0.0 for Android", text(R.id.set_selogo_text));
		assertEquals("发现新版本", text(R.id.set_versionstext));
		// With no cached files the size reads 0.00MB.
		assertEquals("0.00MB", text(R.id.set_cleartext));

		activity.findViewById(R.id.set_helpBtn).performClick();
		assertEquals(HelpActivity.class.getName(), nextStarted());
		activity.findViewById(R.id.set_tuchaoBtn).performClick();
		assertEquals(AppMoreFeedbackActivity.class.getName(), nextStarted());

		activity.findViewById(R.id.set_versionsBtn).performClick();
		assertNotNull(StandIn.await("system/info"));
		assertEquals(activity.getString(R.string.app_more_version_lasted_version), text(R.id.set_versionstext));
	}

	@Test
	public void errorRepliesWithoutDataToTheUpdateCheckAndTheShareAreSkipped() throws Exception {
		StandIn.answer("system/info", "{\"status\":500,\"desc\":\"busy\"}");
		StandIn.answer("shop/info", "{\"status\":500,\"desc\":\"busy\"}");
		open();
		// The text shown before the check; an error reply without data must leave it unchanged.
		String shown = text(R.id.set_versionstext);

		activity.findViewById(R.id.set_versionsBtn).performClick();
		assertNotNull(StandIn.await("system/info"));
		assertEquals(shown, text(R.id.set_versionstext));
		activity.findViewById(R.id.set_lahaoyouBtn).performClick();
		assertNotNull(StandIn.await("shop/info"));
		// An error reply to shop/info means the share sheet is never left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sharesTheAppThroughTheStandIns() {
		open();

		activity.findViewById(R.id.set_lahaoyouBtn).performClick();
		assertNotNull(StandIn.await("shop/info"));
		// A good shop/info reply opens the share sheet with its app-sharing title.
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertEquals("分享APP", ((TextView) sheet.findViewById(R.id.sharedialog_title)).getText().toString());

		// WeChat: the app's icon is loaded for the card, then sent (the stand-in answers false)
		sheet.findViewById(R.id.myshare_Wechat).performClick();
		assertNotNull(StandIn.await("icon/icon.png"));
		StandIn.settle();
		// The sheet must close after the send attempt, so a false result does not leave it open.
		assertFalse(sheet.isShowing());

		// Recorded requests are cleared, so the shop/info request awaited is the one from this
		// round.
		StandInServer.clear();
		activity.findViewById(R.id.set_lahaoyouBtn).performClick();
		assertNotNull(StandIn.await("shop/info"));
		sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.myshare_QQ).performClick();
		StandIn.settle();
		assertFalse(sheet.isShowing());

		StandInServer.clear();
		activity.findViewById(R.id.set_lahaoyouBtn).performClick();
		assertNotNull(StandIn.await("shop/info"));
		sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.myshare_SNS).performClick();
		Intent sns = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareAccountNumber.class.getName(), sns.getComponent().getClassName());
		// The SNS target starts ShareAccountNumber with share_type set and the shop link as
		// myshopLink.
		assertEquals("set", sns.getStringExtra("share_type"));
		assertEquals("http://www.sample-shop.example", sns.getStringExtra("myshopLink"));
	}

	@Test
	public void clearingTheCacheDeletesTheShownFiles() throws Exception {
		// only recorded audio is cached: its size is shown, so Clear must offer to delete it
		File audio = new File(ApplicationData.getAudioPath(), "voice.amr");
		try (RandomAccessFile file = new RandomAccessFile(audio, "rw")) {
			// 3 * 1024 * 1024 / 2 = 1572864 bytes. Divided by 1024 * 1024 that is 1.5, shown with
			// two decimals as 1.50MB.
			file.setLength(3 * 1024 * 1024 / 2);
		}
		open();
		assertEquals("1.50MB", text(R.id.set_cleartext));

		activity.findViewById(R.id.set_clearBtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(confirm);
		// The negative button confirms the deletion here. After it the file is gone and the size
		// reads 0.00MB again.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StandIn.settle();

		assertFalse(audio.exists());
		assertEquals("0.00MB", text(R.id.set_cleartext));
	}

	@Test
	public void loggingOutClearsTheTokenAndOpensTheLoginHub() {
		// Building these screens sets the static instance fields that logout finishes;
		// DynamicActivity.instance is assigned directly.
		Robolectric.buildActivity(TabHostActivityDemo.class).setup();
		Robolectric.buildActivity(GrowLVActivity.class).setup();
		DynamicActivity.instance = Robolectric.buildActivity(DynamicActivity.class).setup().get();
		// A saved token that logout must reset to an empty string.
		RuntimeEnvironment.getApplication().getSharedPreferences("WUSE_TOKEN", Context.MODE_PRIVATE).edit()
				.putString("WUSE_TOKEN", "token-10086").commit();
		open();
		StandInServer.clear();

		// Logout empties the token, starts NewLoginActivity and finishes this screen along with
		// the other open screens.
		activity.findViewById(R.id.set_OutLogin).performClick();

		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("WUSE_TOKEN", Context.MODE_PRIVATE)
				.getString("WUSE_TOKEN", ""));
		assertEquals(NewLoginActivity.class.getName(), nextStarted());
		assertTrue(activity.isFinishing());
		assertTrue(GrowLVActivity.instance.isFinishing());
		assertTrue(TabHostActivityDemo.instance.isFinishing());
	}
}
