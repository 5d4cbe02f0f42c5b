/*
 * Lets a user edit one shop text field (name, signature, WeChat or web link) and saves it with a
 * POST request. The launching Intent supplies the screen title, which picks the field to edit,
 * plus all four current values. Tapping the text swaps it for an editor; Enter or the action
 * button sends the value and a type code to the server. On a successful reply the new value
 * replaces the old one, a shared-preferences flag is set, and the screen closes, handing all four
 * values back as its result.
 */
package com.TelnoDex.WuSe.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.tools.AlertManager;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.adobe.mobile.Analytics;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BeautifyEditActivity extends StepActivity implements
		View.OnClickListener {
	/**
	 * Intent extra keys shared with the caller; the same four value keys are reused for the result
	 * Intent.
	 */
	public static final String BEAUTIFY_EDITTITLE = "beautify_edittitle";
	public static final String BEAUTIFY_NAME = "beautify_name";
	public static final String BEAUTIFY_SIGNATURE = "beautify_signature";
	public static final String BEAUTIFY_CODE = "beautify_code";
	public static final String SHOP_ID = "shop_id";
	public static final String BEAUTIFY_HTTP = "beautify_http";
	public static final String BEAUTIFY_WX = "beautify_wx";

	private TextView title, btnBack, action,textview;
	private EditText edittext;
	/**
	 * strType holds the destype code sent to the server: "1" name, "2" signature, "3" WeChat, "4"
	 * web link. It stays null when the title matches none of the four edit strings.
	 */
	private String beautify_edittitle, beautify_name, beautify_signature,strType,shop_id,beautify_code,beautify_wx,beautify_http;
	private ImageView clear;
	private boolean isRenameIng = false;
	/**
	 * Result code passed to setResult when this screen closes, whether or not anything was saved.
	 */
	public static final int  BEAUTIFY_EDIT =80;

	@Override
	protected void createContent() {
		setContentView(R.layout.beautify_editlayout);
	}

	@Override
	protected void findViews() {
		this.title = (TextView) findViewById(R.id.title);
		this.btnBack = (TextView) findViewById(R.id.back);
		this.action = (TextView) findViewById(R.id.action);
		this.textview= (TextView) findViewById(R.id.beautify_text);
		this.edittext = (EditText) findViewById(R.id.beautify_edittext);
		this.clear = (ImageView) findViewById(R.id.beautify_editclear);
	}

	@Override
	protected void initData() {
		action.setVisibility(View.VISIBLE);
		action.setText("完成");
		// The title extra must be present, since the comparisons below call equals on it. It is
		// matched against string resources, so it must equal one of them exactly.
		beautify_edittitle = this.getIntent().getStringExtra(
				BeautifyEditActivity.BEAUTIFY_EDITTITLE);
		beautify_name = this.getIntent().getStringExtra(
				BeautifyEditActivity.BEAUTIFY_NAME);
		beautify_signature = this.getIntent().getStringExtra(
				BeautifyEditActivity.BEAUTIFY_SIGNATURE);
		beautify_http = this.getIntent().getStringExtra(
				BeautifyEditActivity.BEAUTIFY_HTTP);
		beautify_wx = this.getIntent().getStringExtra(
				BeautifyEditActivity.BEAUTIFY_WX);
		shop_id= this.getIntent().getStringExtra(
				BeautifyEditActivity.SHOP_ID);
		beautify_code= this.getIntent().getStringExtra(
				BeautifyEditActivity.BEAUTIFY_CODE);
		
		this.title.setText(beautify_edittitle);
		// For example, a title equal to the shop-name string loads beautify_name into both views
		// and sets destype "1".
		if (beautify_edittitle.equals(getString(R.string.deautify_edit_shopname))) {
			// Only the shop name is capped at 10 characters; the cap also cuts a longer stored name.
			edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) }); // 添加长度
																				// 限制
			this.edittext.setText(beautify_name);
			this.textview.setText(beautify_name);
			strType="1";
		} else if (beautify_edittitle.equals(getString(R.string.deautify_edit_shopsignature))) {
			this.edittext.setText(beautify_signature);
			this.textview.setText(beautify_signature);
			strType="2";
		} else if(beautify_edittitle.equals(getString(R.string.deautify_edit_shopwx))){
			this.edittext.setText(beautify_wx);
			this.textview.setText(beautify_wx);
			strType="3";
		}else if(beautify_edittitle.equals(getString(R.string.deautify_edit_shophttp))){
			this.edittext.setText(beautify_http);
			this.textview.setText(beautify_http);
			strType="4";
		}
		
		// Enter submits once, on key down, and both its key events are consumed, so no newline is
		// typed. Back only hides the keyboard and returns false, so normal back handling still runs.
		edittext.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
					// renameOpr returns true at once after queuing the request, so the key-down
					// counts as consumed before any reply arrives.
					return event.getAction() == KeyEvent.ACTION_DOWN ? renameOpr() : true;
				} else if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (edittext.getVisibility() == View.VISIBLE) {
						AppUtils.hiddenInputMethod(getActivity(), edittext);
					}
					return false;
				} else
					return false;
			}
		});
	}

	@Override
	protected void setListener() {
		textview.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		edittext.setOnClickListener(this);
		clear.setOnClickListener(this);
		action.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			closeOpration();
			break;

		// Enters edit mode: the display text is copied into the editor, the cursor goes to the
		// end, and the keyboard opens.
		case R.id.beautify_text:
			textview.setVisibility(View.INVISIBLE);
			edittext.setVisibility(View.VISIBLE);
			clear.setVisibility(View.VISIBLE);
			edittext.setText(textview.getText().toString());
			edittext.setSelection(edittext.getText().toString().length());
			edittext.requestFocus();
			AppUtils.showInputMethod(getActivity(), edittext);
			break;
			
		case R.id.beautify_editclear:
			// The clear icon is only made visible when edit mode starts.
			AppUtils.activeEditTextClearViewuList(edittext, clear, null);
			break;
			
		case R.id.action:
			
			// Hides the keyboard before sending, so it does not stay open while the request runs.
			InputMethodManager  imm =   (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0); 
			renameOpr();

			break;
		}
	}

	// 返回键事件
	@Override
	public void closeOpration() {
		// Sends back all four values. They are the updated ones after a successful save, otherwise
		// the ones received at launch.
		Intent intent=new Intent();
		intent.putExtra(BEAUTIFY_NAME, beautify_name);
		intent.putExtra(BEAUTIFY_SIGNATURE, beautify_signature);
		intent.putExtra(BEAUTIFY_HTTP, beautify_http);
		intent.putExtra(BEAUTIFY_WX, beautify_wx);
		setResult(BEAUTIFY_EDIT, intent);
		super.closeOpration();
	}

	@Override
	public void free() {
	}

	/**
	 * Sends the editor's current text and strType as the POST body, after RequestOptional adds its
	 * common parameters. Each call starts a new request, so repeated Enter or action presses send
	 * repeated requests. The return value does not reflect the outcome.
	 */
	private boolean renameOpr() {
		Log.e("renameOpr", "renameOpr(");

		Log.e("修改店铺描述性信息", "text="+edittext.getText().toString()+"  type="+strType);
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shop-service.example/api/v1/shop/modifyshopdescription";
		
	
		params.addBodyParameter("value", edittext.getText().toString());
		params.addBodyParameter("destype", strType);
		

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					// Runs when the HTTP call completes. Success or failure of the edit itself is
					// read from the JSON body.
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							// Expects a body shaped like {"data":{"success":true}}. On false,
							// data.message (or desc, when data is missing) is shown as the failure
							// hint and the screen stays open.
							JSONObject jsonData = jsonObject.optJSONObject("data");
							if (jsonData != null && jsonData.optBoolean("success")) {
								// The preference flag is written before the screen closes, so it
								// persists even though the activity then finishes.
								saveShopShared();
								edittext.setVisibility(View.VISIBLE);
								textview.setText(edittext.getText().toString());
								// Copies the saved text into the field that matches the title, so
								// closeOpration returns it to the caller.
								if(beautify_edittitle.equals(getActivity().getString(R.string.deautify_edit_shopname))){
									beautify_name=edittext.getText().toString();
									
								}else if(beautify_edittitle.equals(getActivity().getString(R.string.deautify_edit_shopsignature))){
									beautify_signature=edittext.getText().toString();
									
								}else if (beautify_edittitle.equals(getActivity().getString(R.string.deautify_edit_shophttp))){
									beautify_http=edittext.getText().toString();
									
								}else if(beautify_edittitle.equals(getActivity().getString(R.string.deautify_edit_shopwx))){
									beautify_wx=edittext.getText().toString();
									
								}
								resetRenameViews();
								AppUtils.hiddenInputMethod(getActivity(), textview);
								closeOpration();

							} else {
								// On a rejected edit the display text keeps its old value, while
								// the editor keeps the typed text until edit mode is entered
								// again.
								edittext.setVisibility(View.VISIBLE);
								showHintString(AlertManager.HintType.HT_FAILED,
										jsonData != null ? jsonData.optString("message") : jsonObject.optString("desc"));
								resetRenameViews();
								AppUtils.hiddenInputMethod(getActivity(), textview);
							}
						} catch (JSONException e) {
							// A body that is not valid JSON is only logged, with no hint shown,
							// and the views stay in edit mode.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport errors show the library's message and leave edit mode open, so
						// the user can retry.
						showHintString(AlertManager.HintType.HT_FAILED, msg);
					}

				});
		return true;
	}

	// 重命名控件恢复
	private void resetRenameViews() {
		// INVISIBLE rather than GONE keeps each view's layout space, so the swap does not shift
		// the screen.
		edittext.setVisibility(View.INVISIBLE);
		clear.setVisibility(View.INVISIBLE);
		textview.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		traceState();
	}

	// 数据分析
	private void traceState() {
		// The shop-name title reports the name state. Every other title, including WeChat and web
		// link, reports the signature state.
		if (beautify_edittitle.equals(getString(R.string.deautify_edit_shopname))) {
			Analytics.trackState(
					getActivity()
							.getString(R.string.data_analysis_butify_name),
					null);
		} else {
			Analytics.trackState(
					getActivity()
							.getString(R.string.data_analysis_butify_sign),
					null);
		}
	}

	@SuppressLint("WorldReadableFiles")
	private void saveShopShared(){
		// Sets an ADD_PRODUCT flag in the private "ADD_PRODUCT" preferences file. commit writes it
		// synchronously on the calling thread.
		SharedPreferences spreferes = getSharedPreferences("ADD_PRODUCT",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = spreferes.edit();
		editor.putBoolean("ADD_PRODUCT", true);
		editor.commit();

	}
}
