/*
 * Drives the older account screens: LoginActivity opened on its second page, RegistActivity
 * through SendregistercodeActivity to RegistPswActivity, the reset-code screen's error toasts, and
 * a WeChat result without unionid. Helpers type into fields, follow a started Intent into a
 * freshly built activity, and read the saved token. login() waits for the system/info request the
 * screen sends on opening and then clears it, so later awaits see only the flow's own requests.
 * Each test asserts the path and parameters of each request and the screen the flow ends on.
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
import android.widget.EditText;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.views.MyVerticalViewPager;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Account job 5: the older login and registration chain, started by its Intent. */
@RunWith(RobolectricTestRunner.class)
public class AccountLegacyTest {

	private Application app;

	@Before
	public void setUp() {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Asserts that the started Intent targets the expected class, then builds that class from the
	 * same Intent, so extras passed along the chain reach the new screen.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private LoginActivity login() {
		// CurrentItem 1 opens the pager on its second page, which holds the phone login fields, as
		// the first test's assertion confirms.
		Intent intent = new Intent(app, LoginActivity.class).putExtra("CurrentItem", 1);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		StandIn.await("system/info");
		StandInServer.clear();
		return login;
	}

	private String token() {
		// The token is kept in the WUSE_TOKEN preferences file under a key of the same name; an
		// empty string means that nothing was saved.
		return app.getSharedPreferences("WUSE_TOKEN", Context.MODE_PRIVATE).getString("WUSE_TOKEN", "");
	}

	@Test
	public void theOldLoginScreenLogsIn() {
		LoginActivity login = login();
		assertEquals(1, ((MyVerticalViewPager) login.findViewById(R.id.ScrollLayoutView)).getCurrentItem());
		type(login, R.id.telphoe1, "13800138000");
		type(login, R.id.password1, "secret123");
		login.findViewById(R.id.login_phone).performClick();

		StandInServer.Request request = StandIn.await("passport/login");
		// The login request carrying the password is expected to be sent secure.
		assertTrue(request.secure);
		assertEquals("13800138000", request.params.get("cellphone"));
		assertEquals("secret123", request.params.get("password"));
		assertEquals("standin-token-7f3a9c", token());
		assertEquals(TabHostActivityDemo.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void theOldChainRegisters() {
		LoginActivity login = login();
		// These two clicks lead from the login page to RegistActivity; from there each screen's
		// Intent must carry the phone number forward.
		login.findViewById(R.id.linearlayout2).performClick();
		login.findViewById(R.id.regist_to).performClick();
		RegistActivity regist = next(login, RegistActivity.class);
		type(regist, R.id.registpage_edittext, "13912345678");
		regist.findViewById(R.id.tv_registpage_submit).performClick();
		assertEquals("13912345678", StandIn.await("passport/cellphoneisregister").params.get("cellphone"));

		SendregistercodeActivity sendCode = next(regist, SendregistercodeActivity.class);
		assertEquals("13912345678", ((TextView) sendCode.findViewById(R.id.sendregistcode_cellphone)).getText().toString());
		// The send-code screen sends the code request with sendway 1 as soon as it opens, without
		// any click.
		assertEquals("1", StandIn.await("passport/sendregistercode").params.get("sendway"));
		type(sendCode, R.id.sendregistcode_edittext, "4821");
		sendCode.findViewById(R.id.sendregistcode_submit).performClick();
		assertEquals("4821", StandIn.await("passport/checksmscode").params.get("code"));

		RegistPswActivity setPassword = next(sendCode, RegistPswActivity.class);
		type(setPassword, R.id.regist_password_1, "secret123");
		type(setPassword, R.id.regist_password_2, "secret123");
		setPassword.findViewById(R.id.regist_submit).performClick();
		StandInServer.Request register = StandIn.await("passport/register");
		assertTrue(register.secure);
		assertEquals("13912345678", register.params.get("cellphone"));
		assertEquals("secret123", register.params.get("password"));
		// The register request repeats the code checked two screens earlier, which shows that it
		// travelled through the Intents.
		assertEquals("4821", register.params.get("code"));
		assertEquals("standin-token-new-88b2", token());
		assertEquals(TabHostActivityDemo.class.getName(),
				shadowOf(setPassword).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theOldResetCodeScreenShowsARefusedCodeAndACheckErrorWithoutData() throws Exception {
		// A status of 500 carries its desc as the message to toast; data here is the string false,
		// not an object.
		StandIn.answer("passport/sendretrievepwdcode", "{\"status\":500,\"desc\":\"该手机号未注册\",\"data\":\"false\"}");
		StandIn.answer("passport/checksmscode", "{\"status\":500,\"desc\":\"验证码已过期\"}");
		// Step 2 with a cellphone opens the screen in reset mode, which sends sendretrievepwdcode
		// rather than sendregistercode on opening.
		Intent intent = new Intent(app, SendregistercodeActivity.class).putExtra("step", 2).putExtra("cellphone", "13912345678");
		SendregistercodeActivity sendCode = Robolectric.buildActivity(SendregistercodeActivity.class, intent).setup().get();
		StandIn.await("passport/sendretrievepwdcode");
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

		type(sendCode, R.id.sendregistcode_edittext, "4821");
		sendCode.findViewById(R.id.sendregistcode_submit).performClick();
		StandIn.await("passport/checksmscode");
		assertEquals("验证码已过期", ShadowToast.getTextOfLatestToast());
		// No next screen is started: a refused check leaves the user on this screen.
		assertNull(shadowOf(sendCode).getNextStartedActivity());
	}

	@Test
	public void theOldWechatLoginSendsAProfileWithoutUnionid() {
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("openid", "wx-openid-9");
		user.put("nickname", "小物");
		// onComplete is called directly with a null platform, action 8 and a profile without
		// unionid, which must still be sent as an empty string.
		login().onComplete(null, 8, user);
		StandInServer.Request request = StandIn.await("passport/weixinlogin");
		assertEquals("wx-openid-9", request.params.get("openid"));
		assertEquals("", request.params.get("unionid"));
	}
}
