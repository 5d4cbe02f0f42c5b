/*
 * Runs the phone top-up from the deposit screen in BILL mode. The test registers a Contacts
 * provider under the contacts authority, so the picker screen InCome_PhoneActivity lists two fixed
 * numbers. The test starts the picker from the deposit screen, clicks a contact, and hands the
 * picker's result back with receiveResult. It then chooses 50 and submits, and checks the
 * phonerecharge params, the toast and that the screen closes. A second test checks that an error
 * reply with no data leaves the screen open.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Wealth job 6: phone top-up of 30/50/100 to a number picked from the contacts. */
@RunWith(RobolectricTestRunner.class)
public class WealthTopUpTest {

	/** The phone's contacts for this test: two people with numbers. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same two rows with the _ID, DISPLAY_NAME and NUMBER columns.
			// The uri, projection, selection and order are all ignored.
			MatrixCursor cursor = new MatrixCursor(new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER });
			// The number contains spaces. The test later expects 13800138000, so the screen must
			// remove them.
			cursor.addRow(new Object[] { 1, "王芳", "138 0013 8000" });
			cursor.addRow(new Object[] { 2, "张伟", "139 1234 5678" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		StandIn.start();
		// Registering under ContactsContract.AUTHORITY routes the picker's contacts queries to
		// Contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	@Test
	public void topUpAContactsNumber() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Income_WithDraw_DepositActivity.class);
		intent.putExtra("MoneyType", "BILL");
		intent.putExtra("available_balance", "60");
		Income_WithDraw_DepositActivity activity = Robolectric.buildActivity(Income_WithDraw_DepositActivity.class, intent)
				.setup().get();
		assertEquals("话费充值", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		// With an available balance of 60, the 100 option is expected to be disabled.
		assertFalse(activity.findViewById(R.id.to_bill_number100).isEnabled());

		activity.findViewById(R.id.to_bill_phonebook).performClick();
		// The phonebook button starts the picker for a result. pick keeps the intent that is
		// needed to deliver the result back.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(InCome_PhoneActivity.class.getName(), pick.intent.getComponent().getClassName());

		InCome_PhoneActivity phone = Robolectric.buildActivity(InCome_PhoneActivity.class, pick.intent).setup().get();
		ListView contacts = (ListView) phone.findViewById(R.id.income_phone_listview);
		assertEquals(2, contacts.getAdapter().getCount());
		// Clicks row 0, the first contact, with id 1.
		contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 1);
		// Picking a contact sets RESULT_OK and finishes the picker.
		assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
		assertTrue(phone.isFinishing());
		// Delivers the picker's result intent to the deposit screen, as the system would when the
		// picker closes.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(phone).getResultIntent());
		assertEquals("13800138000", ((TextView) activity.findViewById(R.id.to_bill_cellphone)).getText().toString());

		activity.findViewById(R.id.to_bill_number50).performClick();
		activity.findViewById(R.id.toBill_submit).performClick();
		StandInServer.Request recharge = StandIn.await("account/phonerecharge");
		assertEquals("13800138000", recharge.params.get("phoneno"));
		// The amount sent is the one from the 50 button, as a plain integer string.
		assertEquals("50", recharge.params.get("money"));
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void errorReplyWithoutDataDoesNotCrash() throws Exception {
		StandIn.answer("account/phonerecharge", "{\"status\":500,\"desc\":\"err\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Income_WithDraw_DepositActivity.class);
		intent.putExtra("MoneyType", "BILL");
		intent.putExtra("available_balance", "60");
		Income_WithDraw_DepositActivity activity = Robolectric.buildActivity(Income_WithDraw_DepositActivity.class, intent)
				.setup().get();
		// Submits with no contact picked and no amount chosen. The request is still sent, and the
		// error reply must not close the screen.
		activity.findViewById(R.id.toBill_submit).performClick();
		StandIn.await("account/phonerecharge");
		assertFalse(activity.isFinishing());
	}
}
