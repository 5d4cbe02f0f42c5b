/*
 * Verifies or sets a payment password drawn as a gesture on LocusPassWordView, depending on the
 * "type" intent extra. "UPDATE" installs a listener that posts the gesture to checkpaypassword. On
 * success it opens Income_BindBank_CardActivity with the returned pay_token. "NEW" or "INCOME"
 * installs a listener that takes the gesture twice and posts it to savepaypassword once both
 * match. Any other or missing type installs no listener. getHead loads the shop head image
 * separately, and commas are stripped from the gesture before it is sent.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.views.LocusPassWordView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class Gesture_PassWordActivity extends StepActivity implements View.OnClickListener{

	/**
	 * Intent extra keys read in initData. Callers set TYPE to "UPDATE", "NEW" or "INCOME".
	 */
	public final static String TYPE = "type";
	public final static String USERNAME="username";
	private LocusPassWordView lpwv;
	private String password;
	private TextView descText;
	private ImageView headimg;
	private TextView back, title;
	private Toast toast;
	private String type;
	private String username;
	/**
	 * Holds the first drawing between the two entries in SetGesture. Gesture_INT is 0 while
	 * waiting for the first entry and 1 while waiting for the confirmation.
	 */
	private String Gesturestr="";
	private int Gesture_INT=0;
	private boolean needverify=true;
	@Override
	protected void createContent()
	{
		this.setContentView(R.layout.setpassword_activity);	
	}

	@Override
	protected void findViews()
	{
		back = (TextView) findViewById(R.id.Gesture_password_back);
		title = (TextView) findViewById(R.id.Gesture_passwordTitle);
		headimg = (ImageView) findViewById(R.id.Gesture_passwordHead);
		descText = (TextView) findViewById(R.id.Gesture_password_text);
		lpwv = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);
	}

	@Override
	protected void initData()
	{
	
		// The equals checks are case-sensitive. A null or unknown type leaves the view with no
		// completion listener.
		type = getIntent().getStringExtra(Gesture_PassWordActivity.TYPE);//获取标识
		username=getIntent().getStringExtra(Gesture_PassWordActivity.USERNAME);
		if (type != null)
		{
			if (type.equals("UPDATE"))
			{
				CheckGesture();
			} else if (type.equals("NEW") || type.equals("INCOME"))
			{
				SetGesture();

			}
		}
	
		// 加载图像
		getHead();

	}
	// 加载图像
	 private void getHead() {
		 // Failures and an empty onStart are ignored, so headimg keeps whatever the layout gives
		 // it.
		 RequestParams params = new RequestParams();
		 RequestOptional.getInstance().initParam(Gesture_PassWordActivity.this, params);
		 String geturl = "https://api.shopapp.example/api/v1/shop/info";
		 HttpUtils httpUtils = new HttpUtils();
		 httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			 @Override
			 public void onFailure(HttpException arg0, String arg1) {

			 }

			 @Override
			 public void onStart() {

			 }

			 @Override
			 public void onSuccess(ResponseInfo<String> responseInfo) {
				 try {
					 JSONObject jsonobject = new JSONObject(responseInfo.result);
					 JSONObject jsonObject = jsonobject.optJSONObject("data");
					 String headurl = jsonObject.optString("headurl");
					 AppUtils.loadHeadImg(headurl, headimg);

				 } catch (JSONException e) {
					 e.printStackTrace();
				 }
			 }
		 });
	 }
	 
	
	private void CheckGesture()
	{
		descText.setText("为了您的资金安全，请验证支付密码");
		title.setText("验证手势密码");
		lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener()
		{@Override
		public void onComplete(String mPassword)
		{String password = mPassword.replaceAll(",", "");			
		// The gesture arrives comma-separated, for example "0,1,2", and is sent as "012".
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(Gesture_PassWordActivity.this, params );
		params.addBodyParameter("paypassword", password);
		String geturl = "https://api.shopapp.example/api/v1/account/checkpaypassword";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonobject = new JSONObject(responseInfo.result);
					JSONObject jsonObject = jsonobject.optJSONObject("data");
					boolean success = jsonObject.optBoolean("success");
					// Only data.success true moves on. Otherwise the drawing is cleared so the
					// user can try again without reopening the screen.
					if (success) {
							lpwv.clearPassword();
						Intent inten = new Intent(Gesture_PassWordActivity.this, Income_BindBank_CardActivity.class);
						inten.putExtra("type", "UPDATE");
						inten.putExtra("pay_token", jsonObject.optString("pay_token"));
						// The username is put under the key "usename", so the next screen has to
						// read that key.
						inten.putExtra("usename", username);
						startActivity(inten);
						// finish() removes this screen from the back stack, so returning from the
						// bank-card screen does not show the check again.
						finish();
					} else {
						Toast.makeText(Gesture_PassWordActivity.this,"密码错误", Toast.LENGTH_SHORT).show();
						lpwv.clearPassword();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	});
	}
	private void SetGesture()
	{
		descText.setText("为了您的资金安全，请设置支付密码");
		title.setText("设置手势密码");

		lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {


			@Override
			public void onComplete(String mPassword) {				
				// the gesture has to be entered twice before it is saved
				if(Gesture_INT==0){
					Log.e("wwwwwwwwwwww","第一次输入");
					// The first entry is kept with its commas; the comparison below is done on the
					// raw strings.
					Gesturestr=mPassword;
					Toast.makeText(Gesture_PassWordActivity.this.getApplicationContext(), "请再次输入!"
							,Toast.LENGTH_SHORT).show();
					lpwv.clearPassword();
					Gesture_INT=1;
				}else if (Gesture_INT==1){
					Log.e("wwwwwwwwwwww", "第二次输入");
					// Reset before comparing, so a match, a mismatch or a failed save all start
					// again from a fresh first entry.
					Gesture_INT = 0;
					if (Gesturestr.equals(mPassword)) {

						Gesturestr = "";

						String password = mPassword.replaceAll(",", "");
						RequestParams params = new RequestParams();
						RequestOptional.getInstance().initParam(
								Gesture_PassWordActivity.this, params);
						params.addBodyParameter("paypassword", password);
						String geturl = "https://api.shopapp.example/api/v1/account/savepaypassword";
						HttpUtils httpUtils = new HttpUtils();
						httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
								new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException arg0,
											String arg1) {

									}

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										Log.e("绑定手势密码", responseInfo.result);
										try {
											JSONObject jsonobject = new JSONObject(
													responseInfo.result);
											JSONObject jsonObject = jsonobject
													.optJSONObject("data");
											Log.e("wwwwwwwwwwww", "成功" + jsonobject);
											boolean success = jsonObject
													.optBoolean("success");
											// On failure the server's data.message is shown.
											// Because Gesture_INT is already 0, the user has to
											// draw twice again.
											if (success) {
												Toast.makeText(
														Gesture_PassWordActivity.this.getApplicationContext(),
														"密码设置成功。",
														Toast.LENGTH_SHORT).show();
												lpwv.clearPassword();
												finish();
											} else {
												lpwv.clearPassword();
												Toast.makeText(Gesture_PassWordActivity.this,jsonObject.optString("message"),
														Toast.LENGTH_SHORT).show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});

					} else {
						lpwv.clearPassword();
						Toast.makeText(Gesture_PassWordActivity.this,"两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();

					}
			}
		}});
	}
	@Override
	protected void setListener() {	
		// Only the back label is registered; onClick below dispatches on its id.
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Gesture_password_back:
			closeOpration();
			break;
		}
	}
@Override
public void free() {
	
}
}
