/*
 * Runs one screen in two modes, chosen by the MONEYTYPE intent extra: "BILL" shows a phone-credit
 * recharge panel and "DRAW" shows a withdrawal-to-bank-card panel, both limited by the
 * AVAILABLE_BALANCE extra. The StepActivity overrides bind the views, read the extras, set each
 * panel's starting state and register click listeners; initData dereferences view fields, so
 * findViews must have run first. In recharge mode the 30/50/100 tiles set BillMoneyNumber, and
 * submit posts it with the phone number. In withdrawal mode, typing enables submit, submit swaps
 * in a gesture-pattern panel, and a matching pattern returns a pay token that the withdrawal
 * request then sends with the typed amount.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.WuSe_ShopInfo;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.views.LocusPassWordView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for every registered button and as the TextWatcher for the
 * withdrawal amount field, so onClick and onTextChanged hold all user-driven logic.
 */
public class Income_WithDraw_DepositActivity extends StepActivity implements View.OnClickListener,TextWatcher{
	private RelativeLayout titleLinear;
	private LinearLayout DrawLayout,ToBillLayout;
	private TextView TNumber30,TNumber50,TNumber100;
	private TextView phoneEdit;
	private ImageView  phonebook;
	private TextView title;	 
	private	TextView action;
	private TextView btnBack,back;
	private TextView btnSubmit,toBillSubmit;
	private TextView numtext,banknametext,withdraw_banktype;
	private EditText numedit;
	private	ImageView imagelogo;
	/**
	 * Card number, bank display name and bank icon URL stay null until the bank-info response
	 * arrives and textInit copies them into the views.
	 */
	private String CardNum;
	private String bankName,Bankicon; 
	private String strWithDrawaltoken,strRequstTime,strwithDraw,MoneyType,available_balance;
	/**
	 * Intent extra keys the launching screen must supply; initData reads both unconditionally.
	 */
	public static final String MONEYTYPE="MoneyType";
	public static final String AVAILABLE_BALANCE="available_balance";
	private String titlecontext="提现";
	/**
	 * Parsed once from the AVAILABLE_BALANCE extra; it decides which recharge tiles are usable and
	 * whether withdrawal submit can be enabled.
	 */
	private float balanceInt=0;
	/**
	 * Recharge amount sent as the money parameter; it starts at 30 and only the tile click
	 * handlers change it.
	 */
	private int BillMoneyNumber=30;
	/**
	 * Last amount parsed from the withdrawal field, written by onTextChanged each time the text is
	 * two or more characters long.
	 */
	float parseFloat;
	private  String strBankCardNum;
	private double IntAllowDrawalAmount;
	private ScrollView scroolwith_drawlinear;
	private LinearLayout Layout_Gesture;
	private LocusPassWordView lpwv;
	private ImageView head;
	/**
	 * Filled by the showHead response; only its head image URL is used.
	 */
	WuSe_ShopInfo shopinfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	}

	@Override
	protected void createContent() {
		setContentView(R.layout.income_withdraw_depositlayout);
	}

	@Override
	protected void findViews() {
		title = (TextView)this.findViewById(R.id.title);
		action = (TextView)this.findViewById(R.id.action);
		action.setVisibility(View.GONE);
		titleLinear = (RelativeLayout) findViewById(R.id.titleLinear);
		DrawLayout = (LinearLayout) findViewById(R.id.withDraw_Layout);
		ToBillLayout = (LinearLayout) findViewById(R.id.ToBill_Layout);
		phoneEdit = (TextView) findViewById(R.id.to_bill_cellphone);
		phonebook = (ImageView) findViewById(R.id.to_bill_phonebook);
		TNumber30 = (TextView) findViewById(R.id.to_bill_number30);
		TNumber50 = (TextView) findViewById(R.id.to_bill_number50);
		TNumber100 = (TextView) findViewById(R.id.to_bill_number100);
		toBillSubmit = (TextView) findViewById(R.id.toBill_submit);
		
		btnBack = (TextView)findViewById(R.id.back);
		btnSubmit = (TextView) findViewById(R.id.btn_withdraw_submit);
		
		numtext  = (TextView) findViewById(R.id.withdraw_number);
		banknametext = (TextView) findViewById(R.id.withdraw_banknumber);
		numedit = (EditText)findViewById(R.id.withdraw_numedit);

		withdraw_banktype = (TextView) findViewById(R.id.withdraw_banktype);
		imagelogo = (ImageView) findViewById(R.id.incomebank_icon);
		scroolwith_drawlinear = (ScrollView) findViewById(R.id.scroolwith_drawlinear);
		Layout_Gesture = (LinearLayout) findViewById(R.id.withdraw_gesture_relativelayout);
		back = (TextView) findViewById(R.id.with_Gesture_password_back);
		head = (ImageView) findViewById(R.id.with_Gesture_passwordHead);
		lpwv = (LocusPassWordView) findViewById(R.id.withdraw_LocusPassWordView);
		
		
	}

	@Override
	protected void initData() {
		MoneyType = getIntent().getStringExtra(MONEYTYPE);
		available_balance = getIntent().getStringExtra(AVAILABLE_BALANCE);
		// The caller must pass a numeric string, because Float.parseFloat throws on null or
		// non-numeric text before anything is shown.
		balanceInt = Float.parseFloat(available_balance);
		// The "#0.00" pattern always keeps two decimals and at least one integer digit, so a
		// balance of 5 shows as 5.00 and 0.5 as 0.50.
		DecimalFormat df = new DecimalFormat("#0.00"); 
		numtext.setText("￥"+df.format(balanceInt));
		// A MONEYTYPE other than BILL or DRAW leaves both panels as the layout declares them, the
		// title at its default, and no data request made.
		if(MoneyType.equals("BILL")){
			action.setText("充值记录");
			action.setVisibility(View.VISIBLE);
			titlecontext = "话费充值";  
			DrawLayout.setVisibility(View.GONE);
			ToBillLayout.setVisibility(View.VISIBLE);
			ToBillInfo();
		}else if(MoneyType.equals("DRAW")){
			titlecontext = "提现"; 
			DrawLayout.setVisibility(View.VISIBLE);
			ToBillLayout.setVisibility(View.GONE);
			getBankCardInfo();
		}
		 
		title.setText(titlecontext);
		
		// The watcher is attached in both modes, but it only affects the withdrawal submit button.
		numedit.addTextChangedListener(this);
	}

	/**
	 * Disables tiles from the top down, with each threshold nested in the one above. With a
	 * balance of 40, the 100 and 50 tiles are greyed and disabled while 30 and submit stay
	 * enabled. Below 30 everything including submit is disabled. At 100 or more nothing is
	 * changed.
	 */
	private void ToBillInfo() {
     if(balanceInt < 100){
    	 TNumber100.setFocusable(false);
    	 TNumber100.setEnabled(false);
		 TNumber100.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
		 TNumber100.setTextColor(getResources().getColor(R.color.app_text_hui_culex));
    	 if(balanceInt < 50){
	    	 TNumber50.setFocusable(false);
	    	 TNumber50.setEnabled(false);
			 TNumber50.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
			 TNumber50.setTextColor(getResources().getColor(R.color.app_text_hui_culex));
	    	 if(balanceInt < 30){
		    	 TNumber30.setFocusable(false);
		    	 TNumber30.setEnabled(false);
				 TNumber30.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
				 TNumber30.setTextColor(getResources().getColor(R.color.app_text_hui_culex));
				 toBillSubmit.setTextColor(getResources().getColor(R.color.txtview_hint_color));
				 toBillSubmit.setEnabled(false);
				 toBillSubmit.setFocusable(false);
				 toBillSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_hui_borderbtn));
	    	 }else{
	    		 toBillSubmit.setEnabled(true);
	    		 toBillSubmit.setFocusable(true);
	    	 }
    	 }
    			 
     }
		
	}

	/**
	 * Posts the common request parameters built by RequestOptional and reads data.CardNum plus
	 * data.BankInfo.showname and icon. A network failure is ignored, and a missing data or
	 * BankInfo object throws JSONException and is only logged, so the card views then keep their
	 * layout defaults.
	 */
	private void getBankCardInfo() {
		RequestParams params=new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		
		String geturl="https://api.shop.example/api/v1/account/currentbankinfo";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
				 JSONObject jsonData = new JSONObject(responseInfo.result).getJSONObject("data");
					JSONObject BankInfo = jsonData.getJSONObject("BankInfo");
			     CardNum = jsonData.optString("CardNum");
				 bankName = BankInfo.optString("showname");
				 Bankicon = BankInfo.optString("icon");
				 textInit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});

	}

	private void textInit() {

		withdraw_banktype.setText(bankName);
		// CardNum is shown after a masked prefix of twelve asterisks, so the server value is
		// expected to be only the trailing digits.
		banknametext.setText("**** **** **** "+CardNum);
		if (Bankicon != null) {
			
			ImageLoader.getInstance().displayImage(Bankicon, imagelogo);
		}
	}

	/**
	 * Only these eight views get the click listener; other ids handled in onClick respond only if
	 * a listener is attached to them elsewhere.
	 */
	@Override
	protected void setListener() {
		action.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		phonebook.setOnClickListener(this);
		TNumber30.setOnClickListener(this);
		TNumber50.setOnClickListener(this);
		TNumber100.setOnClickListener(this);
		toBillSubmit.setOnClickListener(this);
	}

	@Override
	public void free() {
		
	}

	/**
	 * Routes each click by view id; the recharge tiles and submit buttons delegate to helpers that
	 * hold the amount and network logic.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			closeOpration();
			break;
		case R.id.action:
			startActivity(new Intent(this, BillRecordActivity.class));
			break;
			
		case R.id.to_bill_phonebook:
			Intent intent = new Intent(this, InCome_PhoneActivity.class);
			// Request code 1 is the value onActivityResult checks before taking the picked phone
			// number.
			startActivityForResult(intent, 1);
			break;
		case R.id.to_bill_number30:
			click30();
			break;
		case R.id.to_bill_number50:
			click50();
			break;
		case R.id.to_bill_number100:
			click100();
			break;
		case R.id.toBill_submit:
			ToBillSubmit();
			
			break;
		case R.id.btn_withdraw_submit:	
			// The empty check must come first because Float.parseFloat throws on an empty string.
			// With it, "150" proceeds to the gesture step and "99.5" shows the minimum-amount
			// toast.
			if (!numedit.getText().toString().isEmpty()) {
			
			if (Float.parseFloat(numedit.getText().toString())>= 100) {
				SubmitWithDraw();	
			}else {
				Toast.makeText(getActivity(), "金额大于等于100可提现",Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(getActivity(), "请输入提现金额", Toast.LENGTH_SHORT).show();
		}
	
			
			break;
		case R.id.with_Gesture_password_back:
			scroolwith_drawlinear.setVisibility(View.VISIBLE);
			titleLinear.setVisibility(View.VISIBLE);
			Layout_Gesture.setVisibility(View.GONE);
			break;
		
		
		default:
			break;
		}
	}

	/**
	 * Posts the phone number text as typed or picked, together with the chosen tile amount.
	 * Success is judged by data.success: true shows a toast and closes the screen, false shows the
	 * server's data.message, and a network failure does nothing.
	 */
	private void ToBillSubmit() {
		Log.e("充值提交", "充值提交");
		String phoneNumber = phoneEdit.getText().toString();
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		params.addBodyParameter("phoneno", phoneNumber); 
		// String concatenation turns the int into text, so choosing 50 sends "50".
		params.addBodyParameter("money", BillMoneyNumber+"");
		String geturl= "https://api.shop.example/api/v1/account/phonerecharge";
		HttpUtils httpUtils  = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("wwwwwwwwwwwwwwwwwwwwww", responseInfo.result+"");
				try {
				 JSONObject jsonData = new JSONObject(responseInfo.result).getJSONObject("data");
				 boolean flag = jsonData.optBoolean("success");
				 if (flag) {
					Toast.makeText(getApplicationContext(), "充值成功", Toast.LENGTH_SHORT).show();
				     closeOpration();
				} else {
					Toast.makeText(getApplicationContext(), jsonData.optString("message"), Toast.LENGTH_SHORT).show();
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}

	/**
	 * Starts the shop-info fetch for the head image and, without waiting for it, hides the form
	 * and title bar and shows the gesture panel. Each call registers a fresh completion listener
	 * that feeds the drawn pattern into CheckGesture.
	 */
	private void SubmitWithDraw() {
        showHead();
		 scroolwith_drawlinear.setVisibility(View.GONE);
		 titleLinear.setVisibility(View.GONE);
		 Layout_Gesture.setVisibility(View.VISIBLE);

		lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
			
			@Override
			public void onComplete(String mPassword) {
				// The pattern arrives with commas between points; they are removed before sending,
				// so "1,2,3" becomes "123".
				CheckGesture(mPassword.replaceAll(",", ""));
			}

			
		});
		
	

	    
	}

	/**
	 * Fetches the shop profile, maps the data object onto WuSe_ShopInfo with Gson through its JSON
	 * text, and loads the head URL into the gesture panel's avatar. Failures are ignored, leaving
	 * the layout's default image.
	 */
	private void showHead() {
		RequestParams params=new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		
		String geturl="https://api.shop.example/api/v1/shop/info";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
				JSONObject jsonData = new JSONObject(responseInfo.result).getJSONObject("data");
			    Gson g = new Gson();
	            // WuSe_ShopInfo is not generic, so this TypeToken resolves to the plain class
	            // type.
	            Type listType = new TypeToken<WuSe_ShopInfo>() {
	            }.getType();
	            shopinfo = g.fromJson(jsonData + "", listType);


	            AppUtils.loadHeadImg(shopinfo.getHeadurl(), head);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}
    //校检手势密码

	private void CheckGesture(String mPassword) {
		// Makes two chained requests: first the pattern is checked, and only when data.success is
		// true is the withdrawal posted with the returned pay_token. The amount is read from the
		// field at that moment, not when submit was tapped, so edits made in between are what get
		// sent.
		RequestParams params=new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		 params.addBodyParameter("paypassword", mPassword);
		 String geturl = "https://api.shop.example/api/v1/account/checkpaypassword";
		 HttpUtils httpUtils = new HttpUtils();
	     httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
				JSONObject jsonData = new JSONObject(responseInfo.result).getJSONObject("data");
				boolean flag = jsonData.optBoolean("success");
				if (flag) {
				// The drawn pattern is cleared before the second request so the panel is blank if
				// it stays visible.
				lpwv.clearPassword();
			    String moneynum = numedit.getText().toString(); 
				String geturl = "https://api.shop.example/api/v1/account/withdrawal";
				RequestParams params=new RequestParams();
				RequestOptional.getInstance().initParam(Income_WithDraw_DepositActivity.this, params);
			    params.addBodyParameter("money", moneynum);
				// The token from the password check authorizes the withdrawal; without a
				// successful check this request is never made.
				params.addBodyParameter("paytoken", jsonData.optString("pay_token"));
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
				

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("手势密码后充值", responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							JSONObject jsonData  = jsonObject.getJSONObject("data");
							// The status code is read from the outer object, while desc, success
							// and message come from its data object. A non-200 status shows desc,
							// and a 200 status with success false shows message.
							int status = jsonObject.optInt("status");
							if (status != 200) {
								Toast.makeText(Income_WithDraw_DepositActivity.this, jsonData.optString("desc"), Toast.LENGTH_SHORT).show();
							} else {
								boolean success = jsonData.optBoolean("success");
								if (success) {
									Toast.makeText(Income_WithDraw_DepositActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
									// finish() only schedules the close, so the visibility reset
									// on the next lines still runs on the existing views.
									finish();
									scroolwith_drawlinear.setVisibility(View.VISIBLE);
									 titleLinear.setVisibility(View.VISIBLE);
									 Layout_Gesture.setVisibility(View.GONE);
								} else {
									Toast.makeText(Income_WithDraw_DepositActivity.this, jsonData.optString("message"), Toast.LENGTH_SHORT).show();
									
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
				
			    } else {
					// A rejected pattern keeps the gesture panel open and clears it so the user
					// can draw again.
					Toast.makeText(Income_WithDraw_DepositActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
					lpwv.clearPassword();
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	   }

	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	/**
	 * Enables withdrawal submit only when the filtered amount and the balance are both at least
	 * 100. An empty field or a single character leaves the button as it was, so only text of two
	 * or more characters is parsed.
	 */
	@Override
	public void onTextChanged(CharSequence charString, int arg1, int arg2,
			int arg3) {
		String editable = charString.toString();
		// Non-numeric characters are stripped before parsing, but the length checks below still
		// use the raw text.
		String strnumber=stringFilter(editable);

		if(charString.length() == 0){
			

		}else {
			// With a balance of 200, typing "150" enables the button in the highlighted style;
			// with a balance of 80, or with "50", it is greyed and disabled.
			if(charString.length() > 1){
				parseFloat = Float.parseFloat(strnumber);

				if(charString.length() > 1){

					if(parseFloat >= 100 && balanceInt >= 100){
						btnSubmit.setTextColor(getResources().getColor(R.color.whith));
						btnSubmit.setEnabled(true);
						btnSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orange_borderbtn));
					}else{
						btnSubmit.setTextColor(getResources().getColor(R.color.txtview_hint_color));
						btnSubmit.setEnabled(false);
						btnSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_hui_borderbtn));
					}
				}else{
					btnSubmit.setEnabled(false);
					btnSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_hui_borderbtn));
				}
			
				} 
			}

	}
	
	/**
	 * Removes every character that is not a digit or a dot, then trims, for example "1,2a0.5"
	 * becomes "120.5"; PatternSyntaxException is declared but the pattern is fixed.
	 */
	public static String stringFilter(String str)throws PatternSyntaxException{    

	    // The nested [.] is a union inside the negated class, so the whole set means any character
	    // other than 0-9 or a dot.
	    String regEx="[^0-9[.]]";    
	    Pattern p = Pattern.compile(regEx);     
	    Matcher m = p.matcher(str);     
	    return m.replaceAll("").trim();     
	}
	/**
	 * Selects 30 and highlights its tile, then re-applies the balance limits to the 50 and 100
	 * tiles in their normal style. With a balance of 60, 100 stays disabled and 50 is re-enabled.
	 */
	private void click30(){
		BillMoneyNumber = 30;
		TNumber30.setTextColor(getResources().getColor(R.color.whith));
		TNumber30.setBackgroundDrawable(getDrawable(R.drawable.wuse_orange_borderbtn));
		
		if(balanceInt < 100){
			TNumber100.setFocusable(false);
			TNumber100.setEnabled(false);
			TNumber100.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
			TNumber100.setTextColor(getResources().getColor(R.color.app_text_hui_culex));

			// These settings are always overwritten by the balance-below-50 branch just below,
			// which decides 50's final state.
			TNumber50.setFocusable(true);
			TNumber50.setEnabled(true);
			TNumber50.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
			TNumber50.setTextColor(getResources().getColor(R.color.ident_hei));
			
			if(balanceInt < 50){
				TNumber50.setFocusable(false);
				TNumber50.setEnabled(false);
				TNumber50.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
				TNumber50.setTextColor(getResources().getColor(R.color.app_text_hui_culex));
			}else {
				TNumber50.setFocusable(true);
				TNumber50.setEnabled(true);
				TNumber50.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
				TNumber50.setTextColor(getResources().getColor(R.color.ident_hei));
			}	
		}else{
			TNumber100.setFocusable(true);
			TNumber100.setEnabled(true);
			TNumber100.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
			TNumber100.setTextColor(getResources().getColor(R.color.ident_hei));

			TNumber50.setFocusable(true);
			TNumber50.setEnabled(true);
			TNumber50.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
			TNumber50.setTextColor(getResources().getColor(R.color.ident_hei));
		}
	}
	
	/**
	 * Selects 50 and highlights it, returns 30 to its normal style and enables 100 only when the
	 * balance reaches 100. The 30 tile's enabled state is left untouched.
	 */
	private void click50(){
		BillMoneyNumber = 50;
		TNumber50.setTextColor(getResources().getColor(R.color.whith));
		TNumber50.setBackgroundDrawable(getDrawable(R.drawable.wuse_orange_borderbtn));
		
		if(balanceInt < 100){
			TNumber100.setFocusable(false);
			TNumber100.setEnabled(false);
			TNumber100.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
			TNumber100.setTextColor(getResources().getColor(R.color.app_text_hui_culex));
			
			TNumber30.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
			TNumber30.setTextColor(getResources().getColor(R.color.ident_hei));
		}else{
			TNumber100.setFocusable(true);
			TNumber100.setEnabled(true);
			TNumber100.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
			TNumber100.setTextColor(getResources().getColor(R.color.ident_hei));

			TNumber30.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
			TNumber30.setTextColor(getResources().getColor(R.color.ident_hei));
		}
	}
	
	/**
	 * Selects 100 and highlights it, and re-enables 50 and returns 30 to normal style without
	 * checking the balance, on the basis that this tile is only clickable when the balance is at
	 * least 100.
	 */
	private void click100(){
		BillMoneyNumber = 100;
		
		TNumber100.setFocusable(true);
		TNumber100.setEnabled(true);
		TNumber100.setTextColor(getResources().getColor(R.color.whith));
		TNumber100.setBackgroundDrawable(getDrawable(R.drawable.wuse_orange_borderbtn));
		
		TNumber50.setFocusable(true);
		TNumber50.setEnabled(true);
		TNumber50.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
		TNumber50.setTextColor(getResources().getColor(R.color.ident_hei));

		TNumber30.setBackgroundDrawable(getDrawable(R.drawable.wuse_huiborder_baibtn));
		TNumber30.setTextColor(getResources().getColor(R.color.ident_hei));		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 1 is used, and spaces are removed from the
		// returned number, so "123 4567" becomes "1234567".
		if(requestCode==1 && resultCode==RESULT_OK){
			phoneEdit.setText(data.getStringExtra("phone_number").replaceAll(" ", ""));
		}
	}

}
