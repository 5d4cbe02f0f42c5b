/*
 * Shows one shop product: it fetches the product detail, the shop's own info and pages of similar
 * products over HTTP POST, then fills the image banner, price, colour and size pickers,
 * description and notice texts. After the views are built, initData starts getProductInfo and
 * getShopInfo independently; a non-zero group id from the detail then triggers
 * getproductrecommends, and the "more" button pages on with getmoreproductrecommends using the
 * shared index cursor. The banner auto-advances from a background thread that posts page numbers
 * to viewHandler, and page swipes write back into the shared what counter. The bottom button adds
 * the product to the shop or opens a share sheet for WeChat, Moments, QQ, QZone or an in-app
 * account list, and closeactivity reports the add result back to the caller.
 */
package com.TelnoDex.WuSe.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.TelnoDex.WuSe.adapter.MyListViewAdapter;
import com.TelnoDex.WuSe.adapter.PropertyMygridviewAdapter;
import com.TelnoDex.WuSe.base.BaseDialog;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.WuSe_ShopInfo;
import com.TelnoDex.WuSe.bean.productinfo.ProductDeailData;
import com.TelnoDex.WuSe.bean.productinfo.ProductInfoData;
import com.TelnoDex.WuSe.bean.productinfo.ProductLikeInfoData;
import com.TelnoDex.WuSe.bean.productinfo.ProductRecommend;
import com.TelnoDex.WuSe.bean.productinfo.ProductRecommendData;
import com.TelnoDex.WuSe.bean.productinfo.ProductSaleInfoData;
import com.TelnoDex.WuSe.bean.productinfo.Product_DeailPropertys;
import com.TelnoDex.WuSe.bean.productinfo.Product_DeailText_Details;
import com.TelnoDex.WuSe.bean.productinfo.Product_SaleColor_Images;
import com.TelnoDex.WuSe.bean.productinfo.Product_SaleColor_Sizes;
import com.TelnoDex.WuSe.bean.productinfo.Product_SaleColors;
import com.TelnoDex.WuSe.net.NetworkUtils;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.tools.DemiTools;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.views.MyGridView;
import com.TelnoDex.WuSe.views.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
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
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements click, long-click and item-long-click itself; the long-click callbacks open a small
 * copy popup above the pressed view and copy the text gathered for that view.
 */
public class Product_InfoActivity extends StepActivity implements OnClickListener ,OnLongClickListener ,OnItemLongClickListener{

	private TextView title ;
	private ViewPager ViewPagerTop;
	ViewGroup group;
	private RelativeLayout ViewPagerTopLay;
	private TextView back , action;
	private LinearLayout somepraise_layout;
	/**
	 * List position of the product in the calling screen, read from the POSTION extra with -1 when
	 * absent; it is returned to the caller only after a successful add.
	 */
	int Postion;
	
	// 商品名称
	private TextView TextName ;
	// 商品佣金价格
	private TextView TextWuSePrice;
	// 商品价格
	private TextView TextPrice;
	// 供货商头像
	private ImageView supplierlogo;
	// 商品详情描述
	private TextView Purchase_notes_content , kindly_reminder_content , Return_instructions_content ;
	// 商品详情
	private TextView content;
	// 更多图文详情
	private TextView getmorecontent;
	LinearLayout product_deail_recommendlayout, add_like_linearlayout;
	View inflate;
	TextView getmorerecommend ;
	MyListViewAdapter myListViewAdapter ;
	private MyGridView propertygridview;
	private TextView somepraise_text;
	private ImageView somepraise_image , add_image ;
	LinearLayout product_deail_wuseprice_price;
	/**
	 * First page of similar products; later pages are parsed into locals and only appended to
	 * items.
	 */
	private ProductRecommendData mProductRecommendData ;
	MyListView myListView ;

	ScrollView product_scrollviews ;
	/**
	 * Raw detail response, kept as received before parsing.
	 */
	private String productJsonStr;
	private String ProductID;
	private ProductInfoData productInfoData;

	/**
	 * Extra keys shared with the caller, used both to read the launch intent and to build the
	 * result intent in closeactivity.
	 */
	public static String  POSTION ="Postion";
	public static String  PRODUCTID_ACTIVITY ="productid_Activity";
	String activityName;
	private BaseDialog shareDialog;
	/**
	 * Non-empty only when the launch intent carried a "baidu" extra; closeactivity then starts
	 * TabHostActivityDemo before finishing.
	 */
	String baiduExtra;
	private BaseDialog sharehint;
	private TransProgressBar progressBar;
	private LinearLayout WXBtn, WXMomentsBtn, QQBtn, QQZoneBtn, SNSBtn;
	/**
	 * ShareLink, ShareTitle, ShareDesc and ImgUrl are filled each time share_product runs and read
	 * later by every share button's callback.
	 */
	private String ShareLink;
	private String ShareTitle = "";
	private String ShareDesc = "";
	WuSe_ShopInfo shopinfo;
	private String ImgUrl = "";
	private IWXAPI api;
	LinearLayout Purchase_notes_content_kindly_reminder_title_content ;
	private LinearLayout colors_size_layout;
	private MyGridView ssdc_colors;
	MainSexangleAdapterforproduct MainSexangleAdapterforproductadapter;
	/**
	 * One size-name list per colour, in the same index order as the colours list, so
	 * lists_size.get(i) belongs to colors.get(i).
	 */
	List<List<String>> lists_size;
	MyListView textview_size;
	/**
	 * Similar products across all loaded pages; both recommendation requests append to this one
	 * list, which the list adapter holds.
	 */
	List<ProductRecommend> items= new ArrayList<ProductRecommend>() ;
	/**
	 * 0 until the detail arrives, so the bottom button does nothing; -1 means not in the shop yet
	 * (click adds), 1 means already added (click shares).
	 */
	int addState = 0 ;
	boolean is_share = false ;
	boolean is_add = false;
	TextView product_url;
	private TextView share_dialog_dmiss;
	private RelativeLayout share_dialog_layout;
	LinearLayout priductdayainfo_property_mygridview_layout;
	TextView productdatainfo_product_size_title , productdatainfo_product_color_title;
	private TextView sharehint_dimiss, sharehint_sure;
	private ImageView myshare_Wechat_img;
	ImageView product_shareWXimg;
	// 分享的店铺信息
	private String shareShopLink, myshopHead, myshopName, myshopDesc;
	/**
	 * 判断时间
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * Taken once when the activity object is built, so a share made after midnight still counts
	 * against the day the screen was opened.
	 */
	Date curDate = new Date(System.currentTimeMillis());
	/**
	 * Always 10 characters in the yyyy/MM/dd form; the Moments hint logic compares stored lengths
	 * against this and against twice this (20).
	 */
	String strcurDate = formatter.format(curDate);
	@Override
	protected void createContent() {
		// Loads the layout and prepares the share SDK and the WeChat API object before findViews
		// looks up any view.
		setContentView(R.layout.product_infolayout);
		ShareSDK.initSDK(this);
		// Creates and registers the WeChat API handle with the same app id, ahead of any share
		// call.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	private ImageView imageView = null;
	private ImageView[] imageViews = null;
	/**
	 * Banner auto-advance switch: cleared while a finger is down or moving on the pager and set
	 * again on release, so the thread stops posting pages during a swipe.
	 */
	private boolean isContinue = true;
	/**
	 * Started once when the detail's images load; interrupted in onDestroy, which ends its loop.
	 */
	private Thread bannerThread;
	/**
	 * Index of the next banner page, shared by the banner thread, which advances it, and the page
	 * listener, which sets it on a swipe; atomic because both threads touch it.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Banner pages: one ImageView per image URL, rebuilt on each detail load and on each colour
	 * change.
	 */
	List<View> viewList;
	AdvAdapter adapter;
	private ViewGroup mViewGroup;
	/**
	 * Shop group of the product from the detail; 0 means no similar-product lookup is made.
	 */
	int group_id = 0;

	
	@Override
	protected void findViews() {
		/**层*/
		product_scrollviews = (ScrollView)findViewById(R.id.product_scrollviews);
		/**除了层以外的那一层*/
		view = LayoutInflater.from(Product_InfoActivity.this).inflate(R.layout.product_info_data_scroll, null);
		/**喜欢加入小店这层**/
		add_like_linearlayout = (LinearLayout)findViewById(R.id.productinfo_add_like_linearlayout);
		/**退换货连接**/
		product_url = (TextView) view.findViewById(R.id.product_url);
		/** 相似产品**/
		product_deail_recommendlayout = (LinearLayout) view.findViewById(R.id.product_deail_recommendlayout);
		title = (TextView) findViewById(R.id.title);
		
		back = (TextView) findViewById(R.id.back);
		action = (TextView) findViewById(R.id.action);
		product_shareWXimg = (ImageView) view.findViewById(R.id.productinfo_shareWXimg);
		ViewPagerTopLay = (RelativeLayout) view
				.findViewById(R.id.product_viewpager_relative);
		ViewPagerTop = (ViewPager) view.findViewById(R.id.product_viewpager);
		group = (ViewGroup) view.findViewById(R.id.product_viewgroup_business);
		
		// Needs ViewPagerTopLay to be looked up first, since it replaces that layout's params.
		setViewPagerHeight();
		colors_size_layout = (LinearLayout) view.findViewById(R.id.colors_size_layout);
		product_deail_wuseprice_price =  (LinearLayout) view.findViewById(R.id.product_deail_wuseprice_price);
		
		
		Purchase_notes_content_kindly_reminder_title_content = (LinearLayout) view.findViewById(R.id.Purchase_notes_content_kindly_reminder_title_content);
		priductdayainfo_property_mygridview_layout = (LinearLayout) view.findViewById(R.id.priductdayainfo_property_mygridviewlayout);
		
		TextName = (TextView) view.findViewById(R.id.product_deail_name);
		TextWuSePrice = (TextView) view.findViewById(R.id.product_deail_wuseprice);
		TextPrice = (TextView) view.findViewById(R.id.product_deail_price);
		supplierlogo = (ImageView) view.findViewById(R.id.product_deail_supplierlogo);
		/** 商品详情text*/
		content = (TextView) view.findViewById(R.id.product_deail_desc);
		/** 更多相似产品按钮*/

		getmorerecommend = (TextView) view.findViewById(R.id.productinfo_comments_list_more);
		// Inflated but not attached anywhere in this method.
		inflate = LayoutInflater.from(Product_InfoActivity.this).inflate(R.layout.priductdatainforecommend, null);
		
		myListView = (MyListView) view.findViewById(R.id.product_data_info_mylsitview);
		//利用gridview搞的属性
		propertygridview = (MyGridView) view.findViewById(R.id.priductdayainfo_property_mygridview);
		/**清除gridview的黄颜色*/
		propertygridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		somepraise_layout = (LinearLayout) view.findViewById(R.id.productinfo_somepraise_layout);
		somepraise_text = (TextView) view.findViewById(R.id.productinfo_somepraise_text);
		somepraise_image = (ImageView) view.findViewById(R.id.productinfo_somepraise_image);
		/**购买须知**/
		Purchase_notes_content = (TextView) view.findViewById(R.id.Purchase_notes_content);
		/**温馨提示**/
		kindly_reminder_content = (TextView) view.findViewById(R.id.kindly_reminder_title_content);
		/**退换货说明 **/
		Return_instructions_content = (TextView) view.findViewById(R.id.Return_instructions_content);
		/**加入小店**/
		add_text = (TextView) findViewById(R.id.product_data_info_addpro_textview);
		add_image = (ImageView) findViewById(R.id.product_data_info_addpro_imageview);
		/** 更多图文详情按钮 */
		getmorecontent = (TextView) view.findViewById(R.id.product_deail_seetextimg);
		/** 图片嵌套结构*/
		mViewGroup  = (ViewGroup)view.findViewById(R.id.product_content_linearlayout);
		/** 颜色和尺寸**/
		/** 颜色*/
		ssdc_colors = (MyGridView) view.findViewById(R.id.ssdc_colors);
		/** 颜色下的尺寸*/
		textview_size = (MyListView) view.findViewById(R.id.ssdc_size_product_textview);
		//具体尺码name
		productdatainfo_product_size_title = (TextView) view.findViewById(R.id.productdatainfo_product_size_title);
		//具体颜色name
		productdatainfo_product_color_title = (TextView) view.findViewById(R.id.productdatainfo_product_color_title);
		// Attaches the filled-in body as the ScrollView's only child; every lookup through view
		// above must already be done.
		product_scrollviews.addView(view);
		
	}
	
	@Override
	protected void setListener() {

		// The like row sends an addlike request through someSpaires; it returns early until the
		// detail has loaded.
		somepraise_layout.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				someSpaires();
			}
		});
		// All plain clicks except the like row go to this class's onClick switch, keyed by view
		// id.
		add_like_linearlayout.setOnClickListener(this);
		getmorecontent.setOnClickListener(this);
		getmorerecommend.setOnClickListener(this);
		back.setOnClickListener(this);
		action.setOnClickListener(this);
		//长按监听事件 是为了 在长按了以后 复制这样的功能
		TextName.setOnLongClickListener(this);
		priductdayainfo_property_mygridview_layout.setOnLongClickListener(this);
		product_deail_wuseprice_price.setOnLongClickListener(this);
		Purchase_notes_content_kindly_reminder_title_content.setOnLongClickListener(this);
		// A long press on a single property cell takes the item-long-click path instead of the
		// layout's own long click.
		propertygridview.setOnItemLongClickListener(this);
		content.setOnLongClickListener(this);
	}

	@Override
	protected void initData() {
		title.setText("商品详情");
		action.setVisibility(View.VISIBLE);
		action.setText("预览小店");
		// baiduExtra, ProductID, Postion and activityName all come from the launch intent;
		// ProductID is sent as the product id in the detail, like and add requests.
		baiduExtra = getIntent().getStringExtra("baidu");
		ProductID = getIntent().getStringExtra("ProductID");
		Postion = getIntent().getIntExtra(Product_InfoActivity.POSTION, -1);  
		activityName = getIntent().getStringExtra("ActivityName");
		Log.e("ProductID", ProductID);
		// The two requests run independently and may finish in either order; share_product reads
		// the shop name, so it relies on getShopInfo having completed first.
		getProductInfo();
		getShopInfo();
	}

	@Override
	public void free() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back goes through closeactivity so the caller always gets the add result.
			closeactivity();

			break;
		/**预览小店**/
		case R.id.action:
			// Opens the shop's own page in the in-app browser with sharing turned off;
			// shareShopLink comes from getShopInfo.
			Intent intent = new Intent(getActivity(), ProductInfoWebActivity.class);
			intent.putExtra("can_share", false);
			
			intent.putExtra("url", shareShopLink);
			intent.putExtra("title", getActivity().getString(R.string.share_shop_preview));
			getActivity().startActivity(intent);
			
			break;
		/** 加载更多相似产品*/
		case R.id.productinfo_comments_list_more:
			// Asks for the next page of similar products for the current group, starting at the
			// index returned by the previous page.
			getmoreproductrecommends(group_id+"");
			break;
		/** 更多图片版本连接*/
		case R.id.product_deail_seetextimg:
			// On Wi-Fi the detail images load at once; on any other network showdialog asks first
			// and calls addimage only if the user agrees.
			if (NetworkUtils.getNetworkTypeName(getActivity()).equals("wifi")) {
				addimage();
			}else {
				showdialog();
			}
			break;
		/**点击添加到商品 加号*/
		case R.id.productinfo_add_like_linearlayout:
			// With addState -1 the click adds the product to the shop; with 1 it opens the share
			// sheet; with 0 (detail not loaded yet) nothing happens.
			if (addState==-1) {
				addproduct();
			} else if(addState==1){
				/** 分享商品啊*/
				share_product();
			}
		
			break;
		case R.id.product_data_info_addpro_imageview:
			if (is_add){
				add_text.setVisibility(View.VISIBLE);
			}else{
				add_text.setVisibility(View.GONE);
			}
			// Flips is_add after the visibility was chosen from its old value, so each click shows
			// or hides add_text in turn.
			is_add = is_add?false:true;
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting the banner thread ends its while loop; if it is asleep in whatOption, the
		// interrupt is caught there and re-set, so the loop test still sees it.
		handler.removeCallbacks(run);//释放资源
		if (bannerThread != null)
			bannerThread.interrupt();
	}
	
	
	
	/** 获取从相似产品 中获取商品信息*/
	private void getproductrecommends(String groupid) {
		// First page of similar products: index 0, page size 3. The adapter is created here, so
		// the "more" request depends on this one having returned a non-empty page.
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(Product_InfoActivity.this, params);
		String geturl = "https://api.mall.example/api/v1/shop/getproductrecommends";
		params.addBodyParameter("groupid", groupid);
		params.addBodyParameter("index", "0");
		params.addBodyParameter("pagesize", "3");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					// A missing data object leaves the section as it is; an empty recommends list
					// hides the whole similar-products block.
					JSONObject optJSONObject = new JSONObject(arg0.result).optJSONObject("data");
					if (optJSONObject == null)
						return;
					Gson g = new Gson();
					Type listType = new TypeToken<ProductRecommendData>(){}.getType();
					mProductRecommendData = g.fromJson(optJSONObject+"", listType);
					if (mProductRecommendData.getRecommends() == null || mProductRecommendData.getRecommends().size() == 0) {
						product_deail_recommendlayout.setVisibility(View.GONE);
					}else {
						for (int i = 0; i < mProductRecommendData.getRecommends().size(); i++) {
							items.add(mProductRecommendData.getRecommends().get(i));
						}
						Log.e("items", items.size()+"");
						// Reads the current product name from the detail, so this runs only after
						// getProductInfo has parsed productInfoData, which is the case since this
						// request is started from that success handler.
						String product_name = productInfoData.getSale_info().getCurrent_product().getProduct_name();
						myListViewAdapter = new MyListViewAdapter(Product_InfoActivity.this ,items , mediaPlayer,product_name , ProductID);
						// The server returns the index for the next page; -1 means no further
						// pages, and the "more" button is hidden below.
						index = mProductRecommendData.getIndex();
						Log.e("bbbbbbbbbbbb", index + "");
						myListView.setAdapter(myListViewAdapter);
						Log.e("评论", myListViewAdapter+"");
					}
					if (index == -1) {
						getmorerecommend.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	
	/** 获取商品详情信息*/
	private void getProductInfo() {
		// Loads the full product detail and builds nearly the whole screen from it; on success it
		// may also start the banner thread and the similar-products request.
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(Product_InfoActivity.this, params);
		String geturl = "https://api.mall.example/api/v1/shop/productdetail";
		params.addBodyParameter("productid", ProductID);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				super.onStart();
				// The progress bar is a shared field; this request creates a fresh one and shows
				// it, and both outcomes dismiss it.
				progressBar = new TransProgressBar(Product_InfoActivity.this);
				progressBar.show();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ViewPagerTopLay.setVisibility(View.VISIBLE);
				Log.e("详情", arg0.result);
				// A new page list is created on every successful response, before parsing.
				viewList = new ArrayList<View>();
				progressBar.dismiss();
				productJsonStr = arg0.result;
				try {
					final JSONObject jsonObject = new JSONObject(arg0.result);
					int optInt = jsonObject.optInt("status");
					// Only status 200 fills the screen; any other status just shows the server's
					// desc text as a toast.
					if (optInt == 200) {
						final JSONObject jsonData = jsonObject.optJSONObject("data");

						Gson g = new Gson();
						Type listType = new TypeToken<ProductInfoData>(){}.getType();
						productInfoData = g.fromJson(jsonData+"", listType);
						//销售相关
						if (productInfoData.getSale_info()!=null) {
							ProductSaleInfoData sale_info = productInfoData.getSale_info();
							List<Product_SaleColors> colors = sale_info.getColors();
					//当前商品  这个无可厚非 都应该有
							if (sale_info.getCurrent_product()!=null) {
								//名字
								if (productInfoData.getSale_info().getCurrent_product().getProduct_name() != null && !productInfoData.getSale_info().getCurrent_product().getProduct_name().equals("")) {
									TextName.setText(productInfoData.getSale_info().getCurrent_product().getProduct_name());
								}else {
									Toast.makeText(Product_InfoActivity.this, "暂无商品详情", Toast.LENGTH_SHORT).show();
								}
								//价格
								if (sale_info.getCurrent_product().getPrice()!=null) {
									// The WuSe price goes in TextWuSePrice and the earnings in
									// TextPrice; with no price object both keep only their
									// prefixes.
									TextWuSePrice.setText("￥ "+productInfoData.getSale_info().getCurrent_product().getPrice().getWuseprice());
									TextPrice.setText("收入：￥ "+productInfoData.getSale_info().getCurrent_product().getPrice().getEarnings());
								}else {
									TextWuSePrice.setText("￥ ");
									TextPrice.setText("原价：￥ ");
								}
							}
							//颜色title 
							if (sale_info.getColor_title()!=null&&!sale_info.getColor_title().equals("")){
								if (colors!=null&&colors.size()!=0) {
								setSaleColors();
								productdatainfo_product_color_title.setText(sale_info.getColor_title());									
								}else {
									productdatainfo_product_color_title.setVisibility(View.GONE);
								}
							}else {
								colors_size_layout.setVisibility(View.GONE);
							}
							
							//尺码title
							if (sale_info.getSize_title()!=null&&!sale_info.getSize_title().equals("")) {
								productdatainfo_product_size_title.setText(sale_info.getSize_title());								
							}else {
								productdatainfo_product_size_title.setVisibility(View.GONE);
							}
							//供应商logo的图形
							if (sale_info.getSupplier()!=null) {
								if (productInfoData.getSale_info().getSupplier().getImg_src()!=null) {
									ImageLoader.getInstance().displayImage(productInfoData.getSale_info().getSupplier().getImg_src(), supplierlogo);									
								}
							}
							//商品图片的信息
							//imageview 里面更多图片为背景图片进去大特写
							if (sale_info.getCurrent_images()!=null) {
								// Collects the banner image URLs as a JSON array of {"image_src":
								// url} objects; AdvAdapter passes this string on to the
								// full-screen image viewer.
								JSONArray  arrayDeail1 = new JSONArray();
								Product_SaleColor_Images image_details = productInfoData.getSale_info().getCurrent_images();
								if (image_details!=null&&image_details.getImage()!=null&&image_details.getImage().size()!=0) {
									for ( int i =0 ; i <image_details.getImage().size(); i++) {
										JSONObject object = new JSONObject();
										String imgUrl = image_details.getImage().get(i);
										try {
											object.put("image_src", imgUrl);
										} catch (JSONException e1) {
											e1.printStackTrace();
										}
										// Each image URL becomes one banner page, loaded
										// asynchronously by BitmapUtils.
										ImageView imageViewMain = new ImageView(Product_InfoActivity.this);
										imageViewMain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
										BitmapUtils utils = new BitmapUtils(Product_InfoActivity.this);
										utils.display(imageViewMain, imgUrl);
										arrayDeail1.put(object);
										viewList.add(imageViewMain);
										
									}
									// One dot per banner page, the first marked current; these 5dp
									// dots go into group, which OnSSChkClickEvent later clears and
									// refills.
									imageViews = new ImageView[viewList.size()];
									for (int ii = 0; ii < viewList.size(); ii++) {
										imageView = new ImageView(Product_InfoActivity.this);
										LayoutParams layoutParams = new LayoutParams(DemiTools.dip2px(getActivity(), 5), DemiTools.dip2px(getActivity(), 5));
										int mar = DemiTools.dip2px(getActivity(), 3);
										layoutParams.setMargins(mar,mar,mar,mar);
										imageView.setLayoutParams(layoutParams);
										imageView.setPadding(10, 10, 10, 10);
										imageViews[ii] = imageView;
										if (ii == 0) {
											imageViews[ii]
													.setBackgroundResource(R.drawable.feature_point_cur);
										} else {
											imageViews[ii]
													.setBackgroundResource(R.drawable.feature_pointhui);
										}
										group.addView(imageViews[ii]);

									}
									adapter = new AdvAdapter(viewList,arrayDeail1+"");
									ViewPagerTop.setAdapter(adapter);
									ViewPagerTop.setOnPageChangeListener(new GuidePageChangeListener());
									// Pauses auto-advance while the pager is touched; returning
									// false leaves the event to the pager so swiping still works.
									ViewPagerTop.setOnTouchListener(new OnTouchListener() {

										public boolean onTouch(View v, MotionEvent event) {
											switch (event.getAction()) {
											case MotionEvent.ACTION_DOWN:
											case MotionEvent.ACTION_MOVE:
												isContinue = false;
												break;
											case MotionEvent.ACTION_UP:
												isContinue = true;
												break;
											default:
												isContinue = true;
												break;
											}
											return false;
										}
									});
									// Loops until interrupted: while isContinue is set it posts
									// the current page index to viewHandler, then whatOption
									// advances the index and sleeps 1.5 s; while paused it loops
									// again straight away.
									bannerThread = new Thread(new Runnable() {

										public void run() {
											while (!Thread.currentThread().isInterrupted()) {
												if (isContinue) {
													viewHandler.sendEmptyMessage(what.get());
													whatOption();
												}
											}
										}

									});
									bannerThread.start();//顶部的图片的广告含有interval的
									
								}
							}
							// Recommendations are fetched by the group id, and only for a non-zero
							// group.
							group_id = sale_info.getGroup_id();
							//根据店铺分组信息 筛选相似产品
							//请注意 是分组 group_id 为0 的 不取相似商品
							if (group_id!=0) {
								getproductrecommends(productInfoData.getSale_info().getGroup_id()+"");							
							}
						}else {
							//没有商品详情
							Toast.makeText(Product_InfoActivity.this, "暂无商品详情", Toast.LENGTH_SHORT).show();
							closeactivity();
						}
						
						// The detail section fills the description, property grid, refund link and
						// up to three notice texts, each hidden or left hidden when absent.
						if (productInfoData.getDeail()!=null) {
							//商品详情
							ProductDeailData deail = productInfoData.getDeail();
							///商品的详情描述
							if (deail.getProduct_desc()!=null&&!deail.getProduct_desc().equals("")) {
								content.setText(productInfoData.getDeail().getProduct_desc());
							}else {
								content.setVisibility(View.GONE);
							}
							
							//商品的属性
							if (deail.getPropertys()!=null&&deail.getPropertys().size()>0) {
								List<Product_DeailPropertys> propertys = deail.getPropertys();
								PropertyMygridviewAdapter property = new PropertyMygridviewAdapter(Product_InfoActivity.this, propertys);
								propertygridview.setAdapter(property);
								
							}
							
							//没有图片详情时隐藏按钮
							if (deail.getImage_details()==null||deail.getImage_details().size()<=0) {
								getmorecontent.setVisibility(View.GONE);
							}
							//退换货链接内容
							if (deail.getRefund_url()!=null&&!deail.getRefund_url().equals("")) {
								product_url.setText(deail.getRefund_url());
								product_url.setVisibility(View.VISIBLE);
								product_url.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(Product_InfoActivity.this, SpecialWebActivity.class);
										intent.putExtra("url", productInfoData.getDeail().getRefund_url());
										startActivity(intent);
									}
								});
							}
							
							// Entries map by position: entry 0 to return instructions, 1 to the
							// kindly-reminder text, 2 to purchase notes. For example, with 2
							// entries the reminder and the return instructions show; with 4
							// entries the switch default and the size check show none of them.
							if (deail.getText_details()!=null&&deail.getText_details().size()!=0) {
								switch (deail.getText_details().size()) {
								case 1:
									break;
								case 2:
									if (deail.getText_details().get(1).getContent()!=null&&!deail.getText_details().get(1).getContent().equals("")) {
										kindly_reminder_content.setText(deail.getText_details().get(1).getContent());
										kindly_reminder_content.setVisibility(View.VISIBLE);
									}
									break;
								case 3:
									if (deail.getText_details().get(1).getContent()!=null&&!deail.getText_details().get(1).getContent().equals("")) {
										kindly_reminder_content.setText(deail.getText_details().get(1).getContent());
										kindly_reminder_content.setVisibility(View.VISIBLE);
									}
									if (deail.getText_details().get(2).getContent()!=null&&!deail.getText_details().get(2).getContent().equals("")) {
										Purchase_notes_content.setText(deail.getText_details().get(2).getContent());
										Purchase_notes_content.setVisibility(View.VISIBLE);
									}
									break;
								default:
									break;
								}
								
								//超过三条说明时不显示退换货说明
								if (deail.getText_details().size()<=3) {
									if (deail.getText_details().get(0).getContent()!=null&&!deail.getText_details().get(0).getContent().equals("")) {
										Return_instructions_content.setText(deail.getText_details().get(0).getContent());
										Return_instructions_content.setVisibility(View.VISIBLE);
									}
								}
							}
							
						}
						
						
							//喜欢
						if (productInfoData.getLike()!=null) {
							ProductLikeInfoData like = productInfoData.getLike();
							if (like.isIs_like()) {
								somepraise_image.setImageResource(R.drawable.detailedproduct_icon_love);
							}else {
								somepraise_image.setImageResource(R.drawable.detailedproduct_icon_unlove);
							}
							// A like count of 0 leaves the count text as laid out.
							if (like.getLike_count()!=0) {
								somepraise_text.setText(like.getLike_count()+"");
							}
						}
						
						
						// The server's is_add flag picks the bottom button's icon, label and
						// addState for the click in onClick.
						if (productInfoData!=null) {
							if (productInfoData.isIs_add()) {//已经添加
								add_image.setImageResource(R.drawable.detailedproduct_icon_share);
								add_text.setText("分享商品");
								addState = 1 ;//分享
							}else {
								add_image.setImageResource(R.drawable.detailedproduct_icon_plus);
								add_text.setText("加入小店");
								addState = -1 ;//添加
							}
							
						}
						
						
					}else {
						Toast.makeText(getActivity(), jsonObject.optString("desc"), Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure only the progress bar is dismissed; the screen keeps its layout
				// defaults.
				progressBar.dismiss();
			}
		});
	}

	
	/** 添加爱心*/
	protected void someSpaires() {
		if (productInfoData == null)
			return;
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(Product_InfoActivity.this, params);
		String geturl = "https://api.mall.example/api/v1/shop/addlike";
		// Uses the group id from sale_info, so this needs a loaded detail with sale_info present.
		params.addBodyParameter("groupid", productInfoData.getSale_info().getGroup_id()+"");
		params.addBodyParameter("productid", ProductID);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				progressBar = new TransProgressBar(Product_InfoActivity.this);
				progressBar.show();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				progressBar.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					JSONObject optJSONObject = jsonObject.optJSONObject("data");
					// The server reports success false for a repeat like, which shows the "cannot
					// repeat" toast.
					boolean is_like = optJSONObject.optBoolean("success");
					if (is_like) {
						// Shows the loaded count plus one; the stored count is not changed, so a
						// second success would show the same number.
						somepraise_text.setText((productInfoData.getLike().getLike_count()+1)+"");
						somepraise_image.setImageResource(R.drawable.detailedproduct_icon_love);
					}else {
						Toast.makeText(Product_InfoActivity.this, "不可重复操作", Toast.LENGTH_SHORT).show();
					}
				
				} catch (Exception e) {
					
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				progressBar.dismiss();
			}
		});
	}
	
	
	/** 添加商品*/
	public void addproduct() {
		// Sends ProductID as the skus parameter to add the product to the user's shop.
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(getActivity(), params);
		String geturl = "https://api.mall.example/api/v1/shop/addproducts";
		params.addBodyParameter("skus", ProductID);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				super.onStart();
				// Shows whichever progress bar instance the field currently holds, set by an
				// earlier request or by share_product.
				progressBar.show();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				progressBar.dismiss();
				try {
					JSONObject object = new JSONObject(arg0.result);
					JSONObject optJSONObject = object.optJSONObject("data");
					// Success needs both a data object and data.success true; anything else counts
					// as a failure.
					boolean isadd = optJSONObject != null && optJSONObject.optBoolean("success");
					if (isadd) {//加入小店成功
						add_image.setImageResource(R.drawable.detailedproduct_icon_share);
						add_text.setText("分享商品");
						// After a successful add, the "B" flag, the original list position and the
						// product id are stored for closeactivity to return to the caller.
						return_for = "B";
						Log.e("aaaaaaaaaaaaaaaaaaaaa", Postion+"");
						return_for_int = Postion;
						productid_Activity = ProductID ;
						addState = 1 ;//分享
					}else {
						addState = -1 ;//加入小店
						// The failure toast shows data.message when data exists and the top-level
						// desc otherwise.
						Toast.makeText(Product_InfoActivity.this, optJSONObject == null ? object.optString("desc") : optJSONObject.optString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				progressBar.dismiss();
			}
		});
		// Runs right after the request is sent, before any response, so the ADD_PRODUCT flag is
		// written whatever the outcome.
		saveShopShared();
	}
	
	
	private void saveShopShared() {
		// Writes a single true flag under the ADD_PRODUCT key in a private preferences file of the
		// same name.
		SharedPreferences spreferes = getActivity().getSharedPreferences("ADD_PRODUCT",Context.MODE_PRIVATE);
		Editor editor = spreferes.edit();
		editor.putBoolean("ADD_PRODUCT", true);
		editor.commit();
	}

	
	/**
	 * Builds a fresh bottom sheet on every call and reads the share fields from the loaded detail,
	 * so it is reached only when addState is 1, which needs productInfoData.
	 */
	public void  share_product(){
		shareDialog = new BaseDialog(this,R.style.half_transbac);
		shareDialog.getWindow().setGravity(Gravity.BOTTOM);
		shareDialog.setContentView(R.layout.share_dialog);
		shareDialog.show();
		/** 分享链接 */
		//商品的分享链接的具体实现函数
		ShareLink = productInfoData.getShare_link();
		/** 分享时的标题 */
		ShareTitle = productInfoData.getSale_info().getCurrent_product().getProduct_name();
		/** 分享时的内容 */
		ShareDesc = "来自：" + myshopName + ShareLink;
		Product_SaleColor_Images images = productInfoData.getSale_info().getCurrent_images();
		// The first current image is the share thumbnail; with no images it is an empty string.
		ImgUrl = images != null && images.getImage() != null && !images.getImage().isEmpty() ? images.getImage().get(0) : "";
		
		((TextView)shareDialog.findViewById(R.id.myshare_title)).setText("分享商品");
		LinearLayout myshare_prive = (LinearLayout) shareDialog.findViewById(R.id.myshare_prive);
		LinearLayout myshare_copy = (LinearLayout) shareDialog.findViewById(R.id.myshare_copy);
		LinearLayout myshare_twoCode = (LinearLayout) shareDialog.findViewById(R.id.myshare_twoCode);
		// The preview, copy and QR entries keep their space but are hidden for product shares.
		myshare_prive.setVisibility(View.INVISIBLE);
		myshare_copy.setVisibility(View.INVISIBLE);
		myshare_twoCode.setVisibility(View.INVISIBLE);
		
		// Replaces the shared progress bar with a new instance; every share button below shows and
		// dismisses this one.
		progressBar = new TransProgressBar(Product_InfoActivity.this);
		
		/** 微信分享按钮 */
		WXBtn = (LinearLayout) shareDialog.findViewById(R.id.myshare_Wechat);
		myshare_Wechat_img = (ImageView) shareDialog.findViewById(R.id.myshare_Wechat_img);
		WXBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/** 图片加载完成后再进行微信分享 */
				ImageLoader.getInstance().displayImage(ImgUrl, product_shareWXimg, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						progressBar.show();
						Wechat.ShareParams sp = new Wechat.ShareParams();
						sp.setShareType(Platform.SHARE_WEBPAGE);
						/** 分享时的链接 */
						sp.setUrl(ShareLink);
						/** 分享时的标题 */
						sp.setTitle(ShareTitle);
						/** 分享时的内容 */
						sp.setText(ShareDesc);
						/**分享时的图片 **/
						sp.setImageUrl(ImgUrl);
						Platform wechat = ShareSDK.getPlatform(Product_InfoActivity.this, Wechat.NAME);
						wechat.setPlatformActionListener(new PlatformActionListener() {
							@Override
							public void onError(
									Platform platform, int errorCode, final Throwable throwable) {
								// 分享失败
								Log.e("------微信分享------", "微信分享失败  "+throwable.getMessage());
								if (progressBar != null) {
									progressBar.dismiss();
								}
								// Only these three share-SDK exception class names post a message;
								// other errors just log and dismiss the progress bar.
								final String expName = throwable.getClass().getSimpleName();
								if ("WechatClientNotExistException".equals(expName)
										|| "WechatTimelineNotSupportedException".equals(expName)
										|| "WechatFavoriteNotSupportedException".equals(expName)) {
									 // Sent to the base activity's handler; onHandleMessage shows
									 // the same "WeChat not installed" toast for any of the three
									 // codes.
									 getDefaultHandler().sendEmptyMessage(326585);
								}

							}

							@Override
							public void onComplete(Platform platform,
									int action,
									HashMap<String, Object> hashMap) {

								// 分享成功
								Log.e("------微信分享------", "微信分享成功");
							}

							@Override
							public void onCancel(Platform platform,
									int action) {
								// 分享取消
							}
						});
						// 执行图文分享
						wechat.share(sp);
						
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			}
		});
		
		/**微信朋友圈分享*/
		WXMomentsBtn = (LinearLayout) shareDialog.findViewById(R.id.myshare_WechatMoments);
		WXMomentsBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// TIME holds today's date once after the first Moments share and twice in a row
				// after the second; shaveWechatMoments keeps it up to date.
				final SharedPreferences sp_time = getSharedPreferences("TIME", Context.MODE_PRIVATE);
				String string = sp_time.getString("TIME", "");
				// A stored value of exactly 20 characters means two dates are saved, so a
				// confirmation dialog is shown and the share waits for its confirm button;
				// otherwise the share starts at once.
				if (string.length() == strcurDate.length()*2) {
					sharehint = new BaseDialog(Product_InfoActivity.this,R.style.half_transbac);
					sharehint.getWindow().setGravity(Gravity.CENTER);
					sharehint.setContentView(R.layout.sharehint_time);
					sharehint.show();
					sharehint_dimiss = (TextView)sharehint.findViewById(R.id.sharehint_dmiss);
					sharehint_sure = (TextView) sharehint.findViewById(R.id.sharehint_sure);
					sharehint_sure.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							sharehint.dismiss();
							progressBar.show();
							Wechat.ShareParams sp = new Wechat.ShareParams();
							sp.setShareType(Platform.SHARE_WEBPAGE);
							sp.setTitle(ShareTitle);
							sp.setUrl(ShareLink);
							sp.setText(ShareDesc); 
							sp.setImageUrl(ImgUrl);
							Platform wechatMoments = ShareSDK.getPlatform(Product_InfoActivity.this,WechatMoments.NAME);
							wechatMoments.setPlatformActionListener(new PlatformActionListener() {
								@Override
								public void onError(Platform arg0, int arg1,
										final Throwable throwable) {
									Log.e("------微信朋友圈分享------", "微信朋友圈分享失败   "+throwable.getMessage());
									if (progressBar != null) {
										progressBar.dismiss();
									}
									final String expName = throwable.getClass().getSimpleName();
									if ("WechatClientNotExistException".equals(expName)
											|| "WechatTimelineNotSupportedException".equals(expName)
											|| "WechatFavoriteNotSupportedException".equals(expName)) {
										 getDefaultHandler().sendEmptyMessage(326586);
									}
								}

								@Override
								public void onComplete(Platform arg0, int arg1,
										HashMap<String, Object> arg2) {
									Log.e("------微信朋友圈分享------", "微信朋友圈分享成功");
									// The date record is updated only on a successful Moments
									// share; cancels and errors leave it as it is.
									shaveWechatMoments();
									if (progressBar != null) {
										progressBar.dismiss();
									}
									shareDialog.dismiss();
									
								}

								@Override
								public void onCancel(Platform arg0, int arg1) {

								}
							});
							
							wechatMoments.share(sp);
						}

					});
					
					sharehint_dimiss.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							sharehint.dismiss();
						}
					});
				}else {//else 无提示
					// Same Moments share as the confirm path, without the dialog.
					progressBar.show();
					Wechat.ShareParams sp = new Wechat.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setTitle(ShareTitle);
					sp.setUrl(ShareLink);
					sp.setText(ShareDesc); 
					sp.setImageUrl(ImgUrl);
					Platform wechatMoments = ShareSDK.getPlatform(Product_InfoActivity.this,WechatMoments.NAME);
					wechatMoments.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform arg0, int arg1,
								final Throwable throwable) {
							Log.e("------微信朋友圈分享------", "微信朋友圈分享失败   "+throwable.getMessage());
							if (progressBar != null) {
								progressBar.dismiss();
							}
							final String expName = throwable.getClass().getSimpleName();
							if ("WechatClientNotExistException".equals(expName)
									|| "WechatTimelineNotSupportedException".equals(expName)
									|| "WechatFavoriteNotSupportedException".equals(expName)) {
								 getDefaultHandler().sendEmptyMessage(326587);
							}
						}

						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
							Log.e("------微信朋友圈分享------", "微信朋友圈分享成功");
							shaveWechatMoments();
							if (progressBar != null) {
								progressBar.dismiss();
							}
							shareDialog.dismiss();
							
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {

						}
					});
					
					wechatMoments.share(sp);
				}
				
			}
		});
		
		/** QQ分享按钮 */
		QQBtn = (LinearLayout) shareDialog.findViewById(R.id.myshare_QQ);
		QQBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// QQ and QZone get the title link through setTitleUrl rather than setUrl, with no
				// share type set.
				progressBar.show();
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(ShareTitle);
				sp.setTitleUrl(ShareLink); // 标题的超链接
				sp.setText(ShareDesc);
				sp.setImageUrl(ImgUrl);
				Platform qq = ShareSDK.getPlatform(Product_InfoActivity.this, QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(
							Platform platform, int errorCode,
													Throwable throwable) {
						Log.e("------QQ分享------", "QQ分享失败");
						if (progressBar != null) {
							progressBar.dismiss();
						}
					}

					@Override
					public void onComplete(Platform platform,
							int action,
							HashMap<String, Object> hashMap) {
						Log.e("------QQ分享------", "QQ分享成功");
						if (progressBar != null) {
							progressBar.dismiss();
						}
						shareDialog.dismiss();
					}

					@Override
					public void onCancel(Platform platform,
							int action) {
						// 分享取消
					}
				});

				qq.share(sp);
			}
		});
		
		/** QQ空间分享按钮 */
		QQZoneBtn = (LinearLayout) shareDialog.findViewById(R.id.myshare_QZone);
		QQZoneBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressBar.show();
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(ShareTitle);
				sp.setTitleUrl(ShareLink); // 标题的超链接
				sp.setText(ShareDesc);
				sp.setImageUrl(ImgUrl);

				Platform qzone = ShareSDK.getPlatform(Product_InfoActivity.this,QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(
							Platform platform, int errorCode,
													Throwable throwable) {
						Log.e("------QZone分享------", "QZone分享失败");
						if (progressBar != null) {
							progressBar.dismiss();
						}
					}

					@Override
					public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {
						Log.e("------QZone分享------", "QZone分享成功");
						if (progressBar != null) {
							progressBar.dismiss();
						}
						shareDialog.dismiss();
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						// 分享取消
					}

				});

				qzone.share(sp);
			}

		});
		
		/** SNS分享按钮 */
		SNSBtn = (LinearLayout) shareDialog.findViewById(R.id.myshare_SNS);
		SNSBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent SNSintent = new Intent(Product_InfoActivity.this,ShareAccountNumber.class);
				SNSintent.putExtra("share_type", "product");
				// The extra named productJsonStr carries the thumbnail URL, not the detail JSON.
				SNSintent.putExtra("productJsonStr", ImgUrl+"");
				SNSintent.putExtra("myproductname", ShareTitle);
				SNSintent.putExtra("myshopName", myshopName);
				SNSintent.putExtra("myshopLink", ShareLink);
				startActivity(SNSintent);
				shareDialog.dismiss();
			}
		});
		//关闭对话框
		share_dialog_dmiss = (TextView) shareDialog.findViewById(R.id.share_dialog_dmiss);
		share_dialog_dmiss.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});
	}
	
	
	
	/** 获取分享的需要的一些个信息*/
	public void getShopInfo(){
		// Fetches the user's own shop link, head, nickname and description for the preview action
		// and for share texts; it creates the progress bar that later requests may reuse.
		progressBar = new TransProgressBar(Product_InfoActivity.this);
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(Product_InfoActivity.this, params);
		String geturl = "https://api.mall.example/api/v1/shop/info";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				progressBar.dismiss();
				Log.e("onFailure=====", "        ");
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject jsonData = new JSONObject(arg0.result).optJSONObject("data");
					if (jsonData == null)
						return;
					Gson g = new Gson();
					Type listType = new TypeToken<WuSe_ShopInfo>(){}.getType();
					shopinfo = g.fromJson(jsonData+"", listType);
					// A missing data object leaves all four shop fields null.
					shareShopLink = shopinfo.getShop_link();
					myshopHead = shopinfo.getHeadurl();
					myshopName = shopinfo.getNickname();
					myshopDesc = shopinfo.getShopdesc();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onStart() {
				super.onStart();
				progressBar.show();
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		});
	}
	

		/**
		 * Only sends Anchor to handler, whose handleMessage scrolls the page back to the top.
		 */
		Runnable run = new Runnable() {
			public void run() {
				handler.sendEmptyMessage(Anchor);
			}
		};
		
		
		
		/**
		 * Builds the colour grid and the size list from sale_info.colors; called only when colors
		 * is non-null and non-empty.
		 */
		private void setSaleColors(){
			List<String> list = new ArrayList<String>();
			lists_size =new ArrayList<List<String>>(); 
			List<Product_SaleColors> colors = productInfoData.getSale_info().getColors();
			for (int i = 0; i < colors.size(); i++) {
				List<String> list_size = new ArrayList<String>();
				list.add(colors.get(i).getColor_name());
				List<Product_SaleColor_Sizes> sizes = colors.get(i).getSizes();
				// Each colour's size names are gathered in order; lists_size keeps them at the
				// colour's index for the colour adapter.
				for (int j = 0; j < sizes.size(); j++) {
					list_size.add(sizes.get(j).getSize_name());
				}
				lists_size.add(list_size);
				if (colors.get(i).isIs_current()) {//颜色描述
					MainSexangleAdapterforproductsize MainSexangleAdapterforproductadapter_size = new MainSexangleAdapterforproductsize(Product_InfoActivity.this, list_size);
					textview_size.setAdapter(MainSexangleAdapterforproductadapter_size);
					// For the current colour, price and WuSe price come from its first size,
					// overwriting the texts set from current_product; a current colour with no
					// sizes would have no first size to read.
					TextPrice.setText("￥ "+colors.get(i).getSizes().get(0).getPrice().getEarnings());
					TextWuSePrice.setText("￥ "+colors.get(i).getSizes().get(0).getPrice().getWuseprice());
					
				}
			}
			Log.e("",list.toString());
			//颜色描述
			MainSexangleAdapterforproductadapter = new MainSexangleAdapterforproduct(Product_InfoActivity.this, colors ,lists_size);
			ssdc_colors.setAdapter(MainSexangleAdapterforproductadapter);
			ssdc_colors.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// The click listener holds the same colours list as the adapter, so changing
			// is_current there is what the adapter draws.
			ssdc_colors.setOnItemClickListener(new ssdc_colorsClick(colors));
			//滚动回顶部
			new Thread(run).start();
		}
		
		
		/**
		 * Replaces the banner pages and dots with the images of the colour at position, rebuilding
		 * viewList, the dot array and the adapter.
		 */
		public void OnSSChkClickEvent(int position) {
			final List<String> image01 = productInfoData.getSale_info().getColors().get(position).getImages().getImage();// 颜色的图片
			// viewList is the same list object the old adapter holds, so it is cleared and
			// refilled before the new adapter is set.
			viewList.clear();
			group.removeAllViews();
			JSONArray  arrayDeail = new JSONArray();
			for ( int i =0 ; i <image01.size(); i++) {
				JSONObject object = new JSONObject();
				String imgUrl = image01.get(i);
				try {
					object.put("image_src", imgUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				ImageView imageViewMain = new ImageView(Product_InfoActivity.this);

				imageViewMain.setScaleType(ScaleType.CENTER_CROP);
				/** 顶部更换工具操作集合 */
				BitmapUtils utils = new BitmapUtils(Product_InfoActivity.this);
				utils.display(imageViewMain, imgUrl);
				viewList.add(imageViewMain);
				arrayDeail.put(object);
			}
			// imageViews is replaced here, and whatOption reads its length for the wrap; these
			// dots are 10dp, against 5dp on first load.
			imageViews = new ImageView[viewList.size()];
			for (int ii = 0; ii < viewList.size(); ii++) {
				imageView = new ImageView(Product_InfoActivity.this);
				LayoutParams layoutParams = new LayoutParams(DemiTools.dip2px(getActivity(), 10), DemiTools.dip2px(getActivity(), 10));
				int mar = DemiTools.dip2px(getActivity(), 3);
				layoutParams.setMargins(mar,mar,mar,mar);
				imageView.setLayoutParams(layoutParams);
				imageView.setPadding(10, 10, 10, 10);
				imageViews[ii] = imageView;
				if (ii == 0) {
					imageViews[ii]
							.setBackgroundResource(R.drawable.feature_point_cur);
				} else {
					imageViews[ii]
							.setBackgroundResource(R.drawable.feature_pointhui);
				}
				group.addView(imageViews[ii]);

			}
			adapter = new AdvAdapter(viewList,arrayDeail+"");
			ViewPagerTop.setAdapter(adapter);
		}
		
		/**
		 * 
		 * @function 添加操作
		 */
		private void whatOption() {
			// Advances the banner index and wraps to 0 past the last page: with 3 pages it goes 0,
			// 1, 2, 0. Then it sleeps 1.5 s; an interrupt during the sleep is re-set so the banner
			// loop sees it and exits.
			what.incrementAndGet();
			if (what.get() > imageViews.length - 1) {
				what.set(0);
			}
			try {
				Thread.sleep(1500);// 设置间隔时间
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		
		private int scrweenwidth;
		/**
		 * Runs on the main thread and moves the pager to the page number carried in msg.what, sent
		 * by the banner thread.
		 */
		private final Handler viewHandler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				ViewPagerTop.setCurrentItem(msg.what);
				super.handleMessage(msg);
			};
		};

		
		/**
		 * Makes the banner layout as tall as the screen is wide in pixels, so a 1080 px wide
		 * screen gets a 1080 px square banner.
		 */
		private void setViewPagerHeight() {
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			scrweenwidth = metric.widthPixels; // 屏幕宽度（像素）
			DemiTools.px2dip(getActivity(), scrweenwidth);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, scrweenwidth);
			ViewPagerTopLay.setLayoutParams(layoutParams);
		}
		

		/**
		 * Handles a tap on a colour: ignored unless that colour is for sale; otherwise it moves
		 * the current mark, updates the prices from the colour's first size, redraws the grid and
		 * swaps the banner images.
		 */
		class ssdc_colorsClick implements OnItemClickListener {

			List<Product_SaleColors> list_colors;
			public ssdc_colorsClick(List<Product_SaleColors> list) {
				list_colors = list;
			}
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				//position 为 记录的颜色视图
					if (list_colors.get(position).isIs_sell()) {
					// Clears every current mark before setting the tapped one, so exactly one
					// colour is current afterwards.
					for (int i = 0; i < list_colors.size(); i++) {
						if (list_colors.get(i).isIs_current()) {
							list_colors.get(i).setIs_current(false);
						}
					}
					//默认所有可卖信息 
					TextPrice.setText("￥ "+list_colors.get(position).getSizes().get(0).getPrice().getEarnings());
					TextWuSePrice.setText("￥ "+list_colors.get(position).getSizes().get(0).getPrice().getWuseprice());
					list_colors.get(position).setIs_current(true);
					//更改颜色的舒适
					MainSexangleAdapterforproductadapter.notifyDataSetChanged();
					//切换图片
					OnSSChkClickEvent(position);					
				}
			}
			
		}
		

		/**
		 * Colour grid: one text cell per colour, drawn as selected for the current colour and as
		 * greyed for colours not for sale.
		 */
		class MainSexangleAdapterforproduct extends BaseAdapter {
			Context context;
			List<Product_SaleColors> list;
			List<List<String>> lists_size;
			LayoutInflater inflater;

			public MainSexangleAdapterforproduct(Context context, List<Product_SaleColors> colors, List<List<String>> lists_size) {
				super();
				this.context = context;
				this.list = colors;
				this.inflater = LayoutInflater.from(context);
				this.lists_size = lists_size;
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Viewhodler v = null;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.product_info_colors, null);
					v = new Viewhodler();
					v.tv = (TextView) convertView.findViewById(R.id.product_info_item_tv);
					convertView.setTag(v);
				} else {
					v = (Viewhodler) convertView.getTag();
				}

				v.tv.setText(list.get(position).getColor_name());
				// The background is reset on every bind because cells are recycled; a reused cell
				// would otherwise keep the previous colour's look.
				v.tv.setBackgroundResource(R.drawable.detailedproduct_notselected);
				if (list.get(position).isIs_current()) {
					v.tv.setBackgroundResource(R.drawable.detailedproduct_selected);
					// Binding the current colour also replaces the size list's adapter with that
					// colour's sizes, so the sizes follow the selection on each redraw.
					MainSexangleAdapterforproductsize MainSexangleAdapterforproductadapter_size = new MainSexangleAdapterforproductsize(Product_InfoActivity.this, lists_size.get(position));
					textview_size.setAdapter(MainSexangleAdapterforproductadapter_size);
				}
				// Applied last, so a colour that is not for sale always looks greyed even when
				// current.
				if (!list.get(position).isIs_sell()) {
					v.tv.setFocusable(false);
					v.tv.setClickable(false);
					v.tv.setBackgroundResource(R.drawable.detailedproduct_selected_writh);
				}
				return convertView;
			}

			class Viewhodler {
				TextView tv;
			}
		}

		
		
		/**
		 * Plain size list: one text row per size name with a fixed text colour; sizes are not
		 * selectable here.
		 */
		class MainSexangleAdapterforproductsize extends BaseAdapter {
			Context context;
			List<String> list;
			LayoutInflater inflater;

			public MainSexangleAdapterforproductsize(Context context, List<String> list) {
				super();
				this.context = context;
				this.list = list;
				this.inflater = LayoutInflater.from(context);
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Viewhodler v = null;

				if (convertView == null) {
					convertView = inflater.inflate(R.layout.product_info_sizes, null);
					v = new Viewhodler();
					v.tv = (TextView) convertView.findViewById(R.id.product_info_item_tv_size);
					convertView.setTag(v);
				} else {
					v = (Viewhodler) convertView.getTag();
				}
				v.tv.setText(list.get(position));
				v.tv.setTextColor(getColor(R.color.express_info));
				return convertView;
			}

			class Viewhodler {
				TextView tv;
			}
		}
		/**
		 * Banner pages adapter over the prebuilt views; the view itself is the page key, so
		 * isViewFromObject compares by identity.
		 */
		private final class AdvAdapter extends PagerAdapter {
			private List<View> views = null;
			private String imagesJson;

			public AdvAdapter(List<View> views, String imagesJson) {
				this.views = views;
				this.imagesJson = imagesJson;
			}

			@Override
			public void destroyItem(View container, int position,
					Object object) {
				((ViewPager) container).removeView((View) object);
			}

			@Override
			public void finishUpdate(View container) {
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public Object instantiateItem(View container, final int position) {
				((ViewGroup) container).addView(views.get(position), 0);
				View view = views.get(position);
				// Tapping a page opens ImagePagerActivity with the whole image JSON, the product
				// id and this page's index as a string.
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(Product_InfoActivity.this,ImagePagerActivity.class);
						intent.putExtra("images", imagesJson+"");
						intent.putExtra("productid", ProductID);
						intent.putExtra("image_index", position + "");
						startActivity(intent);
					}
				});
				return views.get(position);
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public void restoreState(Parcelable arg0, ClassLoader arg1) {
			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			@Override
			public void startUpdate(View container) {
			}
		}
		
		
		/**
		 * Keeps the dots and the auto-advance index in step with the page the user lands on.
		 */
		private final class GuidePageChangeListener implements OnPageChangeListener {
			public void onPageScrollStateChanged(int state) {
			}
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			
			public void onPageSelected(int position) {
				// Storing the landed page means the banner thread continues from here rather than
				// from its own count.
				what.getAndSet(position);
				// Each pass marks the selected dot current and greys every other one.
				for (int i = 0; i < imageViews.length; i++) {
					imageViews[position]
							.setBackgroundResource(R.drawable.feature_point_cur);
					if (position != i) {
						imageViews[i]
								.setBackgroundResource(R.drawable.feature_pointhui);
					}
				}
			}
		}
		public void finished() {
			closeOpration();
		}
		
		/**
		 * Paging cursor for similar products: set from each response's index, sent on the next
		 * "more" request; -1 hides the "more" button.
		 */
		int index = 0 ;
		
		private void getmoreproductrecommends(String groupid) {
				RequestParams params = new RequestParams();
				RequestOptional.getInstance().initParam(this, params);
				String geturl = "https://api.mall.example/api/v1/shop/getproductrecommends";
				params.addBodyParameter("groupid", groupid+"");
				// Sends the stored cursor, so consecutive taps walk the pages in order.
				params.addBodyParameter("index", index+"");
				params.addBodyParameter("pagesize", "3");
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject optJSONObject = new JSONObject(arg0.result).optJSONObject("data");
							if (optJSONObject == null)
								return;
							Gson g = new Gson();
							Type listType = new TypeToken<ProductRecommendData>(){}.getType();
							ProductRecommendData recommendData = g.fromJson(optJSONObject+"", listType);
							if (recommendData.getRecommends() != null && recommendData.getRecommends().size() != 0) {
								for (int i = 0; i < recommendData.getRecommends().size(); i++) {
									items.add(recommendData.getRecommends().get(i));
								}
								Log.e("items", items.size()+"");
								// Only notifies the adapter made by the first-page request, which
								// already holds items.
								myListViewAdapter.notifyDataSetChanged();
								index = recommendData.getIndex();
							}
							if (index == -1) {
								getmorerecommend.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

		
		
		/** 加载图文详情图片*/
		private void addimage() {
			// Appends one full-width image per detail image into the hidden container and reveals
			// it; heights follow each image's aspect because of adjustViewBounds with a
			// wrap-content height.
			int W = getWindowManager().getDefaultDisplay().getWidth();
			Log.e("详情图片", productInfoData.getDeail().getImage_details().toString());
			for (int i = 0; i < productInfoData.getDeail().getImage_details().size(); i++) {
				ImageView imageview = new ImageView(this);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(W,ViewGroup.LayoutParams.WRAP_CONTENT);
				imageview.setLayoutParams(params);
				imageview.setAdjustViewBounds(true);	
				BitmapUtils utils = new BitmapUtils(this);
				utils.display(imageview, productInfoData.getDeail().getImage_details().get(i).getImage_src());
				mViewGroup.addView(imageview);
				getmorecontent.setVisibility(View.GONE);
				mViewGroup.setVisibility(View.VISIBLE);
			}
		}
		
		
		/** 按指定宽高解码本地图片*/
		public Bitmap convertToBitmap(String path, int w, int h) { 
						    
			// Reads the file's size first without allocating pixels, picks a whole-number
			// subsample, decodes at that size, then scales to exactly w by h.
			BitmapFactory.Options opts = new BitmapFactory.Options(); 
			// 设置为true,decodeFile先不创建内存  
			opts.inJustDecodeBounds = true; 
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888; 
			BitmapFactory.decodeFile(path,opts); 
			int width = opts.outWidth; 
			int height = opts.outHeight; 
			float scaleWidth = 0.f, scaleHeight = 0.f; 
			if(width>w||height>h)
						    { 
			scaleWidth = ((float) width) / w; 
			scaleHeight = ((float) height) / h; 
							
						    }
   
			opts.inJustDecodeBounds = false; 
			// The larger ratio wins: a 2000x1000 file into 500x500 gives ratios 4 and 2, so
			// inSampleSize is 4, the decode is 500x250, and createScaledBitmap stretches it to
			// 500x500 without keeping aspect. A file no larger than w and h gets 0, which
			// BitmapFactory treats as 1.
			float scale = Math.max(scaleWidth, scaleHeight); 
			opts.inSampleSize = (int)scale; 
			WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory.decodeFile(path, opts)); 
			return Bitmap.createScaledBitmap(weak.get(), w, h, true); 
						    
		} 
		
		
		/** 当流量的情况下显示的dialog*/
		public void showdialog(){
			// Non-cancellable: the user must pick either loading the images anyway or leaving them
			// unloaded.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("建议您在WIFI环境下浏览?")
			       .setCancelable(false)
			       .setPositiveButton("就是任性", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   addimage();
			           }
			       })
			       .setNegativeButton("暂不浏览", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
		}
		
		/**
		 * Tracks successful Moments shares per day as concatenated date strings: empty or another
		 * day becomes today (10 chars); today becomes today twice (20 chars), which makes the next
		 * Moments share show the hint; a 20-character value is reset to today.
		 */
		private void shaveWechatMoments() {
			SharedPreferences sharedPreferences = getSharedPreferences("TIME", Context.MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			/** 1 已保存两次日期时重新保存yyyy/MM/dd */
				if (sharedPreferences.getString("TIME", "").length()>=strcurDate.length()*2) {
					editor.putString("TIME", strcurDate);
					editor.commit();
	//			2   第二次分享的时候 保存yyyy/MM/ddyyyy/MM/dd
				}else if (sharedPreferences.getString("TIME", "").equals(strcurDate)) {
					editor.putString("TIME", sharedPreferences.getString("TIME", "")+strcurDate);
					editor.commit();
	//			3  如果和今天的时间不等   并且长度正好是时间的格式   比如yyyy/MM/dd
				}else if (!sharedPreferences.getString("TIME", "").equals(strcurDate)&&sharedPreferences.getString("TIME", "").length() == strcurDate.length()) {
					editor.putString("TIME", strcurDate);
					editor.commit();
	//			4 还没有保存过
				}else if (sharedPreferences.getString("TIME", "").length()==0) {
					editor.putString("TIME", strcurDate);
					editor.commit();
				}else if (sharedPreferences.getString("TIME", "").length()>=strcurDate.length()*2&&!sharedPreferences.getString("TIME", "").substring(11, 20).equals(strcurDate)) {
					editor.putString("TIME", strcurDate);
					editor.commit();
				}
			}
		
		/**
		 * Text captured when a copy popup opens, copied to the clipboard when the popup is tapped.
		 */
		String copytext;
		
		/** 长按时弹出复制框*/
		@Override
		public boolean onLongClick(View v) {
			// Builds a focusable popup, measures it, and shows it centred above the pressed view;
			// the copied text depends on which view was pressed.
			View inflate = LayoutInflater.from(Product_InfoActivity.this).inflate(R.layout.popup, null);
			final PopupWindow popupWindow = new PopupWindow(inflate,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Measuring with unspecified specs gives the popup's wrap-content size before it is
			// shown, which the position below needs.
			inflate.measure(0, 0);
			int popupWidth = inflate.getMeasuredWidth();
			int popupHeight = inflate.getMeasuredHeight();
			int[] location = new int[2];
			inflate.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(Product_InfoActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
					AppUtils.copy(copytext, Product_InfoActivity.this);
					popupWindow.dismiss();
				}
			});
			String string ;
			switch (v.getId()) {
			case R.id.product_deail_name:
				v.getLocationOnScreen(location);
				// x centres the popup on the view and y puts its bottom at the view's top: a view
				// at x 100 that is 400 wide, with a popup 120 wide, gives x = 100 + 200 - 60 =
				// 240.
				popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]+v.getWidth()/2-popupWidth/2, location[1] - popupHeight);
				copytext= TextName.getText().toString();
				break;
			case  R.id.product_deail_wuseprice_price:			
				v.getLocationOnScreen(location);
				popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]+v.getWidth()/2-popupWidth/2, location[1] - popupHeight);
				copytext = TextWuSePrice.getText().toString()+  " " +TextPrice.getText().toString();
				break;
				case R.id.product_deail_desc:
					v.getLocationOnScreen(location);
					popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]+v.getWidth()/2-popupWidth/2, location[1] - popupHeight);
					copytext = content.getText().toString();
					break;
				case R.id.priductdayainfo_property_mygridviewlayout:
					v.getLocationOnScreen(location);
					popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]+v.getWidth()/2-popupWidth/2, location[1] - popupHeight);
					// Properties are copied as "name:value " pairs in list order.
					StringBuffer sb= new StringBuffer();
					List<Product_DeailPropertys> propertys = productInfoData.getDeail().getPropertys();
					for (int i = 0; i <propertys.size(); i++) {
						sb.append(propertys.get(i).getName()+":"+propertys.get(i).getValue()+" ");
					}
					copytext= sb.toString();
					break;
					case R.id.Purchase_notes_content_kindly_reminder_title_content:
						v.getLocationOnScreen(location);
						popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]+v.getWidth()/2-popupWidth/2, location[1] - popupHeight);
						StringBuffer s = new StringBuffer();
						List<Product_DeailText_Details> text_details = productInfoData.getDeail().getText_details();
						// Notice texts are joined with no separator between entries.
						for (int j= 0;j<text_details.size();j++) {
							string = text_details.get(j).getContent();
							s.append(string);
						}
						copytext= s.toString();
						break;
			default:
				break;
			}
		
			
			// Returns false, so the long click is not reported as consumed.
			return false;
		}
		
		
		
		 @Override  
		    protected void onHandleMessage(Message msg) {  
		        // Turns the three share error codes into one "WeChat client not installed" toast;
		        // every message is also passed on to the base class.
		        switch (msg.what) {  
		            case 326585:
		            case 326586:
		            case 326587:
		            	Toast.makeText(getActivity(), "尚未安装微信客户端", Toast.LENGTH_SHORT).show();  
		                break;  
		            }  
		        super.onHandleMessage(msg);
		    }
		    
		    
		 
		 @Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				int arg2, long arg3) {
			// A long press on a property cell shows the copy popup above the whole grid, not above
			// the cell; copytext is set to the price and earnings texts joined by a space.
			View inflate = LayoutInflater.from(Product_InfoActivity.this).inflate(R.layout.popup, null);
			final PopupWindow popupWindow = new PopupWindow(inflate,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			inflate.measure(0, 0);
			int popupWidth = inflate.getMeasuredWidth();
			int popupHeight = inflate.getMeasuredHeight();
			int[] location = new int[2];
			inflate.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(Product_InfoActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
					AppUtils.copy(copytext, Product_InfoActivity.this);
					popupWindow.dismiss();
				}
			});
			propertygridview.getLocationOnScreen(location);
			popupWindow.showAtLocation(propertygridview, Gravity.NO_GRAVITY, location[0]+propertygridview.getWidth()/2-popupWidth/2, location[1] - popupHeight);
			copytext = TextWuSePrice.getText().toString()+  " " +TextPrice.getText().toString();
			return false;
		}
		 
		 /**
		  * Returns the add result: extra "A" is "B" after a successful add and null otherwise;
		  * POSTION carries the stored position (0 if nothing was added); the product id extra is
		  * added only after a successful add.
		  */
		 private void closeactivity(){
			if(baiduExtra != null && !baiduExtra.equals("")){
				Intent intent = new Intent(this, TabHostActivityDemo.class);
				startActivity(intent);
			} 
				Intent intent = new Intent();
				intent.putExtra("A", return_for);
				Log.e("kkkkkkkkkkkkkk====", return_for_int+"");
				intent.putExtra(POSTION, return_for_int);
				if (productid_Activity!=null) {
					intent.putExtra(Product_InfoActivity.PRODUCTID_ACTIVITY,productid_Activity);
				}
				// Result code RUTRUN is set whether or not anything was added; closeOpration then
				// ends the screen.
				setResult(RUTRUN, intent);
				closeOpration();
			
		 }
		 
		 int return_for_int ;
		 String return_for;
		 public static final int RUTRUN = 2254 ;
		 public static final int Anchor = 1569;
		 /**
		  * Main-thread handler used only for the Anchor scroll-to-top request.
		  */
		 Handler handler = new Handler(){
				public void handleMessage(android.os.Message msg) {
					switch (msg.what) {
					case Anchor:
						product_scrollviews.scrollTo(0, 0);
						break;
					}
				};
			};
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back runs closeactivity so the result is set, then still passes the key to the
			// default handling.
			if (keyCode==KeyEvent.KEYCODE_BACK) {
				closeactivity();
			}
			return super.onKeyDown(keyCode, event);
		}
		public static final int SIGN_INVALIDATE_ADDEDINFO = 1352254; 
		private String productid_Activity;
		public static final String PRODUCTID = "ProductID";
		/**
		 * One player shared with MyListViewAdapter for all recommendation rows.
		 */
		final MediaPlayer mediaPlayer = new MediaPlayer();
		View view;
		/**
		 * Found in the activity layout, not in the scroll body; onClick shows or hides it and the
		 * add and detail handlers change its label.
		 */
		private TextView add_text;
		
		
}
