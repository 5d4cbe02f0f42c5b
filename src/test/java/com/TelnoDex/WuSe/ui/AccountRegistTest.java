/*
 * Walks registration and password reset through NewRegistActivity, NewSendCodeActivity and
 * NewSetPasswordActivity, and checks that refused or data-less replies keep the user on the screen
 * with the reply's message. phoneAndCode holds the shared middle steps: it types the phone,
 * expects a cellphoneisregister check, follows to the code screen, and expects the send request on
 * the given path along with the formatted phone label. It then submits code 4821 and returns the
 * password screen. The two full flows differ only in the send path, the final request and which
 * screens must finish.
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Account jobs 3 and 4: registration and password reset, phone check to new password. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegistTest {

	/**
	 * One number is used at every step, so each request's cellphone can be matched against it.
	 */
	private static final String PHONE = "13912345678";

	private Application app;

	@Before
	public void setUp() {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
	}

	private NewLoginActivity hub() {
		NewLoginActivity hub = Robolectric.buildActivity(NewLoginActivity.class,
				new Intent(app, NewLoginActivity.class)).setup().get();
		StandIn.await("system/info");
		// Drops the hub's opening system/info request, so awaits in the tests match only the
		// flow's own requests.
		StandInServer.clear();
		return hub;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * The empty-string default means that no token has been saved yet.
	 */
	private String token() {
		return app.getSharedPreferences("WUSE_TOKEN", Context.MODE_PRIVATE).getString("WUSE_TOKEN", "");
	}

	/** Types the phone on NewRegistActivity, then the SMS code, and returns the password screen. */
	private NewSetPasswordActivity phoneAndCode(NewRegistActivity regist, String sendPath) {
		type(regist, R.id.new_registactivity_edittext, PHONE);
		regist.findViewById(R.id.new_registactivity_submit).performClick();
		assertEquals(PHONE, StandIn.await("passport/cellphoneisregister").params.get("cellphone"));

		NewSendCodeActivity sendCode = next(regist, NewSendCodeActivity.class);
		// sendPath is passregistercode's sibling per flow: sendregistercode for registration,
		// sendretrievepwdcode for reset; the code screen sends it on opening, with no click.
		StandInServer.Request send = StandIn.await(sendPath);
		assertEquals(PHONE, send.params.get("cellphone"));
		assertEquals("1", send.params.get("sendway"));
		// The label splits 13912345678 as 139 1234 5678 after the +86 prefix.
		assertEquals("我们已发送验证码到 +86 139 1234 5678",
				((TextView) sendCode.findViewById(R.id.phonenumber_new_registcode)).getText().toString());

		type(sendCode, R.id.registcode_edit_new_registcode, "4821");
		sendCode.findViewById(R.id.loginbtn_new_registcode).performClick();
		StandInServer.Request check = StandIn.await("passport/checksmscode");
		assertTrue(check.secure);
		assertEquals(PHONE, check.params.get("cellphone"));
		assertEquals("4821", check.params.get("code"));
		// The password screen is built from the code screen's Intent, so the phone and code carry
		// on to the final request.
		return next(sendCode, NewSetPasswordActivity.class);
	}

	@Test
	public void registrationChecksThePhoneSendsTheCodeAndRegisters() {
		NewLoginActivity hub = hub();
		// The hub's registration link leads to NewRegistActivity, titled for registration.
		hub.findViewById(R.id.loginactivity_regist_text).performClick();
		NewRegistActivity regist = next(hub, NewRegistActivity.class);
		assertEquals("注册", ((TextView) regist.findViewById(R.id.title)).getText().toString());
		NewSetPasswordActivity setPassword = phoneAndCode(regist, "passport/sendregistercode");

		type(setPassword, R.id.password_new_setpassword, "secret123");
		// The passwords secret123 and secret124 do not match, which must be caught on the device:
		// a toast is shown and no register request is sent.
		type(setPassword, R.id.password_angin_new_setpassword, "secret124");
		setPassword.findViewById(R.id.loginbtn_new_setpassword).performClick();
		StandIn.settle();
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(StandInServer.last("passport/register"));

		// Only the second field is retyped; the first still holds secret123, so the two now match.
		type(setPassword, R.id.password_angin_new_setpassword, "secret123");
		setPassword.findViewById(R.id.loginbtn_new_setpassword).performClick();
		StandInServer.Request register = StandIn.await("passport/register");
		assertTrue(register.secure);
		assertEquals(PHONE, register.params.get("cellphone"));
		assertEquals("secret123", register.params.get("password"));
		// The register request repeats the code checked on the previous screen.
		assertEquals("4821", register.params.get("code"));
		assertEquals("standin-token-new-88b2", token());
		assertEquals(TabHostActivityDemo.class.getName(),
				shadowOf(setPassword).getNextStartedActivity().getComponent().getClassName());
		// The hub and NewRegistActivity finish along with the password screen, so the whole
		// registration chain closes.
		assertTrue(setPassword.isFinishing());
		assertTrue(hub.isFinishing());
		assertTrue(regist.isFinishing());
	}

	@Test
	public void passwordResetFromForgotPasswordSetsTheNewPassword() throws Exception {
		// data true means the phone is already registered; reset needs that to go on, while
		// registration refuses it, as the next test shows.
		StandIn.answer("passport/cellphoneisregister", "{\"status\":200,\"desc\":\"ok\",\"data\":\"true\"}");
		NewLoginActivity hub = hub();
		hub.findViewById(R.id.loginactivity_login_text).performClick();
		NewLogin login = next(hub, NewLogin.class);
		// The forgotten-password link on NewLogin opens the same NewRegistActivity, this time
		// titled for password reset.
		login.findViewById(R.id.noremberpassword_new_login).performClick();
		NewRegistActivity regist = next(login, NewRegistActivity.class);
		assertEquals("找回密码", ((TextView) regist.findViewById(R.id.title)).getText().toString());
		NewSetPasswordActivity setPassword = phoneAndCode(regist, "passport/sendretrievepwdcode");

		type(setPassword, R.id.password_new_setpassword, "newpass77");
		type(setPassword, R.id.password_angin_new_setpassword, "newpass77");
		setPassword.findViewById(R.id.loginbtn_new_setpassword).performClick();
		StandInServer.Request reset = StandIn.await("passport/retrievepwd");
		assertEquals(PHONE, reset.params.get("cellphone"));
		assertEquals("newpass77", reset.params.get("password"));
		assertEquals("4821", reset.params.get("code"));
		assertEquals("standin-token-reset-3e07", token());
		assertEquals(TabHostActivityDemo.class.getName(),
				shadowOf(setPassword).getNextStartedActivity().getComponent().getClassName());
		// After a reset, NewLogin and the hub both finish as the tabs open.
		assertTrue(login.isFinishing());
		assertTrue(hub.isFinishing());
	}

	@Test
	public void refusedRepliesStayOnTheScreenWithTheirMessage() throws Exception {
		StandIn.answer("passport/cellphoneisregister", "{\"status\":200,\"desc\":\"ok\",\"data\":\"true\"}");
		// lab 1 opens the screen in registration mode, where a phone that is already registered is
		// refused.
		Intent intent = new Intent(app, NewRegistActivity.class).putExtra("lab", 1);
		NewRegistActivity regist = Robolectric.buildActivity(NewRegistActivity.class, intent).setup().get();
		type(regist, R.id.new_registactivity_edittext, PHONE);
		regist.findViewById(R.id.new_registactivity_submit).performClick();
		StandIn.await("passport/cellphoneisregister");
		assertEquals("该账户已存在", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(regist).getNextStartedActivity());

		// A status of 200 with success false inside data is also a refusal, and its message
		// becomes the toast.
		StandIn.answer("passport/checksmscode",
				"{\"status\":200,\"desc\":\"ok\",\"data\":{\"success\":false,\"message\":\"验证码错误\"}}");
		// The phone number arrives as the phonenumber extra, as it would from NewRegistActivity.
		intent = new Intent(app, NewSendCodeActivity.class).putExtra("lab", 1).putExtra("phonenumber", PHONE);
		NewSendCodeActivity sendCode = Robolectric.buildActivity(NewSendCodeActivity.class, intent).setup().get();
		type(sendCode, R.id.registcode_edit_new_registcode, "0000");
		sendCode.findViewById(R.id.loginbtn_new_registcode).performClick();
		StandIn.await("passport/checksmscode");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(sendCode).getNextStartedActivity());
	}

	@Test
	public void errorRepliesWithoutDataToTheResetCodeAndTheCodeCheckShowTheirMessage() throws Exception {
		// Neither reply has a data field; the screen must still toast desc and stay where it is.
		StandIn.answer("passport/sendretrievepwdcode", "{\"status\":500,\"desc\":\"该手机号未注册\"}");
		StandIn.answer("passport/checksmscode", "{\"status\":500,\"desc\":\"验证码已过期\"}");
		// lab 2 opens the code screen in reset mode, so it sends sendretrievepwdcode on opening.
		Intent intent = new Intent(app, NewSendCodeActivity.class).putExtra("lab", 2).putExtra("phonenumber", PHONE);
		NewSendCodeActivity sendCode = Robolectric.buildActivity(NewSendCodeActivity.class, intent).setup().get();
		StandIn.await("passport/sendretrievepwdcode");
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

		type(sendCode, R.id.registcode_edit_new_registcode, "4821");
		sendCode.findViewById(R.id.loginbtn_new_registcode).performClick();
		StandIn.await("passport/checksmscode");
		assertEquals("验证码已过期", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(sendCode).getNextStartedActivity());
	}
}
