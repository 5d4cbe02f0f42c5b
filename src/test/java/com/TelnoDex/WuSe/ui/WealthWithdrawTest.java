/*
 * Tests the withdraw mode of the deposit screen. The screen loads the bank card from
 * currentbankinfo and enables submit only for amounts of at least 100. Submitting shows the
 * gesture pad and requests shop/info. Drawing a pattern sends checkpaypassword, and only a
 * successful check is followed by a withdrawal carrying the amount and a paytoken. The other tests
 * cover an amount under 100, a refusal text from the server, a wrong pattern, and error replies or
 * a missing card that must not crash the screen.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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

/** Wealth job 5: withdraw an amount of at least 100 after the pay pattern. */
@RunWith(RobolectricTestRunner.class)
public class WealthWithdrawTest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	/** The withdraw screen as the wealth tab opens it, its bank card shown. */
	private static Income_WithDraw_DepositActivity withdraw() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Income_WithDraw_DepositActivity.class);
		// DRAW selects the withdraw mode of the shared deposit screen.
		intent.putExtra("MoneyType", "DRAW");
		intent.putExtra("available_balance", "268.5");
		Income_WithDraw_DepositActivity activity = Robolectric.buildActivity(Income_WithDraw_DepositActivity.class, intent)
				.setup().get();
		// Waits for the bank-info request, so the card fields are filled before the tests read
		// them.
		StandIn.await("account/currentbankinfo");
		return activity;
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void withdrawAfterThePayPattern() {
		Income_WithDraw_DepositActivity activity = withdraw();
		assertEquals("提现", text(activity, R.id.title));
		// The balance extra "268.5" is shown as "￥268.50", with two decimals.
		assertEquals("￥268.50", text(activity, R.id.withdraw_number));
		assertEquals("招商银行", text(activity, R.id.withdraw_banktype));
		// Only the last four digits of the card number are shown.
		assertEquals("**** **** **** 6789", text(activity, R.id.withdraw_banknumber));

		((EditText) activity.findViewById(R.id.withdraw_numedit)).setText("150");
		View submit = activity.findViewById(R.id.btn_withdraw_submit);
		// 150 ≥ 100, so submit is enabled.
		assertTrue(submit.isEnabled());
		submit.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.withdraw_gesture_relativelayout).getVisibility());
		// Opening the pad also requests shop/info.
		StandIn.await("shop/info");

		Touch.draw(activity.findViewById(R.id.withdraw_LocusPassWordView), 1, 4, 7, 8, 9);
		// The pattern through cells 1, 4, 7, 8, 9 is sent as those numbers joined in order:
		// "14789".
		assertEquals("14789", StandIn.await("account/checkpaypassword").params.get("paypassword"));
		StandInServer.Request withdrawal = StandIn.await("account/withdrawal");
		// The amount is sent as typed, "150", not as "150.00".
		assertEquals("150", withdrawal.params.get("money"));
		assertEquals("pt-5f3a9c1e", withdrawal.params.get("paytoken"));
		// Both the password check and the withdrawal must be flagged secure.
		assertTrue(StandInServer.last("account/checkpaypassword").secure && withdrawal.secure);
		assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void amountUnder100IsRefused() {
		Income_WithDraw_DepositActivity activity = withdraw();
		((EditText) activity.findViewById(R.id.withdraw_numedit)).setText("50");
		View submit = activity.findViewById(R.id.btn_withdraw_submit);
		assertFalse(submit.isEnabled());
		// performClick runs the click listener even on a disabled view, so this checks that the
		// listener itself refuses 50, shows the toast and keeps the pad hidden.
		submit.performClick();

		assertEquals("金额大于等于100可提现", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.withdraw_gesture_relativelayout).getVisibility());
	}

	@Test
	public void refusedWithdrawalShowsTheServersText() throws Exception {
		// The refusal text sits in data.desc. The screen must show that text, not the top-level
		// desc "err".
		StandIn.answer("account/withdrawal", "{\"status\":500,\"desc\":\"err\",\"data\":{\"desc\":\"今日提现次数已用完\"}}");
		Income_WithDraw_DepositActivity activity = withdraw();
		((EditText) activity.findViewById(R.id.withdraw_numedit)).setText("120");
		activity.findViewById(R.id.btn_withdraw_submit).performClick();
		Touch.draw(activity.findViewById(R.id.withdraw_LocusPassWordView), 1, 2, 3);
		StandIn.await("account/withdrawal");

		assertEquals("今日提现次数已用完", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void wrongPayPatternSendsNoWithdrawal() throws Exception {
		// The check answers with status 200 but success false, meaning a wrong pattern.
		StandIn.answer("account/checkpaypassword", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"success\":false}}");
		Income_WithDraw_DepositActivity activity = withdraw();
		((EditText) activity.findViewById(R.id.withdraw_numedit)).setText("120");
		activity.findViewById(R.id.btn_withdraw_submit).performClick();
		Touch.draw(activity.findViewById(R.id.withdraw_LocusPassWordView), 1, 2, 3);
		StandIn.await("account/checkpaypassword");
		// settle runs before asserting that no withdrawal was sent, because await only proves the
		// check was sent, not that its reply has been handled.
		StandIn.settle();

		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(StandInServer.last("account/withdrawal"));
	}

	@Test
	public void noCardAndErrorRepliesWithoutDataDontCrash() throws Exception {
		String error = "{\"status\":500,\"desc\":\"err\"}";
		// An empty data object means no bank card, and the screen must still open.
		StandIn.answer("account/currentbankinfo", "{\"status\":200,\"desc\":\"ok\",\"data\":{}}");
		StandIn.answer("shop/info", error);
		StandIn.answer("account/checkpaypassword", error);
		Income_WithDraw_DepositActivity activity = withdraw();
		((EditText) activity.findViewById(R.id.withdraw_numedit)).setText("120");
		activity.findViewById(R.id.btn_withdraw_submit).performClick();
		StandIn.await("shop/info");
		View pad = activity.findViewById(R.id.withdraw_LocusPassWordView);
		Touch.draw(pad, 1, 2, 3);
		StandIn.await("account/checkpaypassword");
		// An error reply to the check must not lead to a withdrawal.
		assertNull(StandInServer.last("account/withdrawal"));

		StandIn.answer("account/checkpaypassword", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"success\":true}}");
		StandIn.answer("account/withdrawal", error);
		// Clearing first means the await below sees the withdrawal from the second drawing.
		StandInServer.clear();
		// The same pad accepts a second pattern after a failed check.
		Touch.draw(pad, 1, 2, 3);
		StandIn.await("account/withdrawal");
		// A withdrawal error reply with no data keeps the screen open.
		assertFalse(activity.isFinishing());
	}
}
