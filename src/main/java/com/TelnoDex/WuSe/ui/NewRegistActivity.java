/*
 * Collects a phone number and, according to the "lab" intent extra, asks the server whether it is
 * registered before opening NewSendCodeActivity for registration (1) or password recovery (2). It
 * can instead log in through WeChat, QQ or Weibo via ShareSDK. All three third-party paths follow
 * one flow: a click starts a thread that posts the progress-toggle message, then the platform
 * listener builds a field map and loginthirdlogin posts it. Every outcome posts the dismiss
 * message that onHandleMessage handles. On a response with a token, the token is written to the
 * WUSE_TOKEN preferences, TabHostActivityDemo opens, and both this screen and NewLoginActivity are
 * finished.
 */
package com.TelnoDex.WuSe.ui;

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
import com.TelnoDex.WuSe.bean.UserRegistCheckPhone;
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
import java.util.HashMap;

/**
 * @category 注册界面
 * 
 */
public class NewRegistActivity extends StepActivity implements View.OnClickListener {
	private TextView submit, title, back;
	private TextView prompt;
	private EditText edittext;
	private ImageView phone_clear;

	/**
	 * Static handle set in initData so other screens can reach the live instance; it points at the
	 * most recently created instance, and nothing shown clears it.
	 */
	public static NewRegistActivity instance;

	/**
	 * Mode taken from the "lab" intent extra: 1 is registration and 2 is password recovery. Any
	 * other value, including the default 0, leaves the title and prompt unchanged and makes
	 * checktelnumber ignore a status-200 reply.
	 */
	int lab;

	private TransProgressBar progressBar;
	/**
	 * Preferences file WUSE_TOKEN and its editor, opened in findViews; the third-party login
	 * callback writes the access token through ed.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	private LinearLayout weixin,weibo,qq;

	@Override
	protected void createContent() {
		setContentView(R.layout.new_registactivity);
		initWithApiKey();
	}
	
	private void initWithApiKey() {
		// Push binding starts with the manifest's api_key meta-data only when Utils.hasBind
		// reports no existing binding, so reopening this screen does not restart it.
		if (!Utils.hasBind(getApplicationContext())
			) {
			PushManager.startWork(getApplicationContext(), 0, 
					Utils.getMetaValue(getApplicationContext(), "api_key"));
		}
	}

	@Override
	protected void findViews() {
		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		submit = (TextView) findViewById(R.id.new_registactivity_submit);
		edittext = (EditText) findViewById(R.id.new_registactivity_edittext);
		weixin=(LinearLayout)findViewById(R.id.weixin_new_regist);
		weibo=(LinearLayout)findViewById(R.id.weibo_new_regist);
		qq=(LinearLayout)findViewById(R.id.QQ_new_regist);
		prompt = (TextView) findViewById(R.id.tv_regist_prompt_newretist);
		phone_clear = (ImageView) findViewById(R.id.new_registactivity_phone_clear1);
		 sp=getActivity().getSharedPreferences("WUSE_TOKEN", MODE_PRIVATE);
		 ed=sp.edit();
	}

	@Override
	protected void initData() {
		progressBar = new TransProgressBar(this);
		instance = this;
		lab = getIntent().getIntExtra("lab", 0);

		AppUtils.activeEditTextClearViewuList(edittext, phone_clear,null);

		// Case 2 has no break, but it is the last case, so nothing falls through.
		switch (lab) {
		case 1:
			this.title.setText("注册");
			prompt.setText("手机号即为您的登录帐号");
			break;
		case 2:
			this.title.setText("找回密码");
			prompt.setText("手机号即为您要找回的帐号");

		}
	}

	@Override
	protected void setListener() {
		submit.setOnClickListener(this);
		weixin.setOnClickListener(this);
		weibo.setOnClickListener(this);
		qq.setOnClickListener(this);
		back.setOnClickListener(this);

	}

	@Override
	public void free() {

	}


	@Override
	public void onClick(View v) {
		// Each third-party button first starts a thread that posts 77334642, which toggles the
		// progress bar on the handler's thread, and then starts that platform's authorization. The
		// listener callbacks later post 77336452 to hide the bar again.
		switch (v.getId()) {
		case R.id.back:
			closeOpration();

			break;
			case R.id.weixin_new_regist:
				new Thread(run).start();
				weixinLogin();

				break;
		case R.id.new_registactivity_submit:
				checktelnumber();
			break;
			case R.id.weibo_new_regist:
				new Thread(run).start();
				weiboLogin();
				break;
			case R.id.QQ_new_regist:
				new Thread(run).start();
				qqLogin();

				break;
		default:

		}
	}

	/** QQ登录 */
	private void qqLogin() {
		final Platform qq = ShareSDK.getPlatform(NewRegistActivity.this, QQ.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				// Error and cancel both post only the dismiss message, so the user stays on this
				// screen with no toast.
				getDefaultHandler().sendEmptyMessage(77336452);
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// The QQ openid comes from the platform's stored user id rather than the response
				// map, unlike the Weibo path, which reads "id" from res.
				map.put("openid", qq.getDb().getUserId());
				map.put("sex", res.get("gender"));
				map.put("nickname", res.get("nickname"));
				map.put("province", res.get("province"));
				map.put("city", res.get("city"));
				// Fields this platform does not supply are still put as empty strings, so the
				// server receives the same key set as for the other platforms.
				map.put("country", "");
				map.put("headimgurl", res.get("figureurl_2"));
				map.put("privilege", "");
				map.put("unionid", "");

				loginthirdlogin(map,"2");

			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				getDefaultHandler().sendEmptyMessage(77336452);
			}
		});
		// showUser(null) starts authorization and the profile request that ends in the listener
		// above. removeAccount and removeCookieOnAuthorize(true) then drop ShareSDK's cached
		// account and authorization cookies.
		qq.showUser(null);
		qq.removeAccount();
		ShareSDK.removeCookieOnAuthorize(true);
	}

	/** 微信登录 */
	private void weixinLogin() {

		final Platform wechat = ShareSDK.getPlatform(NewRegistActivity.this, Wechat.NAME);
		wechat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable t) {
				getDefaultHandler().sendEmptyMessage(77336452);
				// Missing-client and unsupported-feature errors are recognised by exception class
				// name. For these, 326582 is posted after the dismiss message and shows the
				// not-installed toast.
				String expName = t.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)
						|| "WechatFavoriteNotSupportedException".equals(expName)) {
					getDefaultHandler().sendEmptyMessage(326582);
					return;
				}
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				// WeChat's response map is passed on unchanged, so loginthirdlogin reads keys such
				// as openid and nickname straight from it; any absent key is sent as an empty
				// string.
				loginthirdlogin(res,"1");
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				getDefaultHandler().sendEmptyMessage(77336452);
			}
		});
		wechat.showUser(null);
	}

	@Override
	protected void onHandleMessage(Message msg) {
		// 326582 shows a toast. 77334642 shows the progress bar if hidden and hides it if shown,
		// so each click is expected to post it exactly once. 77336452 only hides it. Every message
		// still reaches the superclass afterwards.
		switch (msg.what) {
			case 326582:
				Toast.makeText(getActivity(), "尚未安装微信客户端\n" + " 请安装登录后重试", Toast.LENGTH_SHORT).show();
				break;
			case 77334642:
				if (progressBar !=null){
					if (progressBar.isShowing())
						progressBar.dismiss();
					else
						progressBar.show();
				}
			break;
			case 77336452:
				// Unlike the toggle case there is no null check here; progressBar is created in
				// initData.
				if(progressBar.isShowing())
					progressBar.dismiss();
				break;

		}
		super.onHandleMessage(msg);
	};

	private void weiboLogin() {
		final Platform weibo = ShareSDK.getPlatform(NewRegistActivity.this, SinaWeibo.NAME);
		weibo.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable t) {
				getDefaultHandler().sendEmptyMessage(77336452);
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Weibo's "id", "name" and "avatar_large" are renamed to the server's openid,
				// nickname and headimgurl keys.
				map.put("openid", res.get("id"));
				map.put("sex", res.get("gender"));
				map.put("nickname", res.get("name"));
				map.put("province", res.get("province"));
				map.put("city", res.get("city"));
				map.put("country", "");
				map.put("headimgurl", res.get("avatar_large"));
				map.put("privilege", "");
				map.put("unionid", "");

				loginthirdlogin(map,"3");
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				getDefaultHandler().sendEmptyMessage(77336452);
			}
		});
		weibo.showUser(null);
		weibo.removeAccount();
		ShareSDK.removeCookieOnAuthorize(true);
	}
	/**
	 *
	 * @param map
	 * 	请求参数
	 * @param thirdtype
	 * 	微信：1，QQ：2，新浪：3
	 */
	private void loginthirdlogin(HashMap<String, Object> map, String thirdtype) {
		RequestOptional.getParam(this);
		String geturl = "https://api.app.example/api/v1/passport/thirdlogin";
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		// Sends the push user id and channel id stored by JPrefreUtil alongside the profile
		// fields.
		params.addBodyParameter("pushuserid",JPrefreUtil.getInstance(this).getUserId());
		params.addBodyParameter("pushchannelid", JPrefreUtil.getInstance(this).getChannelId());
		// Every value is posted as a string, and a missing or null entry becomes "". For example,
		// a map without "province" sends province="".
		params.addBodyParameter("openid", map.get("openid") == null ? "" : map.get("openid").toString());
		params.addBodyParameter("sex", map.get("sex") == null ? "" : map.get("sex").toString());
		params.addBodyParameter("nickname", map.get("nickname") == null ? "" : map.get("nickname").toString());
		params.addBodyParameter("province", map.get("province") == null ? "" : map.get("province").toString());
		params.addBodyParameter("city", map.get("city") == null ? "" : map.get("city").toString());
		params.addBodyParameter("country", map.get("country") == null ? "" : map.get("country").toString());
		params.addBodyParameter("headimgurl", map.get("headimgurl") == null ? "" : map.get("headimgurl").toString());
		params.addBodyParameter("privilege", map.get("privilege") == null ? "" : map.get("privilege").toString());
		params.addBodyParameter("unionid", map.get("unionid") == null ? "" : map.get("unionid").toString());
		params.addBodyParameter("thirdtype", thirdtype);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				// 链接网络失败
				getDefaultHandler().sendEmptyMessage(77336452);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The dismiss message is posted before parsing, so the progress bar closes even if
				// parsing or the token check goes wrong.
				getDefaultHandler().sendEmptyMessage(77336452);
				Gson g = new Gson();
				Type listType = new TypeToken<UserLogin>() {
				}.getType();
				UserLogin u = g.fromJson(responseInfo.result, listType);
				Log.e("WUSE_TOKEN", u.toString());
				// An absent or empty access token shows the error toast and stays on this screen.
				// Otherwise the token read from the response's data object is committed under
				// WUSE_TOKEN before the tab screen opens.
				if (u.getAccess_token() == null || u.getAccess_token().equals("")) {
					Toast.makeText(NewRegistActivity.this, "帐号或密码错误", Toast.LENGTH_SHORT).show();
				} else {
					ed.putString("WUSE_TOKEN", u.getData().getAccess_token());
					ed.commit();
					Intent intent = new Intent(NewRegistActivity.this, TabHostActivityDemo.class);
					startActivity(intent);
					// closeActivity also finishes NewLoginActivity, so neither login screen
					// remains behind the tab screen.
					closeActivity();
				}

			}

		});
	}

	// 切换加载进度框
	Runnable run = new Runnable() {
		// This runs on a background thread but only posts to the default handler, so the progress
		// bar itself is changed on the handler's thread.
		public void run() {
			getDefaultHandler().sendEmptyMessage(77334642);
		}
	};

	// 验证手机号是否注册
	public void checktelnumber() {
		String phonenumber = edittext.getText().toString();
		if (phonenumber != null && !phonenumber.equals("")) {
			phonenumber.length();
		}
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.app.example/api/v1/passport/cellphoneisregister";
		// The typed text is sent unchanged as cellphone.
		params.addBodyParameter("cellphone", phonenumber);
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
				Gson g = new Gson();
				Type listType = new TypeToken<UserRegistCheckPhone>() {
				}.getType();
				UserRegistCheckPhone u = g.fromJson(responseInfo.result, listType);
				Intent intent;
				// Only status 200 is interpreted. In mode 1, data "false" opens the code screen;
				// in mode 2, data "true" does; otherwise the matching toast appears. Any other
				// status shows the server's desc.
				if (u.getStatus() == 200) {
					if (lab == 1) {
						if (u.getData() == "false" || u.getData().equals("false")) {
							 // Forwards the number and the mode. NewSendCodeActivity formats the
							 // number with fixed substrings, so it needs at least 11 characters.
							 intent = new Intent(NewRegistActivity.this, NewSendCodeActivity.class);
							intent.putExtra("phonenumber", phonenumber);
							intent.putExtra("lab", 1);
							startActivity(intent);
						} else {
							// 该账户已注册
							Toast.makeText(NewRegistActivity.this, "该账户已存在", Toast.LENGTH_SHORT).show();
						}
					} else if (lab == 2) {
						if (u.getData() == "true" || u.getData().equals("true")) {
							intent = new Intent(NewRegistActivity.this, NewSendCodeActivity.class);
							intent.putExtra("lab", 2);
							intent.putExtra("phonenumber", phonenumber);
							startActivity(intent);
						} else {
							Toast.makeText(NewRegistActivity.this, "该账户不存在", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(NewRegistActivity.this, u.getDesc(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 关闭该页面和上页面
	private void closeActivity() {
		// NewLoginActivity.instance must already have been set by that screen, or this call throws
		// a NullPointerException before closeOpration runs.
		NewLoginActivity.instance.finish();
		closeOpration();
	}
}
