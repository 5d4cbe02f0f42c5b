/*
 * Covers the bank card page and changing a card. myCard() opens MyBankCardActivity with the
 * currentbankinfo reply read from a file, as the wealth tab passes it. From there the update
 * button leads to the pay pattern pad, and a right pattern leads on to the card step with a pay
 * token. Submitting that step sends the token along and closes both pages. Other tests cover a
 * refused pattern, an empty card reply that starts a new binding, and a fetched card number that
 * must stay out of the logs.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Wealth job 4: my bank card, and changing it after the pay pattern. */
@RunWith(RobolectricTestRunner.class)
public class WealthBankCardTest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	/** MyBankCardActivity as the wealth tab opens it: the raw currentbankinfo reply as an extra. */
	private static MyBankCardActivity myCard() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBankCardActivity.class);
		// The file path is relative to the working directory. It holds the same JSON the
		// account/currentbankinfo request is answered with.
		intent.putExtra("currentbankinfo", new String(Files.readAllBytes(
				Paths.get("stubs/server/data/account/currentbankinfo.json")), StandardCharsets.UTF_8));
		return Robolectric.buildActivity(MyBankCardActivity.class, intent).setup().get();
	}

	@Test
	public void showsCardThenChangesItAfterThePayPattern() throws Exception {
		MyBankCardActivity myCard = myCard();
		assertEquals("招商银行", ((TextView) myCard.findViewById(R.id.bankcard_typetext)).getText().toString());
		// Only the last four digits show, after three masked groups.
		assertEquals("**** **** **** 6789", ((TextView) myCard.findViewById(R.id.bankcard_number)).getText().toString());
		assertEquals(View.VISIBLE, myCard.findViewById(R.id.bakcard_updatelayout).getVisibility());

		myCard.findViewById(R.id.bankcard_updaterebtn).performClick();
		Intent check = shadowOf(myCard).getNextStartedActivity();
		assertEquals(Gesture_PassWordActivity.class.getName(), check.getComponent().getClassName());
		// UPDATE tells the pattern pad it is confirming a change. The account holder's name is
		// passed along for the card step.
		assertEquals("UPDATE", check.getStringExtra("type"));
		assertEquals("李小雅", check.getStringExtra("username"));

		Gesture_PassWordActivity gesture = Robolectric.buildActivity(Gesture_PassWordActivity.class, check).setup().get();
		Touch.draw(gesture.findViewById(R.id.mLocusPassWordView), 7, 5, 3);
		// The pattern 7, 5, 3 is sent as "753": the point numbers joined in the order drawn.
		assertEquals("753", StandIn.await("account/checkpaypassword").params.get("paypassword"));
		Intent change = shadowOf(gesture).getNextStartedActivity();
		assertEquals(Income_BindBank_CardActivity.class.getName(), change.getComponent().getClassName());
		// The token from the checkpaypassword reply is forwarded here and later sent as paytoken.
		assertEquals("pt-5f3a9c1e", change.getStringExtra("pay_token"));

		Income_BindBank_CardActivity card = Robolectric.buildActivity(Income_BindBank_CardActivity.class, change)
				.setup().get();
		StandIn.await("account/banklist");
		assertEquals("更换银行卡", ((TextView) card.findViewById(R.id.title)).getText().toString());
		assertEquals("李小雅", ((TextView) card.findViewById(R.id.bankcard_nametextview)).getText().toString());
		card.findViewById(R.id.identity_selectbank).performClick();
		ListView banks = (ListView) card.findViewById(R.id.bankcard_pickview);
		// getView builds a row for the click, so it works without the list having been laid out.
		banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
		((EditText) card.findViewById(R.id.identity_bindbank_number)).setText("6222021234567890123");
		card.findViewById(R.id.btn_identityidbankcard_submit).performClick();
		StandInServer.Request changed = StandIn.await("account/changebankcardinfo");
		// Picking position 0 sends bankid "1".
		assertEquals("1", changed.params.get("bankid"));
		assertEquals("6222021234567890123", changed.params.get("cardnum"));
		assertEquals("pt-5f3a9c1e", changed.params.get("paytoken"));

		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// On success both the card step and the old bank card page finish, and the bank card page
		// is opened again.
		assertTrue(myCard.isFinishing());
		assertEquals(MyBankCardActivity.class.getName(),
				shadowOf(card).getNextStartedActivity().getComponent().getClassName());
		assertTrue(card.isFinishing());
	}

	@Test
	public void wrongPayPatternStaysOnThePad() throws Exception {
		// success false in a status 200 reply means a wrong pattern.
		StandIn.answer("account/checkpaypassword", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"success\":false}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gesture_PassWordActivity.class);
		intent.putExtra("type", "UPDATE");
		intent.putExtra("username", "李小雅");
		Gesture_PassWordActivity gesture = Robolectric.buildActivity(Gesture_PassWordActivity.class, intent).setup().get();
		Touch.draw(gesture.findViewById(R.id.mLocusPassWordView), 1, 5, 9);
		StandIn.await("account/checkpaypassword");

		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(gesture).getNextStartedActivity());
		assertFalse(gesture.isFinishing());
	}

	@Test
	public void noCardOpensBindingAsNew() throws Exception {
		// An empty data object means no card is bound, so the page must start binding with type
		// NEW.
		StandIn.answer("account/currentbankinfo", "{\"status\":200,\"desc\":\"ok\",\"data\":{}}");
		MyBankCardActivity myCard = Robolectric.buildActivity(MyBankCardActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyBankCardActivity.class)).setup().get();
		StandIn.await("account/currentbankinfo");

		Intent next = shadowOf(myCard).getNextStartedActivity();
		assertEquals(Income_BindBank_BasicActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("NEW", next.getStringExtra("type"));
	}

	@Test
	public void fetchedCardIsShownButNotLogged() {
		MyBankCardActivity myCard = Robolectric.buildActivity(MyBankCardActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyBankCardActivity.class)).setup().get();
		StandIn.await("account/currentbankinfo");

		assertEquals("**** **** **** 6789", ((TextView) myCard.findViewById(R.id.bankcard_number)).getText().toString());
		// The masked number is shown, but the full number in the reply must not reach the log.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("6789")));
	}
}
