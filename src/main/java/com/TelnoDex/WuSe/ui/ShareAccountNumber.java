/*
 * Lets the user share a shop, product, red-packet or settings page to Sina Weibo, Tencent Weibo,
 * Renren and Douban through ShareSDK. initData reads the intent extras and, based on share_type,
 * picks the share title, text and link and prepares a preview image; getInfo loads remote preview
 * images. AuthAdapter lists the platforms the user can authorize and sets one static flag for each
 * platform that is already authorized. SubmitShare posts to every flagged platform. Authorization
 * results come back through UIHandler to handleMessage, and share results come back through
 * getDefaultHandler to onHandleMessage.
 */
package com.TelnoDex.WuSe.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.MyShopProductData;
import com.TelnoDex.WuSe.bean.productinfo.ProductInfoData;
import com.TelnoDex.WuSe.onekeyshare.ShareCore;
import com.TelnoDex.WuSe.tools.ImageHelper;
import com.TelnoDex.WuSe.tools.ShareImageTool;
import com.TelnoDex.WuSe.views.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on back and submit, receives authorization results from the platform rows,
 * and is the Handler.Callback that UIHandler delivers those results to.
 */
public class ShareAccountNumber extends StepActivity implements View.OnClickListener,PlatformActionListener,Handler.Callback{

	private TextView title;
	private TextView EditTimer;
	private TextView ProdName;
	private TextView Submit;
	private ImageView ProdImg;
	private ImageView loadingView;
	private EditText ShareEdit;
	private String share_type;
	/**
	 * There is one flag per platform, and SubmitShare shares only to platforms whose flag is true.
	 * A flag is set when getView draws an authorized row or when handleMessage sees a completed
	 * authorization, and cleared when its row is tapped. The flags are static, so every instance
	 * of this page shares them and they keep their values after the page closes.
	 */
	public static boolean sinaboolean=false;
	public static boolean tenxunboolean=false;
	public static boolean renrneboolean=false;
	public static boolean doubanboolean=false;
	/**
	 * Intent extra keys read by initData; initData reads share_type with a literal string that
	 * equals SHARE_TYPE.
	 */
	public static final String SHARE_TYPE="share_type";
	public static final String SHOPPRODUCT_JSONSTR = "shopproduct_JsonStr";
	public static final String PRODUCTJSONSTR = "productJsonStr";
	public static final String MYSHOPHEAD = "myshopHead";
	public static final String MYSHOPNAME = "myshopName";
	public static final String MYSHOPDESC = "myshopDesc";
	public static final String MYSHOPLINK = "myshopLink";
	public static final String SHAREIMGURL="shareimgurl";
	public static final String MYPRODUCTNAME="myproductname";
	private String shopproduct_JsonStr;
	private String productJsonStr;
	private String myshopHead;
	private String myshopName;
	private String myshopDesc;
	private String myshopLink;
	private String shareimgurl;
	private String myproductname;
	private MyShopProductData productData;
	/**
	 * UrlSize1 is the single image URL used when there are one to three images. SubmitShare also
	 * passes it to Renren as the image URL.
	 */
	private String UrlSize1;
	/**
	 * ImgNumber chooses the branch in getInfo: 0 loads the shop head image, 1 to 3 load UrlSize1,
	 * and 4 or more load four product images and merge them.
	 */
	private int ImgNumber;
	private TransProgressBar progressBar;

	/**
	 * initData fills these for the chosen share type, and SubmitShare reads them when building
	 * each post.
	 */
	private String shareTitle;
	private String shareText;
	private String shareURL;
	/**
	 * Local file uploaded with every post; each share type sets this same path.
	 */
	private String shareImgPatn;

	private ProductInfoData productInfoData;
	private MyListView share_listview;
	private RelativeLayout SubmitBtn;
	private AuthAdapter adapter;
	private int flag_loading_thread=0;
	JSONObject jsonObject_img=new JSONObject();
	/**
	 * Character budget shown in EditTimer. For example, with 15 characters typed the label shows
	 * 120 − 15 = 105.
	 */
	private int edittimer=120;

	/**
	 * These four are set only for a shop with at least four items, and are loaded one after
	 * another in getInfo.
	 */
	private String url0=null;
	private String url1=null;
	private String url2=null;
	private String url3=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initializes ShareSDK with this activity; the platform lookups in AuthAdapter and
		// SubmitShare go through it.
		ShareSDK.initSDK(this);
	}
	
	@Override
	protected void createContent() {
		setContentView(R.layout.share_accountnumber_layout);
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void findViews() {
		findViewById(R.id.back).setOnClickListener(this);
		
		title = (TextView)findViewById(R.id.title);
		share_listview=(MyListView) findViewById(R.id.share_acountnumber_listview);
		ProdImg=(ImageView) findViewById(R.id.mysmallshop_share_SNS_productimg);
		ProdName=(TextView) findViewById(R.id.mysmallshop_share_SNS_productname);
		ShareEdit=(EditText) findViewById(R.id.mysmallshop_share_SNS_edit);
		EditTimer=(TextView) findViewById(R.id.mysmallshop_share_SNS_timer);
		Submit=(TextView) findViewById(R.id.mysmallshop_share_SNS_submit);
		SubmitBtn=(RelativeLayout)findViewById(R.id.mysmallshop_share_SNS_submit_Btn);
		SubmitBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		title.setText("分享到社交平台");
		String string_title=getActivity().getString(R.string.mysmallshop_share_edit);
		// Before any typing, the counter shows the full budget of 120.
		EditTimer.setText(String.format(string_title, edittimer));
		share_type=getIntent().getStringExtra("share_type");
		shopproduct_JsonStr=getIntent().getStringExtra(SHOPPRODUCT_JSONSTR);
		productJsonStr=getIntent().getStringExtra(PRODUCTJSONSTR);
		myshopHead=getIntent().getStringExtra(MYSHOPHEAD);
		myshopName=getIntent().getStringExtra(MYSHOPNAME);
		myshopDesc=getIntent().getStringExtra(MYSHOPDESC);
		myshopLink=getIntent().getStringExtra(MYSHOPLINK);
		shareimgurl=getIntent().getStringExtra(SHAREIMGURL);
		myproductname=getIntent().getStringExtra(MYPRODUCTNAME);
		// With no share_type, none of the share fields or preview are set; only the platform list
		// and the counter are wired.
		if(share_type!=null){
			// The red-packet card uses a bundled drawable. It is written to shareImgPatn so the
			// platforms have a file to upload, and no network load is made.
			if(share_type.equals("redbag")){
				shareTitle=myshopDesc;
				shareText=myshopDesc;
				shareURL=myshopLink;
				ImgNumber=1;
				shareImgPatn="mnt/sdcard/wuse/pics/share_shopimage.png";
				Drawable drawable=getResources().getDrawable(R.drawable.share_redbag_image);
				BitmapDrawable bd=(BitmapDrawable) drawable;
				Bitmap bm=bd.getBitmap();
				ImageHelper.savaBitmap(bm, shareImgPatn);
				ProdImg.setImageResource(R.drawable.share_redbag_image);
				ProdName.setText(myshopDesc);
			}
			else if(share_type.equals("shop")){
				// A JSONException while parsing skips getInfo and every field assignment after it
				// in this branch.
				try {
					if(null!=shopproduct_JsonStr){
						JSONObject jsonData=new JSONObject(shopproduct_JsonStr).optJSONObject("data");
						Gson g=new Gson();
						Type listType=new TypeToken<MyShopProductData>(){

						}.getType();
						// Concatenating with "" turns the "data" object back into JSON text for
						// Gson. The number of items then becomes ImgNumber, so 5 items leads to
						// the four-image path.
						productData=g.fromJson(""+jsonData, listType);
						ImgNumber=productData.getItems().size();
					}else{
						// Without product JSON, ImgNumber is 0, so getInfo loads the shop head
						// image.
						ImgNumber = 0;
					}
					// getInfo must run after ImgNumber and productData are set, because it
					// branches on both.
					getInfo();
					shareTitle=myshopName;
					shareText=myshopName;
					shareURL=myshopLink;
					shareImgPatn="mnt/sdcard/wuse/pics/share_shopimage.png";
					ProdName.setText(myshopName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else if(share_type.equals("product")){
				Log.e("productJsonStr===", productJsonStr);
				ImgNumber = 1;
				getInfo();
				shareTitle=myshopName;
				shareText=myproductname;
				shareURL=myshopLink;
				shareImgPatn="mnt/sdcard/wuse/pics/share_shopimage.png";
				ProdName.setText(myproductname);
			}
			else if(share_type.equals("set")){
				shareTitle=myshopName;
				shareText=myshopDesc;
				shareURL=myshopLink;
				shareImgPatn="mnt/sdcard/wuse/pics/share_shopimage.png";
				Drawable drawable=getResources().getDrawable(R.drawable.ic_launcher);
				BitmapDrawable bd=(BitmapDrawable) drawable;
				Bitmap bm=bd.getBitmap();
				ImageHelper.savaBitmap(bm, shareImgPatn);
				ProdImg.setImageResource(R.drawable.ic_launcher);
				ProdName.setText(myshopDesc);
			}
		}
		// A transparent selector hides the row highlight on tap.
		share_listview.setSelector(new ColorDrawable());
		adapter=new AuthAdapter(this);
		share_listview.setAdapter(adapter);
		share_listview.setDivider(null);
		// The adapter also handles row taps, where it toggles authorization.
		share_listview.setOnItemClickListener(adapter);
		showTextMumber();
	}
	private void showTextMumber(){
		// Only onTextChanged does any work; the other two callbacks are left empty.
		ShareEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// remaining characters of the 120 allowed
				String string_title=getActivity().getString(R.string.mysmallshop_share_edit);
				EditTimer.setText(String.format(string_title, edittimer-s.length()));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	/**
	 * A fresh view for the next preview load, kept until the load after it: the image loader holds
	 * the view it loads into only weakly, so the view it makes itself in loadImage can be collected
	 * while loading, and that load then never ends.
	 */
	private ImageView loadingView() {
		loadingView = new ImageView(this);
		return loadingView;
	}

	@SuppressLint("NewApi")
	private void getInfo(){
			ProdName.setText(myshopName);
			// This array is final so the nested listeners can fill it; index i holds the image
			// from url i.
			final Bitmap[] bit = new Bitmap[4];
			if(share_type.equals("shop")){
				// Only the first four items are used; with 7 items, items 0 to 3 are loaded.
				if(ImgNumber>=4){
					url0 =productData.getItems().get(0).getImageurl();
					url1 =productData.getItems().get(1).getImageurl();
					url2 =productData.getItems().get(2).getImageurl();
					url3 =productData.getItems().get(3).getImageurl();
				}
				else if(ImgNumber>=0 && ImgNumber<4){
					UrlSize1=myshopHead;
				}
			}
			else if(share_type.equals("product")){
				UrlSize1=productJsonStr;
			}
			else if(share_type.equals("redbag") || share_type.equals("set")){
				UrlSize1=shareimgurl;
			}
			// The branch taken depends on ImgNumber alone, so share type and count must agree with
			// what the code above set.
			if(ImgNumber==0){
				ImageLoader.getInstance().displayImage(myshopHead, loadingView(), new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The bar is created when loading starts and dismissed on failure or
						// completion; cancellation leaves it showing.
						progressBar=new TransProgressBar(ShareAccountNumber.this);
						progressBar.show();
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
						if(null!=progressBar){
							progressBar.dismiss();
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View arg1,final Bitmap loadedImage) {
						// Writes the image under the name the share posts use, then shows it in
						// the preview.
						ShareImageTool.saveMyBitmap("share_shopimage.png", loadedImage);
						ProdImg.setImageBitmap(loadedImage);
						if(null!=progressBar){
							progressBar.dismiss();
						}
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});				
			}else if(ImgNumber>0&&ImgNumber<4){
				ImageLoader.getInstance().displayImage(UrlSize1, loadingView(), new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressBar=new TransProgressBar(ShareAccountNumber.this);
						progressBar.show();

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
						if(null!=progressBar){
							progressBar.dismiss();
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View arg1,final Bitmap loadedImage) {
						ShareImageTool.saveMyBitmap("share_shopimage.png", loadedImage);
						ProdImg.setImageBitmap(loadedImage);
						if(null!=progressBar){
							progressBar.dismiss();
						}
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});					
			}else if(ImgNumber>=4){
				// This is the start of the four-step chain: url0, then url1, url2 and url3, each
				// begun inside the previous onLoadingComplete.
				ImageLoader.getInstance().displayImage(url0, loadingView(), new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressBar=new TransProgressBar(ShareAccountNumber.this);
						progressBar.show();
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
						progressBar.dismiss();
					}

					@Override
					public void onLoadingComplete(String imageUri, View arg1,final Bitmap loadedImage) {
						bit[0]=loadedImage;
						ImageLoader.getInstance().displayImage(url1, loadingView(), new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
								progressBar.dismiss();
							}

							@Override
							public void onLoadingComplete(String imageUri, View arg1,final Bitmap loadedImage) {
								bit[1] = loadedImage;
								ImageLoader.getInstance().displayImage(url2, loadingView(), new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String imageUri,View view) {
									}

									@Override
									public void onLoadingFailed(String arg0,View arg1, FailReason arg2) {
										progressBar.dismiss();
									}

									@Override
									public void onLoadingComplete(String imageUri,View arg1, final Bitmap loadedImage) {
										bit[2] = loadedImage;
										ImageLoader.getInstance().displayImage(url3, loadingView(),
												new ImageLoadingListener() {

											@Override
											public void onLoadingStarted(
													String imageUri,
													View view) {
											}

											@Override
											public void onLoadingFailed(
													String arg0,
													View arg1,
													FailReason arg2) {
												progressBar.dismiss();
											}

											@Override
											public void onLoadingComplete(
													String imageUri,
													View arg1,
													final Bitmap loadedImage) {
												bit[3] = loadedImage;
												// The merged preview is built only after all four
												// loads have delivered a bitmap.
												if (bit[0] != null
														&& bit[1] != null
														&& bit[2] != null
														&& bit[3] != null) {
													// add2Bitmap_URL builds one preview bitmap from the
													// four product images and the shop head URL.
													ProdImg.setImageBitmap(ShareImageTool.add2Bitmap_URL(bit,myshopHead));
													if(null!=progressBar){
														progressBar.dismiss();
													}
												}
											}

											@Override
											public void onLoadingCancelled(
													String arg0,
													View arg1) {

											}
										});

									}

									@Override
									public void onLoadingCancelled(String arg0,
											View arg1) {

									}
								});
							}

							@Override
							public void onLoadingCancelled(String arg0, View arg1) {

							}
						});
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});					
			}
	}
	@Override
	protected void setListener() {
		
	}
	
	@Override
	public void free() {
		
	}
	
	@Override
	public void onClick(View v) {
		// Back hands off to the base class's closeOpration, and the submit row starts sharing.
		switch (v.getId()) {
		case R.id.back:
			closeOpration();
			break;
		case R.id.mysmallshop_share_SNS_submit_Btn:
			SubmitShare();
			break;
		}
	}
	/**
	 * For each platform whose flag is set, builds the same set of share fields and posts them, so
	 * one tap can post to up to four platforms at once. One progress bar serves every post, and
	 * the first callback that arrives dismisses it. The text is shareText, a full-width comma, the
	 * user's input, then the link: with shareText "Shop", input "hi" and link "U", the text is
	 * "Shop，hiU".
	 */
	private void SubmitShare(){
		progressBar=new TransProgressBar(ShareAccountNumber.this);
		// If no flag is set, nothing is shared and no bar is shown.
		if(sinaboolean||tenxunboolean||renrneboolean||doubanboolean){
			progressBar.show();
		}
			//获取用户输入
			String editString = ShareEdit.getText().toString();
			//基于sina Weibo
			if(sinaboolean){
				Log.e("sinaboolean","sinaboolean");
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(shareTitle);
				sp.setTitleUrl(shareURL);
				sp.setText(shareText+"，"+editString+shareURL);
				sp.setComment(shareTitle);
				sp.setSite("物色");
				sp.setSiteUrl(shareURL);
				sp.setImagePath(shareImgPatn);
				// Setting a listener here replaces any listener from an earlier submit or from the
				// adapter.
				Platform sina =ShareSDK.getPlatform(this, SinaWeibo.NAME);
				sina.setPlatformActionListener(new PlatformActionListener() {
					
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						Log.e("------社区平台分享------", "新浪微博分享失败 "+arg2.getMessage());
						if(null!=progressBar){
							progressBar.dismiss();
						}
					}
					
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						Log.e("------社区平台分享------", "新浪微博分享成功");
						if(null!=progressBar){
							progressBar.dismiss();
						}
						// Each platform has its own code so onHandleMessage can show its toast;
						// the message goes through the default handler instead of showing the
						// toast from this callback.
						Message msgs= getDefaultHandler().obtainMessage();
						msgs.what=1472581;
						msgs.obj="新浪微博分享成功";
						getDefaultHandler().sendMessage(msgs);
					}
					
					@Override
					public void onCancel(Platform arg0, int arg1) {
						if(null!=progressBar){
							progressBar.dismiss();
						}
					}
				});
				sina.share(sp);
			}
			//基于tencent Weibo
			if(tenxunboolean){
				Log.e("tenxunboolean","tenxunboolean");
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(shareTitle);
				sp.setTitleUrl(shareURL);
				sp.setText(shareText+"，"+editString+shareURL);
				sp.setComment(shareTitle);
				sp.setSite("物色");
				sp.setSiteUrl(shareURL);
				sp.setImagePath(shareImgPatn);
				Platform tenxun =ShareSDK.getPlatform(this, TencentWeibo.NAME);
				tenxun.setPlatformActionListener(new PlatformActionListener() {
					
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						Log.e("------社区平台分享------", "腾讯微博分享失败");
						if(null!=progressBar){
							progressBar.dismiss();
						}
					}
					
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						Log.e("------社区平台分享------", "腾讯微博分享成功");
						Message msgs= getDefaultHandler().obtainMessage();
						msgs.what=1472582;
						msgs.obj="腾讯微博分享成功";
						getDefaultHandler().sendMessage(msgs);
						if(null!=progressBar){
							progressBar.dismiss();
						}
						// Tencent, Renren and Douban also post a notification with id 1, so a
						// later success replaces an earlier one. Tapping it reopens this activity,
						// and FLAG_AUTO_CANCEL removes it on tap.
						NotificationManager manager =(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
						Notification notification = new Notification(R.drawable.ic_launcher, "腾讯微博分享成功", System.currentTimeMillis());
						Intent intents = new Intent(ShareAccountNumber.this,ShareAccountNumber.class);
						PendingIntent pendingIntent = PendingIntent.getActivity(ShareAccountNumber.this, 0, intents, 0);
						notification = new Notification.Builder(getApplicationContext()).setSmallIcon(R.drawable.ic_launcher).setTicker("腾讯微博分享成功").setContentTitle("腾讯微博分享成功").setContentText("").setContentIntent(pendingIntent).build();
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notification.defaults=Notification.DEFAULT_SOUND;
						manager.notify(1, notification);	
					}
					
					@Override
					public void onCancel(Platform arg0, int arg1) {
						if(null!=progressBar){
							progressBar.dismiss();
						}
					}
				});
				tenxun.share(sp);
			}
			//基于renren
			if(renrneboolean){
				Log.e("renrneboolean","renrneboolean");
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(shareTitle);
				sp.setTitleUrl(shareURL);
				sp.setText(shareText+"，"+editString+shareURL);
				sp.setComment(shareTitle);
				sp.setSite("物色");
				sp.setSiteUrl(shareURL);
				sp.setImagePath(shareImgPatn);
				// Only the Renren post also gets a remote image URL besides the local file.
				sp.setImageUrl(UrlSize1);
				Platform renren=ShareSDK.getPlatform(this, Renren.NAME);
				renren.setPlatformActionListener(new PlatformActionListener() {
					
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						Log.e("------社区平台分享------", "人人分享失败 "+arg2.getMessage());
						if(null!=progressBar){
							progressBar.dismiss();
						}
					}
					
					@Override
					public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
						Log.e("------社区平台分享------", "人人分享成功");
						if(null!=progressBar){
							progressBar.dismiss();
						}
						
						Message msgs= getDefaultHandler().obtainMessage();
						msgs.what=1472583;
						msgs.obj="人人分享成功";
						getDefaultHandler().sendMessage(msgs);
						NotificationManager manager =(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
						Notification notification = new Notification(R.drawable.ic_launcher, "人人分享成功", System.currentTimeMillis());
						Intent intents = new Intent(ShareAccountNumber.this,ShareAccountNumber.class);
						PendingIntent pendingIntent = PendingIntent.getActivity(ShareAccountNumber.this, 0, intents, 0);
						notification = new Notification.Builder(getApplicationContext()).setSmallIcon(R.drawable.ic_launcher).setTicker("人人分享成功").setContentTitle("人人分享成功").setContentText("").setContentIntent(pendingIntent).build();
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notification.defaults=Notification.DEFAULT_SOUND;
						manager.notify(1, notification);
						
					}
					
					@Override
					public void onCancel(Platform arg0, int arg1) {
						if(null!=progressBar){
							progressBar.dismiss();
						}
					}
				});
				renren.share(sp);
			}
			//基于douban
			if(doubanboolean){
				Log.e("doubanboolean","doubanboolean");
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(shareTitle);
				sp.setTitleUrl(shareURL);
				sp.setText(shareText+"，"+editString+shareURL);
				sp.setComment(shareTitle);
				sp.setSite("物色");
				sp.setSiteUrl(shareURL);
				sp.setImagePath(shareImgPatn);
				Platform douban=ShareSDK.getPlatform(this, Douban.NAME);
				douban.setPlatformActionListener(new PlatformActionListener() {
					
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						Log.e("------社区平台分享------", "豆瓣分享失败 "+arg2.getMessage());
						if(null!=progressBar){
							progressBar.dismiss();
						}
					}
					
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						Log.e("------社区平台分享------", "豆瓣分享成功");
						if(null!=progressBar){
							progressBar.dismiss();
						}
						Message msgs= getDefaultHandler().obtainMessage();
						msgs.what=1472584;
						msgs.obj="豆瓣分享成功";
						getDefaultHandler().sendMessage(msgs);
						NotificationManager manager =(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
						Notification notification = new Notification(R.drawable.ic_launcher, "豆瓣分享成功", System.currentTimeMillis());
						Intent intents = new Intent(ShareAccountNumber.this,ShareAccountNumber.class);
						PendingIntent pendingIntent = PendingIntent.getActivity(ShareAccountNumber.this, 0, intents, 0);
						notification = new Notification.Builder(getApplicationContext()).setSmallIcon(R.drawable.ic_launcher).setTicker("豆瓣分享成功").setContentTitle("豆瓣分享成功").setContentText("").setContentIntent(pendingIntent).build();
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notification.defaults=Notification.DEFAULT_SOUND;
						manager.notify(1, notification);
							
					}
					
					@Override
					public void onCancel(Platform arg0, int arg1) {
						if(null!=progressBar){
							progressBar.dismiss();
						}
					}
				});
				douban.share(sp);
			}
	}
	/**
	 * The activity listener that the adapter registers for showUser. Each result is turned into a
	 * message, with arg1 1 for complete, 2 for error and 3 for cancel, and UIHandler hands it to
	 * handleMessage.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg,this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg,this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg,this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Platform platform = (Platform) msg.obj;
		switch(msg.arg1) {
		case 1:
			Log.e("wwwwwwwwwwwwwwwww", platform.getName());
			if(platform.getName().equals("SinaWeibo")){
				sinaboolean=true;
			}else if(platform.getName().equals("TencentWeibo")){
				tenxunboolean=true;
			}else if(platform.getName().equals("Renren")){
				renrneboolean=true;
			}else if(platform.getName().equals("Douban")){
				doubanboolean=true;
			}
		    break;
		case 2:
			return false;
		case 3:
			Log.e("gggggggggggggggggg----------", platform.getName());
			return false;
		}
		// Redrawing the list runs getView again, which updates each checkmark from isValid.
		adapter.notifyDataSetChanged();
		return false;
	}
	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		case 1472581:
			Toast.makeText(getActivity(), (String)msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 1472582:
			Toast.makeText(getActivity(), (String)msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 1472583:
			Toast.makeText(getActivity(), (String)msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 1472584:
			Toast.makeText(getActivity(), (String)msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
	}
	/**
	 * The list of platforms the user can authorize. The class is static and keeps its page
	 * reference so it can register the page as listener and set the page's static flags. Only
	 * platforms that are not CustomPlatform and that ShareCore.canAuthorize accepts are listed.
	 */
	private static class AuthAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
		private ArrayList<Platform> platforms;
		private ShareAccountNumber page;

		public AuthAdapter(ShareAccountNumber page) {
			super();
			this.page = page;
			// A null platform list leaves the adapter empty.
			Platform[] tmp = ShareSDK.getPlatformList(page.getApplicationContext());
			platforms = new ArrayList<Platform>();
			if(tmp != null) {
				for(Platform p : tmp) {
					String name = p.getName();
					if(!(p instanceof CustomPlatform) && ShareCore.canAuthorize(p.getContext(), name)) {
						platforms.add(p);
					}
				}
			}
		}

		@Override
		public int getCount() {
			return platforms == null ? 0 : platforms.size();
		}

		@Override
		public Platform getItem(int position) {
			return platforms.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Each row shows a display label, an icon and a checkmark for authorization. Drawing an
		 * authorized row sets that platform's flag, so every authorized platform is selected as
		 * soon as the list is shown. When no nickname is stored, the row asks for the user info,
		 * and the result comes back through the page's onComplete.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(page.getApplicationContext(), R.layout.auth_page_item, null);
			}
			
			getCount();

			View llItem = convertView.findViewById(R.id.llItem);
			cn.sharesdk.framework.utils.R.dipToPx(parent.getContext(), 10);
			llItem.setPadding(0, 0, 0, 0);
			convertView.setPadding(0, 0, 0, 0);
			// llItem is hidden for positions 0 to 3 and shown from position 4 onward.
			if(position == 0 || position==1 || position==2 || position==3){
				llItem.setVisibility(View.GONE);
			}else{
				llItem.setVisibility(View.VISIBLE);
			}
			
			Platform plat = getItem(position);
			String name = plat.getName();
			// Platform names are mapped to display labels, and names not listed here are shown as
			// they are. The flag checks below compare against these labels, so the labels and
			// those checks must change together.
			if(name.equals("SinaWeibo")){
				name="微博";
			}else if(name.equals("TencentWeibo")){
				name="腾讯微博";
			}else if(name.equals("QZone")){
				name="QQ空间";
			}else if(name.equals("Renren")){
				name="人人网";
			}else if(name.equals("Douban")){
				name="豆瓣";
			}
			TextView textplatformname = ((TextView) convertView.findViewById(R.id.share_set_platform));
			textplatformname.setText(name);
			ImageView ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
			Bitmap logo = getIcon(plat);
			// If no icon is decoded, a reused row keeps the icon it showed before.
			if(logo != null && !logo.isRecycled()) {
				ivLogo.setImageBitmap(logo);
			}

			CheckedTextView ctvName = (CheckedTextView) convertView.findViewById(R.id.ctvName);
			ctvName.setChecked(plat.isValid());
			if(plat.isValid()) {
				String userName = plat.getDb().get("nickname");
				if(name.equals("微博")){
					sinaboolean=true;
				}else if(name.equals("腾讯微博")){
					tenxunboolean=true;
				}else if(name.equals("人人网")){
					renrneboolean=true;
				}else if(name.equals("豆瓣")){
					doubanboolean=true;
				}
				// no nickname stored yet: fetch the user info
				if(userName == null || userName.length() <= 0 || "null".equals(userName)) {
					getName(plat);
					plat.setPlatformActionListener(page);
					plat.showUser(null);
				}
			}

			return convertView;
		}
		
		/**
		 * Finds an app drawable named "logo_" plus the platform name plus "1", for example
		 * "logo_SinaWeibo1", and decodes it. A null platform or name gives null.
		 */
		private Bitmap getIcon(Platform plat) {
			Bitmap bitmap = null;
			if (plat == null || plat.getName() == null) {
				return bitmap;
			}
			
			String resName = "logo_" + plat.getName();
			int resId = cn.sharesdk.framework.utils.R.getResId(R.drawable.class, resName+"1");
			bitmap = BitmapFactory.decodeResource(page.getResources(), resId);
			return bitmap;
		}
		/**
		 * Returns the string resource named after the platform, or "" when the platform or its
		 * name is null.
		 */
		private String getName(Platform plat) {
			if (plat == null || plat.getName() == null) {
				return "";
			}
			
			int resId = cn.sharesdk.framework.utils.R.getStringRes(page, plat.getName());
			return page.getString(resId);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Platform plat = getItem(position);
			CheckedTextView ctvName = (CheckedTextView) view.findViewById(R.id.ctvName);
			// Flags are cleared by platform name, as getView and handleMessage set them.
			if(plat.getName().equals("SinaWeibo")){
				sinaboolean=false;
			}else if(plat.getName().equals("TencentWeibo")){
				tenxunboolean=false;
			}else if(plat.getName().equals("Renren")){
				renrneboolean=false;
			}else if(plat.getName().equals("Douban")){
				doubanboolean=false;
			}
			if(plat == null) {
				ctvName.setChecked(false);
			} else {
				if(plat.isValid()) {
					plat.removeAccount();
					ctvName.setChecked(false);
				} else {
					plat.setPlatformActionListener(page);
					plat.showUser(null);
				}
			}
		}

	}
}
