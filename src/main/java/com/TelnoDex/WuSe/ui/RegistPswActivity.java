/*
 * Last step of registration or password recovery: the user sets a password, which is posted with
 * the phone number and verification code from the Intent. The Intent's "regist" value picks the
 * mode: 1 shows the set-password form and calls the register endpoint, while 2 shows the reset
 * form and calls the retrieve-password endpoint. When the server returns a non-empty access token,
 * it is stored in the WUSE_TOKEN preferences, the tab screen opens and this page closes.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.UserLogin;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.tools.JPrefreUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;

public class RegistPswActivity extends StepActivity implements View.OnClickListener {

	private LinearLayout image, forgot_layout;
	private TextView submit;
	private EditText password_1, password_2;
	private ImageView forgot_image;
	private TextView forgot_title ;

	private TextView forgot_retitle ;


	private TextView forgot_retitle_1 ;


	/**
	 * Verification code and phone number received from the previous step. They are sent unchanged
	 * with either request.
	 */
	private String code, phonenum;

	private int lab;
	private SharedPreferences.Editor ed;
	private SharedPreferences sp;

	@Override
	protected void createContent() {

		setContentView(R.layout.regist_cus);
		Intent intent = getIntent();
		code = intent.getStringExtra("code");
		phonenum = intent.getStringExtra("cell");
		// 1 selects registration and 2 selects password reset. Other values leave the default
		// layout and make submit do nothing.
		lab = intent.getIntExtra("regist", 0);
	}

	@Override
	protected void findViews() {
		password_1 = (EditText) findViewById(R.id.regist_password_1);
		password_2 = (EditText) findViewById(R.id.regist_password_2);
		image = (LinearLayout) findViewById(R.id.regist_imageview_back);

		forgot_title = ((TextView) findViewById(R.id.forgot_title));

		forgot_retitle = ((TextView) findViewById(R.id.forgot_retitle));

		forgot_retitle_1 = ((TextView) findViewById(R.id.forgot_retitle_1));

		forgot_layout = (LinearLayout) findViewById(R.id.forgot_layout);
		forgot_image = (ImageView) findViewById(R.id.forgot_image);

		submit = (TextView) findViewById(R.id.regist_submit);
		// The token preferences are opened here, so they exist before any request callback tries
		// to write into them.
		sp = getActivity().getSharedPreferences("WUSE_TOKEN", Context.MODE_PRIVATE);
	}

	@Override
	protected void initData() {
		// Mode 1 hides the second subtitle. Mode 2 hides the first subtitle plus the extra layout
		// and image, leaving only the reset form.
		if (lab == 1) {
			forgot_title.setText("请设置您的登录密码");
			forgot_retitle_1.setVisibility(View.GONE);
		} else if (lab == 2) {
			forgot_title.setText("请重新设置您的登录密码");
			forgot_retitle.setVisibility(View.GONE);
			forgot_layout.setVisibility(View.GONE);
			forgot_image.setVisibility(View.GONE);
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.regist_imageview_back:
			closeOpration();
			break;
		case R.id.regist_submit:
			String password = password_1.getText().toString();
			String confirmPassword = password_2.getText().toString();

			// Accepts passwords of 6 to 16 characters, so 5 is rejected and 16 passes. Outside
			// that range the click sends nothing and shows nothing.
			if (password.length() > 5 && password.length() < 17) {
				if (lab == 1) {
					// In registration mode the two fields must match exactly before the register
					// request is sent.
					if (password.equals(confirmPassword)) {
						regist(password);
					}
				} else if (lab == 2) {
					retrievepwd(password);
				}
			}
			break;

		default:
			break;
		}
	}

	private void retrievepwd(String password) {
		// 找回密码接口
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.app.example/api/v1/passport/retrievepwd";

		params.addBodyParameter("cellphone", phonenum);
		params.addBodyParameter("password", password);
		params.addBodyParameter("code", code);
		// Push user and channel ids from JPrefreUtil are sent with the credentials.
		params.addBodyParameter("pushuserid", JPrefreUtil.getInstance(getActivity()).getUserId());
		params.addBodyParameter("pushchannelid", JPrefreUtil.getInstance(getActivity()).getChannelId());
		Log.e("login", "pushuserid=" + JPrefreUtil.getInstance(getActivity()).getUserId() 
				+ "   pushchannelid= " + JPrefreUtil.getInstance(getActivity()).getChannelId());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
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
			public void onSuccess(ResponseInfo<String> response) {

				Log.e("onSuccess=======", "onSuccess");

				Gson g = new Gson();
				Type listType = new TypeToken<UserLogin>() {
				}.getType();
				UserLogin u = g.fromJson(response.result, listType);

				// A token is stored only when status is 200 and the token is non-empty. With
				// status 200 and no token, nothing happens. Any other status shows the server's
				// desc text.
				if (u.getStatus() == 200) {
					if (u.getAccess_token() != null && !u.getAccess_token().equals("")) {
						ed = sp.edit();
						// The token is written under key WUSE_TOKEN in the same-named file.
						// commit() finishes before the tab screen starts.
						ed.putString("WUSE_TOKEN", u.getAccess_token());
						ed.commit();
						Intent intent = new Intent(RegistPswActivity.this, TabHostActivityDemo.class);
						startActivity(intent);
						// Closes this page after starting the tab screen, so Back does not return
						// to the password form.
						closeOpration();
					}

				} else {
					Toast.makeText(RegistPswActivity.this, u.getDesc(), Toast.LENGTH_SHORT).show();
				}

			}

		});
	}

	/**
	 * Registration sends the same fields as retrievepwd, but its callbacks for start, loading and
	 * failure are empty, so a failed request gives no feedback.
	 */
	private void regist(String password) {
		// 用户注册接口
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.app.example/api/v1/passport/register";

		params.addBodyParameter("cellphone", phonenum);
		Log.e("cellphone", phonenum);

		params.addBodyParameter("password", password);
		params.addBodyParameter("code", code);
		params.addBodyParameter("pushuserid", JPrefreUtil.getInstance(getActivity()).getUserId());
		params.addBodyParameter("pushchannelid", JPrefreUtil.getInstance(getActivity()).getChannelId());
		Log.e("login", "pushuserid=" + JPrefreUtil.getInstance(getActivity()).getUserId() 
				+ "   pushchannelid= " + JPrefreUtil.getInstance(getActivity()).getChannelId());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Gson g = new Gson();
				Type listType = new TypeToken<UserLogin>() {
				}.getType();
				UserLogin u = g.fromJson(response.result, listType);
				// The server's desc text is shown on every response here, whatever its status.
				Toast.makeText(getActivity(), u.getDesc(), Toast.LENGTH_SHORT).show();

				// The status is not checked in this path: a non-empty token alone stores the login
				// and moves to the tab screen.
				if (u.getAccess_token() != null && !u.getAccess_token().equals("")) {
					ed = sp.edit();
					ed.putString("WUSE_TOKEN", u.getAccess_token());
					ed.commit();
					Intent intent = new Intent(RegistPswActivity.this, TabHostActivityDemo.class);
					startActivity(intent);
					closeOpration();
				}

			}

		});
	}

}
