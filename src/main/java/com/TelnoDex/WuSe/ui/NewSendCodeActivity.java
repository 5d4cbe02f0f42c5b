/*
 * Handles the verification-code step for a phone number passed in from NewRegistActivity. On entry
 * it requests an SMS code from the registration or recovery endpoint according to "lab". A
 * one-second Timer counts down 60 seconds and then offers a voice code. The Timer thread only
 * posts messages to myhandler, which updates the text on the main thread. Submitting posts the
 * typed code for checking, and a successful data.success opens NewSetPasswordActivity with the
 * code, number and mode.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.UserRegistCheckPhone;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 注册界面验证码界面
 * 
 */
public class NewSendCodeActivity extends StepActivity implements View.OnClickListener {
	private TextView title, back;
	private TextView phone, sendway, recorderway, submit;
	private EditText code;
	int lab;
	String phonenumber;
	/**
	 * Seconds left before the voice code is offered. Each tick shows the value and then decrements
	 * it, so the text runs from 60 down to 0, and reaching -1 ends the countdown.
	 */
	int countdown =60;
	/**
	 * Created with the activity. After cancel() a java.util.Timer cannot schedule again, so the
	 * countdown runs only once per instance.
	 */
	private Timer timer = new Timer();
	private ImageView clear;
	
	public static NewSendCodeActivity instance;
	
	private void setTimerTask(){
		// The first tick fires at once (delay 0) and then every 1000 ms. run() executes on the
		// Timer thread, so it only posts what=1 to myhandler instead of touching views.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				myhandler.sendMessage(message);
				
			}
		}, 0, 1000);
	}
	@Override
	protected void createContent() {
		setContentView(R.layout.new_registcodeactivity);
	}

	@Override
	protected void findViews() {
		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		phone = (TextView) findViewById(R.id.phonenumber_new_registcode);
		code = (EditText) findViewById(R.id.registcode_edit_new_registcode);
		sendway = (TextView) findViewById(R.id.new_sendregistcode_sendway);
		recorderway = (TextView) findViewById(R.id.new_sendregistcode_submit);
		submit = (TextView) findViewById(R.id.loginbtn_new_registcode);
		clear = (ImageView) findViewById(R.id.new_registactivity_phone_clear1_new_registcode);
		// Started from findViews, so the countdown begins as soon as the views are bound.
		setTimerTask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			closeOpration();
			break;
		case R.id.new_sendregistcode_submit:
			// On a voice request the option is hidden and sendway 2 is sent; initData sends 1 for
			// the first request.
			recorderway.setVisibility(View.GONE);
			sendway.setText("您将收到来自400 000 0000的电话为您播报语音验证码");
			if (lab == 1) {
				sendregistcode(2);
			} else if (lab == 2) {
				sendretrievepwdcode(2);
			}
			break;
		case R.id.loginbtn_new_registcode:
				// Sends the number received in initData together with the typed code.
				checkcode(phonenumber,code.getText().toString());
			break;
		default:
		}
	}

	@Override
	protected void initData() {
		instance = this;
		lab = getIntent().getIntExtra("lab", 0);
		phonenumber = getIntent().getStringExtra("phonenumber");
		AppUtils.activeEditTextClearViewuList(code, clear, null);
		
		// formatnumber takes fixed substrings up to index 11, so a null or shorter number throws
		// here.
		phone.setText("我们已发送验证码到 " + formatnumber(phonenumber));
		switch (lab) {
		case 1:
			title.setText("注册");
			sendregistcode(1);
			break;
		case 2:
			title.setText("找回密码");
			sendretrievepwdcode(1);
			break;
		}
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		recorderway.setOnClickListener(this);
		submit.setOnClickListener(this);
		
	}

	@Override
	public void free() {
	}

	// 发送验证码
	private void sendregistcode(final int sendWay) {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.app.example/api/v1/passport/sendregistercode";
		params.addBodyParameter("cellphone", phonenumber);
		Log.e("cellphone", phonenumber);
		// sendWay is posted as text: 1 for the request made on entry and 2 for the voice request.
		params.addBodyParameter("sendway", sendWay + "");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
				Log.e("onFailure=======", "onFailure");
			}

			@Override
			public void onStart() {
				Log.e("onStart=======", "onStart");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Log.e("onLoading=======", "onLoading");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("onSuccess=======", responseInfo.result);
				Log.e("sendway", sendWay + "");
				Gson g = new Gson();
				Type listType = new TypeToken<UserRegistCheckPhone>() {
				}.getType();
				UserRegistCheckPhone u = g.fromJson(responseInfo.result, listType);	
			}
		});
	}

	// 发送找回密码验证码
	public void sendretrievepwdcode(final int sendWay) {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.app.example/api/v1/passport/sendretrievepwdcode";
		params.addBodyParameter("cellphone", phonenumber);
		params.addBodyParameter("sendway", String.valueOf(sendWay));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				Gson g = new Gson();
				Type listType = new TypeToken<UserRegistCheckPhone>() {
				}.getType();
				UserRegistCheckPhone u = g.fromJson(responseInfo.result, listType);
				// Any data value other than "true" shows the server's desc, while a "true" result
				// produces no message.
				if (!"true".equals(u.getData())) {
					Toast.makeText(getActivity(), u.getDesc(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	// 验证码校验
	public void checkcode(final String phonenum, final String code) {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.app.example/api/v1/passport/checksmscode";
		params.addBodyParameter("cellphone", phonenum);
		params.addBodyParameter("code", code);
		
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
				Log.e("onFailure",msg);
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("onSuccess",responseInfo.result);
				try {
					JSONObject object=new JSONObject(responseInfo.result);
					JSONObject  jsonObject= object.optJSONObject("data");
					// Success requires a data object whose success flag is true. Otherwise the
					// toast shows data.message, or the top-level desc when data is absent.
					// Malformed JSON only prints a stack trace.
					if (jsonObject != null && jsonObject.optBoolean("success")) {
						Intent intent = new Intent(NewSendCodeActivity.this, NewSetPasswordActivity.class);
						intent.putExtra("code", code);
						intent.putExtra("cell", phonenumber);
						intent.putExtra("lab", lab);
						startActivity(intent);
					}else{
						Toast.makeText(getActivity(),jsonObject != null ? jsonObject.optString("message") : object.optString("desc"), Toast.LENGTH_SHORT).show();
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}

	// 格式化手机号 (+86 xxx xxxx xxxx)
	public String formatnumber(String phoneNumber) {
		Log.e("aaaaaaaaaaa", phoneNumber);
		// Splits the first 11 characters as 3-4-4, so 13812345678 becomes "+86 138 1234 5678".
		// Characters past the eleventh are dropped.
		String phone1 = phoneNumber.substring(0, 3);
		String phone2 = phoneNumber.substring(3, 7);
		String phone3 = phoneNumber.substring(7, 11);
		return "+86" + " " + phone1 + " " + phone2 + " " + phone3;
	}

	private Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				sendway.setText("没收到短信？" + countdown + "秒后可获取语音验证码");
				countdown--;
				
				// Once 0 has been shown the counter becomes -1, which cancels the timer, replaces
				// the text and makes the voice-code option visible again.
				if (countdown == -1) {
					timer.cancel();
					sendway.setText("您现在可以获取语音验证码");
					recorderway.setVisibility(View.VISIBLE);
					
				}
				
				break;
			}
		}
	};
}
