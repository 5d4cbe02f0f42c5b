/*
 * Exercises MyWealthActivity's balance screen. wealth() builds the tab host first, then the wealth
 * activity, and waits for its account/account request, so each test starts with the unscripted
 * reply already shown. Pulling the scroll view down reloads. Recorded requests are cleared before
 * each pull so the following await matches the new request. The entries to bank card, withdraw and
 * top-up are checked through the Intents they start and the dialog shown.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** Wealth job 1: the wealth tab's balances, reloaded on pull down, and its entries to the other jobs. */
@RunWith(RobolectricTestRunner.class)
public class WealthBalanceTest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	/** The wealth tab, after the tab host it lives in. */
	private static MyWealthActivity wealth() {
		Robolectric.buildActivity(TabHostActivityDemo.class,
				new Intent(RuntimeEnvironment.getApplication(), TabHostActivityDemo.class)).setup();
		MyWealthActivity activity = Robolectric.buildActivity(MyWealthActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyWealthActivity.class)).setup().get();
		StandIn.await("account/account");
		return activity;
	}

	private static String text(MyWealthActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void balancesShownAndReloadedOnPullDown() throws Exception {
		MyWealthActivity activity = wealth();
		// Amounts show with ￥ and two decimals. The withdraw and top-up notes take their
		// thresholds of 100 and 30 from the same reply.
		assertEquals("￥268.50", text(activity, R.id.wealth_income_balance));
		assertEquals("￥42.30", text(activity, R.id.wealth_income_estimation));
		assertEquals("余额大于￥100可提现", text(activity, R.id.wealth_banknumbertext));
		assertEquals("余额大于￥30可充值", text(activity, R.id.wealth_phonenumbertext));

		StandInServer.clear();
		// usablemoney 300 and frostmoney 0 must show as ￥300.00 and ￥0.00, so the estimation line
		// follows frostmoney.
		StandIn.answer("account/account", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"usablemoney\":300,"
				+ "\"frostmoney\":0,\"isbindbank\":true,\"minextract\":100,\"minrecharge\":30}}");
		Touch.pull(activity.findViewById(R.id.wealth_scrollview), 200);
		// The reload must go out marked secure.
		assertTrue(StandIn.await("account/account").secure);
		assertEquals("￥300.00", text(activity, R.id.wealth_income_balance));
		assertEquals("￥0.00", text(activity, R.id.wealth_income_estimation));
	}

	@Test
	public void entriesOpenBankCardAndWithdraw() {
		MyWealthActivity activity = wealth();
		activity.findViewById(R.id.action).performClick();
		assertTrue(StandIn.await("account/currentbankinfo").secure);
		// The card number fetched for the bank card page must not appear in any log line.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("6789")));
		Intent card = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyBankCardActivity.class.getName(), card.getComponent().getClassName());
		// The raw currentbankinfo reply is passed on as an extra, card number included.
		assertTrue(card.getStringExtra("currentbankinfo").contains("\"CardNum\": \"6789\""));

		activity.findViewById(R.id.wealth_to_bank).performClick();
		Intent draw = shadowOf(activity).getNextStartedActivity();
		assertEquals(Income_WithDraw_DepositActivity.class.getName(), draw.getComponent().getClassName());
		assertEquals("DRAW", draw.getStringExtra("MoneyType"));
		// available_balance is the plain number "268.5", not the formatted ￥ text.
		assertEquals("268.5", draw.getStringExtra("available_balance"));
	}

	@Test
	public void withoutBoundCardTopUpAsksToBindFirst() throws Exception {
		// With isbindbank false, top-up must ask to bind a card before anything else.
		StandIn.answer("account/account", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"usablemoney\":60,"
				+ "\"frostmoney\":0,\"isbindbank\":false,\"minextract\":100,\"minrecharge\":30}}");
		MyWealthActivity activity = wealth();
		activity.findViewById(R.id.wealth_to_bill).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("为保护您资金安全，请先设置银行卡和支付密码", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.settle();

		Intent bind = shadowOf(activity).getNextStartedActivity();
		assertEquals(Income_BindBank_BasicActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("INCOME", bind.getStringExtra("type"));
	}

	@Test
	public void failedOrErrorRepliesCompleteThePullAndDontCrash() throws Exception {
		MyWealthActivity activity = wealth();
		View scroll = activity.findViewById(R.id.wealth_scrollview);
		// First a failed request, then two status 500 replies. Each pull must still send a new
		// request, which shows the earlier pull completed, and the balance keeps its first value.
		StandIn.fail("account/account");
		StandInServer.clear();
		Touch.pull(scroll, 200);
		StandIn.await("account/account");
		StandIn.answer("account/account", "{\"status\":500,\"desc\":\"err\"}");
		for (int i = 0; i < 2; i++) {
			StandInServer.clear();
			Touch.pull(scroll, 200);
			assertNotNull(StandIn.await("account/account"));
		}
		assertEquals("￥268.50", text(activity, R.id.wealth_income_balance));

		StandIn.answer("account/currentbankinfo", "{\"status\":500,\"desc\":\"err\"}");
		activity.findViewById(R.id.action).performClick();
		StandIn.await("account/currentbankinfo");
		// An error reply to currentbankinfo opens nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
