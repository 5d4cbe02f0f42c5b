/*
 * Covers the way from the launcher to the main tabs. launch() builds LaunchActivity, advances the
 * main looper past its delay and returns the Intent it started. The WUSE_WELCOME and WUSE_TOKEN
 * preferences decide whether that Intent opens the guide, the login hub or the tab host. Version
 * tests script the system/info reply before building a login screen, wait for that request, then
 * inspect the latest alert dialog. Tab tests reach the tab buttons through static getters on
 * TabHostActivityDemo and check label colours, the current tab, the started CheckDynamicService
 * and the red dot it drives.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.service.AppDownLoadService;
import com.TelnoDex.WuSe.service.CheckDynamicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** The start: launch, first-run guide, login hub, version check and the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The application of the current test, used for preferences, strings and the record of started
	 * services.
	 */
	private Application app;

	@Before
	public void setUp() {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Builds the launcher activity and returns the screen it opens after its 2 s timer. */
	private Intent launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		LaunchActivity launch = (LaunchActivity) Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
		// Nothing may start before the delay runs out, so a launcher that routes at once fails
		// here.
		assertNull(shadowOf(launch).getNextStartedActivity());
		// Advancing 2100 ms passes the 2 s timer with 100 ms to spare. By then the launcher must
		// have started its next screen and finished itself.
		ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(launch.isFinishing());
		return shadowOf(launch).getNextStartedActivity();
	}

	private void prefs(String name, String value) {
		// Each preference file holds one string under a key equal to the file name, for example
		// "WUSE_WELCOME" inside "WUSE_WELCOME". The assertions read them back the same way.
		app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(name, value).commit();
	}

	@Test
	public void firstLaunchShowsTheGuideThenTheLoginHub() {
		Intent next = launch();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
		welcome.findViewById(R.id.welcome_start).performClick();
		Intent login = shadowOf(welcome).getNextStartedActivity();
		assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
		// Tapping start records that the guide was seen, so the next launch goes past it.
		assertFalse(app.getSharedPreferences("WUSE_WELCOME", Context.MODE_PRIVATE).getString("WUSE_WELCOME", "").isEmpty());

		NewLoginActivity hub = Robolectric.buildActivity(NewLoginActivity.class, login).setup().get();
		// All five entries of the hub must be visible: register, login and the three social
		// logins.
		for (int id : new int[] { R.id.loginactivity_regist_text, R.id.loginactivity_login_text, R.id.weixin_login,
				R.id.weibo_login, R.id.QQ_login }) {
			assertEquals(View.VISIBLE, hub.findViewById(id).getVisibility());
		}
		assertEquals("注册", ((TextView) hub.findViewById(R.id.loginactivity_regist_text)).getText().toString());
	}

	@Test
	public void launchRoutesByWhatIsStored() {
		// With the guide seen and no token, launch goes to the login hub. Adding a token in the
		// same test then sends the next launch to the tab host.
		prefs("WUSE_WELCOME", "yes");
		assertEquals(NewLoginActivity.class.getName(), launch().getComponent().getClassName());

		prefs("WUSE_TOKEN", "token-1");
		Intent next = launch();
		assertEquals(TabHostActivityDemo.class.getName(), next.getComponent().getClassName());
		TabHostActivityDemo tabs = Robolectric.buildActivity(TabHostActivityDemo.class, next).setup().get();
		TabHost host = tabs.getTabHost();
		for (String tag : new String[] { "TAG1", "TAG2", "TAG3", "TAG4", "TAG5" }) {
			assertNotNull(tag, shadowOf(host).getSpecByTag(tag));
		}
		// Of the five tabs, index 2 is the one shown first.
		assertEquals(2, host.getCurrentTab());
	}

	@Test
	public void anOldVersionAsksToUpdateAndACoercedOneCannotBeRefused() throws Exception {
		// isnew false with coerce true means the dialog shows des as its message and cannot be
		// cancelled. Its negative button is the one that starts AppDownLoadService.
		StandIn.answer("system/info",
				"{\"status\":200,\"desc\":\"ok\",\"data\":{\"version\":{\"isnew\":false,\"coerce\":true,\"des\":\"请更新到 2.0\"}}}");
		NewLoginActivity hub = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
		// The version check must go out as a POST.
		assertEquals("POST", StandIn.await("system/info").method);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("请更新到 2.0", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work posted by the click before the started service is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(AppDownLoadService.class.getName(), service.getComponent().getClassName());
		assertNotNull(hub);
	}

	@Test
	public void eachLaunchLetsTheLoginScreenCheckTheVersionAgain() throws Exception {
		// The current version is recorded as already seen, yet a new launch must still let
		// LoginActivity query again and show the dialog.
		prefs("Verisions", app.getString(R.string.app_more_version_lasted_version));
		StandIn.answer("system/info",
				"{\"status\":200,\"desc\":\"ok\",\"data\":{\"version\":{\"isnew\":false,\"coerce\":false,\"des\":\"请更新到 2.0\"}}}");
		launch();
		Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("CurrentItem", 1)).setup();
		StandIn.await("system/info");

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("请更新到 2.0", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void aVersionReplyWithoutDataIsSkippedByBothLoginScreens() throws Exception {
		// A status 500 reply with no data object must be skipped, not parsed, by the hub and by
		// LoginActivity alike.
		StandIn.answer("system/info", "{\"status\":500,\"desc\":\"busy\"}");
		Robolectric.buildActivity(NewLoginActivity.class).setup();
		StandIn.await("system/info");
		// Recorded requests are cleared so that the next await waits for LoginActivity's own
		// request instead of matching the hub's.
		StandInServer.clear();
		Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("CurrentItem", 1)).setup();
		StandIn.await("system/info");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aCurrentVersionShowsNoDialog() {
		// When no reply is scripted, the check reports the current version. No dialog appears, and
		// the version string is stored under Verisions.
		Robolectric.buildActivity(NewLoginActivity.class).setup();
		StandIn.await("system/info");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(app.getString(R.string.app_more_version_lasted_version),
				app.getSharedPreferences("Verisions", Context.MODE_PRIVATE).getString("Verisions", ""));
	}

	/** The label shown in the tab cell of a tap target: the visible text there that reads the tab's name. */
	private TextView label(TextView tapTarget, int name) {
		// The tab button and its label share a parent cell. The label is found among the cell's
		// children as the shown TextView whose text equals the tab's name; no match is an
		// assertion failure.
		ViewGroup cell = (ViewGroup) tapTarget.getParent();
		for (int i = 0; i < cell.getChildCount(); i++) {
			View child = cell.getChildAt(i);
			if (child instanceof TextView && child.isShown() && app.getString(name).contentEquals(((TextView) child).getText())) {
				return (TextView) child;
			}
		}
		throw new AssertionError("no label " + app.getString(name));
	}

	@Test
	public void theChosenTabsShownLabelTurnsOrange() {
		Robolectric.buildActivity(TabHostActivityDemo.class).setup();
		// Orange marks the selected tab's label and tabhost_textcolor marks an unselected one, so
		// selecting income moves the orange off the dynamics tab.
		int orange = app.getResources().getColor(R.color.app_text_orange2);
		assertEquals(orange, label(TabHostActivityDemo.getdongtaiBtn(), R.string.tab_dongtai).getCurrentTextColor());
		TabHostActivityDemo.getincomeBtn().performClick();
		assertEquals(orange, label(TabHostActivityDemo.getincomeBtn(), R.string.tab_income).getCurrentTextColor());
		assertEquals(app.getResources().getColor(R.color.tabhost_textcolor),
				label(TabHostActivityDemo.getdongtaiBtn(), R.string.tab_dongtai).getCurrentTextColor());
	}

	@Test
	public void aTabButtonSwitchesTheTabAndNewDynamicsShowTheRedDot() {
		ActivityController<TabHostActivityDemo> controller = Robolectric.buildActivity(TabHostActivityDemo.class).setup();
		TabHostActivityDemo tabs = controller.get();
		// The shop button selects tab 1 and moves the orange from the dynamics button to the shop
		// button.
		TabHostActivityDemo.getshopBtn().performClick();
		assertEquals(1, tabs.getTabHost().getCurrentTab());
		assertEquals(app.getResources().getColor(R.color.app_text_orange2), TabHostActivityDemo.getmshopBtn().getCurrentTextColor());
		assertEquals(app.getResources().getColor(R.color.tabhost_textcolor), TabHostActivityDemo.getmdongtaiBtn().getCurrentTextColor());

		// Building the tab host starts CheckDynamicService, and the red dot stays hidden until
		// that service reports.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(CheckDynamicService.class.getName(), started.getComponent().getClassName());
		assertEquals(View.GONE, TabHostActivityDemo.getRedPiont().getVisibility());
		// Creating the service sends dynamic/checknewdynamic with a lastquerytime parameter. With
		// no scripted reply, the dot turns visible and a count of 2 is stored under Dynamic_Count.
		Robolectric.buildService(CheckDynamicService.class, started).create();
		StandInServer.Request check = StandIn.await("dynamic/checknewdynamic");
		assertTrue(check.params.containsKey("lastquerytime"));
		assertEquals(View.VISIBLE, TabHostActivityDemo.getRedPiont().getVisibility());
		assertEquals(2, app.getSharedPreferences("Dynamic_Count", Context.MODE_PRIVATE).getInt("count", 0));
	}
}
