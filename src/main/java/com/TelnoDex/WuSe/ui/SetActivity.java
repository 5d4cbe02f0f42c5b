/*
 * Settings screen that shows the app version and the size of cached files, and offers help,
 * feedback, sharing the app, an update check, cache clearing and logout. Views are bound in
 * findViews and then used by initData and setListener, and every button is routed through onClick.
 * Sharing first posts a shop-info request; only a successful reply opens a bottom dialog whose
 * buttons send one fixed link to WeChat chat or Moments, QQ, QZone or an in-app account screen. A
 * "TIME" preference, read by the Moments button and written by shaveWechatMoments, counts Moments
 * shares on the same day so that a reminder appears after the second one. Logout wipes stored data
 * and closes the other screens through their static instances.
 */
package com.TelnoDex.WuSe.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.ApplicationData;
import com.TelnoDex.WuSe.base.BaseDialog;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.WuSe_ShopInfo;
import com.TelnoDex.WuSe.cache.DefineAPI;
import com.TelnoDex.WuSe.cache.PropertiesUtil;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.tools.AppUpDataHelper;
import com.TelnoDex.WuSe.tools.JPrefreUtil;
import com.TelnoDex.WuSe.utils.FileSizeUtil;
import com.TelnoDex.WuSe.utils.SystemUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class SetActivity extends StepActivity implements View.OnClickListener {

	private TextView set_helpBtn,set_selogo_text;
	private ImageView set_shareWXimg;
	private TextView tucaoBtn,lahaoyouBtn,pingjiaBtn,OutLoginBtn,BanquanBtn;
	private RelativeLayout VerisionsBtn,ClearBtn;
	private TextView VerisionsText,Cleartext,back,title;
	/**
	 * Shown by the shop-info request's onStart and hidden on its success or failure; the QQ and
	 * QZone callbacks also hide it.
	 */
	private TransProgressBar progressBar;//进度条
	/**
	 * actionDialog is rebuilt on every ShowShare call and closed after a share; sharehint is the
	 * Moments reminder created on demand.
	 */
	private BaseDialog actionDialog,sharehint;
	private LinearLayout WXBtn,WXMomentsBtn, QQBtn, QQZoneBtn, SNSBtn, CopyBtn, TwoCodeBtn;
	private RelativeLayout share_dialog_layout;
	private TextView share_dialog_dmiss,sharehint_sure,sharehint_dimiss;
	private SharedPreferences sp;
	
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI wxApi;
	/**
	 * Filled by getshareInfo from the reply's "data" object.
	 */
	WuSe_ShopInfo shopinfo;
	private String myshopHead, myshopName,myshopDesc;
	/**
	 * Every share button reads these fixed values.
	 */
	String shareurl="http://www.sample-shop.example",sharetitle="物色",sharetext="我发现一款有意思的APP《物色》，推荐给大家",WXshareText="开间小店，贩卖美好",imageurl ="http://rss01.sample-shop.example/icon/icon.png",imagepath="";
	/**
	 * strcurDate is computed once, when the instance is created, as a 10-character yyyy/MM/dd
	 * string. It does not change if the screen stays open past midnight, and twice its length (20)
	 * marks two stored dates in the "TIME" preference.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
	Date curDate = new Date(System.currentTimeMillis());
	String strcurDate = formatter.format(curDate);
	@Override
	protected void createContent() {
		// The layout must be set before findViews looks up ids in it.
		setContentView(R.layout.setlayout);
		progressBar = new TransProgressBar(this);	
		
		// The API object is created and registered once per screen, and wechatShare sends all of
		// its requests through it.
		wxApi=WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	@Override
	protected void findViews() {
		// Binds the views that initData and setListener use. An id that is missing from the layout
		// yields null, and the later calls on that view throw.
		title = (TextView) findViewById(R.id.title);
		back=(TextView) findViewById(R.id.back);
		set_shareWXimg=(ImageView) findViewById(R.id.set_shareWXimg);
		set_helpBtn = (TextView) findViewById(R.id.set_helpBtn);
		set_selogo_text = (TextView) findViewById(R.id.set_selogo_text);		
		tucaoBtn = (TextView) findViewById(R.id.set_tuchaoBtn);
		lahaoyouBtn = (TextView) findViewById(R.id.set_lahaoyouBtn);
		pingjiaBtn = (TextView) findViewById(R.id.set_pingjiaBtn);
		VerisionsBtn = (RelativeLayout) findViewById(R.id.set_versionsBtn);
		VerisionsText = (TextView) findViewById(R.id.set_versionstext);
		ClearBtn = (RelativeLayout) findViewById(R.id.set_clearBtn);
		Cleartext = (TextView) findViewById(R.id.set_cleartext);
		OutLoginBtn = (TextView) findViewById(R.id.set_OutLogin);
		BanquanBtn = (TextView) findViewById(R.id.set_banquan);
	}

	
	@Override
	protected void initData() {
		title.setText("设置");
		// Builds the label as "V" + versionName + " for Android" from the package info of the
		// app's own package.
		set_selogo_text.setText("V"
				+ SystemUtils.getPackageInfo(getActivity(), "com.TelnoDex.WuSe").versionName+" for Android");
		// This field is assigned here, but the logout branch in onClick opens the same preferences
		// into a local variable.
		sp= getActivity().getSharedPreferences("WUSE_TOKEN", Context.MODE_PRIVATE);	
		showvision();
		initCacheFileSize();
	}
	//显示本地版本信息
	private void showvision(){
		// Shows the last stored version text, or an empty label when nothing has been stored under
		// the "Verisions" key yet.
		SharedPreferences spVerisions= getActivity().getSharedPreferences("Verisions", Context.MODE_PRIVATE);
		String Verisions=spVerisions.getString("Verisions", "");
		if(Verisions!=null){
			VerisionsText.setText(Verisions);
		}
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		set_helpBtn.setOnClickListener(this);	
		tucaoBtn.setOnClickListener(this);
		lahaoyouBtn.setOnClickListener(this);
		pingjiaBtn.setOnClickListener(this);
		VerisionsBtn.setOnClickListener(this);
		VerisionsText.setOnClickListener(this);
		ClearBtn.setOnClickListener(this);
		OutLoginBtn.setOnClickListener(this);
		BanquanBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each clickable id maps to one action; ids without a case fall to default and do nothing.
		switch (v.getId()) {
		case R.id.back://关闭
			closeOpration();
		break;
		case R.id.set_helpBtn:
			Intent intent_help=new Intent(this,HelpActivity.class);
			startActivity(intent_help);
			break;
		case R.id.set_tuchaoBtn:
			Intent intent=new Intent(this,AppMoreFeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.set_lahaoyouBtn:	
			// The share dialog opens only after the shop-info request succeeds, so a failed
			// request shows nothing.
			getshareInfo();
			break;
		case R.id.set_versionsBtn://点击检查更新
			GetVersions();
			break;
		case R.id.set_clearBtn://清除缓存
			clear();
		break;
		case R.id.set_OutLogin://退出登录
			// Logout clears the numbered "dynamic" entries, then the token, then the files under
			// shared_prefs, and then closes the other screens before this one.
			SharedPreferences mSharedPreferences = getSharedPreferences("dynamic_data",MODE_PRIVATE); 
			SharedPreferences.Editor dynamicEditor = mSharedPreferences.edit();
			int index = 1;
			// Walks the keys dynamic1, dynamic2, … and blanks each one. It stops at the first key
			// that reads back as the default empty string, so a gap in the numbering leaves the
			// later keys untouched.
			while (true) {
				String dy = mSharedPreferences.getString("dynamic" + index, "");
				if (dy != "") {
					dynamicEditor.putString("dynamic" + index, "");
					dynamicEditor.commit();
					index ++;
				}else {
					break;
				}
			}
			// Blanks the stored token before the preference files are deleted below.
			SharedPreferences sp= getActivity().getSharedPreferences("WUSE_TOKEN",Context.MODE_PRIVATE);  
			SharedPreferences.Editor edit= sp.edit();
			edit.putString("WUSE_TOKEN", "");
			edit.commit();
			// The directory path is built from the package name. Only the files directly inside it
			// are removed.
			deleteFilesByDirectory(new File("/data/data/"+getActivity().getPackageName()+"/shared_prefs"));
			
			// Expects GrowLVActivity, DynamicActivity and TabHostActivityDemo to have set their
			// static instances; if one is null, a NullPointerException stops the logout partway
			// through.
			GrowLVActivity.instance.finish();
			Intent intentLog = new Intent(this, NewLoginActivity.class);
			startActivity(intentLog);
			// Empties the list that DynamicActivity holds before that screen is finished.
			DynamicActivity.instance.items.clear();
			DynamicActivity.instance.finish();

			TabHostActivityDemo.instance.finish();
			finish();
			break;
			default:
				break;
		}
	}
	/**
	 * Does nothing for a null, missing or non-directory path. It deletes direct children only and
	 * logs each name with the result of delete, which is false for a subdirectory that still has
	 * content.
	 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				Log.e("aaaaaaaaaaaa", item.getName()+"-----"+item.delete());
			}
		}
	}
	private void getshareInfo() {

		RequestParams params = new RequestParams();
		// RequestOptional fills in the shared request parameters before the POST is sent.
		RequestOptional.getInstance().initParam(this,
				params);
		String geturl ="https://api.sample-shop.example/api/v1/shop/info";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the progress bar is hidden, and no dialog appears.
						progressBar.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							JSONObject job = new JSONObject(
									responseInfo.result);
							JSONObject jsonData = job.optJSONObject("data");

							// The progress bar is hidden before the null check, so a reply without
							// "data" still clears it.
							progressBar.dismiss();
							if (jsonData == null) {
								return;
							}

							Gson g = new Gson();
							Type listType = new TypeToken<WuSe_ShopInfo>() {
							}.getType();
							// Converts the "data" object back into JSON text with "" + jsonData
							// and lets Gson map it onto WuSe_ShopInfo.
							shopinfo = g.fromJson(
									"" + jsonData, listType);

							myshopHead = shopinfo.getHeadurl();
							myshopName = shopinfo.getNickname();
							myshopDesc = shopinfo.getShopdesc();
							
							// ShowShare runs only after a successful parse; a JSONException just
							// prints the stack trace.
							ShowShare();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						// The progress bar appears when the request starts, and onFailure or
						// onSuccess hides it.
						progressBar.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}
				});
	}
	/**
	 * 服务器端检查版本更新 
	 */
	private void GetVersions(){
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this,
				params);
		String geturl ="https://api.sample-shop.example/api/v1/system/info";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {	
						Log.e("版本检测", responseInfo.result);
						try {
							JSONObject job = new JSONObject(
									""+ responseInfo.result);
							// getJSONObject throws when "data" or "version" is missing. The catch
							// below then prints the error, and no dialog is shown.
							JSONObject jsonData = job.getJSONObject("data");
							JSONObject jsonVersion = jsonData.getJSONObject("version");
							
							AlertDialog.Builder builder = new AlertDialog.Builder(SetActivity.this);
							// isnew being false means a newer version exists. Because optBoolean
							// returns false for a missing key, a reply without the flag is also
							// treated as an available update.
							if (!jsonVersion.optBoolean("isnew")) {
								VerisionsText.setText(getActivity()
										.getString(R.string.app_more_has_newversion));
								// With coerce set, the dialog cannot be cancelled with the back
								// key, and its only button starts AppUpDataHelper.goUpdate.
								if(jsonVersion.optBoolean("coerce")){
									String message = jsonVersion.optString("des");
									// Both update branches record version status 1 through
									// JPrefreUtil before the dialog is shown.
									JPrefreUtil.getInstance(getActivity())
											.setVersionStatus(1);
										builder.setMessage(message)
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
								}else{
									// Optional update: the dialog offers "update now", which calls
									// goUpdate, and "next time", which only closes the dialog.
									String message = jsonVersion.optString("des");
									JPrefreUtil.getInstance(getActivity())
											.setVersionStatus(1);
									VerisionsText
											.setText(getActivity()
													.getString(R.string.app_more_has_newversion));									
										builder.setMessage(message)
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
							}else{
								// isnew is true, so the label shows the latest-version text.
								VerisionsText.setText(getActivity()
										.getString(R.string.app_more_version_lasted_version));
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}					
				});
	}	

	@Override
	public void free() {	
		
	}
	
	/**
	 * flag 0 sends to a WeChat chat, and flag 1 sends to Moments. The image at imgurl is first
	 * loaded into set_shareWXimg, and the request is built only in onLoadingComplete. A failed or
	 * cancelled load therefore sends nothing and leaves the dialog open.
	 */
	private void wechatShare(final int flag,final String title,final String link,final String desc,final String imgurl) {		  	
		 ImageLoader.getInstance().displayImage(imgurl,set_shareWXimg, new ImageLoadingListener() {

				@Override
			 public void onLoadingStarted(String imageUri,
						View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri,
						View view, FailReason failReason) {
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri,
						View view, Bitmap loadedImage) {
					// A Moments share records today's date in "TIME" before the request is sent.
					if (flag == 1) {
						shaveWechatMoments();
					}
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl =link;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title =title;
					msg.description =desc;
					// The downloaded bitmap becomes the thumbnail of the web-page message.
					msg.setThumbImage(loadedImage);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The current time in milliseconds serves as the transaction id, which gives
					// each request its own id.
					req.transaction = String.valueOf(System.currentTimeMillis());
					req.message = msg;
					// Any flag other than 0 selects the timeline (Moments) scene.
					req.scene = flag==0 ?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
					wxApi.sendReq(req);
					actionDialog.dismiss();		
				}
				
				@Override
				public void onLoadingCancelled(String imageUri,
						View view) {
					
				}
			});				
	}
	
	/**
	 * Each call inflates a new bottom-aligned dialog and wires all of its buttons, replacing the
	 * previous actionDialog.
	 */
	private void ShowShare() {
		actionDialog = new BaseDialog(this, R.style.half_transbac);
		actionDialog.getWindow().setGravity(Gravity.BOTTOM);
		actionDialog.setContentView(R.layout.set_sharedialog);
		actionDialog.show();
		((TextView)actionDialog.findViewById(R.id.sharedialog_title)).setText(("分享APP"));
		WXBtn = (LinearLayout) actionDialog
				.findViewById(R.id.myshare_Wechat);
		
		WXBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				wechatShare(0,sharetitle,shareurl,WXshareText,imageurl);
			}
		});
		WXMomentsBtn = (LinearLayout) actionDialog
				.findViewById(R.id.myshare_WechatMoments);
		WXMomentsBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the reminder when the stored "TIME" value is exactly two dates long (20
				// characters). Example with today as D: the first share stores D, the second
				// stores D+D, and the third click shows the reminder. If the user confirms, the
				// share goes ahead and shaveWechatMoments resets the value to a single date.
				SharedPreferences sptime = getSharedPreferences("TIME", Context.MODE_PRIVATE);
				if (sptime.getString("TIME", "").length() == strcurDate.length()*2) {
					sharehint=new BaseDialog(SetActivity.this, R.style.half_transbac);
					sharehint.getWindow().setGravity(Gravity.CENTER);
					sharehint.setContentView(R.layout.sharehint_time);
					sharehint.show();
					sharehint_dimiss=(TextView) sharehint.findViewById(R.id.sharehint_dmiss);
					sharehint_sure=(TextView) sharehint.findViewById(R.id.sharehint_sure);
					sharehint_sure.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							sharehint.dismiss();
							// The hint is closed before sharing, and wechatShare(1, …) then
							// records the date and sends the request.
							wechatShare(1,sharetitle,shareurl,WXshareText,imageurl);
						}
					});
					sharehint_dimiss.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							sharehint.dismiss();
						}
					});
				}else {
					wechatShare(1,sharetitle,shareurl,WXshareText,imageurl);
				}
				
			}
		});
		
		QQBtn = (LinearLayout) actionDialog
				.findViewById(R.id.myshare_QQ);
		QQBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fills the QQ share with the same fixed title, link, text and image as the other
				// targets.
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(sharetitle);
				sp.setTitleUrl(shareurl);
				sp.setText(WXshareText);
				sp.setComment(sharetitle);
				sp.setSite("物色");
				sp.setSiteUrl(shareurl);
				sp.setImageUrl(imageurl);

			
				Platform qq = ShareSDK.getPlatform(SetActivity.this, QQ.NAME);
					// 设置分享事件回调
					qq.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int errorCode,
							Throwable throwable) {
						Log.e("------QQ分享------", "QQ分享失败");
						if (progressBar != null) {
							progressBar.dismiss();
						}
					}
					@Override
					public void onComplete(Platform platform, int arg1,
							HashMap<String, Object> hashMap) {
						Log.e("------QQ分享------", "QQ分享成功");
						if (progressBar != null) {
							progressBar.dismiss();
						}
						actionDialog.dismiss();
					}

					@Override
					public void onCancel(Platform platform, int errorCode) {
					}
				});
					// ShareSDK performs the share and reports back through the listener set above.
					qq.share(sp);// 分享
				
			}
		});
		QQZoneBtn = (LinearLayout) actionDialog
				.findViewById(R.id.myshare_QZone);
		QQZoneBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(sharetitle);
				sp.setTitleUrl(shareurl);
				sp.setText(WXshareText);
				sp.setComment(sharetitle);
				sp.setSite("物色");
				sp.setSiteUrl(shareurl);
				sp.setImageUrl(imageurl);
			
				// Same parameters and callbacks as the QQ button, aimed at the QZone platform.
				Platform qzone = ShareSDK.getPlatform(SetActivity.this, QZone.NAME);
					// 设置分享事件回调
					qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int errorCode,
							Throwable throwable) {
						Log.e("------QZone分享------", "QZone分享失败");
						if (progressBar != null) {
							progressBar.dismiss();
						}
					}
					@Override
					public void onComplete(Platform platform, int arg1,
							HashMap<String, Object> hashMap) {
						Log.e("------QZone分享------", "QZone分享成功");
						if (progressBar != null) {
							progressBar.dismiss();
						}
						actionDialog.dismiss();
					}

					@Override
					public void onCancel(Platform platform, int errorCode) {
					}
				});
					qzone.share(sp);// 分享
			}
		});
		SNSBtn = (LinearLayout) actionDialog
				.findViewById(R.id.myshare_SNS);
		SNSBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes share_type "set" and the fixed title, text and link to
				// ShareAccountNumber, then closes the dialog.
				Intent SNSintent=new Intent(SetActivity.this,ShareAccountNumber.class);
				SNSintent.putExtra("share_type", "set");
				SNSintent.putExtra("myshopName",sharetitle);
				SNSintent.putExtra("myshopDesc",sharetext);
				SNSintent.putExtra("myshopLink",shareurl);
				startActivity(SNSintent);
				actionDialog.dismiss();
			}
		});
	    CopyBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_copy);
	    // INVISIBLE hides the copy and QR-code buttons but keeps their space in the layout.
	    CopyBtn.setVisibility(View.INVISIBLE);
	    TwoCodeBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_twoCode);
	    TwoCodeBtn.setVisibility(View.INVISIBLE);
	    share_dialog_layout=(RelativeLayout) actionDialog.findViewById(R.id.share_dialog_layout);
	    // A tap on the outer layout or on the dismiss text closes the dialog without sharing.
	    share_dialog_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionDialog.dismiss();
			}
		});
	    share_dialog_dmiss=(TextView) actionDialog.findViewById(R.id.share_dialog_dmiss);
	    share_dialog_dmiss.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionDialog.dismiss();
			}
		});	
	}
	/**
		 * 清理缓存
		 */
		private void clear(){
			// Sums the cached folders in MB (unit 3) and prompts only when the total is non-zero.
			// The json data folder deleted below is not in the total, so content in that folder
			// alone never opens the prompt.
			double foupathfile=0;
			double PHOTO_DIR_size1=0;
			double Datafolder_size1=0;
			//UIL中的缓存，单位 MB (3)
			foupathfile= FileSizeUtil.getFileOrFilesSize(ApplicationData.getPersnalPicPathDir(), 3);//ImageLoader cache 
			PHOTO_DIR_size1=FileSizeUtil.getFileOrFilesSize(ApplicationData.getTempPhotoPath(), 3);//temp 
			// The audio and dynamic-data folders are added together into one figure.
			Datafolder_size1=FileSizeUtil.getFileOrFilesSize(ApplicationData.getAudioPath(), 3)+FileSizeUtil.getFileOrFilesSize(ApplicationData.getDynamicDataPath(), 3);//audio, dynamic 
			
			double cachesize1 = foupathfile+PHOTO_DIR_size1+Datafolder_size1;
			if(cachesize1 != 0 ){
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setMessage(getActivity().getString(R.string.app_more_clear_mom_ware))
	               .setNegativeButton(getActivity().getString(R.string.app_more_confirm), new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                	   FileSizeUtil.deleteFile(new File(ApplicationData.getPersnalPicPathDir()));
	                		FileSizeUtil.deleteFile(new File(ApplicationData.getTempPhotoPath()));
	                		
	                		FileSizeUtil.deleteFile(new File(ApplicationData.getAudioPath()));//temp 
	                		FileSizeUtil.deleteFile(new File(ApplicationData.getDynamicDataPath()));//temp 
	                		                		
	                		// The json folder path joins the SD base path with the "datapath"
	                		// entry read through PropertiesUtil.
	                		FileSizeUtil.deleteFile(new File(DefineAPI.getBaseSDPath()+PropertiesUtil.getProperti(getActivity(), "datapath")));//json 
	        				// 显示缓存大小
	        				initCacheFileSize();
	        				
	                   }
	               })
	               .setPositiveButton(getActivity().getString(R.string.app_more_cancle), new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                       dialog.dismiss();
	                   }
	               })
	               .show();
			}		

		}
		
		/**
		 * 获得缓存的大小 
		 */
		private  void initCacheFileSize(){
			// Adds the four folder sizes in MB and shows the total. It runs from initData and
			// again after the cache is cleared.
			double foupathfile=0;
			double PHOTO_DIR_size1=0;
			double audiofile_size=0;
			double editDatajsonfilepath_size=0;
			
			//UIL中的缓存，单位 MB (3)
			foupathfile= FileSizeUtil.getFileOrFilesSize(ApplicationData.getPersnalPicPathDir(), 3);//ImageLoader cache 
			PHOTO_DIR_size1=FileSizeUtil.getFileOrFilesSize(ApplicationData.getTempPhotoPath(), 3);//temp 
			audiofile_size=FileSizeUtil.getFileOrFilesSize(ApplicationData.getAudioPath(), 3);//temp 

			editDatajsonfilepath_size=FileSizeUtil.getFileOrFilesSize(ApplicationData.getDynamicDataPath(), 3);//temp 
		
			// "#0.00" always keeps two decimals, for example 1.5 + 0.25 gives "1.75" and an empty
			// cache gives "0.00", and "MB" is appended below.
			DecimalFormat df = new DecimalFormat("#0.00");  
			
			String filesize =df.format(foupathfile+PHOTO_DIR_size1
					+audiofile_size+editDatajsonfilepath_size);

			Cleartext.setText(filesize+"MB");	
			
		}
		/**
		 * 记录分享到微信朋友圈的日期
		 */
		private void shaveWechatMoments() {
			// Keeps "TIME" as either one date or two joined copies of today. Example with today as
			// D: empty becomes D, D becomes D+D, any other single date becomes D, and any value of
			// 20 or more characters becomes D again.
			SharedPreferences sptime = getSharedPreferences("TIME", Context.MODE_PRIVATE);
			SharedPreferences.Editor ed =sptime.edit();
			// A value of two or more dates means the reminder has already been shown for this
			// share, so the count restarts at today.
			if (sptime.getString("TIME", "").length()>=strcurDate.length()*2) {
				ed.putString("TIME", strcurDate);
				ed.commit();
			}else {
				// The second Moments share of the day doubles the value, which makes the next
				// click show the reminder.
				if (sptime.getString("TIME", "").equals(strcurDate)) {
					ed.putString("TIME", sptime.getString("TIME", "")+strcurDate);
					ed.commit();
				}else {
					// A single earlier date is replaced with today's date.
					if (!sptime.getString("TIME", "").equals(strcurDate)&&sptime.getString("TIME", "").length()==strcurDate.length()) {
						ed.putString("TIME", strcurDate);
						ed.commit();
					}else {
						// The first share ever stores today's date.
						if (sptime.getString("TIME", "").length()==0) {
							ed.putString("TIME", strcurDate);
							ed.commit();
						}else {
							if (sptime.getString("TIME", "").length()>=strcurDate.length()*2) {
								String TIME=sptime.getString("TIME", "").substring(11, 20);
								if (!TIME.equals(strcurDate)) {
									ed.putString("TIME", strcurDate);
									ed.commit();
								}
							}
						}
					}
				}
			}
		}
		
}
