/*
 * Binds a shop's product list to list rows and runs every per-row action: showing price, earnings,
 * logos and recommendation text, playing a product's voice clip, editing the text and voice
 * recommendation in a bottom dialog, deleting the product on the server, and sharing it to social
 * platforms. getView wires each row's buttons to PlayAudio, CreateRecommend, DeleteProduct and
 * CreateShareDialog, handing them the row's product and the views they must update. The
 * recommendation dialog keeps its views, flags (isUpAudio, isDeleteAudio, istext), the recorder
 * and the seconds counter in adapter fields, so only one dialog can be active at a time.
 * Recordings and downloaded clips are stored in a directory per shop id and product id on external
 * storage, and one caller-supplied MediaPlayer serves all playback.
 */
package com.TelnoDex.WuSe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.BaseDialog;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.MyShopProduct_ItemData;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.tools.ShareImageTool;
import com.TelnoDex.WuSe.ui.Product_InfoActivity;
import com.TelnoDex.WuSe.ui.ShareAccountNumber;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.views.MyListView;
import com.TelnoDex.WuSe.views.RoundCornerImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come from the list given to the base class through setDaList; the activity must be a
 * StepActivity because a finished delete is reported through its default handler.
 */
public class MyShopProduct_Adapter extends KDBaseAdapter<MyShopProduct_ItemData>{

	public static final int MYSHOP_PRODUCT_DELETE = 10013;
	/**
	 * Message code sent to the activity's default handler after every confirmed delete, once the
	 * item has been removed from the backing list.
	 */
	public static final int SIGN_WHAT_PRODUCT_REDUCE = 13;
	/**
	 * Message code sent in addition to the reduce code when a delete leaves the backing list
	 * empty.
	 */
	public static final int SIGN_WHAT_PRODUCT_ZUIHOU = 112;
	public static final int IMG_LOAD_DELAY = 300;
	/**
	 * Player owned by the caller; every playback path resets and reuses it instead of creating its
	 * own, so starting one clip replaces whatever was playing and tapping while it plays stops it.
	 */
	private MediaPlayer mediaPlayer;
	protected ImageLoader imageLoader;
	private String shopid;
	private String shopName = "";
	private String shopHead;
	private DisplayImageOptions options;
	
	/**分享弹框类**/
	private TransProgressBar progressBar;
	private TextView share_dialog_dmiss;//分享dismiss按钮
	private LinearLayout WXBtn;//微信好友
	private LinearLayout WXMomentsBtn;//微信朋友圈
	private LinearLayout QQBtn;//QQ
	private LinearLayout QQZoneBtn;//QQ空间
	private LinearLayout SNSBtn;//社会化分享
	/**分享参数**/
	private String ShareTitle = "";//分享的标题
	private String ShareDesc = "";//分享的描述
	/**
	 * Replaced with the product's item link each time the share dialog opens; this initial value
	 * is read only by the description built just before that replacement.
	 */
	private String ShareLink = "http://www.appsite.example";//分享的链接地址
	private String ImgUrl = "";
	
	private TextView sharehint_dimiss;
	private TextView sharehint_sure;
	
	private ImageView myshare_Wechat_img;//微信ImageView
	
	private RoundCornerImageView recommended_head;
	
	private LinearLayout RecommendedLayout;//语音区域布局
	private LinearLayout NoRecommendedLayout;//没有语音布局
	private TextView Recommended_layouttime;
	/**
	 * Length in milliseconds of the shrink animation a deleted row plays before it is removed from
	 * the list.
	 */
	private static int ANIMATIONDURATION = 300;
	/**
	 * Frame animation of whichever speaker icon was last tapped; start() and stop() act only on
	 * this field, so a new tap moves them to the new icon.
	 */
	private AnimationDrawable animationDrawable;
	
	private ImageView mysmallshopDialog_laba_animation;
	/**
	 * Width of the dialog's voice area, captured when a recording starts.
	 */
	private int seconddialogwithd;
	private RelativeLayout YesRecommendedLayout;//有语音布局
	
	/**
	 * Set by a long press on the record button; the touch listener acts on finger-up only while
	 * this is true, so plain taps never touch the recorder.
	 */
	boolean isLongClick = false;
	/**
	 * Message code removed from handler when a recording ends; the timer itself runs through the
	 * posted runnable.
	 */
	public static final int SECONDING = 22;
	private TextView RecordingTime;
	private TextView RecordingDelete;
	/**
	 * Created anew on each long press and released and set to null when the recording ends, either
	 * on finger-up or at the 30-second cap; null means no recording is in progress.
	 */
	private MediaRecorder mediaRecorder;
	private int recording_width;
	/**
	 * Pulsing alpha effect shared by every recommendation dialog; CreateRecommend reconfigures it
	 * and attaches it to the recording indicator each time a dialog opens.
	 */
	private Animation animation = new AlphaAnimation(0.3f, 0.6f);//创建一个alpha动画，其中的两个参数是起始和结束的透明度
	
	private ImageView RecordingBtn;//录制按钮
	private RelativeLayout luzhi_layout;//录制layout
	
	/**
	 * Dialogs are built anew on each open; these fields hold the latest one so listeners, upload
	 * callbacks and dismissDia can close it.
	 */
	private BaseDialog actionDialog;
	private BaseDialog shareDialog;
	private BaseDialog sharehint;
	/**
	 * Cleared to an empty string after a successful save so the next dialog starts without stale
	 * text.
	 */
	private String recommenedStr;//编辑后的文字(保存到相应textview上
	private String recomm;//编辑之前的文字
	
	/**
	 * Becomes true on any edit in the dialog's text box; text is posted on save only when this is
	 * set and the typed text differs from the stored one.
	 */
	private boolean istext = false;//判断是否输入文字
	private int editlength = 0;//判断输入文字长度
	
	/**
	 * Set when the user taps delete on an existing clip; the save button then asks the server to
	 * delete it instead of just closing.
	 */
	private boolean isDeleteAudio = false;//判断是否删除语音
	//当前日期
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
	Date curDate = new Date(System.currentTimeMillis());//获取当前时间
	/**
	 * Date in yyyy/MM/dd form, always 10 characters, fixed when the adapter is built; the Moments
	 * share record in preferences is compared against this value and against twice its length
	 * (20).
	 */
	String strcurDate = formatter.format(curDate);//当前时间
	
	/**
	 * True while a recording of at least the minimum length is on disk and not yet uploaded;
	 * dialog playback then uses the local recording, and the save button uploads it.
	 */
	private boolean isUpAudio = false;//判断是否输入录制语音
	
	private TextView voice_timetext;
	private MyListView myListView;
	
	/**
	 * Keeps the shop id used in every record path plus the shop name and head image used in share
	 * text and the dialog, and stores the player and list view from the caller.
	 */
	public MyShopProduct_Adapter(StepActivity mActivity,List<MyShopProduct_ItemData> products,String shopid,String shopName,String shopHead,MediaPlayer mediaPlayer, MyListView myListView) {
		super(mActivity);
		this.shopid = shopid;
		this.shopName = shopName;
		this.shopHead = shopHead;
		this.mediaPlayer = mediaPlayer;
		this.myListView = myListView;
		setDaList(products);
	}

	@Override
	public int getCount() {
		if (getDaList() != null && !getDaList().isEmpty()) {
			return getDaList().size();
		}else {
			return getDaList().size();
		}
	}

	/**
	 * getView reads rows straight from getDaList, not through getItem.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses the ViewHolder stored in a recycled row's tag, otherwise inflates the row layout and
	 * caches its child views. Every listener is set again on each bind because each one captures
	 * this call's product, position and holder.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyShopProduct_ItemData product = getDaList().get(position);
		
		final ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = View.inflate(getmActivity(), R.layout.mysmallshop_listviewlayout, null);
			holder.product_image = (ImageView) convertView.findViewById(R.id.mysmallshop_product_image);
			holder.product_name = (TextView) convertView.findViewById(R.id.mysmallshop_productname);
			holder.product_price = (TextView) convertView.findViewById(R.id.myshopproduct_price);
			holder.myshopproduct_price_shouru = (TextView) convertView.findViewById(R.id.myshopproduct_price_shouru);
			holder.product_delete = (ImageView) convertView.findViewById(R.id.mysmallshop_delete);
			holder.product_mainlinear = (LinearLayout) convertView.findViewById(R.id.myshop_product_mainlinear);
			holder.mysmallshop_edit = (ImageView) convertView.findViewById(R.id.mysmallshop_edit);
			holder.recommenedText = (TextView) convertView.findViewById(R.id.product_recommened_text);
			holder.mysmallshop_share = (ImageView) convertView.findViewById(R.id.mysmallshop_share);
			holder.SupplogoImg = (ImageView) convertView.findViewById(R.id.mysmallshop_supplogo);
			holder.yes_audioback = (RelativeLayout) convertView.findViewById(R.id.mysmallshop_yes_audioback);
			holder.mysmallshop_laba_animation = (ImageView) convertView.findViewById(R.id.mysmallshop_laba_animation);
			holder.mysmallshop_timetext = (TextView) convertView.findViewById(R.id.mysmallshop_timetext);
			holder.no_audioback = (TextView) convertView.findViewById(R.id.mysmallshop_no_audioback);
			convertView.setTag(holder);
		}
		holder.product_name.setText(product.getName());
		// Amounts are shown with two decimals, e.g. 12.5 becomes 12.50; a zero price or zero
		// earning skips the update of its text view.
		DecimalFormat df = new DecimalFormat("#0.00");
		if(product.getPrice().getWuseprice()!=0){
			holder.product_price.setText("售价:￥ "+df.format(product.getPrice().getWuseprice()));
		}
		if(product.getPrice().getEarning()!=0){
			holder.myshopproduct_price_shouru.setText("￥ "+df.format(product.getPrice().getEarning()));
		}
		
		showImage(holder.product_image, product.getImageurl());
		// A supplier logo string longer than one character is shown; otherwise the brand logo is
		// used.
		if(product.getSupplogo().length() > 1){
			showImage(holder.SupplogoImg, product.getSupplogo());
		}else{
			showImage(holder.SupplogoImg, product.getBrand().getLogo());
		}
		// Non-empty text drops the placeholder background and shows the text; null or empty text
		// restores the placeholder drawable and the default prompt string.
		if(product.getRecommend().getText()!=null && !product.getRecommend().getText().equals("")){
			holder.recommenedText.setBackground(null);
			holder.recommenedText.setText(product.getRecommend().getText());
		}
		else{
			holder.recommenedText.setBackgroundDrawable(getmActivity().getResources().getDrawable(R.drawable.wuse_recommended_textback));
			holder.recommenedText.setText(getmActivity().getResources().getString(R.string.recommend_text));
		}

		/**判断是否设置语音有别于字，设置语音Layout会隐藏字，反之**/
		if(product.getRecommend().getVideo()!=null && !product.getRecommend().getVideo().equals("")){
			holder.yes_audioback.setVisibility(View.VISIBLE);
			holder.no_audioback.setVisibility(View.GONE);
			// The duration is followed by a double quote mark, which the dialog also uses as its
			// seconds sign.
			holder.mysmallshop_timetext.setText(
					product.getRecommend().getVideo_time() + "\"");
		}
		else{
			holder.yes_audioback.setVisibility(View.GONE);
			holder.no_audioback.setVisibility(View.VISIBLE);
		}
		// Tapping the voice chip plays or stops this product's clip through the shared player.
		holder.yes_audioback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayAudio(product,holder.mysmallshop_laba_animation);
			}
		});
		// The edit icon, the text and the no-voice label all open the same recommendation dialog,
		// passing the row views it updates after a save.
		holder.mysmallshop_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CreateRecommend(product,holder.recommenedText,holder.yes_audioback,holder.no_audioback);
			}
		});
		holder.recommenedText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CreateRecommend(product,holder.recommenedText,holder.yes_audioback,holder.no_audioback);
			}
		});
		holder.no_audioback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CreateRecommend(product,holder.recommenedText,holder.yes_audioback,holder.no_audioback);
			}
		});
		// The server is asked first; the row only disappears after the response reports success.
		holder.product_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeleteProduct(product,holder.product_mainlinear,position);
			}
		});
		
		holder.mysmallshop_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Share passes the product image view and the product's image URL, name and item
				// link to the share dialog.
				CreateShareDialog(product,position,holder.product_image,product.getImageurl(),product.getName(),product.getItem_url());
			}
		});
		// The detail screen receives the product id as a string extra.
		holder.product_mainlinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getmActivity(),Product_InfoActivity.class);
				int productId = product.getId();
				intent.putExtra("ProductID",String.valueOf(productId));
				getmActivity().startActivity(intent);
			}
		});
		
		return convertView;
	}
	/**
	 * Hands the product's image URL, name and link plus the shop head and name to the account
	 * share screen, then closes the share dialog; position and id are accepted but not put in the
	 * intent.
	 */
	private void openSnsShare(int position, int id,String imageurl,String productname,String share_link) {
		Intent SNSintent = new Intent(getmActivity(),ShareAccountNumber.class);
		SNSintent.putExtra("share_type", "product");
		SNSintent.putExtra("productJsonStr", String.valueOf(imageurl));
		SNSintent.putExtra("myshopHead", shopHead);
		SNSintent.putExtra("myproductname", productname);
		SNSintent.putExtra("myshopName", shopName);
		SNSintent.putExtra("myshopLink", share_link);
		getmActivity().startActivity(SNSintent);
		shareDialog.dismiss();
	}

	//开始播放动画
	private void start(boolean isOneShot){
		if (animationDrawable != null) {
			if(animationDrawable.isRunning())
				animationDrawable.stop();
			animationDrawable.setOneShot(isOneShot);
			animationDrawable.start();
		}
	}
	//停止动画
	private void stop(){
		if (animationDrawable != null && animationDrawable.isRunning())
			animationDrawable.stop();
	}
	/**
	 * Uploads a recorded clip as a multipart post with group, image item code, item code and play
	 * time next to the common parameters from RequestOptional. On a true success flag it stores
	 * the returned clip URL and duration on the product, then dismissDia refreshes the list,
	 * deletes the local recording, stops the player and closes the dialog.
	 */
	private void UpFile(final MyShopProduct_ItemData product,String url,String groupid,String imageitemcode,String itemcode,final String playtimes,String fileurl) {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam("", getmActivity(), params);
		params.put("groupid",groupid);
		params.put("imageitemcode",imageitemcode);
		params.put("itemcode",itemcode);
		params.put("playtimes",playtimes);
		AsyncHttpClient client = new AsyncHttpClient();
		
		File file = new File(fileurl);
		// A missing file is only printed; the request is still posted without the fileinfo part.
		try {
            params.put("fileinfo", file);  
        } catch (Exception e1) {  
            System.out.println("文件不存在----------");  
        }
		client.post(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				// A status field of 500 in the body is shown as a toast and ends handling before
				// the data object is read.
				if (statusCode == 200) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						if(jsonObject.optString("status").equals("500"))
						{
							Toast.makeText(getmActivity(), jsonObject.optString("desc"), Toast.LENGTH_SHORT).show();
							return;
						}
						JSONObject jsonData = jsonObject.optJSONObject("data");
						boolean isSuc = jsonData.optBoolean("success");
						if(isSuc){
							isUpAudio = false;
							Toast.makeText(getmActivity(), "上传成功", Toast.LENGTH_SHORT).show();
							product.getRecommend().setVideo_time(String.valueOf(playtimes));
							product.getRecommend().setVideo(jsonData.optString("message"));
							// The path deleted here is the one the record button writes, named
							// after the product id.
							dismissDia(true,"/sdcard/wuse/record/" + shopid + "/" + product.getId() +"/"+ product.getId() + ".amr");
						}else{
							Toast.makeText(getmActivity(), jsonData.optString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}

			// Network failures are only printed; the dialog stays open.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
				error.printStackTrace();
			}
		});
		
		
	}
	/**
	 * Refreshes all rows when isnotify is true, deletes the file at path if present, stops the
	 * shared player and closes the recommendation dialog; actionDialog must already exist, so this
	 * is only valid after CreateRecommend.
	 */
	private void dismissDia(boolean isnotify,String path)
	{
		if(isnotify){
			notifyDataSetChanged();
		}
		if(ShareImageTool.fileIsExists(path))
		{
			File file = new File(path);
			file.delete();
		}
		if(mediaPlayer!=null) mediaPlayer.stop();
		actionDialog.dismiss();
	}
	/**
	 * File name of the clip played inside the dialog; a field because the dialog's tap listener
	 * sets it and its download callback reads it later.
	 */
	String amrname;
	/**
	 * Toggles playback of a product's clip. If the local copy is missing, the clip is downloaded
	 * into the product's record directory and handled in the download callback; either way, a
	 * player that is already playing is stopped, otherwise the clip starts with the speaker
	 * animation.
	 */
	private void PlayAudio(final MyShopProduct_ItemData product,final ImageView mysmallshop_laba_animation)
	{
		mysmallshop_laba_animation.setBackgroundResource(R.anim.audioplay);
		animationDrawable = (AnimationDrawable) mysmallshop_laba_animation.getBackground();
		// Local name is the clip URL with the http prefix and every slash removed, e.g.
		// host/a/b.amr becomes hostab.amr, so the name is unique per URL within the product
		// directory.
		final String amrname = product.getRecommend().getVideo().toString().replaceAll("http://", "").replaceAll("/", "");
		
		if(!ShareImageTool.fileIsExists("/sdcard/wuse/record/" + shopid +"/"+product.getId()+"/"+amrname)){
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.download(product.getRecommend().getVideo(), "/sdcard/wuse/record/" + shopid +"/"+product.getId()+"/"+amrname,
			    new RequestCallBack<File>() {
			        @Override
			        public void onSuccess(ResponseInfo<File> responseInfo) {
						try {
							// Any clip already playing, even another row's, is stopped instead of
							// starting this one, so a second tap acts as stop.
							if(mediaPlayer.isPlaying()){
								mysmallshop_laba_animation.setBackgroundResource(R.drawable.laba3);
								mediaPlayer.stop();
								stop();
							}else{
								// reset returns the shared player to its idle state so a new data
								// source can be set whatever state the previous clip left it in.
								mediaPlayer.reset();
								mediaPlayer.setDataSource("/sdcard/wuse/record/" + shopid +"/"+product.getId()+"/"+amrname);
								mediaPlayer.prepare();
								mediaPlayer.start();
								mysmallshop_laba_animation.setVisibility(View.VISIBLE);
								start(false);
								// On completion the icon goes back to its static frame and the
								// frame animation stops.
								mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									
									@Override
									public void onCompletion(MediaPlayer mp) {
										mysmallshop_laba_animation.setBackgroundResource(R.drawable.laba3);
										stop();
									}
								});
							}
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
			        }

			        // A failed download is ignored; nothing plays and the icon keeps the unstarted
			        // animation background.
			        @Override
			        public void onFailure(HttpException error, String msg) {
			        }
			});	
		}
		else{
			if(mediaPlayer.isPlaying()){
				mysmallshop_laba_animation.setBackgroundResource(R.drawable.laba3);
				mediaPlayer.stop();
				stop();
			}else{
				try {
					mediaPlayer.reset();
					mediaPlayer.setDataSource("/sdcard/wuse/record/" + shopid +"/"+product.getId()+"/"+amrname);
					mediaPlayer.prepare();
					mediaPlayer.start();
					mysmallshop_laba_animation.setVisibility(View.VISIBLE);
					start(false);
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							mysmallshop_laba_animation.setBackgroundResource(R.drawable.laba3);
							stop();
						}
					});
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Opens the bottom recommendation dialog for one product and rebinds all dialog view fields to
	 * it. The user can edit text, mark the existing clip for deletion, or long-press to record a
	 * new clip; the sure button then saves changed text first and chains any audio delete or
	 * upload. On success the caller's row views and the product object are updated in place,
	 * except after an upload, which refreshes the whole list.
	 */
	private void CreateRecommend(final MyShopProduct_ItemData product,final  TextView recommenedText,final RelativeLayout yes_audioback,final TextView no_audioback)
	{
		actionDialog = new BaseDialog(getmActivity(), R.style.half_transbac);
		// 得到当前窗口的一些属性
		Window window = actionDialog.getWindow();
		// 设置居底
		window.setGravity(Gravity.BOTTOM);
		actionDialog.setContentView(R.layout.recommended_reason);
		actionDialog.show();
		// Audio flags are reset for each new dialog so state left by a cancelled dialog does not
		// cause a delete or upload.
		isDeleteAudio = false;
		isUpAudio = false;
		RelativeLayout layout = (RelativeLayout) actionDialog.findViewById(R.id.share_dialog_recommended_layout);
		TextView dismissbtn = (TextView)actionDialog.findViewById(R.id.recommended_cancel);
		TextView sureBtn = (TextView)actionDialog.findViewById(R.id.recommended_sure);
		final EditText editText = (EditText) actionDialog.findViewById(R.id.recommended_Recording_edittext);
		
		RecommendedLayout = (LinearLayout) actionDialog.findViewById(R.id.mysmallshop_dialog_audioback);
		NoRecommendedLayout = (LinearLayout) actionDialog.findViewById(R.id.mysmallshop_dialog_no_audioback);
		YesRecommendedLayout = (RelativeLayout) actionDialog.findViewById(R.id.mysmallshop_dialog_yes_audioback);
		luzhi_layout = (RelativeLayout)actionDialog.findViewById(R.id.mysmallshopDialog_luzhi_animation);
		Recommended_layouttime = (TextView) actionDialog.findViewById(R.id.mysmallshop_dialog_backtime);
		mysmallshopDialog_laba_animation = (ImageView) actionDialog.findViewById(R.id.mysmallshopDialog_laba_animation);
		RecordingTime = (TextView)actionDialog.findViewById(R.id.recommended_Recording_time);
		RecordingDelete = (TextView)actionDialog.findViewById(R.id.RecordingDelete);
		recommended_head = (RoundCornerImageView)actionDialog.findViewById(R.id.recommended_head);
		
		// 1500 ms fades repeated in reverse mode give a back-and-forth pulse on the recording
		// indicator.
		animation.setDuration(1500);//动画持续时间
		animation.setRepeatCount(1000);//设置动画重复次数
		animation.setRepeatMode(Animation.REVERSE);//设置动画重复模式
		luzhi_layout.setAnimation(animation);//开始执行动画
		
		// Any text change marks the box as edited even if it ends equal to the stored text; the
		// save check also compares the strings.
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				istext = true;
				editlength = start + 1;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// The shop's head image is shown next to the recording area.
		AppUtils.loadHeadImg(shopHead,recommended_head);
		
		// The dialog opens on the existing clip with its duration and a delete button, or on the
		// empty voice area when the product has no clip URL.
		if(product.getRecommend()!=null){
			if(product.getRecommend().getVideo()!= null && product.getRecommend().getVideo().length()>0){
				RecordingDelete.setVisibility(View.VISIBLE);
				NoRecommendedLayout.setVisibility(View.GONE);
				YesRecommendedLayout.setVisibility(View.VISIBLE);
				Recommended_layouttime.setText(product.getRecommend().getVideo_time() + " \"");
			}
			else{
				RecordingDelete.setVisibility(View.INVISIBLE);
				NoRecommendedLayout.setVisibility(View.VISIBLE);
				YesRecommendedLayout.setVisibility(View.GONE);
			}
		}
		// Delete only hides the clip and sets isDeleteAudio; the server is asked to delete it when
		// the user confirms with the sure button.
		RecordingDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordingDelete.setVisibility(View.INVISIBLE);
				NoRecommendedLayout.setVisibility(View.VISIBLE);
				YesRecommendedLayout.setVisibility(View.GONE);
				isDeleteAudio = true;
			}
		});
		// Plays the clip inside the dialog: a new recording that is not yet uploaded plays from
		// its local file, otherwise the server clip is downloaded once and played from its derived
		// local name.
		YesRecommendedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mysmallshopDialog_laba_animation.setBackgroundResource(R.anim.audioplay);
				animationDrawable = (AnimationDrawable) mysmallshopDialog_laba_animation.getBackground();
				if(product.getRecommend().getVideo()!=null){
					// Same name rule as PlayAudio: the http prefix and all slashes are removed
					// from the clip URL.
					amrname = product.getRecommend().getVideo().toString().replaceAll("http://", "");
					amrname = amrname.replaceAll("/", "");
				}
				
				// Download runs only when the file is missing, a clip URL exists and no new
				// recording is pending; otherwise playback goes straight to a file on disk.
				if(!ShareImageTool.fileIsExists("/sdcard/wuse/record/" + shopid +"/"+product.getId()+"/"+amrname) && product.getRecommend().getVideo() !=null
						&& !isUpAudio ){
					HttpUtils httpUtils = new HttpUtils();
					httpUtils.download(product.getRecommend().getVideo(), "/sdcard/wuse/record/" + shopid +"/"+product.getId()+"/"+amrname,
					    new RequestCallBack<File>() {
					        @Override
					        public void onSuccess(ResponseInfo<File> responseInfo) {
								try {
									if(mediaPlayer.isPlaying()){
										mysmallshopDialog_laba_animation.setBackgroundResource(R.drawable.laba3);
										mediaPlayer.stop();
										stop();
									}else{
										mediaPlayer.reset();
										mediaPlayer.setDataSource("/sdcard/wuse/record/" + shopid +"/"+product.getId()+"/"+amrname);
										mediaPlayer.prepare();
										mediaPlayer.start();
										mysmallshopDialog_laba_animation.setVisibility(View.VISIBLE);
										start(false);
										mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											
											@Override
											public void onCompletion(MediaPlayer mp) {
												mysmallshopDialog_laba_animation.setBackgroundResource(R.drawable.laba3);
												stop();
											}
										});
									}
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
					        }

					        @Override
					        public void onFailure(HttpException error, String msg) {
					        }
					});	
				}
				else{
					if(mediaPlayer.isPlaying()){
						mysmallshopDialog_laba_animation.setBackgroundResource(R.drawable.laba3);
						mediaPlayer.stop();
						stop();
					}else{
						try {
							mediaPlayer.reset();
							// A pending recording is named after the product id; the downloaded
							// clip uses the derived name.
							if (isUpAudio) {
								mediaPlayer.setDataSource("/sdcard/wuse/record/" + shopid + "/"
										+ product.getId() + "/" + product.getId()
										+ ".amr");
							} else {
								mediaPlayer.setDataSource("/sdcard/wuse/record/" + shopid + "/"
										+ product.getId() + "/" + amrname);
							}
							mediaPlayer.prepare();
							mediaPlayer.start();
							mysmallshopDialog_laba_animation.setVisibility(View.VISIBLE);
							start(false);
							mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								
								@Override
								public void onCompletion(MediaPlayer mp) {
									mysmallshopDialog_laba_animation.setBackgroundResource(R.drawable.laba3);
									stop();
								}
							});
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		
		RecordingBtn = (ImageView) actionDialog.findViewById(R.id.recommended_Recording);
		// A long press starts an AMR narrowband recording from the microphone into the product's
		// record directory, creating the directory first, and posts the runnable that counts
		// seconds.
		RecordingBtn.setOnLongClickListener(new View.OnLongClickListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onLongClick(View v) {
				RecordingBtn.setImageDrawable(getmActivity().getDrawable(R.drawable.editrecommend_icon_recording_));
				animation.start();
				luzhi_layout.setVisibility(View.VISIBLE);
				NoRecommendedLayout.setVisibility(View.GONE);
				YesRecommendedLayout.setVisibility(View.GONE);
				seconddialogwithd = RecommendedLayout.getWidth();
						
				File file_record = new File("/sdcard/wuse/record/" + shopid +"/"+product.getId()+"/");
				if (!file_record.exists()) {file_record.mkdirs();}
				
				// Marks the press as a recording so the touch listener handles the next finger-up.
				isLongClick = true;
				final String dialog_recordPath=  "/sdcard/wuse/record/" + shopid +"/"+product.getId()+"/"+product.getId()+".amr";
				File file = new File(dialog_recordPath);
				mediaRecorder = new MediaRecorder();
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				 //AMR编码格式
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				mediaRecorder.setOutputFile(file.getAbsolutePath());
				try {
					file.createNewFile();
					mediaRecorder.prepare();
					mediaRecorder.start();
					handler.post(runnable);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning true consumes the long press so no click fires afterwards.
				return true;
			}});
		
		// Handles finger-up after a long press. handler_time is decremented first because the
		// runnable has already moved it one past the last shown second: after showing 5 it holds
		// 6, and the clip is kept as 5 seconds. Under 3 seconds the recording is discarded:
		// recorder stopped and released, file deleted, counter cleared, empty voice area shown.
		RecordingBtn.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isLongClick){
					switch (event.getAction()){
					case MotionEvent.ACTION_UP:
						RecordingBtn.setImageDrawable(getmActivity().getDrawable(R.drawable.editrecommend_icon_recording));
						handler_time--;
						if(mediaRecorder != null){
						if(handler_time<3){
							isUpAudio = false;
							Toast.makeText(getmActivity(),"时间太短", Toast.LENGTH_SHORT).show();
							handler.removeMessages(SECONDING);
							handler.removeCallbacks(runnable);
							RecordingTime.setText("按住重新录制");
							handler_time = 0;
							
							// The error listener is cleared and stop failures are only logged,
							// since stopping a recorder that captured almost nothing can throw a
							// runtime exception.
							mediaRecorder.setOnErrorListener(null);
							try{
								mediaRecorder.stop();
							}catch(IllegalStateException excep){
								Log.w("Yixia", "stopRecord", excep);
							}catch(RuntimeException excep){
								Log.w("Yixia", "stopRecord", excep);
							}catch(Exception excep){
								Log.w("Yixia", "stopRecord", excep);
							}
							mediaRecorder.release();
							mediaRecorder = null;
							
							File file = new File("/sdcard/wuse/record/" + shopid +"/"+product.getId()+"/"+product.getId()+".amr");
							if(file != null) file.delete();
							
							luzhi_layout.clearAnimation();
							luzhi_layout.setVisibility(View.GONE);
							NoRecommendedLayout.setVisibility(View.VISIBLE);
							YesRecommendedLayout.setVisibility(View.GONE);
						}
						else{
							luzhi_layout.clearAnimation();
							luzhi_layout.setVisibility(View.GONE);
							NoRecommendedLayout.setVisibility(View.GONE);
							YesRecommendedLayout.setVisibility(View.VISIBLE);
							Recommended_layouttime.setText(handler_time + " \"");
							RecordingDelete.setVisibility(View.VISIBLE);
							NoRecommendedLayout.setVisibility(View.GONE);
							YesRecommendedLayout.setVisibility(View.VISIBLE);
							RecordingTime.setText("按住重新录制");
							isUpAudio = true;
							isDeleteAudio = false;
							isLongClick = false;
							handler.removeMessages(SECONDING);
							if(mediaRecorder != null){
								mediaRecorder.setOnErrorListener(null);
								try{
									mediaRecorder.stop();
								}catch(Exception ex){
								}
								mediaRecorder.release();
								mediaRecorder = null;
								
								handler.removeCallbacks(runnable);
								handler_time = 0;
							}
						}
						}
						break;
					}
				}
				// Returning false leaves the touch stream to the view so long-press detection
				// keeps working.
				return false;
			}
		});
		
		// Prefills the text box with the row's current text, or only sets a hint when the row
		// still shows the default prompt; null recommendation or null text leaves it empty.
		if (product.getRecommend() == null)
			editText.setText("");
		else if (product.getRecommend().getText() == null)
			editText.setText("");
		else if (recommenedText.getText().toString().equals("您还没有添加文字推荐理由"))
			editText.setHint("可输入5-100个字");
		else
			editText.setText(recommenedText.getText().toString());
		// Save picks one of four paths: changed text is posted first and then any pending audio
		// delete or upload follows; with unchanged text, a pending delete, a pending upload, or
		// just closing.
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				recommenedStr = editText.getText().toString();
				recomm = null;
				if (product.getRecommend().getText() != null)
					recomm = product.getRecommend().getText().toString();
				Log.e("recommenedStr====", "==" + recommenedStr + "==" + recomm);
				// Text is posted only after an edit and only if it differs from the stored value;
				// a null stored value differs from any typed string.
				if(!recommenedStr.equals(recomm) && istext)
				{
					Log.e("wwwwwwwwwww", "wwwwwwwwww");
					com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
					RequestOptional.getInstance().initParam(getmActivity(), params);
					String geturl = "https://api.appsite.example/api/v1/shop/savetextrecommend";
					params.addBodyParameter("productid",String.valueOf(product.getId()));
					params.addBodyParameter("groupid",String.valueOf(product.getGroup_id()));
					params.addBodyParameter("colorid",String.valueOf(product.getColor_id()));
					params.addBodyParameter("textrecommend",recommenedStr);
					HttpUtils httpUtils = new HttpUtils();
					httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
					    new RequestCallBack<String>() {

						@SuppressLint("NewApi")
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("onSuccess=-=====", responseInfo.result);
							try {
								JSONObject jsonObject = new JSONObject(responseInfo.result);
								JSONObject jsonData = jsonObject.optJSONObject("data");
								// Only a data object with a true success flag counts; otherwise
								// the server message is toasted, or the top-level desc when data
								// is missing.
								if (jsonData != null && jsonData.optBoolean("success")) {
									Log.e("编辑推荐", recommenedStr);
									// When audio changed too, the dialog stays open until the
									// audio request finishes; with no audio change it closes right
									// after the text update.
									if(isDeleteAudio || isUpAudio)
									{
										// Empty text restores the placeholder background and
										// prompt and clears the product's stored text so getView
										// shows the prompt too.
										if (recommenedStr.length() == 0) {
											recommenedText.setBackgroundDrawable(getmActivity().getResources().getDrawable(R.drawable.wuse_recommended_textback));
											recommenedText.setText(getmActivity().getResources().getString(R.string.recommend_text));
											product.getRecommend().setText(null);
											recommenedStr = "";
											recomm = "";
											istext = false;
										}
										
										if (recommenedStr.length() > 0) {
											recommenedText.setBackground(null);
											recommenedText.setText(recommenedStr);
											product.getRecommend().setText(recommenedStr);
											recommenedStr = "";
											recomm = "";
											istext = false;
										}
										if (isDeleteAudio) {
											if (product.getRecommend().getVideo() != null && product.getRecommend().getVideo().length() > 0) {
												String audiostr = product
														.getRecommend().getVideo();
												// Server audio name is the part of the clip URL from
												// nine characters after the last audiorec marker up
												// to .amr, skipping the marker and one separator;
												// e.g. x/audiorec/abc.amr yields abc.
												audiostr = audiostr.substring(audiostr.lastIndexOf("audiorec")+ 9,
														audiostr.indexOf(".amr"));
												Log.e("删除语音名称", String.valueOf(audiostr));
												com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
												RequestOptional.getInstance().initParam(getmActivity(), params);
												String geturl = "https://api.appsite.example/api/v1/shop/deleteaudiorecommand";
												params.addBodyParameter("audioname",
														String.valueOf(audiostr));
												HttpUtils httpUtils = new HttpUtils();
												httpUtils.send(HttpRequest.HttpMethod.POST,	geturl, params,
																new RequestCallBack<String>() {
																	@Override
																	public void onStart() {
																		super.onStart();
																	}
																	@Override
																	public void onLoading(long total, long current,boolean isUploading) {
																		super.onLoading(total,current,isUploading);
																	}
																	@SuppressLint("NewApi")
																	@Override
																	public void onSuccess(
																			ResponseInfo<String> deleteInfo) {
																		Log.e("删除音频成功回调",
																						deleteInfo.result);
																		try {
																			JSONObject jsonData = new JSONObject(
																							deleteInfo.result)
																							.optJSONObject("data");
																			// On success the row's voice chip is hidden and the
																			// product's clip URL and duration are emptied, so
																			// later binds show no clip.
																			if (jsonData != null && jsonData.optBoolean("success")) {
																				isDeleteAudio = false;
																				yes_audioback.setVisibility(View.GONE);
																				no_audioback.setVisibility(View.VISIBLE);
																				product.getRecommend().setVideo("");
																				product.getRecommend().setVideo_time("");
																				actionDialog.dismiss();
																			}
																		} catch (JSONException e) {
																			e.printStackTrace();
																		}
																	}

																	@Override
																	public void onFailure(
																			HttpException error,
																			String msg) {
																	}
																});
											} else {
												actionDialog.dismiss();
											}
										} else if (isUpAudio) {
											String fileurl = "/sdcard/wuse/record/" + shopid + "/"
													+ product.getId() + "/" + product.getId() + ".amr";
											String url = "https://api.appsite.example/api/v1/shop/saveaudiorecommand";
											// Duration is the dialog's time label without its
											// trailing space and quote mark, so the label for 12
											// seconds yields the string 12.
											String time = Recommended_layouttime.getText().toString().replaceAll(" \"", "");
											UpFile(product,url,String.valueOf(product.getGroup_id()),
													String.valueOf(product.getColor_id()),
													String.valueOf(product.getId()),time,fileurl);
										}
									}
									else{
										if (recommenedStr.length() == 0) {
											recommenedText.setBackgroundDrawable(getmActivity().getResources().getDrawable(R.drawable.wuse_recommended_textback));
											recommenedText.setText(getmActivity().getResources().getString(R.string.recommend_text));
											product.getRecommend().setText(null);
											actionDialog.dismiss();
											istext = false;
											recommenedStr = "";
											recomm = "";
										}
										if (recommenedStr.length() > 0) {
											recommenedText.setBackground(null);
											recommenedText.setText(recommenedStr);
											product.getRecommend().setText(recommenedStr);
											actionDialog.dismiss();
											istext = false;
											recommenedStr = "";
											recomm = "";
										}
									}
								} else {
									Toast.makeText(getmActivity(), jsonData != null ? jsonData.optString("message") : jsonObject.optString("desc"),Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
						}
						
						@Override
						public void onStart() {
							super.onStart();
						}
						@Override
						public void onLoading(long total, long current,boolean isUploading) {
							super.onLoading(total,current,isUploading);
						}
					});
				}
				else{
					Log.e("HHHHHHHHHHH", "HHHHHHHHHHH");
					// Text unchanged or never edited: only the audio flags decide what happens.
					if(isDeleteAudio)
					{
						if(product.getRecommend().getVideo()!= null){
							if(product.getRecommend().getVideo().length()>0){
								String audiostr = product.getRecommend().getVideo();
								audiostr = audiostr.substring(audiostr.lastIndexOf("audiorec")+9, audiostr.indexOf(".amr"));
								Log.e("删除语音名称", String.valueOf(audiostr));
								com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
								RequestOptional.getInstance().initParam(getmActivity(), params);
								String geturl = "https://api.appsite.example/api/v1/shop/deleteaudiorecommand";
								params.addBodyParameter("audioname",String.valueOf(audiostr));
								HttpUtils httpUtils = new HttpUtils();
								httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
								    new RequestCallBack<String>() {
										@Override
										public void onStart() {
											super.onStart();
										}
										@Override
										public void onLoading(long total,long current,boolean isUploading) {
											super.onLoading(total,current,isUploading);
										}
										@SuppressLint("NewApi")
										@Override
										public void onSuccess(ResponseInfo<String> responseInfo) {
											Log.e("删除音频成功回调", responseInfo.result);
											try {
												JSONObject jsonData = new JSONObject(responseInfo.result).optJSONObject("data");
												// Same success handling as after a text save, plus
												// the text state is cleared.
												if(jsonData != null && jsonData.optBoolean("success")){
													isDeleteAudio = false;
													yes_audioback.setVisibility(View.GONE);
			        								no_audioback.setVisibility(View.VISIBLE);
			        								product.getRecommend().setVideo("");
													product.getRecommend().setVideo_time("");
			        								actionDialog.dismiss();
													recommenedStr = "";
													istext = false;
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										@Override
										public void onFailure(HttpException arg0,String arg1) {
										}
									});
							}
						}
						else{
							// With no clip URL there is nothing to delete on the server, so the
							// flag is cleared and the dialog closes.
							isDeleteAudio = false;
							actionDialog.dismiss();
						}
					}
					else if(isUpAudio)
					{
						// isUpAudio is cleared before the upload starts, so a failed upload leaves
						// the dialog without a pending recording.
						isUpAudio = false;
						String fileurl = "/sdcard/wuse/record/" + shopid +"/"+product.getId()+"/"+product.getId()+".amr";
						String url = "https://api.appsite.example/api/v1/shop/saveaudiorecommand";
						String time= Recommended_layouttime.getText().toString().replaceAll(" \"", "");
						UpFile(product,url,String.valueOf(product.getGroup_id()),
								String.valueOf(product.getColor_id()),
								String.valueOf(product.getId()),time,fileurl);
					}
					else{
						actionDialog.dismiss();
						recommenedStr = "";
						istext = false;
					}
				}
			}
		});
		
		// Back key closes the dialog; returning false lets the dialog keep its default key
		// handling.
		actionDialog.setOnKeyDownListener(new BaseDialog.onKeyDownListner() {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK)
					actionDialog.dismiss();
				return false;
			}
		});
		dismissbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionDialog.dismiss();
			}
		});
	}
	/**
	 * Seconds counter shared by the timer runnable and the touch listener; during a recording it
	 * holds one more than the last shown second, and it is set to 0 when a recording ends.
	 */
	int handler_time = 1;
	/**
	 * Bound to the looper of the thread that builds the adapter; runs the recording timer.
	 */
	Handler handler = new Handler();
	/**
	 * Each run shows the elapsed seconds, then reposts itself one second later. Values under 10
	 * get spaces around the number, so the cap check against the unspaced text only matches from
	 * 10 upward; at 30 it ends the recording the same way a long-enough finger-up does and keeps
	 * the clip for upload.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// handler自带方法实现定时器
			if(handler_time<10)
			{
				RecordingTime.setText("已经录制 "+String.valueOf(handler_time++)+" 秒");
			}
			else
			{
				RecordingTime.setText("已经录制"+String.valueOf(handler_time++)+"秒");
			}
			// The repost happens before the cap check, so the removeCallbacks below is what
			// cancels the pending run.
			handler.postDelayed(this, 1000);
			if(RecordingTime.getText().toString().equals("已经录制30秒"))
			{
				RecordingBtn.setImageDrawable(getmActivity().getDrawable(R.drawable.editrecommend_icon_recording));
				Toast.makeText(getmActivity(),"最长录制30秒", Toast.LENGTH_SHORT).show();
				
				isLongClick = false;
				handler.removeMessages(SECONDING);
				luzhi_layout.clearAnimation();
				luzhi_layout.setVisibility(View.GONE);
				NoRecommendedLayout.setVisibility(View.GONE);
				YesRecommendedLayout.setVisibility(View.VISIBLE);
				
				if(mediaRecorder != null){
					isDeleteAudio = false;
					isUpAudio = true;
					// handler_time has already moved past 30, so one is subtracted to show 30.
					Recommended_layouttime.setText((handler_time - 1) + " \"");
					mediaRecorder.stop();
					mediaRecorder.release();
					mediaRecorder = null;
					
					handler.removeCallbacks(runnable);
					handler_time = 0;
				}
			}
		}
	};
	/**
	 * Posts the product id as the skus parameter; on a true success flag the row shrinks from 110%
	 * to 10% around its centre over ANIMATIONDURATION ms, and only when that ends is the item
	 * removed at the captured position and the activity notified. Failures and a false flag leave
	 * the row as it is.
	 */
	private void DeleteProduct(final MyShopProduct_ItemData product,final LinearLayout product_mainlinear,final int position)
	{
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		RequestOptional.getInstance().initParam(getmActivity(), params);
		String geturl = "https://api.appsite.example/api/v1/shop/deleteproducts";
		params.addBodyParameter("skus",String.valueOf(product.getId()));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
		    new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onLoading(long total,long current,boolean isUploading) {
					super.onLoading(total,current,isUploading);
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONObject jsonData = new JSONObject(responseInfo.result).optJSONObject("data");
						if(jsonData != null && jsonData.optBoolean("success")){
							Animation mScaleAnimation = new ScaleAnimation(1.1f, 0.1f, 1.1f, 0.1f,
									Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
							mScaleAnimation.setDuration(ANIMATIONDURATION);
							mScaleAnimation.setFillAfter(false);
							mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) { }
								@Override
								public void onAnimationRepeat(Animation animation) { }
								@Override
								public void onAnimationEnd(Animation animation) 
								{
									// position is the index captured when the row was bound, and
									// removal uses that index.
									getDaList().remove(position);
									Log.e("getDaList===", String.valueOf(getDaList().size()));
									if (getDaList().size() == 0)
										getmActivity().getDefaultHandler().sendEmptyMessage(SIGN_WHAT_PRODUCT_ZUIHOU);
									getmActivity().getDefaultHandler().sendEmptyMessage(SIGN_WHAT_PRODUCT_REDUCE);
								}
							});
							product_mainlinear.startAnimation(mScaleAnimation);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
	}
	/**
	 * Opens the bottom share dialog, hides the private, copy and QR code entries, copies the
	 * product's name, image and link into the share fields, and binds one button per target. The
	 * WeChat, Moments, QQ and QZone buttons share through ShareSDK directly; the SNS button opens
	 * the account share screen.
	 */
	private void CreateShareDialog(final MyShopProduct_ItemData product,final int position,final ImageView product_shareWXimg,final String imageurl,final String productname,final String share_link) {
		shareDialog = new BaseDialog(getmActivity(), R.style.half_transbac);
		// 得到当前窗口的一些属性
		Window window = shareDialog.getWindow();
		// 设置居底
		window.setGravity(Gravity.BOTTOM);
		shareDialog.setContentView(R.layout.share_dialog);
		shareDialog.show();
		((TextView)shareDialog.findViewById(R.id.myshare_title)).setText("分享商品");
		
		ShareTitle = product.getName();
		// The description is built from ShareLink before the line below replaces it with the
		// product link.
		ShareDesc = "来自："+shopName+ShareLink;
		ImgUrl = product.getImageurl();
		ShareLink = product.getItem_url();
		
		LinearLayout myshare_prive = (LinearLayout)shareDialog.findViewById(R.id.myshare_prive);
		LinearLayout myshare_copy = (LinearLayout)shareDialog.findViewById(R.id.myshare_copy);//复制
		LinearLayout myshare_twoCode = (LinearLayout)shareDialog.findViewById(R.id.myshare_twoCode);//二维码
		myshare_prive.setVisibility(View.INVISIBLE);
		myshare_copy.setVisibility(View.INVISIBLE);
		myshare_twoCode.setVisibility(View.INVISIBLE);
		
		// New progress bar per dialog; only the Moments paths show it, and every share callback
		// dismisses it.
		progressBar = new TransProgressBar(getmActivity());
		/**添加微信好友分享**/
		WXBtn = (LinearLayout)shareDialog.findViewById(R.id.myshare_Wechat);
		myshare_Wechat_img = (ImageView)shareDialog.findViewById(R.id.myshare_Wechat_img);
		WXBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Wechat.ShareParams sp = new Wechat.ShareParams();
				// Shared as a web page card built from title, link, shop-origin text and product
				// image.
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setUrl(ShareLink);
				sp.setTitle(ShareTitle);
				sp.setText("来自："+shopName);
				sp.setImageUrl(ImgUrl);
				Platform wechat = ShareSDK.getPlatform(getmActivity(), Wechat.NAME);
				wechat.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int errorCode, Throwable throwable) {
						Log.e("------微信分享------","微信分享失败  " +throwable.getMessage());
						if (progressBar != null) 
							progressBar.dismiss();
						
						shareDialog.dismiss();
						// A missing or unsupported client is recognised by the exception's class
						// name and reported through mhandler, which shows the toast from its own
						// looper.
						String expName = throwable.getClass().getSimpleName();
						if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName) || "WechatFavoriteNotSupportedException".equals(expName)) {
							mhandler.sendEmptyMessage(3265810);
							return;
						}
					}
					@Override
					public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
						Log.e("------微信分享------","微信分享成功");
						if (progressBar != null) 
							progressBar.dismiss();
						
						shareDialog.dismiss();
					}
					@Override
					public void onCancel(Platform platform, int action) {
					}
				});
				wechat.share(sp);
			}
		});
		/**添加微信朋友圈分享**/
		WXMomentsBtn = (LinearLayout)shareDialog.findViewById(R.id.myshare_WechatMoments);
		WXMomentsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moments sharing first reads the TIME preference: when its length equals two date
				// strings (20 characters), a confirmation dialog must be accepted before sharing;
				// otherwise it shares at once. Each successful share updates the record through
				// saveWechatMoments.
				SharedPreferences data= getmActivity().getSharedPreferences("TIME", Context.MODE_PRIVATE);
				String timeStr = data.getString("TIME", "");
				if(timeStr.length() == strcurDate.length()*2){
					sharehint = new BaseDialog(getmActivity(), R.style.half_transbac);
					Window window = sharehint.getWindow();// 得到窗口
					window.setGravity(Gravity.CENTER);
					sharehint.setContentView(R.layout.sharehint_time);
					sharehint.show();
					
					sharehint_dimiss = (TextView)sharehint.findViewById(R.id.sharehint_dmiss);
					sharehint_sure = (TextView)sharehint.findViewById(R.id.sharehint_sure);
					sharehint_sure.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							progressBar.show();
							Wechat.ShareParams sp = new Wechat.ShareParams();
							sp.setShareType(Platform.SHARE_WEBPAGE);
							sp.setTitle(ShareTitle);
							sp.setUrl(ShareLink);
							sp.setText("来自："+shopName);
							sp.setImageUrl(ImgUrl);
							
							Platform wexchatMom = ShareSDK.getPlatform(getmActivity(), WechatMoments.NAME);
							wexchatMom.setPlatformActionListener(new PlatformActionListener() {
								@Override
								public void onError(Platform platform, int errorCode, Throwable throwable) {
									shareDialog.dismiss();
									if (progressBar != null) 
										progressBar.dismiss();
									Log.e("------微信朋友圈分享------","微信朋友圈分享失败   " +throwable.getMessage());
									String expName = throwable.getClass().getSimpleName();
									if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName) || "WechatFavoriteNotSupportedException".equals(expName)) {
										mhandler.sendEmptyMessage(326589);
										return;
									}
								}
								@Override
								public void onComplete(Platform platform, int action,HashMap<String, Object> data) {
									Log.e("------微信朋友圈分享------","微信朋友圈分享成功");
									shareDialog.dismiss();
									if (progressBar != null) 
										progressBar.dismiss();
									saveWechatMoments();
								}
								@Override
								public void onCancel(Platform platform, int action) {
								}
							});
							wexchatMom.share(sp);
							// The hint closes right after the share request is issued, not after
							// it completes.
							sharehint.dismiss();
						}
					});
					sharehint_dimiss.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sharehint.dismiss();
						}
					});
				}else{
					progressBar.show();
					Wechat.ShareParams sp = new Wechat.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setTitle(ShareTitle);
					sp.setUrl(ShareLink);
					sp.setText("来自："+shopName);
					sp.setImageUrl(ImgUrl);
					
					Platform wexchatMom = ShareSDK.getPlatform(getmActivity(), WechatMoments.NAME);
					wexchatMom.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform platform, int errorCode, Throwable throwable) {
							Log.e("------微信朋友圈分享------","微信朋友圈分享失败   " +throwable.getMessage());
							shareDialog.dismiss();
							if (progressBar != null) 
								progressBar.dismiss();
							String expName = throwable.getClass().getSimpleName();
							if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName) || "WechatFavoriteNotSupportedException".equals(expName)) {
								mhandler.sendEmptyMessage(3265811);
								return;
							}
						}
						@Override
						public void onComplete(Platform platform, int action,HashMap<String, Object> data) {
							Log.e("------微信朋友圈分享------","微信朋友圈分享成功");
							shareDialog.dismiss();
							if (progressBar != null) 
								progressBar.dismiss();
							saveWechatMoments();
						}
						@Override
						public void onCancel(Platform platform, int action) {
						}
					});
					wexchatMom.share(sp);
				}
			}
		});
		/**添加QQ分享**/
		QQBtn = (LinearLayout)shareDialog.findViewById(R.id.myshare_QQ);
		QQBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// QQ gets the link as the title URL; only the general title, title URL, text and
				// image fields of the parameter object are set.
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(ShareTitle);
				sp.setTitleUrl(ShareLink); // 标题的超链接
				sp.setText("来自："+shopName);
				sp.setImageUrl(ImgUrl);
				
				Platform qq = ShareSDK.getPlatform(getmActivity(), QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int errorCode, Throwable throwable) {
						Log.e("------QQ分享------","QQ分享失败");
						if (progressBar != null) 
							progressBar.dismiss();
						shareDialog.dismiss();
					}
					@Override
					public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
						Log.e("------QQ分享------","QQ分享成功");
						if (progressBar != null) 
							progressBar.dismiss();
						shareDialog.dismiss();
					}
					@Override
					public void onCancel(Platform platform, int action) {
					}
				});
				qq.share(sp);
			}
		});
		
	/**添加QQ空间分享**/
		QQZoneBtn = (LinearLayout)shareDialog.findViewById(R.id.myshare_QZone);
		QQZoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(ShareTitle);
				sp.setTitleUrl(ShareLink); // 标题的超链接
				sp.setText("来自："+shopName);
				sp.setImageUrl(ImgUrl);
				
				Platform qzone = ShareSDK.getPlatform(getmActivity(), QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int errorCode,Throwable throwable) {
						Log.e("------QZone分享------","QZone分享失败");
						if (progressBar != null) 
							progressBar.dismiss();
						shareDialog.dismiss();
					}
					@Override
					public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
						Log.e("------QZone分享------","QZone分享成功");
						if (progressBar != null) 
							progressBar.dismiss();
						shareDialog.dismiss();
					}
					@Override
					public void onCancel(Platform platform, int action) {
					}
				});
					qzone.share(sp);
			}
		});
		
		/**社会化直接分享**/
		SNSBtn = (LinearLayout)shareDialog.findViewById(R.id.myshare_SNS);
		SNSBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SNS sharing uses the values captured when the dialog opened, not the ShareLink
				// field.
				openSnsShare(position,product.getId(),imageurl,productname,share_link);
			}
		});
		share_dialog_dmiss = (TextView)shareDialog.findViewById(R.id.share_dialog_dmiss);
		share_dialog_dmiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});
	}
	/**
	 * Reads only the image bounds first, then decodes with a sample size equal to the larger size
	 * ratio truncated to an integer, and finally scales exactly to w by h. E.g. a 1000x500 file
	 * for 200x200 gives ratios 5 and 2.5, sample size 5, a 200x100 decode stretched to 200x200. An
	 * image already within bounds keeps sample 0, which decodes at full size.
	 */
	public Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 设置为ture只获取图片大小
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// 返回为空
		BitmapFactory.decodeFile(path, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;
		float scaleWidth = 0f, scaleHeight = 0f;
		if (width > w || height > h) {
			// 缩放
			scaleWidth = ((float) width) / w;
			scaleHeight = ((float) height) / h;
		}
		opts.inJustDecodeBounds = false;
		float scale = Math.max(scaleWidth, scaleHeight);
		opts.inSampleSize = (int)scale;
		WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory.decodeFile(path, opts));
		return Bitmap.createScaledBitmap(weak.get(), w, h, true);
	}
	/**
	 * Shows the missing-client toast for the three message codes used by the WeChat and Moments
	 * share callbacks; all three have the same effect.
	 */
	Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what)
			{
			case 3265810://微信
			{
				Toast.makeText(getmActivity(), "尚未安装微信客户端", Toast.LENGTH_SHORT).show();
				break;
			}
			case 3265811://微信朋友圈
			{
				Toast.makeText(getmActivity(), "尚未安装微信客户端", Toast.LENGTH_SHORT).show();
				
				break;
			}
			case 326589://微信朋友圈
			{
				Toast.makeText(getmActivity(), "尚未安装微信客户端", Toast.LENGTH_SHORT).show();
				
				break;
			}
			}
		}
	};
	
	/**
	 * Keeps the Moments share record in the TIME preference by appending or replacing the current
	 * date string D of 10 characters. Traced through the branches: empty becomes D, D becomes DD,
	 * a different single date becomes D, and a value of 20 or more characters resets to D.
	 */
	private void saveWechatMoments() {
		SharedPreferences data = getmActivity().getSharedPreferences("TIME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = data.edit();
		String SP_timeStr = data.getString("TIME", "");
		if (SP_timeStr.length() >= strcurDate.length() *2)
		{
			editor.putString("TIME", strcurDate);
			editor.commit();
		}
		else if(SP_timeStr.equals(strcurDate))
		{
			editor.putString("TIME", data.getString("TIME", "") + strcurDate);
			editor.commit();
		}
		else if(!data.getString("TIME", "").equals(strcurDate) && data.getString("TIME", "").length() == strcurDate.length())
		{
			editor.putString("TIME", strcurDate);
			editor.commit();
		}
		else if (data.getString("TIME", "").length() == 0) 
		{
			editor.putString("TIME", strcurDate);
			editor.commit();
		}else if (data.getString("TIME", "").length() >= strcurDate.length() * 2 )
		{
			if(!data.getString("TIME", "").substring(11, 20).equals(strcurDate))
			{
				editor.putString("TIME", strcurDate);
				editor.commit();
			}
		}
	}

	/**
	 * Caches one row's child views on the row's tag so recycled rows skip the view lookups.
	 */
	public class ViewHolder {
		public ImageView product_image;
		public ImageView product_delete;
		public ImageView mysmallshop_edit;
		public ImageView SupplogoImg;
		public ImageView mysmallshop_laba_animation;
		public ImageView mysmallshop_share;
		
		public TextView no_audioback;
		public TextView myshopproduct_price_shouru;
		public TextView recommenedText;
		public TextView product_name;
		public TextView product_price;
		
		public RelativeLayout yes_audioback;
		public LinearLayout product_mainlinear;
		public TextView mysmallshop_timetext;
	}
}
