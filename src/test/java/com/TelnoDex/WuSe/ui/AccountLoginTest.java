/*
 * Tests phone login and third-party login started from NewLoginActivity. setUp clears the
 * signed-in user for WeChat, QQ and Sina Weibo, so each test sets only the users it needs. hub()
 * builds the hub and discards its opening system/info request, and phoneLogin follows the hub's
 * login link into NewLogin. A successful login must send a secure passport request, store the
 * returned token in the WUSE_TOKEN preferences, open TabHostActivityDemo and finish the screen,
 * while bad input or no signed-in user sends nothing and opens nothing.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Account jobs 1 and 2: phone login and third-party login from the login hub. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

	private Application app;

	@Before
	public void setUp() {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
		for (String name : new String[] { Wechat.NAME, QQ.NAME, SinaWeibo.NAME }) {
			// Clearing all three platforms keeps a user set by one test from being picked up in
			// another.
			ShareSDK.setSignInUser(name, null, null);
		}
	}

	/** The login hub as the app opens it, after its version check has been answered. */
	private NewLoginActivity hub() {
		NewLoginActivity hub = Robolectric.buildActivity(NewLoginActivity.class,
				new Intent(app, NewLoginActivity.class)).setup().get();
		StandIn.await("system/info");
		// Clearing after the opening request means each later await can only match a request made
		// by the test itself.
		StandInServer.clear();
		return hub;
	}

	private NewLogin phoneLogin(NewLoginActivity hub) {
		hub.findViewById(R.id.loginactivity_login_text).performClick();
		// The hub's login link must start NewLogin; that Intent is then used to build the screen.
		Intent intent = shadowOf(hub).getNextStartedActivity();
		assertEquals(NewLogin.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(NewLogin.class, intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private SharedPreferences tokenPrefs() {
		return app.getSharedPreferences("WUSE_TOKEN", Context.MODE_PRIVATE);
	}

	/**
	 * The next started activity must be the tabs, and the screen that started them must be
	 * finishing.
	 */
	private static void assertOpensTabs(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TabHostActivityDemo.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void phoneLoginSavesTheTokenAndOpensTheTabs() {
		NewLoginActivity hub = hub();
		NewLogin login = phoneLogin(hub);
		type(login, R.id.phonenumber_new_login, "13800138000");
		type(login, R.id.password_new_login, "secret123");
		login.findViewById(R.id.loginbtn_new_login).performClick();

		StandInServer.Request request = StandIn.await("passport/login");
		assertEquals("POST", request.method);
		assertTrue(request.secure);
		assertEquals("13800138000", request.params.get("cellphone"));
		assertEquals("secret123", request.params.get("password"));
		assertEquals("standin-token-7f3a9c", tokenPrefs().getString("WUSE_TOKEN", ""));
		// USER_LEVEL 2 is saved next to the token; 0 is the default when nothing was stored.
		assertEquals(2, tokenPrefs().getInt("USER_LEVEL", 0));
		assertOpensTabs(login);
		// The hub finishes as well as NewLogin, so the whole login chain closes after success.
		assertTrue(hub.isFinishing());
	}

	@Test
	public void anEmptyOrMalformedPhoneShowsTheHintAndSendsNothing() {
		NewLogin login = phoneLogin(hub());
		String hint = app.getString(R.string.customer_login_please_input_correct);
		// Both an empty phone and a seven-digit one fail the check; toasts are reset on each pass,
		// so the hint must be shown again for that input.
		for (String phone : new String[] { "", "1380013" }) {
			ShadowToast.reset();
			type(login, R.id.phonenumber_new_login, phone);
			type(login, R.id.password_new_login, "secret123");
			login.findViewById(R.id.loginbtn_new_login).performClick();
			StandIn.settle();
			assertEquals(hint, ShadowToast.getTextOfLatestToast());
		}
		// After both tries no login request was ever recorded, and no screen was started.
		assertNull(StandInServer.last("passport/login"));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void thirdPartyLoginFromTheHubSendsTheUsersOpenidAndType() {
		HashMap<String, Object> wechatUser = new HashMap<String, Object>();
		wechatUser.put("openid", "wx-openid-1");
		wechatUser.put("sex", "1");
		wechatUser.put("nickname", "小物");
		wechatUser.put("province", "浙江");
		wechatUser.put("city", "杭州");
		wechatUser.put("country", "中国");
		wechatUser.put("headimgurl", "http://img.shop.example/head.png");
		wechatUser.put("privilege", "");
		wechatUser.put("unionid", "wx-union-1");
		// This WeChat profile carries a full set of fields, including unionid.
		ShareSDK.setSignInUser(Wechat.NAME, "wx-openid-1", wechatUser);
		HashMap<String, Object> qqUser = new HashMap<String, Object>();
		qqUser.put("gender", "男");
		qqUser.put("nickname", "小物");
		qqUser.put("province", "浙江");
		qqUser.put("city", "杭州");
		qqUser.put("figureurl_2", "http://img.shop.example/qq.png");
		ShareSDK.setSignInUser(QQ.NAME, "qq-openid-2", qqUser);
		HashMap<String, Object> weiboUser = new HashMap<String, Object>();
		weiboUser.put("id", "wb-openid-3");
		weiboUser.put("gender", "m");
		weiboUser.put("name", "小物");
		weiboUser.put("province", "33");
		weiboUser.put("city", "1");
		weiboUser.put("avatar_large", "http://img.shop.example/wb.png");
		ShareSDK.setSignInUser(SinaWeibo.NAME, "wb-openid-3", weiboUser);

		// Buttons and openids are parallel arrays; thirdtype is the index plus one, so WeChat
		// sends 1, QQ 2 and Weibo 3.
		int[] buttons = { R.id.weixin_login, R.id.QQ_login, R.id.weibo_login };
		String[] openids = { "wx-openid-1", "qq-openid-2", "wb-openid-3" };
		for (int i = 0; i < buttons.length; i++) {
			// The token and the recorded requests are cleared each round, so one platform's result
			// cannot satisfy the next round's checks.
			tokenPrefs().edit().clear().commit();
			StandInServer.clear();
			NewLoginActivity hub = hub();
			hub.findViewById(buttons[i]).performClick();

			StandInServer.Request request = StandIn.await("passport/thirdlogin");
			assertTrue(request.secure);
			assertEquals(openids[i], request.params.get("openid"));
			assertEquals(String.valueOf(i + 1), request.params.get("thirdtype"));
			assertEquals("standin-token-third-51d0", tokenPrefs().getString("WUSE_TOKEN", ""));
			assertOpensTabs(hub);
		}
	}

	@Test
	public void aWechatProfileWithoutUnionidOrProvinceStillLogsInFromEachScreen() {
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("openid", "wx-openid-9");
		user.put("sex", "2");
		user.put("nickname", "小物");
		ShareSDK.setSignInUser(Wechat.NAME, "wx-openid-9", user);
		// Round 0 clicks the WeChat button on the hub, round 1 on NewLogin, and round 2 on
		// NewRegistActivity opened with lab 1; the id array picks the matching button.
		for (int i = 0; i < 3; i++) {
			tokenPrefs().edit().clear().commit();
			NewLoginActivity hub = hub();
			Activity screen = hub;
			if (i == 1) {
				screen = phoneLogin(hub);
			} else if (i == 2) {
				screen = Robolectric.buildActivity(NewRegistActivity.class,
						new Intent(app, NewRegistActivity.class).putExtra("lab", 1)).setup().get();
			}
			screen.findViewById(new int[] { R.id.weixin_login, R.id.weixin_new_login, R.id.weixin_new_regist }[i]).performClick();

			StandInServer.Request request = StandIn.await("passport/thirdlogin");
			assertTrue(request.secure);
			assertEquals("wx-openid-9", request.params.get("openid"));
			// A missing unionid and a missing province are each sent as an empty string, not left
			// out.
			assertEquals("", request.params.get("unionid"));
			assertEquals("", request.params.get("province"));
			assertEquals("standin-token-third-51d0", tokenPrefs().getString("WUSE_TOKEN", ""));
			assertOpensTabs(screen);
		}
	}

	@Test
	public void thirdPartyLoginWithoutASignedInUserSendsNothing() {
		NewLoginActivity hub = hub();
		for (int id : new int[] { R.id.weixin_login, R.id.QQ_login, R.id.weibo_login }) {
			hub.findViewById(id).performClick();
		}
		StandIn.settle();
		assertNull(StandInServer.last("passport/thirdlogin"));
		assertEquals("", tokenPrefs().getString("WUSE_TOKEN", ""));
		// With no signed-in user, no token is stored and no screen is started, even after all
		// three buttons are clicked.
		assertNull(shadowOf(hub).getNextStartedActivity());
	}
}
