/*
 * First step of registration or password recovery: the user enters a phone number, and the server
 * is asked whether that number is already registered. The launching Intent's "step" value (1 or 2)
 * picks the prompt text and decides which server answer lets the flow continue to
 * SendregistercodeActivity. The step and phone number are passed on there.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.UserRegistCheckPhone;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;

public class RegistActivity extends StepActivity implements View.OnClickListener {

	private TextView submit, prompt;
	private LinearLayout image;
	private EditText registphone;
	private SharedPreferences.Editor ed;
	private SharedPreferences sp;
	private Context context = this;
	/**
	 * Flow mode read from the "step" extra: 1 means registering a new account, 2 means recovering
	 * one. Any other value shows no prompt and never navigates.
	 */
	private int lab;

	@Override
	protected void createContent() {
		// Read before the layout is set, so it is available when initData chooses the prompt.
		lab = getIntent().getIntExtra("step", 0);
		setContentView(R.layout.registpage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_registpage_submit:
			checktelnumber();
			break;
		case R.id.registpage_imageview_back:
			closeOpration();
			break;
		}
	}

	@Override
	protected void findViews() {
		image = (LinearLayout) findViewById(R.id.registpage_imageview_back);
		registphone = ((EditText) findViewById(R.id.registpage_edittext));
		submit = (TextView) findViewById(R.id.tv_registpage_submit);
		prompt = (TextView) findViewById(R.id.tv_regist_prompt);
	}

	@Override
	protected void initData() {
		switch (lab) {
		case 1:
			prompt.setText("手机号即为您的登录帐号");
			break;
		case 2:
			prompt.setText("手机号即为您要找回的帐号");
			break;
		}
	}

	@Override
	protected void setListener() {
		submit.setOnClickListener(this);
		image.setOnClickListener(this);
	}

	@Override
	public void free() {

	}

	/**
	 * Kept in a field so the asynchronous success callback forwards the number that was sent with
	 * the request.
	 */
	private String phonenumber;

	private void regist() {

	}

	/**
	 * Reads the typed number and lets RequestOptional fill shared parameters into params before
	 * cellphone is added. It then POSTs asynchronously. A failure is only logged, and the user
	 * sees nothing.
	 */
	public void checktelnumber() {

		phonenumber = registphone.getText().toString();

		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.app.example/api/v1/passport/cellphoneisregister";
		params.addBodyParameter("cellphone", phonenumber);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("onFailure=======", "onFailure");
					}

					@Override
					public void onStart() {

						Log.e("onStart=======", "onStart");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.e("onLoading=======", "onLoading");
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {

						Log.e("onSuccess=======", response.result);
						Gson g = new Gson();
						Type listType = new TypeToken<UserRegistCheckPhone>() {
						}.getType();
						// The body is parsed into UserRegistCheckPhone. Its status decides between
						// navigating and showing the server's desc text.
						UserRegistCheckPhone u = g
								.fromJson(response.result, listType);
						if (u.getStatus() == 200) {
							// In registration mode, data "false" means the number is not yet
							// registered, so the flow may continue. Any other value shows the
							// "account exists" toast.
							if (lab == 1) {
								if (u.getData() == "false"
										|| u.getData().equals("false")) {
									Intent intent = new Intent(
											RegistActivity.this,
											SendregistercodeActivity.class);
									intent.putExtra("step", lab);
									intent.putExtra("cellphone", phonenumber);
									startActivity(intent);
								} else {
									Toast.makeText(RegistActivity.this,
											"该账户已存在", Toast.LENGTH_SHORT).show();
								}

							} else if (lab == 2) {
								// In recovery mode the check is reversed: the number must already
								// exist ("true"), or the "account does not exist" toast is shown.
								if (u.getData() == "true"
										|| u.getData().equals("true")) {
									Intent intent = new Intent(
											RegistActivity.this,
											SendregistercodeActivity.class);
									intent.putExtra("step", lab);
									intent.putExtra("cellphone", phonenumber);
									startActivity(intent);
								} else {
									Toast.makeText(RegistActivity.this,
											"该账户不存在", Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							Toast.makeText(context, u.getDesc(),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

}
