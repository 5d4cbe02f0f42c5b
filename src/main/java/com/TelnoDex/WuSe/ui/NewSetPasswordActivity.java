/*
 * Final step of the register and password-recovery flows: collects a new password twice and posts
 * it with the phone number and verification code from the launching Intent. The Intent's "lab"
 * extra picks the mode (1 register, 2 recover), which drives both the title and which request is
 * sent. When the response carries an access token, it is stored in the private "WUSE_TOKEN"
 * preferences, the main tab screen starts, and earlier flow screens are finished through their
 * static instance fields. initData writes to views looked up in findViews, so findViews must run
 * first.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.UserLogin;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.tools.JPrefreUtil;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.utils.Utils;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;

public class NewSetPasswordActivity extends StepActivity implements
		View.OnClickListener {
	private TextView back;
	private TextView title;
	private EditText pas1, pas2;
	private TextView submit;
	/**
	 * Static handle to this screen, assigned in initData; it keeps pointing here until another
	 * instance overwrites it.
	 */
	public static NewSetPasswordActivity instance;
	private ImageView clear1, clear2;
	/**
	 * Filled from the "cell" and "code" extras and sent unchanged in both requests; null when the
	 * extra is absent.
	 */
	private String phonenumber;
	private String code;
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	/**
	 * Mode from the "lab" extra, defaulting to 0; any value other than 1 or 2 leaves the layout's
	 * title and makes submit do nothing after the match check.
	 */
	private int lab;

	@Override
	protected void createContent() {
		setContentView(R.layout.new_setpassword);
		//调用百度云推送组件的方法
		initWithApiKey();
	}

	/**
	 * Starts the push service only when Utils.hasBind reports no binding, using the value
	 * Utils.getMetaValue returns for "api_key"; the push user and channel ids later read from
	 * JPrefreUtil are sent with both requests.
	 */
	private void initWithApiKey() {
        if (!Utils.hasBind(getApplicationContext())) {
            PushManager.startWork(getApplicationContext(),
                    0,
                    Utils.getMetaValue(getApplicationContext(), "api_key"));
        } 
	}

	@Override
	protected void findViews() {
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		pas1 = (EditText) findViewById(R.id.password_new_setpassword);
		pas2 = (EditText) findViewById(R.id.password_angin_new_setpassword);
		submit = (TextView) findViewById(R.id.loginbtn_new_setpassword);
		clear1 = (ImageView) findViewById(R.id.new_registactivity_phone_clear1_new_setpassword);
		clear2 = (ImageView) findViewById(R.id.new_registactivity_phone_clear2_new_setpassword);
	}

	@Override
	protected void initData() {
		instance = this;
		// Each password field gets its own clear icon through AppUtils.
		AppUtils.activeEditTextClearViewuList(pas1, clear1, null);
		AppUtils.activeEditTextClearViewuList(pas2, clear2, null);

		// The token goes under key "WUSE_TOKEN" in a preferences file of the same name; the editor
		// is kept in a field so the network callbacks can write to it.
		sp = getActivity().getSharedPreferences("WUSE_TOKEN",
				Context.MODE_PRIVATE);
		ed = sp.edit();
		phonenumber = getIntent().getStringExtra("cell");
		code = getIntent().getStringExtra("code");
		lab = getIntent().getIntExtra("lab", 0);
		// Mode 1 shows the register title, mode 2 the recovery title.
		switch (lab) {
		case 1:
			// 注册
			title.setText("注册");
			break;
		case 2:
			// 找回密码
			title.setText("找回密码");
			break;
		}
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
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
		case R.id.loginbtn_new_setpassword:
			// Both fields are read at click time, so edits made after an earlier failed attempt
			// are picked up.
			String password = pas1.getText().toString();
			String confirmPassword = pas2.getText().toString();
			// Only matching entries reach a request; two empty fields also match and are
			// submitted.
			if (password == confirmPassword || password.equals(confirmPassword)) {

				switch (lab) {
				case 1:
					// 注册
					regist(password);
					break;
				case 2:
					// 找回密码
					retrievepwd(password);
					break;
				}
			} else {
				Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
			}

			break;

		}
	}

	/**
	 * 注册
	 */
	private void regist(final String password) {
		// initParam runs on the fresh params first, so whatever it adds is in the body before this
		// flow's own fields.
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.app.example/api/v1/passport/register";
		params.addBodyParameter("cellphone", phonenumber);
		Log.e("cellphone", phonenumber);
		params.addBodyParameter("password", password);
		params.addBodyParameter("code", code);
		params.addBodyParameter("pushuserid", JPrefreUtil.getInstance(getActivity()).getUserId());
		params.addBodyParameter("pushchannelid", JPrefreUtil.getInstance(getActivity()).getChannelId());
		Log.e("login", "pushuserid="+JPrefreUtil.getInstance(getActivity()).getUserId()+"   pushchannelid= "+JPrefreUtil.getInstance(getActivity()).getChannelId());
		HttpUtils httpUtils = new HttpUtils();
		// The send is asynchronous; everything after it happens in the callback on a later
		// response.
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Success here is judged only by a non-empty access token, whatever status
						// the body holds; otherwise the server's desc text is toasted.
						Gson g = new Gson();
						Type listType = new TypeToken<UserLogin>() {
						}.getType();
						UserLogin u = g.fromJson(responseInfo.result, listType);
						if (u.getAccess_token() != null&&!u.getAccess_token().equals("")) {
							ed.putString("WUSE_TOKEN", u.getAccess_token());
							ed.commit();
							Intent intent = new Intent(
									NewSetPasswordActivity.this,
									TabHostActivityDemo.class);
							startActivity(intent);
							// Finishes the login, register and code screens, then this one, so
							// back from the tab screen does not return into the flow.
							closeRegistActivities();
						} else {
							Toast.makeText(getActivity(), u.getDesc(), Toast.LENGTH_SHORT)
									.show();
						}

					}

				});
	}

	/**
	 * 找回密码
	 */
	private void retrievepwd(final String password) {
		// Sends the same fields as regist, but success needs both status 200 and a non-empty
		// token.
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.app.example/api/v1/passport/retrievepwd";
		params.addBodyParameter("cellphone", phonenumber);
		params.addBodyParameter("password", password);
		params.addBodyParameter("code", code);
		params.addBodyParameter("pushuserid", JPrefreUtil.getInstance(getActivity()).getUserId());
		params.addBodyParameter("pushchannelid", JPrefreUtil.getInstance(getActivity()).getChannelId());
		Log.e("login", "pushuserid="+JPrefreUtil.getInstance(getActivity()).getUserId()+"   pushchannelid= "+JPrefreUtil.getInstance(getActivity()).getChannelId());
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
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("onSuccess=======", "onSuccess");
						Gson g = new Gson();
						Type listType = new TypeToken<UserLogin>() {
						}.getType();
						UserLogin u = g.fromJson(responseInfo.result, listType);
						// Status 200 with a missing or empty token takes neither branch, so
						// nothing happens and no toast appears.
						if (u.getStatus() == 200) {
							if (u.getAccess_token() != null&&!u.getAccess_token().equals("")) {
								ed.putString("WUSE_TOKEN", u.getAccess_token());
								ed.commit();
								Intent intent = new Intent(
										NewSetPasswordActivity.this,
										TabHostActivityDemo.class);
								startActivity(intent);
								// Unlike registration, also finishes NewLogin before closing this
								// screen.
								closeActivity();
							}
						} else {
							Toast.makeText(NewSetPasswordActivity.this,
									u.getDesc(), Toast.LENGTH_SHORT).show();
						}

					}

				});
	}

	/**
	 * 忘记密码 结束多个Activity
	 */
	private void closeActivity() {
		// finish is called directly on each static instance, so every one of these screens must
		// have set its instance before this runs.
		NewLoginActivity.instance.finish();
		NewLogin.instance.finish();
		NewRegistActivity.instance.finish();
		NewSendCodeActivity.instance.finish();
		closeOpration();
	}

	/**
	 * 结束多个Activity
	 */
	private void closeRegistActivities() {
		// Same precondition as closeActivity: each referenced instance field must already be set.
		NewLoginActivity.instance.finish();
		NewRegistActivity.instance.finish();
		NewSendCodeActivity.instance.finish();
		closeOpration();
	}
}
