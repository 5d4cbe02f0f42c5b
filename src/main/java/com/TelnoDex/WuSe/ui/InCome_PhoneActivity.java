/*
 * Queries every phone number row from the contacts provider, sorted by display name, and shows
 * name and number in a two-line list backed directly by the cursor. The same cursor serves the
 * adapter and the click handler, which moves it to the tapped row to read the number, so it stays
 * open until free closes it. A null or empty cursor shows the empty-text view in place of the
 * list.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;

/**
 * Lists the phone numbers of the phone's contacts. Tapping one returns it as phone_number with
 * RESULT_OK to the top-up screen.
 */
public class InCome_PhoneActivity extends StepActivity implements View.OnClickListener {

	public static final String PHONE_NUMBER = "phone_number";
	private TextView title;
	private TextView back;
	private ListView listView;
	private TextView nullText;
	private Cursor cursor;

	@Override
	protected void createContent() {
		setContentView(R.layout.income_phone_layout);
	}

	@Override
	protected void findViews() {
		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.income_phone_listview);
		nullText = (TextView) findViewById(R.id.income_phone_null);
	}

	@Override
	protected void initData() {
		title.setText("选择联系人");
		// The projection includes _ID because a CursorAdapter needs an _id column; with no
		// selection every phone row comes back, so a contact with two numbers is listed twice.
		cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone._ID,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		if (cursor == null || cursor.getCount() == 0) {
			nullText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		// Flag 0 turns off automatic requery; text1 shows the name and text2 the number.
		listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER },
				new int[] { android.R.id.text1, android.R.id.text2 }, 0));
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter maps list positions one to one onto cursor rows, so moving to
				// position reaches the tapped entry.
				cursor.moveToPosition(position);
				Intent data = new Intent();
				data.putExtra(PHONE_NUMBER, cursor.getString(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
				setResult(RESULT_OK, data);
				closeOpration();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			closeOpration();
			break;
		}
	}

	@Override
	public void free() {
		// The cursor is null when the query returned nothing, leaving nothing to close.
		if (cursor != null) {
			cursor.close();
		}
	}
}
