/*
 * Walks the three steps of binding a card. basicStep() submits name and ID number and returns the
 * Intent for the card step. cardStep() waits for the bank list, picks the second bank and types a
 * card number. The pattern pad then needs the same pattern twice before account/savepaypassword is
 * sent. Other tests cover a refused card, two differing patterns and error replies with no data,
 * each of which must leave the current page open.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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

/** Wealth job 3: bind a bank card (name and ID, bank and card number, pay pattern twice). */
@RunWith(RobolectricTestRunner.class)
public class WealthBindBankTest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Step 1 as the wealth tab opens it (type INCOME), submitted; returns the card step's Intent. */
	private static Intent basicStep() {
		// INCOME is the type the wealth tab uses, and it is carried on through every later step.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Income_BindBank_BasicActivity.class);
		intent.putExtra("type", "INCOME");
		Income_BindBank_BasicActivity basic = Robolectric.buildActivity(Income_BindBank_BasicActivity.class, intent)
				.setup().get();
		type(basic, R.id.identity_basicname, "李小雅");
		type(basic, R.id.identity_basicidcard, "110101199001011234");
		basic.findViewById(R.id.btn_identityidcard_submit).performClick();
		// The name and ID go out as userName and cardNum.
		StandInServer.Request saved = StandIn.await("account/saveidentitycardinfo");
		assertEquals("李小雅", saved.params.get("userName"));
		assertEquals("110101199001011234", saved.params.get("cardNum"));
		Intent next = shadowOf(basic).getNextStartedActivity();
		assertEquals(Income_BindBank_CardActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Step 2: picks the second bank from account/banklist and types the card number. */
	private static Income_BindBank_CardActivity cardStep(Intent intent, String cardNumber) {
		Income_BindBank_CardActivity card = Robolectric.buildActivity(Income_BindBank_CardActivity.class, intent)
				.setup().get();
		StandIn.await("account/banklist");
		card.findViewById(R.id.identity_selectbank).performClick();
		assertEquals(View.VISIBLE, card.findViewById(R.id.bankcard_listview_layout).getVisibility());
		ListView banks = (ListView) card.findViewById(R.id.bankcard_pickview);
		assertEquals(3, banks.getAdapter().getCount());
		// Index 1 is the second of the three banks. The selector then shows its name, and it is
		// sent as bankId "2".
		banks.performItemClick(banks.getAdapter().getView(1, null, banks), 1, 1);
		assertEquals("中国建设银行", ((TextView) card.findViewById(R.id.identity_selectbank)).getText().toString());
		type(card, R.id.identity_bindbank_number, cardNumber);
		return card;
	}

	@Test
	public void bindCardThenSetPayPatternTwice() {
		Intent cardIntent = basicStep();
		Income_BindBank_CardActivity card = cardStep(cardIntent, "622700123456789");
		assertEquals("李小雅", ((TextView) card.findViewById(R.id.bankcard_nametextview)).getText().toString());
		// 15 digits: the submit button stays off
		assertFalse(card.findViewById(R.id.btn_identityidbankcard_submit).isEnabled());
		// Sixteen digits are enough to turn submit on.
		type(card, R.id.identity_bindbank_number, "6227001234567890");
		View submit = card.findViewById(R.id.btn_identityidbankcard_submit);
		assertTrue(submit.isEnabled());
		submit.performClick();
		StandInServer.Request saved = StandIn.await("account/savebankcardinfo");
		assertEquals("2", saved.params.get("bankId"));
		assertEquals("6227001234567890", saved.params.get("cardNum"));
		Intent next = shadowOf(card).getNextStartedActivity();
		assertEquals(Gesture_PassWordActivity.class.getName(), next.getComponent().getClassName());
		// The pattern pad receives the INCOME type from the card step.
		assertEquals("INCOME", next.getStringExtra("type"));

		Gesture_PassWordActivity gesture = Robolectric.buildActivity(Gesture_PassWordActivity.class, next).setup().get();
		assertEquals("设置手势密码", ((TextView) gesture.findViewById(R.id.Gesture_passwordTitle)).getText().toString());
		View pad = gesture.findViewById(R.id.mLocusPassWordView);
		// The first draw only stores the pattern and asks for it again. The second, identical draw
		// sends "1236".
		Touch.draw(pad, 1, 2, 3, 6);
		assertEquals("请再次输入!", ShadowToast.getTextOfLatestToast());
		Touch.draw(pad, 1, 2, 3, 6);
		assertEquals("1236", StandIn.await("account/savepaypassword").params.get("paypassword"));
		assertEquals("密码设置成功。", ShadowToast.getTextOfLatestToast());
		// A saved pattern finishes the pad.
		assertTrue(gesture.isFinishing());
	}

	@Test
	public void refusedCardBindShowsTheMessageAndStays() throws Exception {
		// With success false, the message text from the reply is shown as the toast.
		StandIn.answer("account/savebankcardinfo",
				"{\"status\":200,\"desc\":\"ok\",\"data\":{\"success\":false,\"message\":\"卡号与银行不符\"}}");
		Income_BindBank_CardActivity card = cardStep(basicStep(), "6227001234567890");
		card.findViewById(R.id.btn_identityidbankcard_submit).performClick();
		StandIn.await("account/savebankcardinfo");

		assertEquals("卡号与银行不符", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(card).getNextStartedActivity());
		assertFalse(card.isFinishing());
	}

	@Test
	public void differentSecondPatternIsNotSaved() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gesture_PassWordActivity.class);
		intent.putExtra("type", "NEW");
		Gesture_PassWordActivity gesture = Robolectric.buildActivity(Gesture_PassWordActivity.class, intent).setup().get();
		View pad = gesture.findViewById(R.id.mLocusPassWordView);
		Touch.draw(pad, 1, 2, 3, 6);
		// A second pattern that differs shows the mismatch toast and sends nothing, so the last
		// savepaypassword request is null.
		Touch.draw(pad, 1, 4, 7, 8);
		StandIn.settle();

		assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(StandInServer.last("account/savepaypassword"));
		assertFalse(gesture.isFinishing());
	}

	@Test
	public void errorRepliesWithoutDataDontCrash() throws Exception {
		// Status 500 replies with no data object, for both the identity save and the bank list.
		String error = "{\"status\":500,\"desc\":\"err\"}";
		StandIn.answer("account/saveidentitycardinfo", error);
		StandIn.answer("account/banklist", error);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Income_BindBank_BasicActivity.class);
		intent.putExtra("type", "INCOME");
		Income_BindBank_BasicActivity basic = Robolectric.buildActivity(Income_BindBank_BasicActivity.class, intent)
				.setup().get();
		type(basic, R.id.identity_basicname, "李小雅");
		type(basic, R.id.identity_basicidcard, "110101199001011234");
		basic.findViewById(R.id.btn_identityidcard_submit).performClick();
		StandIn.await("account/saveidentitycardinfo");
		assertNull(shadowOf(basic).getNextStartedActivity());

		// The same Intent is reused with its class changed, so the INCOME type extra stays on it.
		intent.setClass(RuntimeEnvironment.getApplication(), Income_BindBank_CardActivity.class);
		Income_BindBank_CardActivity card = Robolectric.buildActivity(Income_BindBank_CardActivity.class, intent)
				.setup().get();
		StandIn.await("account/banklist");
		// A bank list error must leave the card step open.
		assertFalse(card.isFinishing());
	}
}
