/*
 * Login screen built on a two-page vertical pager. Page 0 offers WeChat login and registration,
 * and page 1 holds the phone and password form. On creation it sets up ShareSDK and push, keeps a
 * static instance, and requests system info to check the app version. Phone login and WeChat login
 * each post to their own endpoint. On a non-empty access token they save it under WUSE_TOKEN, the
 * same preference LaunchActivity reads to skip login on later starts, and then open
 * TabHostActivityDemo. The version check writes a status string into "Verisions", so its dialog
 * appears only while that value is empty.
 */
package com.TelnoDex.WuSe.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.PagerAdapter;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.UserLogin;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.tools.AlertManager;
import com.TelnoDex.WuSe.tools.AppUpDataHelper;
import com.TelnoDex.WuSe.tools.JPrefreUtil;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.utils.EditTextValidtor;
import com.TelnoDex.WuSe.utils.Utils;
import com.TelnoDex.WuSe.views.MyVerticalViewPager;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录模块, 包括手机号登录和微信登录
 */
public class LoginActivity extends StepActivity implements View.OnClickListener,
		PlatformActionListener {
	private TextView regist_to;
	private EditText telphone, password;
	private ImageView login_wx;
	private TextView login_phone, login_WX;
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	private IWXAPI WXapi;
	private Context mContext = this;
	private LinearLayout linearlayout1, linearlayout2;
	private ImageView phone_clear, password_clear;
	private TransProgressBar progressBar;
	private MyVerticalViewPager mScrollLayout;
	private LayoutInflater mInflager;
	private View view1, view2, view3;
	private TextView forgotpassword;
	private List<View> views;
	private List<View> list;
	/**
	 * Assigned in createContent to the live activity and never cleared in the shown code, so it
	 * points to the last LoginActivity created.
	 */
	public static LoginActivity instance;
	/**
	 * Starting pager page, read from the "CurrentItem" extra.
	 */
	private int CurrentItem = 0;
	// 第一个手势控制对象
	GestureDetector mGestureDetector;
	int currentPage = -1;

	@Override
	protected void createContent() {
		// The layout must be set before findViews looks up the pager. The ShareSDK init runs
		// before any platform callback can reach onComplete. GetVersions starts its network
		// request as soon as the screen is created.
		setContentView(R.layout.lauch_qian);
		ShareSDK.initSDK(this);
		instance = LoginActivity.this;
		initWithApiKey();
		GetVersions();
	}

	private boolean isContinue = true;

	@Override
	protected void findViews() {
		// This is the same WUSE_TOKEN file LaunchActivity checks. login writes the token and user
		// level through this sp.
		sp = this.getActivity().getSharedPreferences("WUSE_TOKEN",
				Context.MODE_PRIVATE);

		mScrollLayout = (MyVerticalViewPager) findViewById(R.id.ScrollLayoutView);
		mScrollLayout.setmCanScallFlag(true);

		mInflager = LayoutInflater.from(mContext);
		// Pages are inflated without a parent and kept in views. Their list order fixes the pager
		// index: view1 is page 0 and view2 is page 1.
		view1 = mInflager.inflate(R.layout.page0, null);
		view2 = mInflager.inflate(R.layout.page1, null);
		views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);

		mScrollLayout.setAdapter(new MyAdapter());

		// Defaults to 0, the WeChat/register page. Passing 1 opens straight onto the phone form.
		CurrentItem = getIntent().getIntExtra("CurrentItem", 0);
		mScrollLayout.setCurrentItem(CurrentItem);
		linearlayout1 = (LinearLayout) view1.findViewById(R.id.linearlayout1);
		login_WX = (TextView) view1.findViewById(R.id.login_WX);
		regist_to = (TextView) view1.findViewById(R.id.regist_to);
		telphone = (EditText) view2.findViewById(R.id.telphoe1);
		password = (EditText) view2.findViewById(R.id.password1);
		// Pressing the keyboard's Go action in the password field runs the same login as the login
		// button. Returning false leaves the event unconsumed.
		password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_GO:
					login();
					break;
				default:
					break;
				}
				return false;
			}
		});
		phone_clear = (ImageView) view2.findViewById(R.id.phone_clear1);
		currentPage = mScrollLayout.getCurrentItem();
		password_clear = (ImageView) view2.findViewById(R.id.password_clear1);
		linearlayout2 = (LinearLayout) view2.findViewById(R.id.linearlayout2);
		forgotpassword = (TextView) view2.findViewById(R.id.forgotpassword);
		login_wx = (ImageView) view2.findViewById(R.id.login_wx);
		login_phone = (TextView) view2.findViewById(R.id.login_phone);

		// 实例化手势
		mGestureDetector = new GestureDetector(this,
				new MyOnGestureListener());
		// 给mGestureDetector设置Touch事件
		mScrollLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGestureDetector.onTouchEvent(event);
				return true;
			}
		});
	}

	@Override
	protected void setListener() {
		login_WX.setOnClickListener(this);
		login_wx.setOnClickListener(this);
		login_phone.setOnClickListener(this);
		regist_to.setOnClickListener(this);
		phone_clear.setOnClickListener(this);
		password_clear.setOnClickListener(this);

		linearlayout1.setOnClickListener(this);
		linearlayout2.setOnClickListener(this);
		forgotpassword.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// progressBar is created here. The login and loginwx callbacks call show and dismiss on
		// it, so it must exist before either request starts.
		setEditViewClear();
		progressBar = new TransProgressBar(this);
	}

	private void setEditViewClear() {
		AppUtils.activeEditTextClearView(telphone, phone_clear, password_clear);
		AppUtils.activeEditTextClearView(password, password_clear, phone_clear);
	}

	@Override
	public void free() {

	}

	@Override
	public void onClick(View v) {
		// linearlayout1 and linearlayout2 flip between the two pages. Both WeChat ids lead to
		// login_wx. Registration and forgotten password both open RegistActivity, told apart by
		// the "step" extra (1 or 2).
		switch (v.getId()) {
		case R.id.login_WX:
			login_wx();
			break;
		case R.id.regist_to:
			Intent intent = new Intent(mContext, RegistActivity.class);
			intent.putExtra("step", 1);
			startActivity(intent);
			break;
		case R.id.linearlayout1:
			mScrollLayout.setCurrentItem(1);
			break;
		case R.id.linearlayout2:
			mScrollLayout.setCurrentItem(0);
			break;

		case R.id.phone_clear1:
			telphone.setText("");
			break;
		case R.id.password_clear1:
			password.setText("");
			break;
		case R.id.login_wx:
			login_wx();
			break;
		case R.id.login_phone:
			login();
			break;
		case R.id.forgotpassword:
			Intent intent1 = new Intent(mContext, RegistActivity.class);
			intent1.putExtra("step", 2);
			startActivity(intent1);
			// Only the forgotten-password path closes this screen. Registration leaves it on the
			// back stack.
			this.closeOpration();
			break;

		default:
			break;
		}
	}

	public void login() {
		final String phonenumber = telphone.getText().toString();// 获取用户键入的手机号
		final String userpsw = password.getText().toString();// 获取用户键入的密码
		// The phone goes through CheckPhone and the password through validatePassword with bounds
		// 6 and 16. If either check fails, no request is sent and a hint is shown instead.
		if (EditTextValidtor.CheckPhone(phonenumber)
				&& EditTextValidtor
						.validatePassword(6, 16, userpsw)) {
			// 判断用户键入的号码是否符合规则
			RequestParams params = new RequestParams();
			// initParam fills the shared request fields first. The push ids and credentials are
			// then added to the same params.
			RequestOptional.getInstance().initParam(this, params);
			String geturl = "https://api.shop.example/api/v1/passport/login";
			/** 百度推送代码 */
			params.addBodyParameter("pushuserid", JPrefreUtil
					.getInstance(getActivity()).getUserId());
			params.addBodyParameter("pushchannelid", JPrefreUtil
					.getInstance(getActivity()).getChannelId());
			Log.e("pushuserid", JPrefreUtil.getInstance(getActivity())
					.getUserId());
			params.addBodyParameter("cellphone", phonenumber);
			params.addBodyParameter("password", userpsw);
			HttpUtils httpUtils = new HttpUtils();

			httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
							progressBar.show();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							super.onLoading(total, current, isUploading);
						}

						@Override
						public void onFailure(HttpException exception,
								String message) {
							Log.e("onFailure=========", "onFailure=" + message);
							progressBar.dismiss();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							progressBar.dismiss();
							// 响应中含有 access_token, 不写入日志
							Log.e("onSuccess=========", "onSuccess");
							Gson g = new Gson();
							Type listType = new TypeToken<UserLogin>() {
							}.getType();
							UserLogin u = g.fromJson(responseInfo.result,
									listType);// 读取登录信息
							// A response counts as a success only when its top-level access token
							// is non-empty. The token and user level stored come from u.getData().
							// Once WUSE_TOKEN is saved, LaunchActivity.switchOpr goes straight to
							// TabHostActivityDemo on later starts.
							if (u.getAccess_token() != null
									&& !u.getAccess_token().equals("")) {
								ed = sp.edit();
								ed.putString("WUSE_TOKEN", u.getData()
										.getAccess_token());
								ed.putInt("USER_LEVEL", u.getData()
										.getUser_level());
								ed.commit();
								Intent intent = new Intent(LoginActivity.this,
										TabHostActivityDemo.class);
								startActivity(intent);
								closeOpration();
							} else {
								// An empty or missing token shows "帐号或密码错误" and keeps the user on
								// the form.
								Toast.makeText(mContext, "帐号或密码错误", Toast.LENGTH_SHORT).show();
							}
						}
					});
		} else {
			AlertManager
					.getInstance()
					.showHint(
							this.getActivity(),
							AlertManager.HintType.HT_FAILED,
							this.getActivity().getString(
									R.string.customer_login_please_input_correct));
		}
	}

	public void login_wx() {

	}

	/**
	 * Only onFling has an effect: vertical swipes longer than 50 pixels change page. Example: from
	 * y=400 to y=300 gives 100 > 50, so page 1 (the form) shows. From y=300 to y=400 shows page 0.
	 * A 30-pixel swipe does nothing.
	 */
	class MyOnGestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// The gap is e1 minus e2, so a swipe from y=400 to y=300 gives 100, which clears 50. A
			// swipe from y=400 to y=370 gives 30 and falls through both checks.
			if (e1.getY() - e2.getY() > 50) {
				mScrollLayout.setCurrentItem(1);
			} else if (e2.getY() - e1.getY() > 50) {
				mScrollLayout.setCurrentItem(0);
			}

			return false;
		}

		public boolean onDown(MotionEvent e) {
			return false;
		}

		public void onShowPress(MotionEvent e) {

		}

		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

	}

	/**
	 * 百度推送的网络接口
	 */
	private void initWithApiKey() {
		// Same rule as LaunchActivity: push work starts only when not yet bound. Here the key is
		// looked up through the application context.
		if (!Utils.hasBind(getApplicationContext())) {
			PushManager.startWork(getApplicationContext(),
					0, Utils.getMetaValue(
							getApplicationContext(), "api_key"));
		}
	}

	/**
	 * Each page key is the page View itself, so isViewFromObject is an identity check. destroyItem
	 * removes that same View so instantiateItem can add it again later.
	 */
	class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);
			return views.get(position);
		}
	}

	/**
	 * Posts to system/info and reads data.version. It acts only when "Verisions" is empty, which
	 * LaunchActivity arranges on each launch.
	 */
	private void GetVersions() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shop.example/api/v1/system/info";

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("版本检测", responseInfo.result);
						JSONObject jsonVersion = null;
						try {
							String Verisions = getActivity()
									.getSharedPreferences("Verisions",
											Context.MODE_PRIVATE)
									.getString("Verisions", "");
							Log.e("wwwwwwwwwwwwwwww", "w " + Verisions
									+ "   ");
							// Once setVersionNumber has stored any status string, later responses
							// skip parsing and showing the dialog until "Verisions" is cleared
							// again.
							if (Verisions.equals("")) {
								jsonVersion = new JSONObject(responseInfo.result).getJSONObject("data")
										.getJSONObject("version");

								setVersionNumber(jsonVersion);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// optBoolean returns false when "isnew" is missing, so a response without it
					// is treated as outdated and a dialog is shown. Every branch leaves
					// "Verisions" non-empty.
					private void setVersionNumber(JSONObject jsonVersion) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								LoginActivity.this);
						boolean isNew = jsonVersion.optBoolean("isnew");// 判断是否是 最新的
						if (!isNew) {
							SharedPreferences newVersionPrefs = getActivity()
									.getSharedPreferences("Verisions",
											MODE_PRIVATE);
							SharedPreferences.Editor newVersionEditor = newVersionPrefs
									.edit();
							newVersionEditor.putString(
									"Verisions",
									getResources().getString(
											R.string.app_more_has_newversion));
							newVersionEditor.commit();

							boolean isForce = jsonVersion.optBoolean("coerce",
									false);// 是否强制更新
							// A forced update sets version status 1 and shows a dialog that cannot
							// be cancelled. Its only button starts AppUpDataHelper.goUpdate. The
							// optional branch offers "update now" or "next time".
							if (isForce) {
								String des = jsonVersion.optString("des");
								JPrefreUtil.getInstance(getActivity())
										.setVersionStatus(1);
								builder.setMessage(des)
										.setNegativeButton(
												getString(R.string.shop_main_confirm),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														new AppUpDataHelper()
																.goUpdate(getActivity());
													}
												}).setCancelable(false).show();

							} else {
								String des = jsonVersion.optString("des");
								JPrefreUtil.getInstance(getActivity())
										.setVersionStatus(1);

								SharedPreferences spreferes = getActivity()
										.getSharedPreferences("Verisions",
												MODE_PRIVATE);
								SharedPreferences.Editor editor = spreferes
										.edit();
								editor.putString(
										"Verisions",
										getResources().getString(
												R.string.app_more_has_newversion));
								editor.commit();

								builder.setMessage(des)
										.setPositiveButton(
												getString(R.string.shop_main_update_now),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														new AppUpDataHelper()
																.goUpdate(getActivity());
													}
												})
										.setNegativeButton(
												getString(R.string.shop_main_update_next_time),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												}).show();
							}
						} else {// 如果是最新版本的话
							// Even when up to date, a status string is written, so the check does
							// not repeat during this launch.
							SharedPreferences spreferes = getActivity()
									.getSharedPreferences("Verisions",
											MODE_PRIVATE);
							SharedPreferences.Editor editor = spreferes.edit();
							editor.putString(
									"Verisions",
									getResources()
											.getString(
													R.string.app_more_version_lasted_version));
							editor.commit();
						}

					}
				});

	}

	@Override
	public void onCancel(Platform platform, int arg1) {

	}

	@Override
	public void onComplete(Platform platform, int arg1,
			HashMap<String, Object> data) {
		// WeChat authorization data reaches the server only through this callback. onCancel and
		// onError do nothing.
		loginwx(data);
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {

	}

	/**
	 * 微信登录获取本地数据 开始request.并且配置本地token
	 */

	protected void loginwx(HashMap<String, Object> w) {
		RequestOptional.getParam(this);
		String geturl = "https://api.shop.example/api/v1/passport/weixinlogin";

		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		params.addBodyParameter("pushuserid", JPrefreUtil.getInstance(this)
				.getUserId());

		params.addBodyParameter("pushchannelid", JPrefreUtil.getInstance(this)
				.getChannelId());
		// A missing key sends "" instead of failing. Non-string values such as numbers are sent as
		// their toString text.
		params.addBodyParameter("openid", w.get("openid") == null ? "" : w.get("openid").toString());

		params.addBodyParameter("sex", w.get("sex") == null ? "" : w.get("sex").toString());
		params.addBodyParameter("nickname", w.get("nickname") == null ? "" : w.get("nickname").toString());
		params.addBodyParameter("province", w.get("province") == null ? "" : w.get("province").toString());
		params.addBodyParameter("city", w.get("city") == null ? "" : w.get("city").toString());
		params.addBodyParameter("country", w.get("country") == null ? "" : w.get("country").toString());
		params.addBodyParameter("headimgurl", w.get("headimgurl") == null ? "" : w.get("headimgurl").toString());
		params.addBodyParameter("privilege", w.get("privilege") == null ? "" : w.get("privilege").toString());
		params.addBodyParameter("unionid", w.get("unionid") == null ? "" : w.get("unionid").toString());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						progressBar.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onFailure(HttpException exception,
							String message) {
						progressBar.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressBar.dismiss();
						Gson g = new Gson();
						Type listType = new TypeToken<UserLogin>() {
						}.getType();
						UserLogin u = g.fromJson(responseInfo.result, listType);
						Log.e("WUSE_TOKEN", u.toString());
						// The same token rule as phone login applies here, but only the token is
						// stored. USER_LEVEL is not written on this path.
						if (u.getAccess_token() != null
								&& !u.getAccess_token().equals("")) {
							sp = getActivity().getSharedPreferences(
									"WUSE_TOKEN", Context.MODE_PRIVATE);
							ed = sp.edit();
							ed.putString("WUSE_TOKEN", u.getData()
									.getAccess_token());
							ed.commit();
							Intent intent = new Intent(LoginActivity.this,
									TabHostActivityDemo.class);
							startActivity(intent);
							closeOpration();
						} else {
							// The failure message is the same one used for a bad phone and
							// password.
							Toast.makeText(LoginActivity.this, "帐号或密码错误", Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
	}
}
