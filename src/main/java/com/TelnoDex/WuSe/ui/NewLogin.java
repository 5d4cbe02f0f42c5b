/*
 * Drives the sign-in screen for phone-and-password login and for QQ, WeChat and Weibo login.
 * Password login checks both fields and posts them with the push user and channel ids. Social
 * login lets ShareSDK fetch the user profile, maps it onto a fixed set of fields and posts it with
 * a platform code. Both paths parse the reply as UserLogin, store the token in the WUSE_TOKEN
 * preferences and open TabHostActivityDemo, or show a toast when the token is empty. Progress
 * display is driven by message ids posted to the default handler, which onHandleMessage turns into
 * toast and progress-bar actions.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.UserLogin;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.tools.AlertManager;
import com.TelnoDex.WuSe.tools.JPrefreUtil;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.utils.EditTextValidtor;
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
import java.util.HashMap;

/**
 * Registers itself as the click listener for every button, so onClick dispatches on the view id.
 */
public class NewLogin extends StepActivity implements View.OnClickListener{

	// Handler message ids
	private static final int WE_CHAT_NOT_INSTALL = 326581;
	/**
	 * These ids only need to be distinct, because super.onHandleMessage also receives every
	 * message.
	 */
	private static final int SHOW_PROGRESS = 77334641;
	private static final int DISMISS_PROGRESS = 77336451;

	private TextView back;
	private TextView title;
	private EditText phonenumberedittext;
	private EditText password;
	private TextView noremberBtn;
	private TextView logBtn;
	private ImageView clear1;
	private ImageView clear2;
	private TransProgressBar progressBar;

	private LinearLayout QQBtn;
	private LinearLayout weixinBtn;
	private LinearLayout weiboBtn;

	/**
	 * Opened in findViews. Both login callbacks write the token through ed, and password login
	 * also writes USER_LEVEL.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	
	/**
	 * Set in initData to the most recently created screen. Because it is static, it keeps that
	 * reference until it is reassigned.
	 */
	public static NewLogin instance = null;

	@Override
	protected void createContent() {
		setContentView(R.layout.login);

		initWithApiKey();
	}

	/**
	 * Starts push registration only when Utils.hasBind reports no binding yet, using the api_key
	 * meta-data value. Each login later sends the push user and channel ids that JPrefreUtil
	 * holds.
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

		phonenumberedittext = (EditText) findViewById(R.id.phonenumber_new_login);
		password = (EditText) findViewById(R.id.password_new_login);

		noremberBtn = (TextView) findViewById(R.id.noremberpassword_new_login);
		logBtn = (TextView) findViewById(R.id.loginbtn_new_login);

		weixinBtn = (LinearLayout) findViewById(R.id.weixin_new_login);
		weiboBtn = (LinearLayout) findViewById(R.id.weibo_new_login);
		clear1 = (ImageView) findViewById(R.id.new_registactivity_phone_clear1_new_login);
		clear2 = (ImageView) findViewById(R.id.new_registactivity_phone_clear2_new_login);
		QQBtn = (LinearLayout) findViewById(R.id.QQ_new_login);

		title.setText("登录");
		// This must happen before any login callback runs, because both success handlers call
		// sp.edit().
		sp = this.getActivity().getSharedPreferences("WUSE_TOKEN",
				Context.MODE_PRIVATE);
	}

	@Override
	public void onClick(View v) {
		// Each social button first starts a thread that posts SHOW_PROGRESS and then starts the
		// platform flow. The platform listeners post DISMISS_PROGRESS on error or cancel.
		switch (v.getId()) {
		case R.id.back:
			this.closeOpration();
			break;
		case R.id.noremberpassword_new_login:
			Forgotpassword();
			break;
		case R.id.loginbtn_new_login:
			login();
			break;
		case R.id.weixin_new_login:
			new Thread(run).start();
			weixinLogin();
			break;
		case R.id.weibo_new_login:
			new Thread(run).start();
			weiboLogin();
			break;
		case R.id.QQ_new_login:
			new Thread(run).start();
			qqLogin();
			break;
		}
	}

	
	/**
	 * Reuses the registration screen with the extra lab set to 2, and NewRegistActivity decides
	 * what that value means.
	 */
	private void Forgotpassword() {
	    Intent intent = new Intent(NewLogin.this,NewRegistActivity.class);
	    intent.putExtra("lab", 2);
	    NewLogin.this.startActivity(intent);
	}

	/**
	 * Only posts SHOW_PROGRESS, so the progress bar is touched on the handler's thread, not on
	 * this background thread. That message toggles the bar, so a second tap while the bar is
	 * showing hides it.
	 */
	Runnable run = new Runnable(){

		@Override
		public void run() {
			getDefaultHandler().sendEmptyMessage(SHOW_PROGRESS);
		}
		
	};

	private void qqLogin() {
		final Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				getDefaultHandler().sendEmptyMessage(DISMISS_PROGRESS);
			}
			
			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				// openid is read from the platform's stored user id instead of from res. country,
				// privilege and unionid are sent empty.
				HashMap<String, Object> w = new HashMap<>();
				w.put("openid",qq.getDb().getUserId());
				w.put("sex", res.get("gender"));
				w.put("nickname", res.get("nickname"));
				w.put("province", res.get("province"));
				w.put("city", res.get("city"));
				w.put("country", "");
				w.put("headimgurl", res.get("figureurl_2"));
				w.put("privilege", "");
				w.put("unionid", "");
				
				// "2" marks QQ, alongside "1" for WeChat and "3" for Weibo.
				loginthirdlogin(w,"2");
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				getDefaultHandler().sendEmptyMessage(DISMISS_PROGRESS);
			}
		});
		qq.showUser(null);
		qq.removeAccount();
		// 移除授权状态和本地缓存，下次授权会重新授权
		ShareSDK.removeCookieOnAuthorize(true);
	}

	@SuppressWarnings("deprecation")
	private void weixinLogin() {
		Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
		wechat.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				getDefaultHandler().sendEmptyMessage(DISMISS_PROGRESS);
				// The missing-client case is recognised only by the exception's simple class name.
				// Any of the three names posts WE_CHAT_NOT_INSTALL after the dismissal.
				String expName = t.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)
						|| "WechatFavoriteNotSupportedException".equals(expName)) {
					// 微信未安装
					getDefaultHandler().sendEmptyMessage(WE_CHAT_NOT_INSTALL);
				}
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				// The WeChat map is forwarded unchanged, so its keys must already match the names
				// loginthirdlogin reads. Any absent key is sent as an empty string.
				loginthirdlogin(res,"1");
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				getDefaultHandler().sendEmptyMessage(DISMISS_PROGRESS);
			}
		});
		wechat.showUser(null);
	}

	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		case WE_CHAT_NOT_INSTALL:
			Toast.makeText(
					getActivity(),
					"尚未安装微信客户端\n"
					+ " 请安装登录后重试", Toast.LENGTH_SHORT).show();
			break;
		case SHOW_PROGRESS:
			if (progressBar != null) {
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				} else {
					progressBar.show();
				}
			}
			break;
		case DISMISS_PROGRESS:
			if (progressBar != null && progressBar.isShowing()) {
				progressBar.dismiss();
			}
			break;

		default:
			break;
		}
		// Every message, these three included, is still passed to the base class.
		super.onHandleMessage(msg);
	}

	private void weiboLogin() {
		Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		weibo.setPlatformActionListener(new PlatformActionListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				getDefaultHandler().sendEmptyMessage(DISMISS_PROGRESS);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				// Weibo's id, name and avatar_large are renamed to the server's openid, nickname
				// and headimgurl.
				HashMap<String, Object> w = new HashMap<>();
				w.put("openid",res.get("id"));
				w.put("sex", res.get("gender"));
				w.put("nickname", res.get("name"));
				w.put("province", res.get("province"));
				w.put("city", res.get("city"));
				w.put("country", "");
				w.put("headimgurl", res.get("avatar_large"));
				w.put("privilege", "");
				w.put("unionid", "");
				
				loginthirdlogin(w,"3");
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				getDefaultHandler().sendEmptyMessage(DISMISS_PROGRESS);
			}
		});
		weibo.showUser(null);
		weibo.removeAccount();
		// 移除授权状态和本地缓存，下次授权会重新授权
		ShareSDK.removeCookieOnAuthorize(true);
	}

	/**
	 * Sends nothing unless the phone passes CheckPhone and the password passes validatePassword
	 * with bounds 6 and 16. Otherwise only a failure hint is shown.
	 */
	private void login() {
		String phonenumber = phonenumberedittext.getText().toString();
		String userpsw = password.getText().toString();
		if (EditTextValidtor.CheckPhone(phonenumber)
				&& EditTextValidtor.validatePassword(6, 16, userpsw)) {

			RequestParams params = new RequestParams();
			// initParam fills the shared request fields before the login-specific fields are
			// added.
			RequestOptional.getInstance().initParam(this, params);
			String geturl = "https://api.wuse.example/api/v1/passport/login";

			params.addBodyParameter("pushuserid", JPrefreUtil.getInstance(getActivity()).getUserId());
			params.addBodyParameter("pushchannelid",JPrefreUtil.getInstance(getActivity()).getChannelId());
			Log.e("pushuserid",JPrefreUtil.getInstance(getActivity()).getUserId()+"------"+JPrefreUtil.getInstance(getActivity()).getChannelId());
			params.addBodyParameter("cellphone", phonenumber);
			params.addBodyParameter("password", userpsw);

			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
								String errmsg) {
							 Log.e("onFailure=========","onFailure="+errmsg);
							 getDefaultHandler().sendEmptyMessage(DISMISS_PROGRESS);
						}

						@Override
						public void onStart() {
							super.onStart();
							// Password login shows the bar directly here rather than through the
							// SHOW_PROGRESS message.
							progressBar.show();

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							super.onLoading(total, current, isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							progressBar.dismiss();
							Log.e("onSuccess=========","onSuccess");
							Gson g = new Gson();
							Type listType = new TypeToken<UserLogin>() {}.getType();
							// The reply is parsed straight into UserLogin. Success means the
							// top-level access token is non-null and non-empty.
							UserLogin u = g.fromJson(responseInfo.result, listType);

							if (null != u.getAccess_token()
									&& !u.getAccess_token().equals("")) {
								// The stored token and USER_LEVEL come from getData(), not from
								// the top-level field that was tested. commit writes
								// synchronously, so the values are saved before the next screen
								// starts.
								ed = sp.edit();
								ed.putString("WUSE_TOKEN",
										u.getData().getAccess_token());
								ed.putInt("USER_LEVEL",u.getData().getUser_level());
								ed.commit();
								Intent intent = new Intent(NewLogin.this,TabHostActivityDemo.class);
								NewLogin.this.startActivity(intent);
								// Also finishes NewLoginActivity through its static instance.
								closeActivity();
							}else{
								Toast.makeText(NewLogin.this, "帐号或密码错误", Toast.LENGTH_SHORT).show();
							}
							
						}
					});
		} else {
			// Shown when either field fails validation, without saying which one.
			AlertManager.getInstance().showHint(this.getActivity(),
					AlertManager.HintType.HT_FAILED,
					this.getActivity().getString(
							R.string.customer_login_please_input_correct));
		}
	}

	@Override
	protected void initData() {

		// The bar is created here, so a SHOW_PROGRESS handled before this point is ignored by the
		// null check.
		progressBar = new TransProgressBar(this);
		instance = this;
		// This must run before qqLogin, weixinLogin or weiboLogin request a platform.
		ShareSDK.initSDK(this);
		// Pairs each input with its clear icon, passing null as the third argument.
		AppUtils.activeEditTextClearViewuList(phonenumberedittext,clear1,null);
		AppUtils.activeEditTextClearViewuList(password ,clear2,null);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		noremberBtn.setOnClickListener(this);
		logBtn.setOnClickListener(this);
		weixinBtn.setOnClickListener(this);
		weiboBtn.setOnClickListener(this);
		QQBtn.setOnClickListener(this);
	}

	@Override
	public void free() {
		
	}
	
	/**
	 * Flattens the platform map into form fields, sending an empty string for each missing or null
	 * value. The server therefore always receives all nine profile fields plus thirdtype.
	 */
	private void loginthirdlogin(HashMap<String, Object> w,String thirdtype) {
		
		RequestOptional.getParam(this);
		
		String geturl = "https://api.wuse.example/api/v1/passport/thirdlogin";
		
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		params.addBodyParameter("pushuserid", JPrefreUtil.getInstance(this).getUserId());
		params.addBodyParameter("pushchannelid", JPrefreUtil.getInstance(this).getChannelId());
		params.addBodyParameter("openid",w.get("openid") == null ? "" : w.get("openid").toString());
		params.addBodyParameter("sex", w.get("sex") == null ? "" : w.get("sex").toString());
		params.addBodyParameter("nickname", w.get("nickname") == null ? "" : w.get("nickname").toString());
		params.addBodyParameter("province", w.get("province") == null ? "" : w.get("province").toString());
		params.addBodyParameter("city", w.get("city") == null ? "" : w.get("city").toString());
		params.addBodyParameter("country", w.get("country") == null ? "" : w.get("country").toString());
		params.addBodyParameter("headimgurl", w.get("headimgurl") == null ? "" : w.get("headimgurl").toString());
		params.addBodyParameter("privilege", w.get("privilege") == null ? "" : w.get("privilege").toString());
		params.addBodyParameter("unionid", w.get("unionid") == null ? "" : w.get("unionid").toString());
		params.addBodyParameter("thirdtype",thirdtype);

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

					@Override
					public void onFailure(HttpException exception,
							String errmsg) {
						 getDefaultHandler().sendEmptyMessage(DISMISS_PROGRESS);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Progress is dismissed before parsing, so the bar hides whether or not
						// the token check passes.
						getDefaultHandler().sendEmptyMessage(DISMISS_PROGRESS);
						Gson g = new Gson();
						Type listType = new TypeToken<UserLogin>() {
						}.getType();

						UserLogin u = g.fromJson(responseInfo.result, listType);
						if (null != u.getAccess_token() && !u.getAccess_token().equals("")) {
							// Only the token is written on this path, and USER_LEVEL is not
							// touched.
							ed = sp.edit();
							ed.putString("WUSE_TOKEN", u.getData()
									.getAccess_token());
							ed.commit();
							Intent intent = new Intent(NewLogin.this,
									TabHostActivityDemo.class);
							startActivity(intent);
							closeActivity();
						}else{
							Toast.makeText(NewLogin.this, "帐号或密码错误", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Finishes NewLoginActivity through its static instance before calling closeOpration. That
	 * instance must already be set, or the call throws.
	 */
	private void closeActivity() {
		NewLoginActivity.instance.finish();
		closeOpration();
	}
}
