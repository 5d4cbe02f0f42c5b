/*
 * Presents the entry screen, which offers account login, registration and QQ, WeChat or Weibo
 * sign-in. On creation it also starts push registration and a version check. Each third-party
 * button starts a thread that posts a toggle message to show the progress bar, then asks the SDK
 * for the user profile. The SDK callback builds a map of profile fields and passes it with a type
 * code to loginthirdlogin, which posts it to the server. Failure, cancel or any server reply posts
 * the dismiss message. A returned token is saved in the "WUSE_TOKEN" preferences before the main
 * tab screen opens and this one closes.
 */
package com.TelnoDex.WuSe.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.TelnoDex.WuSe.tools.AppUpDataHelper;
import com.TelnoDex.WuSe.tools.JPrefreUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

public class NewLoginActivity extends StepActivity implements View.OnClickListener{
	private TextView registBtn;
	private TextView loginBtn;
	private LinearLayout weiboBtn;
	private LinearLayout weixinBtn;
	private LinearLayout QQBtn;
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	private TransProgressBar progressBar;
	/**
	 * Holds the most recently created instance; it is set in createContent and never cleared in
	 * this class.
	 */
	public static NewLoginActivity instance;

	@Override
	protected void createContent() {
		setContentView(R.layout.login_activity);
		//初始化ShareSDK
		ShareSDK.initSDK(this);
		instance = this;
		// Push registration runs before the version request, so it does not wait on the network.
		initWithApiKey();
		//版本控制
		GetVersions();
	}


	/**未绑定时启动百度推送*/
	private void initWithApiKey(){
		// Utils.hasBind decides whether push work starts, so an already bound device skips
		// startWork on every later launch.
		if(!Utils.hasBind(getApplicationContext())){
			PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(getApplicationContext(), "api_key"));
		}
		
	}
	@Override
	protected void findViews() {
		registBtn = (TextView) findViewById(R.id.loginactivity_regist_text);
		loginBtn =  (TextView) findViewById(R.id.loginactivity_login_text);
		weiboBtn = (LinearLayout) findViewById(R.id.weibo_login);
		weixinBtn = (LinearLayout) findViewById(R.id.weixin_login);
		QQBtn = (LinearLayout) findViewById(R.id.QQ_login);
		// The same preference file name is used as the key in loginthirdlogin when the token is
		// stored.
		sp = getActivity().getSharedPreferences("WUSE_TOKEN", Context.MODE_PRIVATE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginactivity_regist_text:
			regist();
			break;
		case R.id.loginactivity_login_text:
			login();
			break;
		case R.id.weixin_login:
			weixinLogin();
			break;
		case R.id.weibo_login:
			weiboLogin();
			break;
		case  R.id.QQ_login:
		qqLogin();
		break;
		}
	}

	/**QQ登陆*/
	private void qqLogin(){
		// The thread only posts the toggle message to the default handler, so the progress bar
		// itself is changed on the handler's thread.
		new Thread(run).start();
		final Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				getDefaultHandler().sendEmptyMessage(7733645);
			}
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				// The openid comes from the platform's stored account data rather than from the
				// profile map, unlike the Weibo branch.
				Log.e("aaaaaaaaaaaa", qq.getDb().getUserId());
				HashMap<String, Object> w = new HashMap<String, Object>();
				w.put("openid", qq.getDb().getUserId());
				w.put("sex", res.get("gender"));
				w.put("nickname", res.get("nickname"));
				w.put("province",res.get("province"));
				w.put("city",res.get("city"));
				w.put("country", "");
				w.put("headimgurl", res.get("figureurl_2"));
				w.put("privilege","" );
				w.put("unionid", "");
				// Type code "2" marks QQ; WeChat sends "1" and Weibo "3".
				loginthirdlogin(w,"2");
			}
			@Override
			public void onCancel(Platform arg0, int arg1) {
				getDefaultHandler().sendEmptyMessage(7733645);
			}
		});
		
		/**执行登录，登录后在回调里面获取用户资料*/
        qq.showUser(null); 
        /**移除授权*/
        qq.removeAccount(); 
       ShareSDK.removeCookieOnAuthorize(true);
	}

	/**微信登陆*/
	private void weixinLogin(){
		// Starts the same progress toggle as the other third-party logins; every callback below
		// must post the dismiss message so the bar does not stay up.
		new Thread(run).start();
		Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
		wechat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int action, Throwable t) {
				Log.e("onError", "/////");
				getDefaultHandler().sendEmptyMessage(7733645);
				// Exceptions are matched by simple class name, so only these three WeChat client
				// errors add the "not installed" toast on top of the dismiss.
				String expName = t.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
	                    || "WechatTimelineNotSupportedException".equals(expName)
	                    || "WechatFavoriteNotSupportedException".equals(expName)) {
					getDefaultHandler().sendEmptyMessage(326580);
	            }
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				// The WeChat profile map is forwarded unchanged, so loginthirdlogin sends only the
				// keys it reads (openid, sex, nickname and so on) and turns any missing one into
				// an empty string.
				loginthirdlogin(res,"1");
			}
			@Override
			public void onCancel(Platform platform, int action) {
				Log.e("onCancel", platform+"/////"+action);
				getDefaultHandler().sendEmptyMessage(7733645);
			}
		});
        wechat.showUser(null); //执行登录，登录后在回调里面获取用户资料
	}
	
	@Override
	protected void onHandleMessage(Message msg) {
			switch (msg.what) {
			// This code toggles rather than shows the bar. If the bar is already visible when the
			// message arrives, it is hidden instead.
			case 7733464:
				 //切换加载框的显示状态
				 if(progressBar != null){
					 if(progressBar.isShowing()){
						 progressBar.dismiss();
					 }else {
						 progressBar.show();
					 }
				 }
				break;
			// This code only dismisses the bar. Unlike the toggle case, it calls progressBar
			// without a null check, so it relies on initData having run.
			case 7733645:
					if(progressBar.isShowing())
					{
						progressBar.dismiss();
					}
				break;
			case 326580:
				Toast.makeText(getActivity(), "尚未安装微信客户端\n 请安装登录后重试", Toast.LENGTH_SHORT).show();
				break;
			}
		// The base handler still receives every message, including the codes handled above.
		super.onHandleMessage(msg);
	}
	
	/**
	 * Shared by all three third-party logins, so each tap sends exactly one toggle message.
	 */
	Runnable run=new Runnable(){
		@Override
		public void run() {
			getDefaultHandler().sendEmptyMessage(7733464);
		}	
	};
	
	/**微博登陆*/
	private void weiboLogin(){
		new Thread(run).start();
		Platform weibo =ShareSDK.getPlatform(this, SinaWeibo.NAME);
		weibo.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				getDefaultHandler().sendEmptyMessage(7733645);
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				HashMap<String, Object> w = new HashMap<String, Object>();
				// Weibo profile keys are renamed to the field names the server request uses;
				// country, privilege and unionid are sent empty.
				w.put("openid", res.get("id"));
				w.put("sex", res.get("gender"));
				w.put("nickname", res.get("name"));
				w.put("province", res.get("province"));
				w.put("city",res.get("city"));
				w.put("country", "");
				w.put("headimgurl", res.get("avatar_large"));
				w.put("privilege","" );
				w.put("unionid", "");
				loginthirdlogin(w, "3");
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				getDefaultHandler().sendEmptyMessage(7733645);
			}
		});
 	     weibo.showUser(null); 
         // Unlike the QQ branch, no removeCookieOnAuthorize call follows here.
         weibo.removeAccount(); 
	}
	
	/**登陆*/
	private void login(){
		Intent intent = new Intent(NewLoginActivity.this, NewLogin.class);
		startActivity(intent);
	}
	/**注册*/
	private void regist(){
		Intent intent = new Intent(NewLoginActivity.this, NewRegistActivity.class);
		// The "lab" extra with value 1 is the only data passed to the registration screen; the
		// login screen gets none.
		intent.putExtra("lab", 1);
		startActivity(intent);
	}
	@Override
	protected void initData() {
		// The progress bar exists only after initData, and both progress message cases depend on
		// it.
		progressBar = new TransProgressBar(this);
	}

	@Override
	protected void setListener() {
		registBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		weiboBtn.setOnClickListener(this);
		weixinBtn.setOnClickListener(this);
		QQBtn.setOnClickListener(this);
	}
	
	@Override
	public void free() {
		// This removes only posts of run that are queued on the default handler. Threads that are
		// already started still send their message.
		getDefaultHandler().removeCallbacks(run);
	}
	
	/**版本控制  
	 * 尚未记录版本状态时请求接口检测*/
	private void GetVersions(){
		RequestParams params = new RequestParams();
		// Adds the shared request parameters from RequestOptional; no version field is added here.
		RequestOptional.getInstance().initParam(NewLoginActivity.this, params);
		String geturl = "https://api.shop.example/api/v1/system/info";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>(){

			// On a network failure, nothing is stored. The next launch therefore checks again.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("版本检测",responseInfo.result);
				try {
					SharedPreferences spreferes = getActivity().getSharedPreferences("Verisions", Context.MODE_PRIVATE);
					 String savedVersion = spreferes.getString("Verisions","");
					 Log.e("wwwwwwwwwwwwwwww", "w "+savedVersion+"   ");
					// The dialog logic runs only while no result is stored. Every branch below
					// writes a non-empty string, so after the first parsed reply the request is
					// still sent but ignored. For example, a reply with isnew=true stores the
					// "latest version" string, and no dialog appears on the next launch.
					if (savedVersion.equals("")) {
						JSONObject jsonVersion = new JSONObject(String.valueOf(responseInfo.result)).getJSONObject(
								"data").getJSONObject("version");
						AlertDialog.Builder builder=new AlertDialog.Builder(NewLoginActivity.this);
						//不是最新的版本
						if (!jsonVersion.optBoolean("isnew")) {
							SharedPreferences spreferes2 = getSharedPreferences("Verisions", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor2 = spreferes2.edit();
							editor2.putString("Verisions", getResources().getString(R.string.app_more_has_newversion));
							editor2.commit();
							// coerce picks between a blocking dialog and one the user can dismiss.
							boolean isCoerceUpdate = jsonVersion.optBoolean("coerce");
							if (isCoerceUpdate) {
								//强制更新
								String contentStr = jsonVersion.optString("des");
								JPrefreUtil.getInstance(getActivity()).setVersionStatus(1);
								// setCancelable(false) together with the single confirm button
								// means the only way out of this dialog is goUpdate.
								builder.setMessage(contentStr).setNegativeButton(getString(R.string.shop_main_confirm), new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										 new AppUpDataHelper().goUpdate(getActivity());
									}
								}).setCancelable(false).show();
							}else {
								String contentStr = jsonVersion.optString("des");
								// Both update branches set version status 1 and store the "has new
								// version" string before the dialog appears.
								JPrefreUtil.getInstance(getActivity()).setVersionStatus(1);
								SharedPreferences spreferes1 = getSharedPreferences("Verisions", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = spreferes1.edit();
								editor.putString("Verisions", getResources().getString(R.string.app_more_has_newversion));
								editor.commit();
								//弹出更新对话框，可选择稍后更新
								builder.setMessage(contentStr).setPositiveButton(
										getString(R.string.shop_main_update_now), new DialogInterface.OnClickListener() {	
											@Override
											public void onClick(DialogInterface dialog, int which) {
												 new AppUpDataHelper().goUpdate(getActivity());
											}
								})
								.setNegativeButton(getString(R.string.shop_main_update_next_time), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
							}
						}else {
							//当前已是最新版本
							SharedPreferences spreferes3 = getSharedPreferences("Verisions", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor3 = spreferes3.edit();
							editor3.putString("Verisions", getResources().getString(R.string.app_more_version_lasted_version));
							editor3.commit();
						}
					}
				
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**第三方登陆接口*/
	private void  loginthirdlogin(HashMap<String, Object> w,String thirdtype){
		// The return value is discarded; initParam below fills the parameters actually sent.
		RequestOptional.getParam(NewLoginActivity.this);
		String geturl = "https://api.shop.example/api/v1/passport/thirdlogin";
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(NewLoginActivity.this, params);
		// The push user and channel ids read from JPrefreUtil go to the server along with the
		// profile.
		params.addBodyParameter("pushuserid",JPrefreUtil.getInstance(this).getUserId());
		params.addBodyParameter("pushchannelid",JPrefreUtil.getInstance(this).getChannelId());
		// Each field sends its toString form, and a null entry becomes an empty string, so a
		// missing key never adds a null parameter.
		params.addBodyParameter("openid", w.get("openid") == null ? "" : w.get("openid").toString());
		params.addBodyParameter("sex", w.get("sex") == null ? "" : w.get("sex").toString());
		params.addBodyParameter("nickname", w.get("nickname") == null ? "" : w.get("nickname").toString());
		params.addBodyParameter("province", w.get("province") == null ? "" : w.get("province").toString());
		params.addBodyParameter("city", w.get("city") == null ? "" : w.get("city").toString());
		params.addBodyParameter("country", w.get("country") == null ? "" : w.get("country").toString());
		params.addBodyParameter("headimgurl", w.get("headimgurl") == null ? "" : w.get("headimgurl").toString());
		params.addBodyParameter("privilege", w.get("privilege") == null ? "" : w.get("privilege").toString());
		params.addBodyParameter("unionid", w.get("unionid") == null ? "" : w.get("unionid").toString());
		params.addBodyParameter("thirdtype", thirdtype);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params ,new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}
	
			@Override
			public void onLoading( long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				getDefaultHandler().sendEmptyMessage(7733645);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The bar is dismissed before parsing, so it closes even if the body fails to
				// become a UserLogin.
				getDefaultHandler().sendEmptyMessage(7733645);
				Gson g = new Gson();
				Type listType = new TypeToken<UserLogin>(){}.getType();
				//返回的消息
				UserLogin u=g.fromJson(responseInfo.result, listType);
				Log.e("WUSE_TOKEN", u.toString());
		    	// An empty or missing access token is treated as a failed login and shows the
		    	// credential error toast.
		    	if (u.getAccess_token() ==null || u.getAccess_token().equals("")) {
		    		Toast.makeText(NewLoginActivity.this, "帐号或密码错误", Toast.LENGTH_SHORT)
					.show();
				}else {
					ed = sp.edit();
					// The stored token is read from the data object of the reply, not from the
					// top-level field checked above.
					ed.putString("WUSE_TOKEN", u.getData().getAccess_token());
					ed.commit();
					Intent intent = new Intent(NewLoginActivity.this, TabHostActivityDemo.class);
					startActivity(intent);
					// closeOpration runs after the tab screen starts, so after a successful login
					// this screen is not left behind it.
					closeOpration();
				}
			}
		});
	}
	
}
