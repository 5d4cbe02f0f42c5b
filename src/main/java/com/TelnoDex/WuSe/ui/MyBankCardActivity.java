/*
 * Shows the user's bound bank card, or opens the bind-card flow when no card is bound. The base
 * StepActivity hooks supply the layout, look up the views, load the data and attach the click
 * listeners. Card data comes as a JSON response string, either passed in the intent or fetched by
 * POST. getBankInfo then parses it and switches the layout between the empty and bound states.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.WuSeBankCardInfo;
import com.TelnoDex.WuSe.protocal.RequestOptional;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyBankCardActivity extends StepActivity implements View.OnClickListener{
	private RelativeLayout newBtn;
	private LinearLayout updatelayout;
	private RelativeLayout bankcard_updaterebtn;
	private TextView banknumber;
	private TextView typetext;
	private ImageView imagelogo;
	/**
	 * Intent extra key for a raw JSON response string; when present, the network request is
	 * skipped.
	 */
	public static final String CURRENTBANKINFO = "currentbankinfo";
	private String currentbankinfo;
	private TextView title;
	private TextView btnBack;
	/**
	 * Set in createContent, so it refers to the most recently created instance of this screen.
	 */
	public static MyBankCardActivity instance = null;
	private WuSeBankCardInfo bankCardInfo;
	/**
	 * Stays null unless the card info carries an identity card name; it is later handed to the
	 * gesture password screen.
	 */
	private String username = null;
	@Override
	public void free() {
		
	}
	@Override
	protected void createContent() {
		setContentView(R.layout.bankcard_layout);
		instance = this;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	
	protected void findViews() {
		title = (TextView)findViewById(R.id.title);
		btnBack= (TextView)findViewById(R.id.back);
		newBtn = (RelativeLayout)findViewById(R.id.bankcard_newbtn);
		updatelayout = (LinearLayout)findViewById(R.id.bakcard_updatelayout);
		bankcard_updaterebtn = (RelativeLayout)findViewById(R.id.bankcard_updaterebtn);
		typetext = (TextView)findViewById(R.id.bankcard_typetext);
		banknumber = (TextView)findViewById(R.id.bankcard_number);
		imagelogo = (ImageView)findViewById(R.id.mybank_icon);
	}
	
	@Override
	protected void initData() {
		title.setText("我的银行卡");
		// A null extra is what triggers the server fetch in getBankCardInfo.
		currentbankinfo = getIntent().getStringExtra(CURRENTBANKINFO);
		getBankCardInfo();
	}
	
	/** Uses the card info passed in the intent, or fetches it from the server. */
	private void getBankCardInfo() {
		if(currentbankinfo!=null){
			getBankInfo();
		}else{
			RequestParams param = new RequestParams();
			RequestOptional.getInstance().initParam(this, param);
			String url = "https://api.app.example/api/v1/account/currentbankinfo";
			HttpUtils http = new HttpUtils();
			// Failures are ignored, so on error the screen keeps whatever visibility the layout
			// declares.
			http.send(HttpRequest.HttpMethod.POST, url,param,new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					// The response body goes into the same field as the intent extra, so both
					// sources are parsed by the same getBankInfo path.
					currentbankinfo = info.result;
					getBankInfo();
				}
	
				@Override
				public void onFailure(HttpException error, String msg) {}
			});
		}
	}

	private void getBankInfo() {
		try {
			// A JSONException here leaves bankCardInfo null, and the check below then stops.
			JSONObject jsonobj = new JSONObject(currentbankinfo);
			JSONObject contentobject = jsonobj.optJSONObject("data");
			Gson g = new Gson();
			Type listType = new TypeToken<WuSeBankCardInfo>() {}.getType();
			// If "data" is missing, optJSONObject returns null and the concatenation yields the
			// text "null", which Gson parses to null.
			String Json = contentobject+"";
			bankCardInfo = g.fromJson(Json, listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Malformed response or missing "data": nothing to show
		if(bankCardInfo==null){
			return;
		}
		// Both the identity card object and its name are checked so that a partial response leaves
		// username null instead of throwing.
		if(bankCardInfo.getIdentirycard()!=null&&bankCardInfo.getIdentirycard().getName()!=null){
			username = bankCardInfo.getIdentirycard().getName();
		}
		// A null card number means no card is bound, so the bind flow opens at once with type NEW;
		// newBtn is hidden in both branches.
		if(bankCardInfo.getCardNum()==null){
			newBtn.setVisibility(View.GONE);
			Intent intent = new Intent(MyBankCardActivity.this,Income_BindBank_BasicActivity.class);
			intent.putExtra("type","NEW");
			startActivity(intent);
		}else{
			newBtn.setVisibility(View.GONE);
			updatelayout.setVisibility(View.VISIBLE);
			InitBankInfo();
		}
	
	}
	private void InitBankInfo() {
         typetext.setText(bankCardInfo.getBankInfo().getShowname());
         // The card number is appended as received, e.g. "1234" shows as "**** **** **** 1234".
         banknumber.setText("**** **** **** "+bankCardInfo.getCardNum());
         ImageLoader.getInstance().displayImage(bankCardInfo.getBankInfo().getIcon(), imagelogo);	
	}
	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		newBtn.setOnClickListener(this);
		updatelayout.setOnClickListener(this);
		bankcard_updaterebtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
            switch(v.getId()){
            case R.id.back:
            	closeOpration();
            	break;
            case R.id.bankcard_newbtn:
            	Intent intent = new Intent(MyBankCardActivity.this,Income_BindBank_BasicActivity.class);
            	intent.putExtra("type","NEW");
            	startActivity(intent);
        		break;
            case R.id.bankcard_updaterebtn:
            	// Changing the card first goes through the gesture password screen, with type
            	// UPDATE and the possibly null username.
            	Intent intentup = new Intent(MyBankCardActivity.this,Gesture_PassWordActivity.class);
            	intentup.putExtra("type", "UPDATE");
            	intentup.putExtra("username", username);
            	startActivity(intentup);
            	break;
            }
	}

}
