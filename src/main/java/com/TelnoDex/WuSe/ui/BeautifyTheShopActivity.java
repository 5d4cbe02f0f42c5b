/*
 * Lets the shop owner change how the shop looks: it loads the shop info and the active template
 * from the server, then shows the avatar, background, name, description, link and WeChat ID, each
 * with a screen to edit it. Text edits open an edit screen whose result is written into shopinfo
 * and the labels. Template and product-order choices come back through result codes and are handed
 * to the caller in closeOpration. Avatar and background changes share one temp file, tmp.jpg: the
 * camera or album picture is cropped into it and uploaded, and the URL the server returns is
 * loaded into the matching view. The crop and img_headOrBack values set at click time must stay
 * unchanged until the crop returns, because they decide the crop shape and the upload type.
 */
package com.TelnoDex.WuSe.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.ApplicationData;
import com.TelnoDex.WuSe.base.BaseDialog;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.MyShopProductData;
import com.TelnoDex.WuSe.bean.ShopMainPageInfo;
import com.TelnoDex.WuSe.bean.WuSe_ShopInfo;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.tools.AlertManager;
import com.TelnoDex.WuSe.tools.ImageHelper;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.adobe.mobile.Analytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeautifyTheShopActivity extends StepActivity implements View.OnClickListener {

	public static String shareContext;
	public static String sharehint;

	private RelativeLayout headbtn;
	private RelativeLayout backgroundbtn;
	private RelativeLayout templatebtn;

	private LinearLayout namebtn;
	private LinearLayout signaturebtn;
	private LinearLayout shopHttpBtn;
	private LinearLayout shopWXBtn;

	private TextView title;
	private TextView btnBack;
	private TextView action;

	private TextView name;
	private TextView signature_text;
	private TextView shophttp;
	private TextView shopwx;
	private RelativeLayout SortBtn;

	private ImageView headimage;
	private ImageView backgroundimage;
	private ImageView templateimage;

	String nameStr;
	String signatureStr;
	String httpStr;
	String wxStr;

	private BaseDialog actionDialog;

	/**
	 * Intent key for the template image URL. It sends the current URL to the template screen,
	 * reads the chosen URL back from it, and returns the URL to this screen's caller.
	 */
	public static final String TEMPLTE_IMAGEURL = "templte_imageurl";
	/**
	 * Intent key under which the launching intent passes the preview URL opened by the action
	 * button.
	 */
	public static final String SHOP_PREIV = "shop_preiv";
	private String templte_imageurl;
	private String shop_preiv;
	Dialog dialog;
	// 标记头像和背景图
	private int img_headOrBack;

	/** 1 表示头像 2表示是背景图片 */
	private int crop = 1;

	/**
	 * Filled from the template screen's "istimplte_dialog" extra when that screen returns a result
	 * other than RESULT_OK. It is handed back to the caller in closeOpration.
	 */
	private String istem;

	private String comment;

	private String settext;

	private String shareUrl;

	private ShopMainPageInfo shopMainPageInfo;

	private boolean isshare = true;

	public static final int SIGN_SHAREINTEGAR = 518;
	// 标记头像和背景图片
	private static final int FLAG_HEAD = 10;
	/**
	 * Values for img_headOrBack. After the crop, FLAG_HEAD uploads with type 1 and FLAG_BACK with
	 * type 2.
	 */
	private static final int FLAG_BACK = 20;

	/**
	 * Request code for the crop that follows an album pick. onActivityResult never tests for it,
	 * so its result reaches the decode-and-upload path as a plain RESULT_OK.
	 */
	private static final int REQUEST_ALBUM_CROP = 31;
	private Bitmap cahceBitmap;

	/**
	 * 加载大图片 结束后更新背景图片 从拍照返回来 或者 从相册返回来 判断旋转角度 进行旋转 完成后传入此
	 */
	public static final int SIGN_AFTER_ROTATE_BITMAP = 18;
	/**
	 * 从截图返回来
	 */
	public static final int CROP_RETURN = 30;

	/**
	 * Used by closeOpration as the result code rather than a request code, so the caller can tell
	 * this screen's result apart by resultCode.
	 */
	public static final int BEAUTIFY_MYSMALLSHOP = 440;
	/**
	 * Starts as "F" and is replaced by the sort screen's "F" extra. That extra can be null when it
	 * is absent.
	 */
	private String myShopIsRefresh = "F";
	private TransProgressBar progressBar;

	/**
	 * strcurDate is formatted once, when the activity object is built, as year/month/day with
	 * slashes.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
	Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
	String strcurDate = formatter.format(curDate);

	@Override
	protected void createContent() {
		// Sets the layout first, then initialises the sharing SDK with this activity as its
		// context.
		setContentView(R.layout.beautify_the_shop);
		// 初始化分享
		ShareSDK.initSDK(this);
	}

	@Override
	protected void findViews() {
		title = (TextView) findViewById(R.id.title);
		btnBack = (TextView) findViewById(R.id.back);
		action = (TextView) findViewById(R.id.action);
		// The title bar's action view is reused as the preview button.
		action.setVisibility(View.VISIBLE);
		action.setText("预览");
		name = (TextView) findViewById(R.id.deautify_nametext);
		signature_text = (TextView) findViewById(R.id.deautify_signature_text);
		shophttp = (TextView) findViewById(R.id.beautify_httptext);
		shopwx = (TextView) findViewById(R.id.deautify_wx_text);

		headimage = (ImageView) findViewById(R.id.deautify_headimage);
		backgroundimage = (ImageView) findViewById(R.id.deautify_backgroundimage);
		templateimage = (ImageView) findViewById(R.id.deautify_templateimage);

		headbtn = (RelativeLayout) findViewById(R.id.deautify_headimage_relative);
		backgroundbtn = (RelativeLayout) findViewById(R.id.deautify_background_relative);

		namebtn = (LinearLayout) findViewById(R.id.deautify_name_relative);
		signaturebtn = (LinearLayout) findViewById(R.id.deautify_signature_relative);
		shopHttpBtn = (LinearLayout) findViewById(R.id.deautify_myshophttp_relative);
		shopWXBtn = (LinearLayout) findViewById(R.id.deautify_myshopWechat_relative);
		templatebtn = (RelativeLayout) findViewById(R.id.deautify_template_relative);
		SortBtn = (RelativeLayout) findViewById(R.id.deautify_productSort_relative);
	}

	@Override
	protected void initData() {
		action.setVisibility(View.VISIBLE);
		// 标题
		title.setText("美化小店");
		// 我的小店预览
		shop_preiv = getIntent().getStringExtra(SHOP_PREIV);
		initinfo();
	}

	/**
	 * 请求商店基本信息
	 */
	WuSe_ShopInfo shopinfo;

	/**
	 * Loads the shop info, then fills the images and texts and requests the templates, in that
	 * order. The edit clicks read shopinfo, which is only set once this request succeeds, and do
	 * nothing until then. On failure, or a reply without data, nothing is shown or retried.
	 */
	private void initinfo() {
		final RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		// Every request on this screen is a POST whose common parameters are filled in by
		// RequestOptional.initParam.
		String geturl = "https://api.shop.example/api/v1/shop/info";
		final HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonobj = new JSONObject(responseInfo.result);
					JSONObject jsonData = jsonobj.optJSONObject("data");
					Gson g = new Gson();
					Type listType = new TypeToken<WuSe_ShopInfo>() {
					}.getType();
					// Concatenating with "" turns the JSON object into its text. A missing "data"
					// object becomes the text "null", which Gson parses to null, and the check
					// below then returns.
					shopinfo = g.fromJson("" + jsonData, listType);
					if (shopinfo == null) {
						return;
					}
					// 初始化图片数据
					initBackAndHeadImg();
					// 初始化text
					initText();
					// 发送模版信息
					sendTemplate();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 获取模板信息
	 */
	private void sendTemplate() {
		final RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shop.example/api/v1/shop/getshoptemplates";
		final HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					JSONObject optjsondata = json.optJSONObject("data");
					// Without a "data" object the template image keeps whatever it already shows.
					if (optjsondata == null) {
						return;
					}
					JSONArray arrayitem = optjsondata.optJSONArray("items");
					for (int i = 0; i < arrayitem.length(); i++) {
						JSONObject objectitem = arrayitem.optJSONObject(i);
						// Each item flagged is_use loads its image, so if two items are flagged,
						// the later one's image_src is the one kept in templte_imageurl.
						if (objectitem.optBoolean("is_use")) {
							// 模版url
							templte_imageurl = objectitem.optString("image_src");
							// 模版
							AppUtils.loadTempalteImg(getActivity(), templte_imageurl, templateimage);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 初始化Text
	 */
	private void initText() {
		name.setText(shopinfo.getNickname());
		String shopdesc = shopinfo.getShopdesc();
		// Descriptions longer than 12 characters are cut. A 15-character text shows its first 12
		// characters plus "...", while exactly 12 characters are shown whole.
		if (shopdesc.length() > 12) {
			signature_text.setText(shopdesc.substring(0, 12) + "...");
		} else {
			signature_text.setText(shopdesc);
		}
		// A null link or WeChat ID leaves the label's layout text as it is.
		if (!(shopinfo.getLink() == null)) {
			shophttp.setText("" + shopinfo.getLink());
		}
		if (!(shopinfo.getWxn() == null)) {
			shopwx.setText("" + shopinfo.getWxn());
		}
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		action.setOnClickListener(this);
		headbtn.setOnClickListener(this);
		backgroundbtn.setOnClickListener(this);
		namebtn.setOnClickListener(this);
		signaturebtn.setOnClickListener(this);
		shopHttpBtn.setOnClickListener(this);
		shopWXBtn.setOnClickListener(this);
		templatebtn.setOnClickListener(this);
		SortBtn.setOnClickListener(this);
	}

	@Override
	public void closeOpration() {
		// Collects the three values this screen hands back to its caller before the base class
		// closes it.
		Intent intent = new Intent();
		intent.putExtra("F", myShopIsRefresh);
		intent.putExtra(TEMPLTE_IMAGEURL, templte_imageurl);
		// 帮助提示
		intent.putExtra("istimplte_dialog", istem);
		setResult(BeautifyTheShopActivity.BEAUTIFY_MYSMALLSHOP, intent);
		super.closeOpration();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			// Back goes through closeOpration, so the caller receives the result intent.
			closeOpration();
			break;
		/**
		 * 修改昵称
		 */
		case R.id.deautify_name_relative:
			// The edit screens need the loaded shop info to prefill their fields, so the click is
			// ignored until initinfo has succeeded.
			if (shopinfo == null) {
				break;
			}
			Intent intent_name = new Intent(this, BeautifyEditActivity.class);
			intent_name.putExtra("beautify_edittitle", getString(R.string.deautify_edit_shopname));
			intent_name.putExtra("beautify_name", shopinfo.getNickname());
			intent_name.putExtra("beautify_signature", shopinfo.getShopdesc());
			intent_name.putExtra("beautify_http", shopinfo.getLink());
			intent_name.putExtra("beautify_wx", shopinfo.getWxn());
			intent_name.putExtra("shop_id", shopinfo.getShopid());
			// The name, signature, link and WeChat edits all use request code 80 and pass the full
			// current shop info. Any of them can therefore return all four fields.
			startActivityForResult(intent_name, BeautifyEditActivity.BEAUTIFY_EDIT);
			break;
		/**
		 * 个性签名
		 */
		case R.id.deautify_signature_relative:
			if (shopinfo == null) {
				break;
			}
			Intent intent_signature = new Intent(this, BeautifyEditActivity.class);
			intent_signature.putExtra("beautify_edittitle", getString(R.string.deautify_edit_shopsignature));
			intent_signature.putExtra("beautify_name", shopinfo.getNickname());
			intent_signature.putExtra("beautify_signature", shopinfo.getShopdesc());
			intent_signature.putExtra("beautify_http", shopinfo.getLink());
			intent_signature.putExtra("beautify_wx", shopinfo.getWxn());
			intent_signature.putExtra("shop_id", shopinfo.getShopid());
			startActivityForResult(intent_signature, BeautifyEditActivity.BEAUTIFY_EDIT);
			break;
		/**
		 * 店铺微信号
		 */
		case R.id.deautify_myshopWechat_relative:
			if (shopinfo == null) {
				break;
			}
			Intent intent_wx = new Intent(this, BeautifyEditActivity.class);
			intent_wx.putExtra("beautify_edittitle", getString(R.string.deautify_edit_shopwx));
			intent_wx.putExtra("beautify_name", shopinfo.getNickname());
			intent_wx.putExtra("beautify_signature", shopinfo.getShopdesc());
			intent_wx.putExtra("beautify_http", shopinfo.getLink());
			intent_wx.putExtra("beautify_wx", shopinfo.getWxn());
			intent_wx.putExtra("shop_id", shopinfo.getShopid());
			startActivityForResult(intent_wx, BeautifyEditActivity.BEAUTIFY_EDIT);
			break;
		/**
		 * 店铺链接
		 */
		case R.id.deautify_myshophttp_relative:
			if (shopinfo == null) {
				break;
			}
			Intent intent_http = new Intent(this, BeautifyEditActivity.class);
			intent_http.putExtra("beautify_edittitle", getString(R.string.deautify_edit_shophttp));
			intent_http.putExtra("beautify_name", shopinfo.getNickname());
			intent_http.putExtra("beautify_signature", shopinfo.getShopdesc());
			intent_http.putExtra("beautify_http", shopinfo.getLink());
			intent_http.putExtra("beautify_wx", shopinfo.getWxn());
			intent_http.putExtra("shop_id", shopinfo.getShopid());
			startActivityForResult(intent_http, BeautifyEditActivity.BEAUTIFY_EDIT);
			break;
		/**
		 * 头像图片
		 */
		case R.id.deautify_headimage_relative:
			// crop is read later as the crop frame's aspectX, so 1 gives a square 640 by 640
			// avatar.
			crop = 1;
			setHeadImg();
			break;
		/**
		 * 背景图片
		 */
		case R.id.deautify_background_relative:
			// 2 gives a 2:1 frame, cropped to 960 by 480, for the background.
			crop = 2;
			setBackground();
			break;

		/**
		 * 模版选择
		 */
		case R.id.deautify_template_relative:

			// Opens without waiting for shop info. templte_imageurl is still null if sendTemplate
			// has not yet found a template in use.
			Intent intent_template = new Intent(this, Beautify_TemplateActivity.class);
			intent_template.putExtra(BeautifyTheShopActivity.TEMPLTE_IMAGEURL, templte_imageurl);
			startActivityForResult(intent_template, Beautify_TemplateActivity.BEAUTIFY_TEMPINTENT);

			break;
		/**
		 * 产品排序
		 */
		case R.id.deautify_productSort_relative:
			// The sort screen opens only after the product list request succeeds.
			getProducts();
			break;
		/**
		 * 预览
		 */
		case R.id.action:
			// Opens the preview URL from the launching intent in a web screen, with sharing turned
			// off.
			Intent intent = new Intent(getActivity(), ProductInfoWebActivity.class);
			intent.putExtra("can_share", false);
			intent.putExtra("url", shop_preiv);
			intent.putExtra("title", getActivity().getString(R.string.share_shop_preview));
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		// 获取大图片完毕，开启截图操作
		case SIGN_AFTER_ROTATE_BITMAP:
			// Starts the crop once the rotated photo is ready in tmp.jpg.
			toCropImage();
			break;
		default:
			break;
		}
		// This screen handles the message first, then passes it on to the base class.
		super.onHandleMessage(msg);
	}

	private void toCropImage() {
		// 调用系统的截图功能
		Intent cintent = new Intent("com.android.camera.action.CROP");
		// 设置要截图的图片的Uri
		cintent.setDataAndType(Uri.fromFile(new File(ApplicationData.getTempPhotoPath() + "tmp.jpg")), "image/*");
		// 将截图之后的图像保存到该Uri指定的地方
		cintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ApplicationData.getTempPhotoPath() + "tmp.jpg")));
		// 设置截图框的宽度和高度的比例
		cintent.putExtra("aspectX", crop);
		// The aspect ratio is crop to 1, so 1:1 for the avatar and 2:1 for the background,
		// matching the output sizes below.
		cintent.putExtra("aspectY", 1);
		// 设置截图框的宽度和高度
		if (crop == 1) {
			cintent.putExtra("outputX", 640);
			cintent.putExtra("outputY", 640);
		} else {
			cintent.putExtra("outputX", 960);
			cintent.putExtra("outputY", 480);
		}
		// 在这里需要传入一个CROP_RETURN配置，获取结果后的请求码，会触发onAvtivityResult()
		cintent.putExtra("scale", true);
		cintent.putExtra("scaleUpIfNeeded", true);
		cintent.putExtra("noFaceDetection", true);
		// Its RESULT_OK reply is not the camera or album code, so it falls through to the
		// decode-and-upload path in onActivityResult.
		getActivity().startActivityForResult(cintent, CROP_RETURN);
	}

	/**
	 * 初始化背景和头像
	 * 
	 */
	private void initBackAndHeadImg() {
		// A null URL skips the load and leaves the layout's image in place.
		if (!(shopinfo.getHeadurl() == null)) {
			String headurl = shopinfo.getHeadurl();
			AppUtils.loadHeadImg(headurl, headimage);
		}
		if (!(shopinfo.getBackurl() == null)) {
			String backurl = shopinfo.getBackurl();
			AppUtils.loadBackImg(backurl, backgroundimage);
		}
	}

	/**
	 * 拍照或者选择图片，设置头像
	 */
	private void setHeadImg() {
		// Without an SD card, isSDValiable shows a hint and the upload flag stays as it was.
		if (!isSDValiable()) {
			return;
		}
		// 设置标记
		img_headOrBack = FLAG_HEAD;
		mChosePhotoDialog = new ChosePhotoDialog(BeautifyTheShopActivity.this, false);
		// Both pickers ask for 640 by 640. The background's 2:1 shape comes only from the crop
		// step.
		mChosePhotoDialog.showDialog(640, 640);

	}

	/**
	 * 拍照或者选择图片，设置背景图
	 */
	private void setBackground() {
		if (!isSDValiable()) {
			return;
		}
		// 设置标记
		img_headOrBack = FLAG_BACK;
		mChosePhotoDialog = new ChosePhotoDialog(BeautifyTheShopActivity.this, false);
		mChosePhotoDialog.showDialog(640, 640);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 修改店铺信息
		if (requestCode == BeautifyEditActivity.BEAUTIFY_EDIT) {
			nameStr = intent.getStringExtra("beautify_name");
			signatureStr = intent.getStringExtra("beautify_signature");
			httpStr = intent.getStringExtra("beautify_http");
			wxStr = intent.getStringExtra("beautify_wx");

			shopinfo.setNickname(nameStr);
			shopinfo.setShopdesc(signatureStr);
			shopinfo.setLink(httpStr);
			shopinfo.setWxn(wxStr);

			name.setText(nameStr);
			// Applies the same 12-character cut as initText.
			if (signatureStr.length() > 12) {
				signature_text.setText(shopinfo.getShopdesc().substring(0, 12) + "...");
			} else {
				signature_text.setText(signatureStr);
			}
			shophttp.setText(httpStr);
			shopwx.setText(wxStr);
		}
		// 修改模板
		if (resultCode == Beautify_TemplateActivity.BEAUTIFY_TEMPINTENT) {

			templte_imageurl = intent.getStringExtra(TEMPLTE_IMAGEURL);
			if (templte_imageurl != null) {
				AppUtils.loadTempalteImg(getActivity(), templte_imageurl, templateimage);
			}
		}
		// 排序返回
		if (resultCode == ProductSortOrderActivity.BEAUTIFY_SORTINTENT) {

			// The sort screen may return without an intent, so the refresh flag is read only when
			// an intent is present.
			if (intent != null) {
				myShopIsRefresh = intent.getStringExtra("F");
				if (myShopIsRefresh != null) {
					Log.e("myShopIsRefresh=====", myShopIsRefresh);
				}
			}
		}
		// On RESULT_OK there are three paths: the camera path rotates and then crops, the album
		// path starts a crop, and any other request decodes and uploads tmp.jpg.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == ChosePhotoDialog.RCODE_FROM_CAMERA) {
				// Locks the screen with a progress view while the photo in tmp.jpg is rotated by
				// its recorded angle on another thread. The crop then starts from onHandleMessage.
				showLockTransProgress(3000);

				// 判断从相册返回来，是否需要旋转
				ImageHelper.roateBitmapInThread(ApplicationData.getTempPhotoPath() + "tmp.jpg", ImageHelper.readPictureDegree(ApplicationData.getTempPhotoPath() + "tmp.jpg"),
						getDefaultHandler());
			} else {
				// An album pick (101) only starts the crop. Every other RESULT_OK result, the crop
				// returns 30 and 31, reaches the decode and upload below.
				if (requestCode == ChosePhotoDialog.RCODE_FROM_ALBUME) {
					// The album's pick result carries the chosen image as the intent's data URI.
					Uri imageUri = intent.getData();
					Intent cropIntent = new Intent("com.android.camera.action.CROP");
					cropIntent.setDataAndType(imageUri, "image/*");
					// 设置截图框的宽度和高度的比例
					cropIntent.putExtra("aspectX", crop);
					cropIntent.putExtra("aspectY", 1);
					// 设置截图框的宽度和高度
					if (crop == 1) {
						cropIntent.putExtra("outputX", 640);
						cropIntent.putExtra("outputY", 640);
					} else {
						cropIntent.putExtra("outputX", 960);
						cropIntent.putExtra("outputY", 480);
					}
					cropIntent.putExtra("scale", true);
					cropIntent.putExtra("scaleUpIfNeeded", true);
					cropIntent.putExtra("noFaceDetection", true);
					// With return-data off and EXTRA_OUTPUT set, the cropped image is written to
					// tmp.jpg instead of being returned in the intent. The upload path below reads
					// that file.
					cropIntent.putExtra("return-data", false);
					cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					Uri cropUri = Uri.fromFile(new File(ApplicationData.getTempPhotoPath() + "tmp.jpg"));
					cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
					startActivityForResult(cropIntent, REQUEST_ALBUM_CROP);
					return;
				}
				// The cropped tmp.jpg is decoded into cahceBitmap before the upload is started.
				BitmapFactory.Options option = new BitmapFactory.Options();
				// 从Activity返回来，已更新背景图片
				cahceBitmap = BitmapFactory.decodeFile(ApplicationData.getTempPhotoPath() + "tmp.jpg", option);

				// 头像上传
				if (img_headOrBack == FLAG_HEAD) {
					// Avatar and background go to the same endpoint and differ only in UpFile's
					// type argument.
					String fileurl = "https://api.shop.example/api/v1/shop/saveshopphoto";
					UpFile(fileurl, 1);
				}
				// 背景上传
				if (img_headOrBack == FLAG_BACK) {

					String fileurl = "https://api.shop.example/api/v1/shop/saveshopphoto";
					UpFile(fileurl, 2);
				}

				// Runs as soon as the upload has been queued, because UpFile returns before the
				// request completes.
				ImageLoader.getInstance().clearMemoryCache();
				System.gc();
			}

		} else if (requestCode == Beautify_TemplateActivity.BEAUTIFY_TEMPINTENT) {
			// When the template screen returns a result other than RESULT_OK, its
			// "istimplte_dialog" extra is kept for closeOpration.
			istem = intent.getStringExtra("istimplte_dialog");
		}
	}

	MyShopProductData productData;

	private void getProducts() {
		progressBar = new TransProgressBar(this);
		final RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shop.example/api/v1/shop/products";
		// Only the first page of up to 40 products is fetched and passed to the sort screen.
		params.addBodyParameter("pageindex", "1");
		params.addBodyParameter("pagesize", "40");
		final HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The progress bar is dismissed on both failure and success.
				progressBar.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressBar.dismiss();
				try {
					JSONObject jsonobj = new JSONObject(responseInfo.result);
					JSONObject jsonData = jsonobj.optJSONObject("data");
					Gson g = new Gson();
					Type listType = new TypeToken<MyShopProductData>() {
					}.getType();
					productData = g.fromJson("" + jsonData, listType);
					if (productData == null) {
						return;
					}

					Intent intentSort = new Intent(BeautifyTheShopActivity.this, ProductSortOrderActivity.class);
					// The sort screen gets the product items as a parcelable list and reports back
					// through its result code.
					intentSort.putParcelableArrayListExtra("extra_product_list", productData.getItems());
					startActivityForResult(intentSort, ProductSortOrderActivity.BEAUTIFY_SORTINTENT);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		});
	}

	/**
	 * 上传相片
	 */
	private void UpFile(String go_url, final int Imgtype) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// Fills the common request parameters into the multipart request.
		RequestOptional.getInstance().initParam("", this, params);
		// Type 1 marks an avatar and type 2 a background.
		params.put("type", Imgtype + "");
		AsyncHttpClient client = new AsyncHttpClient();
		File file = new File(ApplicationData.getTempPhotoPath() + "tmp.jpg");
		try {
			// If tmp.jpg cannot be attached, the message is printed and the request is still
			// posted, without the "files" part.
			params.put("files", file);
		} catch (Exception e) {
			System.out.println("文件不存在----------");
		}
		client.post(go_url, params, new AsyncHttpResponseHandler() {
			@Override
			@Deprecated
			public void onSuccess(int statusCode, Header[] headers, String content) {
				Log.e("图片上传", content);
				// The upload counts as done only if the HTTP status is 200, the JSON "status" is
				// 200, and data.success is true.
				if (statusCode == 200) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.optInt("status") == 200) {
							JSONObject jsondata = jsonObject.optJSONObject("data");
							if (jsondata.optBoolean("success")) {
								saveShopShared();
								Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
								if (Imgtype == 1) {
									// The server's "message" field holds the new image URL, which
									// is loaded straight into the matching view.
									AppUtils.loadHeadImg(jsondata.optString("message"), headimage);
								} else if (Imgtype == 2) {
									AppUtils.loadBackImg(jsondata.optString("message"), backgroundimage);
								}
							}
						} else {
							// When the JSON status is not 200, the server's "desc" text is shown.
							// When success is false, nothing is shown.
							Toast.makeText(BeautifyTheShopActivity.this, jsonObject.optString("desc"), Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A failed upload is only logged, and the view keeps its old image.
				error.printStackTrace();
			}
		});
	}

	@Override
	public void free() {
	}

	private ChosePhotoDialog mChosePhotoDialog;

	@SuppressLint("WorldReadableFiles")
	private void saveShopShared() {
		// Stores a true flag under ADD_PRODUCT in the ADD_PRODUCT preferences after each
		// successful upload.
		SharedPreferences spreferes = getSharedPreferences("ADD_PRODUCT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spreferes.edit();
		editor.putBoolean("ADD_PRODUCT", true);
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Records an analytics page state each time the screen resumes, named by a string
		// resource.
		traceState();
	}

	private void traceState() {
		Analytics.trackState(getActivity().getString(R.string.data_analysis_butify), null);
	}

	private boolean isSDValiable() {
		boolean availiable = false;
		// Returns true only when an SD card is present. Otherwise it shows a failure hint, and
		// both image pickers return early.
		if (ApplicationData.ExistSDCard()) {
			availiable = true;
		} else {
			showHint(AlertManager.HintType.HT_FAILED, R.string.shop_shop_sdcard_inavaliable);
		}

		return availiable;
	}
}
