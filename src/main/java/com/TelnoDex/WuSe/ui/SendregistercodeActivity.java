/*
 * Runs the SMS verification step for registration or password reset, chosen by the integer "step"
 * extra (1 registration, 2 reset), for the phone number passed in the "cellphone" extra. When set
 * up, it asks the server to send a code by SMS and starts a countdown. A background Timer posts a
 * message every second to a Handler on the main thread, which updates the hint and reveals a
 * voice-code option once the count passes zero. Submitting a four-character code posts it for
 * checking, and success opens RegistPswActivity with the code, number and step.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SendregistercodeActivity extends StepActivity implements View.OnClickListener 
{
	private LinearLayout image;

	private EditText ed_code;

	private TextView sendway;

	private TextView send_voice;

	private TextView submit;

	private TextView cellphone;

	/**
	 * Step value from the "step" extra: 1 selects the registration endpoints, 2 the password-reset
	 * ones, and any other value sends no code at all.
	 */
	private int lab;

	/**
	 * Seconds still shown in the hint; it is only decremented on the main thread inside the
	 * handler.
	 */
	private  int  countdown=60;

	/**
	 * Created with the activity and scheduled once in findViews; a cancelled Timer cannot be
	 * scheduled again.
	 */
	private Timer timer =new  Timer();
	// 每秒刷新倒计时提示，倒计时结束后显示语音验证码入口
	private Handler myhandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{

			switch (msg.what) 
			{

			// Tick trace: the first tick shows 60 and leaves 59, and so on, until the tick that
			// shows 0 leaves -1. That stops the timer after 61 ticks, about sixty seconds, and
			// shows the voice button.
			case 1:

				sendway.setText("没收到短信？"+countdown+"秒后可获取语音验证码");
				countdown--;
				if(countdown==-1)
				{
					timer.cancel();
					sendway.setText("您现在可以获取语音验证码");
					send_voice.setVisibility(View.VISIBLE);
				}
				break;
			}
		}

	};

	private String phonenumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Log.e("", phonenumber+"!!!!!!!!!!!!!!!!!"+lab);
	}

	@Override
	protected void createContent() {
		setContentView(R.layout.sendregistercode);
	}

	@Override
	protected void findViews() 
	{
		image = (LinearLayout) findViewById(R.id.sendregistcode_imageview_back);
		cellphone = (TextView) findViewById(R.id.sendregistcode_cellphone);
		submit = (TextView) findViewById(R.id.sendregistcode_submit);
		sendway = (TextView) findViewById(R.id.sendregistcode_sendway);

		ed_code = (EditText) findViewById(R.id.sendregistcode_edittext);

		send_voice = (TextView) findViewById(R.id.sendregistcode_voice);
		// Timer starts here, after sendway and send_voice are bound, so the handler never touches
		// unassigned views.
		setTimerTask();
	}

	private void setTimerTask() {

		// Runs on the Timer's own thread with no initial delay, so it only posts a message and
		// leaves every view update to the handler.
		timer.schedule(new TimerTask() {	
			@Override
			public void run() {			
				  Message message = new Message();
				  message.what = 1;
				  myhandler.sendMessage(message);			
			}
		}, 0,1000);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId())
		{
		case R.id.sendregistcode_imageview_back://返回图标
			closeOpration();//关闭当前的activity
			break;
		case R.id.sendregistcode_voice://语音验证码
			// Hiding the button stops a second voice request until the activity is recreated,
			// since the countdown does not restart.
			send_voice.setVisibility(View.GONE);
			sendway.setText("您将收到来自400 000 0000的电话为您播报语音验证码");
			// Resends with sendway 2 (voice call) on the same endpoint family used for the first
			// SMS send.
			if(lab==1)
			{
				sendregistcode(2);
			}else 
			if(lab==2)
			{
				sendretrievepwdcode(2);
			}
			break;
		case R.id.sendregistcode_submit://提交验证码
			String code = ed_code.getText().toString();
			// Only the length is checked locally: "1234" is sent for checking, while "123" or
			// "12345" only shows a toast.
			if(code.length()==4)
			{
				checkcode(phonenumber,code);


			}else 
			{
				Toast.makeText(SendregistercodeActivity.this, "验证码输入错误", Toast.LENGTH_SHORT).show();
			}


			break;

		default:
			break;
		}

	}

	@Override
	protected void initData() 
	{
		//发送验证码
		Intent intent = getIntent();
		// Number to verify; it is shown on screen and used by every request in this class.
		phonenumber = intent.getStringExtra("cellphone");


		cellphone.setText(phonenumber);
		// Defaults to 0 when the extra is missing, in which case no code is requested.
		lab = intent.getIntExtra("step", 0);
		if(lab==1)
		{
			sendregistcode(1);
		}else if(lab==2)
		{
			sendretrievepwdcode(1);

		}

	}

	@Override
	protected void setListener() 
	{
		submit.setOnClickListener(this);
		send_voice.setOnClickListener(this);
		image.setOnClickListener(this);

	}

	@Override
	public void free() 
	{


	}
	//跳转到登录页
	public void cancle()
	{
		//intent跳转并携带一个item参数
		Intent intent=new Intent(this,LoginActivity.class);
		// LoginActivity reads "CurrentItem" to pick which item to show first.
		intent.putExtra("CurrentItem", 1);

		startActivity(intent);
		closeOpration();

	}

	/**
	 * 发送注册验证码接口
	 * 
	 * 请求的参数 cellphone  需要验证密码的手机号
sendway    验证码类型 1 短信验证 2 语音验证
	 */

	private void sendregistcode(final  int sendWay) {
		RequestParams params=new RequestParams();
		// Adds the shared request parameters to params before the endpoint-specific body fields
		// are added.
		RequestOptional.getInstance().initParam(this, params);


		String geturl="https://api.shop.example/api/v1/passport/sendregistercode";

		params.addBodyParameter("cellphone", phonenumber);

		Log.e("cellphone", phonenumber);

		// Body parameter "sendway": 1 asks for an SMS code, 2 for a voice call.
		params.addBodyParameter("sendway", sendWay+"");
		HttpUtils http = new HttpUtils();


		http.send(HttpRequest.HttpMethod.POST, geturl , params,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) 
			{
				Log.e("onFailure=======","onFailure");
			}

			@Override
			public void onStart() 
			{
				Log.e("onStart=======","onStart");
			}

			@Override
			public void onLoading(long total, long current,
					boolean isUploading) 
			{
				Log.e("onLoading=======","onLoading");

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) 
			{

				Log.e("onSuccess=======",responseInfo.result);
				Log.e("sendway", sendWay+"");
				Gson gson=new Gson();
				Type listType=new TypeToken<UserRegistCheckPhone>() {}.getType();
				UserRegistCheckPhone u = gson.fromJson(responseInfo.result, listType);
			}});

	}
	/**
	 * 发送重置密码验证码接口
	 * 
	 * 
	 * 请求的参数 cellphone    需要重置密码的手机号
sendway    验证码类型  发送方式（1-短信，2-电话）
	 */
	public  void  sendretrievepwdcode(final int sendWay)
	{
		RequestParams params =new RequestParams();
		// 头标签
		RequestOptional.getInstance().initParam(this,params);

		String geturl="https://api.shop.example/api/v1/passport/sendretrievepwdcode";

		//设置接口参数
		params.addBodyParameter("cellphone",phonenumber);
		params.addBodyParameter("sendway", String.valueOf(sendWay));

		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, geturl , params,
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
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				Gson gson=new Gson();
				Type listType = new TypeToken<UserRegistCheckPhone>(){}.getType();
				UserRegistCheckPhone u = gson.fromJson(responseInfo.result, listType);
				//判断  重置密码验证码接口返回值
				if(!"true".equals(u.getData()))
				{
					// Any response whose data is not the string "true" is treated as a failure,
					// and the server's desc text is shown.
					Toast.makeText(getActivity(), u.getDesc(), Toast.LENGTH_SHORT).show();
				}


			}});



	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks, so no messages reach the handler after the views are
		// gone.
		timer.cancel();
	}

	/**
	 * 验证手机验证码API
	 * 
	 * 请求的参数 cellphone  需要验证密码的手机号
code   手机收到的验证码
	 */
	public  void  checkcode(final String phonenum, final String code)
	{
		RequestParams params =new RequestParams();
		// 头标签
		RequestOptional.getInstance().initParam(this,params);

		String geturl="https://api.shop.example/api/v1/passport/checksmscode";

		//设置接口参数
		params.addBodyParameter("cellphone",phonenum );
		params.addBodyParameter("code", code);


		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, geturl , params,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {


				Log.e("onFailure", msg);
			}


			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				Log.e("onSuccess", responseInfo.result);
				try {
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					// optJSONObject returns null when "data" is missing or is not an object, which
					// counts as a failure below.
					JSONObject jsondata = jsonObject.optJSONObject("data");
					boolean success = jsondata != null && jsondata.optBoolean("success");
					if(success)
					{
						// The next screen gets the checked code, the number and the step under
						// "regist", so it can finish the same flow.
						Intent  intent=new Intent(SendregistercodeActivity.this, RegistPswActivity.class);
						intent.putExtra("code", code);
						intent.putExtra("cell", phonenumber);
						intent.putExtra("regist", lab);
						startActivity(intent);
					}
					else 
					{
						// Shows data.message when a data object came back; otherwise it falls back
						// to the top-level desc field.
						Toast.makeText(getActivity(), jsondata != null ? jsondata.optString("message") : jsonObject.optString("desc"), Toast.LENGTH_SHORT).show();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}});





	}
}
