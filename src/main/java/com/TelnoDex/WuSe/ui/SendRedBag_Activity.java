/*
 * Shows a red-packet screen with three looping coin animations and a count line built from the
 * intent extras, then offers a bottom share sheet for WeChat chat, WeChat Moments, QQ, QZone and
 * an in-app account-share screen. findViews must run before initData, which reads the extras and
 * dereferences the views it found. Both WeChat paths load a thumbnail with ImageLoader and only
 * send the request, close the sheet and finish once the image arrives. A Moments share records the
 * day in the "TIME" preference, and two recorded dates make the next Moments tap ask for
 * confirmation first.
 */
package com.TelnoDex.WuSe.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
import com.TelnoDex.WuSe.base.BaseDialog;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.onekeyshare.OnekeyShare;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Red-packet share screen. Incoming extras use the COUNT, LINK, DESC, SHOPNAME and SHOPHEADURL keys. Every
 * share path dismisses the sheet and finishes this activity once the share has been handed off.
 */
public class SendRedBag_Activity extends StepActivity implements OnClickListener {

	public static final int SIGN_SHAREINTEGAR = 518; //积分分享
    /**
     * Holds the most recently created instance, assigned in onCreate; nothing in this class resets
     * it.
     */
    public static SendRedBag_Activity instance; 
	boolean isshare = true;
	
	private TextView ShareButton,close,sharenumber;
	
	private ImageView yuanbao_animation,yuanbao_animation1, yuanbao_animation2,redbag_img;
	
	public static final String COUNT = "count";
	public static final String LINK = "link";
	public static final String DESC = "desc";
	public static final String SHOPNAME = "shopname";
	public static final String SHOPHEADURL = "shopHeadUrl";
	
	/**
	 * Today's date in yyyy/MM/dd form, always 10 characters, is computed once when the activity
	 * object is constructed. A screen left open past midnight therefore keeps comparing against
	 * the earlier day.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");    
	Date curDate = new Date(System.currentTimeMillis());//获取当前时间     
	String strcurDate = formatter.format(curDate); 
	
	private TextView share_dialog_dmiss;

	private String count,link,desc,shopname,shopHeadUrl;
	private AnimationDrawable animationDrawable;
	private AnimationDrawable animationDrawable1;
	private AnimationDrawable animationDrawable2;
	private OnekeyShare oks;
	private String share_img = "http://img.shop.example/kd/img/share_redbag_image.jpg";
	private String imgURL = "http://rss01.app.example/icon/share_redbag_image.jpg";
	JSONObject jsonObject_img = new JSONObject();
	/**
	 * WeChat API handle created and registered in createContent; wechatShare sends its requests
	 * through it.
	 */
	private IWXAPI wxApi;
	Dialog dialog;
	private boolean isdimss = false;
	
	private LinearLayout PriveBtn,CopyBtn,TwoCodeBtn,SNSBtn,WXBtn,WXMomentsBtn,QQBtn,
	                     QQZoneBtn;
	private RelativeLayout share_dialog_layout;
	private TextView sharehint_dimiss,sharehint_sure;
	private String sharehint;
	/**
	 * actionDialog is the share sheet built by ShowShare. Every share callback dismisses it, which
	 * works because those callbacks can only start from buttons inside that sheet.
	 */
	private BaseDialog actionDialog,sharehint_wx;
    private TransProgressBar progressBar;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        instance =this;
	}

	@Override
	protected void createContent() {
		setContentView(R.layout.send_redbag_layout);	
		ShareSDK.initSDK(this);	
		progressBar = new TransProgressBar(getActivity());
		//配置授权参数
        wxApi =  WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); 
        wxApi.registerApp("YOUR_WECHAT_APP_ID");  
	}

	@Override
	protected void findViews() {
		// The count text and the three animation views found here are used right away by initData.
		ShareButton = (TextView) findViewById(R.id.redbag_send_button);	
		sharenumber = (TextView) findViewById(R.id.send_sharenumber);
		yuanbao_animation = (ImageView) findViewById(R.id.yuanbao_animation);
		yuanbao_animation1 = (ImageView) findViewById(R.id.yuanbao_animation1);
		yuanbao_animation2 = (ImageView) findViewById(R.id.yuanbao_animation2);
		close = (TextView) findViewById(R.id.send_redbag_close);
	}

	@Override
	protected void initData() {		
		count = getIntent().getStringExtra(COUNT);
		link = getIntent().getStringExtra(LINK);
		desc = getIntent().getStringExtra(DESC);
		shopname = getIntent().getStringExtra(SHOPNAME);		
		shopHeadUrl = getIntent().getStringExtra(SHOPHEADURL);
		String sendText = getString(R.string.redbag_sendtextstring2);
		// A missing COUNT extra leaves count null, and count+"" turns it into the text "null".
		// That text fills the placeholder in the redbag_sendtextstring2 format string.
		sharenumber.setText(String.format(sendText, count+""));
		
		yuanbao_animation.setImageResource(R.anim.yuanbao);
		
		yuanbao_animation1.setImageResource(R.anim.yuanbao);
		
		yuanbao_animation2.setImageResource(R.anim.yuanbao);
		
		// The cast holds only if R.anim.yuanbao inflates to an AnimationDrawable; each view gets
		// its own drawable and is started separately.
		animationDrawable = (AnimationDrawable) yuanbao_animation.getDrawable(); 
		animationDrawable.start();	
		
		animationDrawable1 = (AnimationDrawable) yuanbao_animation1.getDrawable(); 
		animationDrawable1.start();
		
		animationDrawable2 = (AnimationDrawable) yuanbao_animation2.getDrawable(); 
		animationDrawable2.start();	
	}

	@Override
	protected void setListener() {
		ShareButton.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the send and close buttons have this activity as listener; other ids fall through
		// with no action.
		switch (v.getId()) {
		case R.id.redbag_send_button:
			ShowShare();
			break;
		case R.id.send_redbag_close:
		
			finish();
			break;
		}	
	}

	private void wechatShare(final int flag, final String title, final String link,
			final String desc,String imgurl) {
		// The thumbnail is loaded into this hidden view, which gives the loader a target before
		// the bitmap is handed to WeChat.
		redbag_img = (ImageView)findViewById(R.id.redbag_shareWXimg);
		// Load the thumbnail first, then send it to WeChat
		ImageLoader.getInstance().displayImage(imgurl,redbag_img,new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String arg0, View arg1) {

			}

			@Override
			public void onLoadingFailed(String arg0, View arg1,
					FailReason arg2) {

			}

			@Override
			public void onLoadingComplete(String arg0, View arg1,
					final Bitmap loadedImage) {
				// flag 1 means Moments. The day is recorded before sending, so it counts as a
				// share even if WeChat later reports an error.
				if (flag == 1)
					// Record today's Moments share
					shaveWechatMoments();
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = link;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = title;
				msg.description = desc;
				msg.setThumbImage(loadedImage);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as a per-request transaction id.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				// Any flag other than 0 goes to the Moments timeline; 0 goes to a chat session.
				req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
				wxApi.sendReq(req);
				// Runs only after the bitmap has loaded, so the sheet closes and the activity
				// finishes only on this path.
				actionDialog.dismiss();
				finish();
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}

		});

	}
	
	private void ShowShare() {
		// Each tap on the send button builds a new sheet and rebinds all its buttons to the
		// current field values.
		actionDialog = new BaseDialog(
				SendRedBag_Activity.this, R.style.half_transbac);
		actionDialog.getWindow().setGravity(Gravity.BOTTOM);
		actionDialog.setContentView(R.layout.share_dialog);
		actionDialog.show();
		
		TextView share_title = (TextView)actionDialog.findViewById(R.id.myshare_title);
		share_title.setText("分享红包");
		
		PriveBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_prive);
		// INVISIBLE rather than GONE keeps the empty slots, so the remaining buttons stay where
		// the layout puts them.
		PriveBtn.setVisibility(View.INVISIBLE);
		
		CopyBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_copy);
		CopyBtn.setVisibility(View.INVISIBLE);
		
		TwoCodeBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_twoCode);
		TwoCodeBtn.setVisibility(View.INVISIBLE);
		
		WXBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_Wechat);
		WXBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {		
				// desc becomes the card title and "来自"+shopname its description; imgURL is the
				// thumbnail.
				wechatShare(0, desc, link, "来自"+shopname, imgURL);
			}
		});
		
		WXMomentsBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_WechatMoments);
		WXMomentsBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) { 
				
		        // "TIME" holds either one date (10 chars) or the same date twice (20 chars), as
		        // written by shaveWechatMoments.
		        SharedPreferences pref = getSharedPreferences("TIME", MODE_PRIVATE);
		    	String strResult = pref.getString("TIME", "");
		    	// A length of exactly 20 means two Moments shares are on record, so a confirmation
		    	// dialog comes first. The stored dates are not compared with today here.
		    	if(strResult.length() == strcurDate.length()*2){
		    		//自定义dialog	
		    		sharehint_wx = new BaseDialog(SendRedBag_Activity.this, R.style.half_transbac);
		    		sharehint_wx.getWindow().setGravity(Gravity.CENTER);
		    		sharehint_wx.setContentView(R.layout.sharehint_time);
		    		sharehint_wx.show();
		    		
		    		sharehint_dimiss= (TextView)sharehint_wx.findViewById(R.id.sharehint_dmiss);
		    		sharehint_sure = (TextView)sharehint_wx.findViewById(R.id.sharehint_sure);
		    		sharehint_sure.setOnClickListener(new OnClickListener() {
		    			
		    			@Override
		    			public void onClick(View v) {
		    				sharehint_wx.dismiss();
		    				// The confirm button shares; the dismiss button only closes the hint
		    				// and leaves the share sheet open.
		    				wechatShare(1, desc, link, "来自"+shopname, imgURL);
		    			}
		    		});	   
		    		sharehint_dimiss.setOnClickListener(new OnClickListener() {
		    			
		    			@Override
		    			public void onClick(View v) {
		    				sharehint_wx.dismiss();
		    			}
		    		});
		    	}else{
		    		// With zero or one date stored, the Moments share starts straight away.
		    		wechatShare(1, desc, link, "来自"+shopname, imgURL);
		    	}
			}
		});
		
		QQBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_QQ);
		QQBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(desc);
				sp.setTitleUrl(link);
				sp.setText("来自："+shopname);
				sp.setComment("来自："+shopname);
				sp.setSite("物色");
				sp.setSiteUrl(link);
				sp.setImageUrl(imgURL);

				// QQ and QZone share the same parameters, built in WeChat's ShareParams type, with
				// link as both title and site URL.
				Platform qq = ShareSDK.getPlatform(SendRedBag_Activity.this, QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {
					
					@Override
					public void onError(Platform platform, int errorCode, Throwable arg2) {
					    Log.e("------QQ分享------", "QQ分享失败");
						// progressBar is null-checked before dismissing, but the shown code never
						// shows it.
						if (progressBar != null){
            				progressBar.dismiss();
            			}						
					}
					
					@Override
					public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
						Log.e("------QQ分享------", "QQ分享成功");
						if (progressBar != null){
            				progressBar.dismiss();
            			}				
					}
					
					@Override
					public void onCancel(Platform platform, int arg1) {
						
					}
				}); 
				// share() returns before the result. The sheet closes and the activity finishes at
				// once, so the listener reports into a finishing activity.
				qq.share(sp);
				
				actionDialog.dismiss();
				finish();

			}
		});
		
		QQZoneBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_QZone);
		QQZoneBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(desc);
				sp.setTitleUrl(link); 
				sp.setText("来自："+shopname);
				sp.setComment("来自："+shopname);
				sp.setSite("物色");
				sp.setSiteUrl(link);
				sp.setImageUrl(imgURL);
				
				Platform qzone = ShareSDK.getPlatform(SendRedBag_Activity.this, QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					
					@Override
					public void onError(Platform platform, int errorCode,  Throwable arg2) {
					    Log.e("------QZone分享------", "QZone分享失败");
						if (progressBar != null){
            				progressBar.dismiss();
            			}
						// QZone's error and success callbacks also dismiss the sheet and finish,
						// on top of the same calls made right after share().
						actionDialog.dismiss();
						finish();
					}
					
					@Override
					public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
						Log.e("------QZone分享------", "QZone分享成功");
						if (progressBar != null){
            				progressBar.dismiss();
            			}
						actionDialog.dismiss();
						finish();
					}
					
					@Override
					public void onCancel(Platform platform, int arg1) {
						
					}
				}); 
				qzone.share(sp);
				
				actionDialog.dismiss();
				finish();
			}
		});
		
		SNSBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_SNS);
		SNSBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hands shop head, name, desc, link and thumbnail to ShareAccountNumber with
				// share_type "redbag", then closes this screen.
				Intent SNSintent = new Intent(SendRedBag_Activity.this,ShareAccountNumber.class);
				SNSintent.putExtra("share_type","redbag"); 
				SNSintent.putExtra("myshopHead",shopHeadUrl); 
				SNSintent.putExtra("myshopName",shopname); 
				SNSintent.putExtra("myshopDesc",desc);
				SNSintent.putExtra("myshopLink",link); 
				SNSintent.putExtra("shareimgurl",imgURL); 
				 
				startActivity(SNSintent);
				
				actionDialog.dismiss();
				finish();
			}
		});
		share_dialog_layout = (RelativeLayout)actionDialog.findViewById(R.id.share_dialog_layout);
		// Tapping the dim area around the sheet closes it without finishing the activity.
		share_dialog_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionDialog.dismiss();					
			}
		});
		
		share_dialog_dmiss = (TextView)actionDialog.findViewById(R.id.share_dialog_dmiss);
		share_dialog_dmiss.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionDialog.dismiss();					
			}
		});
	}
	
	
	@Override
	public void free() {
		
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}
	

	private void shaveWechatMoments(){	
		// Keeps at most two copies of a date in "TIME". With today as D: empty becomes D, D
		// becomes DD, and DD becomes D again. Another day's single date also becomes D.
		SharedPreferences pref = getSharedPreferences("TIME", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Twenty or more characters resets to one copy of today. Because this test comes first,
		// the later length-20 branch is never reached.
		if(pref.getString("TIME", "").length() >= strcurDate.length()*2){
			editor.putString("TIME", strcurDate);
			editor.commit();	
		}else if(pref.getString("TIME", "").equals(strcurDate)){
			editor.putString("TIME", pref.getString("TIME", "")+strcurDate);
			editor.commit();	
		}else if(pref.getString("TIME", "").equals(strcurDate) == false && pref.getString("TIME", "").length() == strcurDate.length()){
			editor.putString("TIME", strcurDate);
			editor.commit();	
		}else if(pref.getString("TIME", "").length() == 0){
			editor.putString("TIME", strcurDate);
			editor.commit();	
		}else if(pref.getString("TIME", "").length() >= strcurDate.length()*2 && !pref.getString("TIME", "").substring(11, 20).equals(strcurDate)){
			editor.putString("TIME", strcurDate);
			editor.commit();	
		}
	}
}
