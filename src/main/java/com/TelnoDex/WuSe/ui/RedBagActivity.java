/*
 * Shows a red-envelope screen with three looping coin animations; tapping the envelope asks the
 * server to open it. Money, date, source and signature come from intent extras unless the
 * push-marker extra is present. A server reply with data code 200 opens the result screen with the
 * reply JSON and finishes this one. Other replies show a toast, and a transport failure opens a
 * separate screen. The back key asks for confirmation before leaving.
 */
package com.TelnoDex.WuSe.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包页面，点击后拆开红包
 */
public class RedBagActivity extends StepActivity implements View.OnClickListener {
	
	/**
	 * Intent extra keys read by initData; MSOUCE is read as an int, the rest as strings.
	 */
	public static final String CREATEDATE = "createdate";
	public static final String ISPUSHREDBAG = "isPushRedbag";
	public static final String MONEY = "money";
	public static final String MSOUCE = "msouce";
	public static final String SIGNSTRING = "SignString";

	private ImageView redbag;
	private int msouce;
	/**
	 * These initial texts are what gets sent when the ISPUSHREDBAG extra is present, since
	 * initData then skips reading the extras.
	 */
	private String money = "money";
	private String createdate = "createdate";
	private String SignString = "SignString";
	private String isPushRedbag;
	private ImageView yuanbao_animation_c;
	private ImageView yuanbao_animation_c1;
	private ImageView yuanbao_animation_c2;
	private AnimationDrawable animationDrawable;
	private AnimationDrawable animationDrawable1;
	private AnimationDrawable animationDrawable2;
	/**
	 * Points at the most recently created instance, set in onCreate, so other code can reach it.
	 */
	public static RedBagActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void createContent() {
		setContentView(R.layout.redbag_layout);
	}

	@Override
	protected void findViews() {
		redbag = (ImageView) findViewById(R.id.redbag_background);
		yuanbao_animation_c = (ImageView) findViewById(R.id.yuanbao_animation_c);
		yuanbao_animation_c1 = (ImageView) findViewById(R.id.yuanbao_animation_c_1);
		yuanbao_animation_c2 = (ImageView) findViewById(R.id.yuanbao_animation_c_2);
	}

	@Override
	protected void initData() {
		isPushRedbag = getIntent().getStringExtra(ISPUSHREDBAG);
		// Any non-null push marker, even an empty string, skips all four extras; msouce then stays
		// 0.
		if(isPushRedbag == null){
			money = getIntent().getStringExtra(MONEY);
			createdate = getIntent().getStringExtra(CREATEDATE);
			msouce = getIntent().getIntExtra(MSOUCE, 0);
			Log.e(ISPUSHREDBAG, msouce+"");
			SignString = getIntent().getStringExtra(SIGNSTRING);
		}
		yuanbao_animation_c.setImageResource(R.anim.yuanbao);
		yuanbao_animation_c1.setImageResource(R.anim.yuanbao);
		yuanbao_animation_c2.setImageResource(R.anim.yuanbao);
		// Each drawable is started after setImageResource, so all three coin animations run
		// together as the screen opens.
		animationDrawable = (AnimationDrawable) yuanbao_animation_c.getDrawable();
		animationDrawable.start();
		animationDrawable1 = (AnimationDrawable) yuanbao_animation_c1.getDrawable();
		animationDrawable1.start();
		animationDrawable2 = (AnimationDrawable) yuanbao_animation_c2.getDrawable();
		animationDrawable2.start();
	}
	

	@Override
	protected void setListener() {
		redbag.setOnClickListener(this);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the confirm dialog; confirm finishes this screen and cancel only dismisses.
		// The method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.redbag_background://拆开红包
			DisconnectRedBag();
			break;

		default:
			break;
		}
	}

	private void DisconnectRedBag() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		params.addBodyParameter("money", money);
		params.addBodyParameter("signvalue", SignString);
		// The int source is sent as its decimal string, e.g. 0 becomes "0".
		params.addBodyParameter("moneysource", msouce+"");
		Log.e("拆红包", msouce+"");
		params.addBodyParameter("createdate", createdate);
		String geturl = "https://api.wuse.example/api/v1/redbag/openredbag";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String data) {
						// This screen is not finished on failure, so it stays under the new one in
						// the back stack.
						Intent intent = new Intent(RedBagActivity.this, Out_RedBag_Activity.class);
						startActivity(intent);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							JSONObject jObject = object.optJSONObject("data");
							// Only data.code 200 counts as opened; the whole data object is passed
							// on as a JSON string under "redJson".
							if (jObject != null && jObject.optInt("code") == 200) {
								Intent intent = new Intent(RedBagActivity.this, RedBagOnActivity.class);
								intent.putExtra("redJson", jObject + "");
								startActivity(intent);
								finish();
							} else {
								// Shows data.message when data exists, otherwise the top-level
								// desc; appending "" keeps a null message from being passed to the
								// toast.
								Toast.makeText(getActivity(),(jObject != null ? jObject.optString("message") : object.optString("desc")) + "",Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	@Override
	public void free() {
		
	}
	
	/**
	 * The confirm button closes the dialog and then finishes the activity, so the envelope stays
	 * unopened.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要放弃领取红包？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
}
