/*
 * Second step of binding a bank card. It shows the name passed in, loads the bank list into a
 * hidden list view, and lets the user pick a bank and type a card number. Type NEW or INCOME posts
 * to the bind endpoint and then opens the gesture password screen. Any other non-null type posts
 * to the change endpoint with the pay token and reopens the card list screen. The fields id, list
 * and type are shared between the list callback, the click handlers and the submit callbacks.
 */
package com.TelnoDex.WuSe.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.DialogAdapter;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.Banklistdata;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.tools.AlertManager;
import com.adobe.mobile.Analytics;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Income_BindBank_CardActivity extends StepActivity implements
		View.OnClickListener {

	private TextView title;
	private TextView btnBack;
	private TextView Selectbank;
	private TextView Submit;
	private EditText bindbank_number;
	private RelativeLayout bankcard_listview_layout;
	private TextView name;
	private String usename;
	private String type;
	/**
	 * Intent extra keys that callers use to pass the flow type, the pay token for a card change,
	 * and the user's name.
	 */
	public static final String TYPE = "type";
	public static final String PAY_TOKEN = "pay_token";
	public static final String USENAME = "usename";
	private String pay_token;
	String strWithDrawaltoken;
	String bankmame;
	private ListView bankcard_pickview;
	/**
	 * Bank id of the chosen row. It stays 0 until a row is tapped, so submitting without choosing
	 * a bank sends "0".
	 */
	int id = 0;
	/**
	 * Filled by the bank list reply and indexed by list-row position when a bank is picked.
	 */
	private List<Banklistdata> list = new ArrayList<Banklistdata>();
	private Banklistdata data;
	String stringBankName;
	String stringExtra;
	String bankname;
	String strRequstTime;
	private AlertDialog alert;
	public static Income_BindBank_CardActivity instance=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;

	}

	@Override
	protected void createContent() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.income_bindbankcard_layout);
	}

	@Override
	protected void findViews() {
		title = (TextView) findViewById(R.id.title);
		btnBack = (TextView) findViewById(R.id.back);
		bankcard_listview_layout = (RelativeLayout) findViewById(R.id.bankcard_listview_layout);
		bankcard_pickview = (ListView) findViewById(R.id.bankcard_pickview);
		Submit = (TextView) findViewById(R.id.btn_identityidbankcard_submit);
		Selectbank = (TextView) findViewById(R.id.identity_selectbank);
		bindbank_number = (EditText) findViewById(R.id.identity_bindbank_number);
		name = (TextView) findViewById(R.id.bankcard_nametextview);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		stringExtra = intent.getStringExtra("optJSONObject");
		type = intent.getStringExtra(TYPE);
		pay_token = intent.getStringExtra(PAY_TOKEN);
		usename = intent.getStringExtra(USENAME);
		name.setText(usename);

		// NEW or INCOME gives the add-card title. Any other value, and null, give the change-card
		// title.
		if (type != null) {
			if (type.equals("NEW") || type.equals("INCOME")) {
				title.setText("添加银行卡");
			} else {
				title.setText("更换银行卡");
			}
		} else {
			title.setText("更换银行卡");
		}

		bindbank_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The card number needs at least 16 characters before submit is enabled. For
				// example, 15 digits keep it grey and 16 or 19 enable it.
				if (s.length() >= 16) {
					Submit.setTextColor(getResources().getColor(R.color.whith));
					Submit.setEnabled(true);
					Submit.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.wuse_orange_borderbtn));
				} else {
					Submit.setTextColor(getResources().getColor(
							R.color.app_text_hui2));
					Submit.setEnabled(false);
					Submit.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.wuse_hui_borderbtn));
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

		/*
		 * 获取银行卡列表
		 */

		RequestParams params = new RequestParams();
		// The bank list is fetched as soon as the screen is set up. Until the reply arrives, list
		// is empty and the picker has no adapter.
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shopapp.example/api/v1/account/banklist";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("银行卡列表", responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							JSONObject optJSONObject = jsonObject
									.getJSONObject("data");
							JSONArray optJSONArray = optJSONObject
									.getJSONArray("items");

							// Each item must carry "showname", "bankid" and "icon". A missing key
							// throws inside the loop, so rows added before it stay in list, but
							// setAdapter below is skipped and the picker stays empty.
							for (int i = 0; i < optJSONArray.length(); i++) {
								data = new Banklistdata();
								JSONObject object = (JSONObject) optJSONArray
										.get(i);
								stringBankName = object.getString("showname");
								int bankid = object.getInt("bankid");
								String bankicon = object.getString("icon");
								data.setBankid(bankid);
								data.setShowname(stringBankName);
								data.setIcon(bankicon);
								list.add(data);
							}
							bankcard_pickview
									.setAdapter(new DialogAdapter(
											Income_BindBank_CardActivity.this,
											list));
							bankcard_pickview
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											// position indexes list directly because the adapter
											// was built from the same list.
											Selectbank.setText(list.get(
													position).getShowname());
											// Qualified with the class's this because the callback
											// parameter named id hides the field.
											Income_BindBank_CardActivity.this.id = list
													.get(position).getBankid();
										}
									});

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		Submit.setOnClickListener(this);
		Selectbank.setOnClickListener(this);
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
		case R.id.identity_selectbank:
			islistView();
			break;
		case R.id.btn_identityidbankcard_submit:
			// With a null type neither request is sent, so the button does nothing.
			if (type != null) {
				if ((type.equals("NEW")) || (type.equals("INCOME"))) {
					submitBankCard();
				} else {
					UP_submitBankCard();
				}

			}
			break;
		}
	}

	private void islistView() {
		// Tapping the bank label toggles the list between GONE and VISIBLE. It stays open after a
		// row is picked.
		if (bankcard_listview_layout.getVisibility() == View.GONE) {
			bankcard_listview_layout.setVisibility(View.VISIBLE);
		} else {
			bankcard_listview_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 更换银行卡
	 */
	private void UP_submitBankCard() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		// The change request uses lower-case keys "bankid" and "cardnum" plus "paytoken", while
		// the bind request uses "bankId" and "cardNum". For example, id 7 is sent as the string
		// "7".
		params.addBodyParameter("bankid", id + "");
		params.addBodyParameter("cardnum", bindbank_number.getText().toString());
		params.addBodyParameter("paytoken", pay_token);
		String geturl = "https://api.shopapp.example/api/v1"
				+ "/account/changebankcardinfo";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							// optJSONObject returns null when "data" is missing, so the check
							// below skips all handling and no message is shown.
							JSONObject optJSONObject = jsonObject
									.optJSONObject("data");

							if (optJSONObject != null) {
								boolean success = optJSONObject
										.optBoolean("success");
								if (success) {

									showHintString(AlertManager.HintType.HT_FAILED, "修改成功");
									// Closes the existing card list screen through its static
									// instance, starts a new one, then finishes this screen.
									MyBankCardActivity.instance.finish();
									Intent Cardhome = new Intent(
											Income_BindBank_CardActivity.this,
											MyBankCardActivity.class);
									startActivity(Cardhome);
									finish();

								} else {
									// The empty-string concatenation turns a missing message into
									// text, since optString already returns a string.
									Toast.makeText(
											Income_BindBank_CardActivity.this
													.getApplicationContext(),
											optJSONObject
													.optString("message") + "",
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 绑定银行卡
	 */
	private void submitBankCard() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		// Sends the same bank id and card number as the change request, but without a pay token.
		params.addBodyParameter("bankId", id + "");
		params.addBodyParameter("cardNum", bindbank_number.getText().toString());
		String geturl = "https://api.shopapp.example/api/v1"
				+ "/account/savebankcardinfo";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							JSONObject optJSONObject = object
									.optJSONObject("data");

							// Without a "data" object the reply is ignored silently.
							if (optJSONObject == null) {
								return;
							}
							// A false or missing "success" shows the server message and stops, so
							// the user stays here to correct the input.
							if (!optJSONObject.optBoolean("success")) {
								Toast.makeText(
										Income_BindBank_CardActivity.this
												.getApplicationContext(),
										optJSONObject.optString("message") + "",
										Toast.LENGTH_SHORT).show();
								return;
							}
							// The type decides where to go next.
							showHintString(AlertManager.HintType.HT_FAILED, "绑定成功");
							// The NEW and INCOME branches differ only in the type extra passed on.
							// Any other type shows the hint and stays on this screen.
							if (type != null) {
								if (type.equals("NEW")) {
									// Closes the basic-info step through the static reference it
									// sets in its own onCreate, so back navigation from the
									// gesture screen skips both binding steps.
									Income_BindBank_BasicActivity.instance
											.finish();
									Intent intent = new Intent(
											Income_BindBank_CardActivity.this,
											Gesture_PassWordActivity.class);
									intent.putExtra("type",
											"NEW");
									startActivity(intent);
									finish();
								} else if (type.equals("INCOME")) {
									Income_BindBank_BasicActivity.instance
											.finish();
									Intent intent = new Intent(
											Income_BindBank_CardActivity.this,
											Gesture_PassWordActivity.class);
									intent.putExtra("type",
											"INCOME");
									startActivity(intent);
									finish();
								}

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
		// Uses the page-three analytics name, while the basic-info step uses page two. Start and
		// end pair across onResume and onPause.
		MobclickAgent.onPageStart(getActivity().getString(
				R.string.data_analysis_pinlesscardpagethree));
		Analytics.trackState(getActivity().getString(
				R.string.data_analysis_pinlesscardpagethree), null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getActivity().getString(
				R.string.data_analysis_pinlesscardpagethree));
	}
}
