/*
 * Collects a name and an ID-card number, posts them to the account identity endpoint, and on a
 * successful reply opens the card-binding screen with this screen's flow type and the entered
 * name. The initData and setListener methods use the views that findViews looks up, so findViews
 * must run before them. The static instance field lets the card screen close this one once a card
 * is bound. The submit button stays disabled until the ID field is long enough, and the network
 * reply arrives on a callback.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.adobe.mobile.Analytics;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class Income_BindBank_BasicActivity extends StepActivity implements
		View.OnClickListener {

	private TextView title;
	private TextView btnBack;
	private TextView submit;
	private String basictype;
	private String type;
	public static final String BASICTYPE = "basictype";
	private EditText editName;
	private EditText editIdcard;
	int intid;
	String optJSONObject1;
	String strBankName;
	String strRequstTime;
	String strWithDrawaltoken;
	public static final String TYPE = "type";
	/**
	 * Set in onCreate. Income_BindBank_CardActivity.submitBankCard calls finish on it after a
	 * successful bind under type NEW or INCOME.
	 */
	public static Income_BindBank_BasicActivity instance=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;

	}

	@Override
	protected void createContent() {
		this.setContentView(R.layout.income_bindbank_basiclayout);
	}

	@Override
	protected void findViews() {
		title = (TextView) findViewById(R.id.title);
		btnBack = (TextView) findViewById(R.id.back);
		editName = (EditText) findViewById(R.id.identity_basicname);
		editIdcard = (EditText) findViewById(R.id.identity_basicidcard);
		submit = (TextView) findViewById(R.id.btn_identityidcard_submit);
	}

	@Override
	protected void initData() {
		title.setText("基本信息");
		// The flow type from the launching intent. If it is null, a successful submit shows
		// nothing and stays on this screen.
		type = getIntent().getStringExtra(TYPE);

		editIdcard.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the ID field's length gates the button, and the name field is not checked.
				// For example, 14 characters leave it grey and disabled, while 15 or 18 characters
				// enable it.
				if (s.length() >= 15) {
					submit.setTextColor(getResources().getColor(
							R.color.whith));
					submit.setEnabled(true);
					submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orange_borderbtn));
				} else {
					submit.setTextColor(getResources().getColor(
							R.color.app_text_hui2));
					submit.setEnabled(false);
					submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_hui_borderbtn));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void free() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			closeOpration();
			break;
		case R.id.btn_identityidcard_submit:
			SubmitIDCard();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs closeOpration for back or home, but still passes the event to the superclass, so
		// its default handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			closeOpration();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 绑定银行卡基本信息
	 */
	private void SubmitIDCard() {
		// initParam fills in the shared request parameters first, then the two form fields are
		// added as body parameters.
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shopapp.example/api/v1/account/saveidentitycardinfo";
		params.addBodyParameter("userName", editName.getText().toString());
		params.addBodyParameter("cardNum", editIdcard.getText().toString());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.e("account/saveidentitycardinfo===",
									responseInfo.result);
							JSONObject objectInfo = new JSONObject(responseInfo.result);
							// getJSONObject throws JSONException when "data" is absent, and the
							// catch below only prints it, so the user sees nothing.
							JSONObject optJSONObject = objectInfo
									.getJSONObject("data");
							// optBoolean returns false when "success" is missing, so a reply
							// without that key shows the server message as a toast.
							if (optJSONObject.optBoolean("success")) {
								if (type != null) {
									Intent intent = new Intent(
											Income_BindBank_BasicActivity.this,
											Income_BindBank_CardActivity.class);
									intent.putExtra(Income_BindBank_CardActivity.TYPE,
											type);
									// The entered name travels to the card screen, which shows it
									// in its name label.
									intent.putExtra(Income_BindBank_CardActivity.USENAME,
											editName.getText().toString());
									startActivity(intent);

								}

							} else {
								Toast.makeText(
										Income_BindBank_BasicActivity.this,
										optJSONObject.optString("message"), Toast.LENGTH_SHORT)
										.show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start here pairs with page end in onPause under the same string resource, so each
		// visit is timed from resume to pause.
		MobclickAgent.onPageStart(getActivity().getString(
				R.string.data_analysis_pinlesscardpagetwo));
		Analytics.trackState(getActivity().getString(
				R.string.data_analysis_pinlesscardpagetwo), null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getActivity().getString(
				R.string.data_analysis_pinlesscardpagetwo));
	}
}
