/*
 * Builds the home product screen inside a pull-to-refresh scroll view: a top banner pager, two
 * three-slot operation groups and a paged list of recommended products. findViews inflates the
 * scrolling content, attaches it and sizes it from the screen width. initData then sets up image
 * loading and calls getPromotion. That request fills the banner and both groups and, on success,
 * requests the first recommendation page through Casually_look. A background thread advances the
 * banner by posting the shared AtomicInteger index to viewHandler; touching the pager pauses it
 * through isContinue, and swiping overwrites the index. Taps on banners and slots are routed by
 * target_type and target to other screens. Pulling down reloads everything, while pulling up or
 * the two refresh buttons load the next page through AppenCasually_look.
 */
package com.TelnoDex.WuSe.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.Casually_LookAdapter;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.SearchProductData;
import com.TelnoDex.WuSe.bean.SearchProduct_ItemData;
import com.TelnoDex.WuSe.bean.newProduct.TopRollItemsData;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.pullrefresh2.PullToRefreshBase;
import com.TelnoDex.WuSe.pullrefresh2.PullToRefreshBase.OnRefreshListener;
import com.TelnoDex.WuSe.pullrefresh2.PullToRefreshScrollView;
import com.TelnoDex.WuSe.tools.DemiTools;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.views.MyListView;
import com.TelnoDex.WuSe.views.ScrollListenScrollView;
import com.TelnoDex.WuSe.views.mydialog.Dialoginterface;
import com.TelnoDex.WuSe.views.mydialog.Floating_WuSe;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click listener in this screen is the activity itself, so onClick dispatches purely on view
 * id.
 */
public class NewProductActivity extends StepActivity implements
		OnClickListener {
	ViewGroup group;
	private ImageView imageView = null;
	/**
	 * Holds one indicator dot per banner page. Its length is the wrap-around point whatOption uses
	 * and the range onPageSelected walks.
	 */
	private ImageView[] imageViews = null;

	private SharedPreferences.Editor editor;
	private SharedPreferences Shpref;

	private PullToRefreshScrollView newproduct_scrollview;
	View newproductView;

	/**
	 * Holds the time of the last back press that showed the toast; onKeyDown finishes only if the
	 * next press comes within 2000 ms of it.
	 */
	private long mExitTime;

	private RelativeLayout select_btn, ViewPagerTopLay, search_layout;
	private TextView newproduct_edit_search; // 搜索
	private ViewPager ViewPagerTop;
	private MyListView Casually_look;

	private EditText search_edittext;
	private RelativeLayout newproduct_alph_layout;
	private TextView newproduct_search_clear;
	private LinearLayout newproduct_topheight;

	Dialog mydialog;
	private boolean hasMeasure = false;
	private TransProgressBar progressBar;
	private List<TopRollItemsData> topRollItemsDatas;
	/**
	 * The banner thread reads this flag and the pager's touch listener writes it on the UI thread.
	 * It is false while a finger is down or moving, so auto-advance pauses during a manual swipe.
	 */
	private boolean isContinue = true;
	/**
	 * Set once the banner thread is started. getPromotion runs again on every pull-down, and this
	 * flag keeps a refresh from starting a second thread.
	 */
	private boolean isBannerStarted = false;
	private Thread bannerThread;
	/**
	 * Index of the banner page to show next. The banner thread increments it in whatOption and
	 * onPageSelected overwrites it on the UI thread, so it is atomic and shared by both threads.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Natural height of the top section, measured once in findViews. AppenCasually_look scrolls
	 * back to this y offset so the recommendation list starts at the top of the screen.
	 */
	private int topheight;

	private Casually_LookAdapter casually_LookAdapter;
	/**
	 * Backing list of the recommendation adapter. Every page request except the first clears it
	 * beforehand, so the list shows one page of up to 10 items at a time.
	 */
	private List<SearchProduct_ItemData> items;
	SearchProductData SearchproductData;
	ImageLoaderConfiguration configuration;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	List<View> viewList;
	/**
	 * When true, AppenCasually_look scrolls to topheight after a page arrives. The two refresh
	 * buttons set it differently.
	 */
	private boolean IsRefresh_height = true;
	private String search_edittext_string;
	private boolean islastPager = false;
	/**
	 * Screen width in pixels, set in setViewPagerHeight. Banner pages and the operation groups are
	 * scaled from it against a 640-wide layout.
	 */
	private int scrweenwidth;
	private int pointYs[];

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there.
	 * The banner thread sends the page index as msg.what because it may not touch the ViewPager
	 * itself.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ViewPagerTop.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	@Override
	protected void createContent() {
		setContentView(R.layout.newproduct_layout);
		// findViews allocates pointYs again before writing topheight into slot 0.
		pointYs = new int[1];
	}

	@Override
	protected void findViews() {
		newproduct_scrollview = (PullToRefreshScrollView) findViewById(R.id.newproduct_scrollview);
		newproductView = LayoutInflater.from(this).inflate(
				R.layout.newproduct_scrollview_layout, null);
		newproduct_scrollview.getRefreshableView().setOverScrollMode(
				View.OVER_SCROLL_NEVER);

		select_btn = (RelativeLayout) findViewById(R.id.newproduct_select_btn);
		newproduct_edit_search = (TextView) findViewById(R.id.newproduct_edit_search);

		search_layout = (RelativeLayout) findViewById(R.id.newproduct_search_alphbackground);
		newproduct_alph_layout = (RelativeLayout) findViewById(R.id.newproduct_alph_layout);
		search_edittext = (EditText) findViewById(R.id.newproduct_search_edittext);
		newproduct_search_clear = (TextView) findViewById(R.id.newproduct_search_clear);

		// The views from here down belong to newproductView, which is not yet attached, so they
		// must be looked up on it rather than on the activity.
		newproduct_topheight = (LinearLayout) newproductView
				.findViewById(R.id.newproduct_topheight);
		ViewPagerTopLay = (RelativeLayout) newproductView
				.findViewById(R.id.newproduct_viewpager_linear);
		ViewPagerTop = (ViewPager) newproductView
				.findViewById(R.id.newproduct_viewpager);
		group = (ViewGroup) newproductView
				.findViewById(R.id.newproduct_viewgroup_business);

		ClassificationBtn = (RelativeLayout) newproductView
				.findViewById(R.id.wuse_Classification_Btn);
		BrandBtn = (RelativeLayout) newproductView
				.findViewById(R.id.wuse_Brand_Btn);
		ChooseBtn = (RelativeLayout) newproductView
				.findViewById(R.id.wuse_Choose_Btn);
		Operate_group1 = (LinearLayout) newproductView
				.findViewById(R.id.wuse_Operate_group1);
		DiscountName = (TextView) newproductView
				.findViewById(R.id.wuse_DiscountName);
		DiscountLeftBtn = (RelativeLayout) newproductView
				.findViewById(R.id.wuse_Discount_leftBtn);
		Discount_left_BigImg = (ImageView) newproductView
				.findViewById(R.id.wuse_Discountleft_Bigimg);
		Discount_left_img = (ImageView) newproductView
				.findViewById(R.id.wuse_Discount_left_img);
		Discount_leftLinear = (LinearLayout) newproductView
				.findViewById(R.id.wuse_Discount_leftLinear);
		Discount_left_titleA = (TextView) newproductView
				.findViewById(R.id.wuse_Discount_left_titleA);
		Discount_left_titleB = (TextView) newproductView
				.findViewById(R.id.wuse_Discount_left_titleB);

		DiscountRightBtn1 = (RelativeLayout) newproductView
				.findViewById(R.id.wuse_Discount_rightBtn1);
		Discount_Right_BigImg1 = (ImageView) newproductView
				.findViewById(R.id.wuse_Discount_rightBigImg1);
		Discount_right_img1 = (ImageView) newproductView
				.findViewById(R.id.wuse_Discount_right_img1);
		Discount_rightLinear1 = (LinearLayout) newproductView
				.findViewById(R.id.wuse_Discount_rightLinear);
		Discount_right_title1_A = (TextView) newproductView
				.findViewById(R.id.wuse_Discount_right_title1_A);
		Discount_right_title1_B = (TextView) newproductView
				.findViewById(R.id.wuse_Discount_right_title1_B);
		DiscountRightBtn2 = (RelativeLayout) newproductView
				.findViewById(R.id.wuse_Discount_rightBtn2);
		Discount_Right_BigImg2 = (ImageView) newproductView
				.findViewById(R.id.wuse_Discount_rightBigImg2);
		Discount_right_img2 = (ImageView) newproductView
				.findViewById(R.id.wuse_Discount_right_img2);
		Discount_rightLinear2 = (LinearLayout) newproductView
				.findViewById(R.id.wuse_Discount_rightLinear2);
		Discount_right_title2_A = (TextView) newproductView
				.findViewById(R.id.wuse_Discount_right_title2_A);
		Discount_right_title2_B = (TextView) newproductView
				.findViewById(R.id.wuse_Discount_right_title2_B);

		Operate_group2 = (LinearLayout) newproductView
				.findViewById(R.id.wuse_Operate_group2);
		OverflowName = (TextView) newproductView
				.findViewById(R.id.wuse_OverflowName);
		OverflowLeftBtn = (RelativeLayout) newproductView
				.findViewById(R.id.wuse_Overflow_leftBtn);
		Overflow_left_BigImg = (ImageView) newproductView
				.findViewById(R.id.wuse_Overflowleft_Bigimg);
		Overflow_left_img = (ImageView) newproductView
				.findViewById(R.id.wuse_Overflow_left_img);
		Overflow_leftLinear = (LinearLayout) newproductView
				.findViewById(R.id.wuse_Overflow_leftLinear);
		Overflow_left_titleA = (TextView) newproductView
				.findViewById(R.id.wuse_Overflow_left_titleA);
		Overflow_left_titleB = (TextView) newproductView
				.findViewById(R.id.wuse_Overflow_left_titleB);

		OverflowRightBtn1 = (RelativeLayout) newproductView
				.findViewById(R.id.wuse_Overflow_rightBtn1);
		Overflow_Right_BigImg1 = (ImageView) newproductView
				.findViewById(R.id.wuse_Overflow_rightBigimg1);
		Overflow_right_img1 = (ImageView) newproductView
				.findViewById(R.id.wuse_Overflow_right_img1);
		Overflow_rightLinear1 = (LinearLayout) newproductView
				.findViewById(R.id.wuse_Overflow_rightLinear1);
		Overflow_right_title1_A = (TextView) newproductView
				.findViewById(R.id.wuse_Overflow_right_title1_A);
		Overflow_right_title1_B = (TextView) newproductView
				.findViewById(R.id.wuse_Overflow_right_title1_B);
		OverflowRightBtn2 = (RelativeLayout) newproductView
				.findViewById(R.id.wuse_Overflow_rightBtn2);
		Overflow_Right_BigImg2 = (ImageView) newproductView
				.findViewById(R.id.wuse_Overflow_rightBigimg2);
		Overflow_right_img2 = (ImageView) newproductView
				.findViewById(R.id.wuse_Overflow_right_img2);
		Overflow_rightLinear2 = (LinearLayout) newproductView
				.findViewById(R.id.wuse_Overflow_rightLinear2);
		Overflow_right_title2_A = (TextView) newproductView
				.findViewById(R.id.wuse_Overflow_right_title2_A);
		Overflow_right_title2_B = (TextView) newproductView
				.findViewById(R.id.wuse_Overflow_right_title2_B);

		Refresh = (RelativeLayout) newproductView
				.findViewById(R.id.Newproduct_Casually_look_re);
		Refresh2 = (RelativeLayout) newproductView
				.findViewById(R.id.Newproduct_Casually_look_rel);
		Casually_look_layout = (LinearLayout) newproductView
				.findViewById(R.id.wuse_Casually_look_layout);
		Casually_look = (MyListView) newproductView
				.findViewById(R.id.wuse_Casually_look);

		// The inflated content becomes the scroll view's only child. Pull-up paging itself is
		// handled by the callback set in setScrollViewPullUpRefresh.
		newproduct_scrollview.getRefreshableView().addView(newproductView);
		newproduct_scrollview.setPullLoadEnabled(false);
		newproduct_scrollview.setScrollLoadEnabled(true);
		newproduct_scrollview.onPullDownRefreshComplete();

		{
			pointYs = new int[1];
			// Sizing has to happen before measuring, so the measured height already includes the
			// width-based heights of the banner and groups. UNSPECIFIED specs ask for the natural
			// height even though nothing is laid out yet.
			setViewPagerHeight();
			int w = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			int h = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			newproduct_topheight.measure(w, h);
			topheight = newproduct_topheight.getMeasuredHeight();
			pointYs[0] = topheight;
		}
	}

	@Override
	protected void initData() {
		// On Enter, hides the keyboard and stores the current text. It returns false, so the key
		// is not consumed and normal handling continues.
		search_edittext.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					AppUtils.hiddenInputMethod(getActivity(), search_edittext);
					search_edittext_string = search_edittext.getText()
							.toString();
				}
				return false;
			}
		});

		// Must exist before getPromotion, whose success callback clears it and refills it with
		// banner pages.
		viewList = new ArrayList<View>();

		// Order matters: setImgCache creates imageLoader and options before getPromotion passes
		// them into the recommendation adapter.
		setImgCache();
		getPromotion();
		setSearchAction();
		setScrollViewPullUpRefresh();
	}

	private void setImgCache() {
		// Loader settings: 3 worker threads below normal priority, newest request first, a 2 MB
		// frequency-limited memory cache, a 50 MB disk cache capped at 100 MD5-named files, and 5
		// s connect / 30 s read timeouts.
		configuration = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(3)
				// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				// 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 内存缓存UsingFreqLimitedCache
				.memoryCacheSize(2 * 1024 * 1024)
				// 缓存大小,单位:B。超出最大值，他随机移除不经常使用的。
				.discCacheSize(50 * 1024 * 1024).discCacheFileNameGenerator(
						new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)
				// 本地缓存的文件数量 ；
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
				.writeDebugLogs().build();

		// A white drawable stands in while loading, for empty URIs and on failure. Memory and disk
		// caching are on, and RGB_565 uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.wuse_background_white)
				.showImageForEmptyUri(R.drawable.wuse_background_white)
				.showImageOnFail(R.drawable.wuse_background_white)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.displayer(new FadeInBitmapDisplayer(100)).build();

		imageLoader = ImageLoader.getInstance();

	}

	/**
	 * DiscountJson and OverflowJson keep the last received items arrays for each group so
	 * IntentOpert can route taps later. OptJson is just the array IntentOpert picked for the
	 * current tap.
	 */
	JSONArray DiscountJson;
	JSONArray OverflowJson;
	JSONArray OptJson;

	private void getPromotion() {
		// A fresh list and adapter on every call, so a pull-down refresh starts the
		// recommendations empty before Casually_look refills them.
		items = new ArrayList<SearchProduct_ItemData>();
		casually_LookAdapter = new Casually_LookAdapter(this, items, imageLoader, options);
		Casually_look.setAdapter(casually_LookAdapter);

		progressBar = new TransProgressBar(this);
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shop.example/api/v1/operation/getoperations";
		// One request fetches all three blocks. In onSuccess, oper_id 100004 feeds the banner,
		// 100010 the discount group and 100011 the overflow group.
		params.addBodyParameter("operationids", "100004,100010,100011");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Failure only hides the progress bar; the previous content stays and no
						// recommendations are requested.
						progressBar.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						progressBar.dismiss();
						// Recommendations are requested before the operations are parsed, so the
						// list still loads if this JSON fails to parse.
						Casually_look();
						newproduct_scrollview.onPullDownRefreshComplete();

						try {
							// Clears the previous banner pages so a refresh does not duplicate
							// them; the pull-down handler clears the matching dots from group.
							viewList.clear();

							JSONObject jsonObject = new JSONObject(arg0.result);
							// Any status other than 200 shows the server's desc text as a toast
							// and leaves the screen unchanged.
							if (jsonObject.optInt("status") == 200) {
								JSONObject jsonData = jsonObject
										.optJSONObject("data");
								JSONArray jsonArray_list = jsonData
										.optJSONArray("list");

								for (int i = 0; i < jsonArray_list.length(); i++) {
									JSONObject jsonObjectlist = jsonArray_list
											.optJSONObject(i);
									if (jsonObjectlist != null
											&& !jsonObjectlist.equals("")
											&& !jsonObjectlist.equals("null")) {

										// Each list entry is matched against the three requested
										// ids; an entry with any other oper_id is skipped.
										if (jsonObjectlist
												.optString("oper_id")
												.toString().equals("100004")) {
											ViewPagerTopLay
													.setVisibility(View.VISIBLE);
											JSONArray jsonArrayItems = jsonObjectlist
													.optJSONArray("items");
											Log.e("NewProductActivity",
													"" + jsonArrayItems);
											if (jsonArrayItems != null
													&& !jsonArrayItems
															.equals("")) {
												Gson g = new Gson();
												Type listType = new TypeToken<List<TopRollItemsData>>() {
												}.getType();

												// Gson maps the items array into TopRollItemsData.
												// Page j in viewList is built from element j, and
												// AdvAdapter relies on that shared index for clicks.
												topRollItemsDatas = g
														.fromJson(jsonArrayItems
																+ "", listType);
												for (int j = 0; j < topRollItemsDatas
														.size(); j++) {
													// Each page has the same height as ViewPagerTopLay,
													// width * 280 / 640; for example, 720 px gives 315
													// px.
													ImageView imageView = new ImageView(
															NewProductActivity.this);
													imageView
															.setLayoutParams(new LayoutParams(
																	LayoutParams.MATCH_PARENT,
																	scrweenwidth * 280 / 640));
													BitmapUtils bitmapUtils = new BitmapUtils(
															NewProductActivity.this);
													bitmapUtils
															.display(
																	imageView,
																	topRollItemsDatas
																			.get(j)
																			.getImg_src());

													viewList.add(imageView);
												}

												// One dot per page. The array length is the modulus
												// whatOption wraps on, so it is rebuilt together
												// with the pages.
												imageViews = new ImageView[viewList
														.size()];
												// 遍历引导图片的数量，添加到点位的View中
												for (int ii = 0; ii < viewList
														.size(); ii++) {
													imageView = new ImageView(
															NewProductActivity.this);
													// Dots are 6 dp square with 2 dp margins on all
													// sides, converted to pixels through
													// DemiTools.dip2px.
													LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
															DemiTools
																	.dip2px(
																			getActivity(),
																			6),
															DemiTools
																	.dip2px(
																			getActivity(),
																			6));
													int mar = DemiTools
															.dip2px(
																	getActivity(),
																	2);
													layoutParams.setMargins(
															mar, mar, mar, mar);
													imageView
															.setLayoutParams(layoutParams);
													imageView.setPadding(10,
															10, 10, 10);
													imageViews[ii] = imageView;

													// 第一页的小点点为选中状态，其余为未选中
													if (ii == 0) {
														imageViews[ii]
																.setBackgroundResource(R.drawable.feature_point_cur);
													} else {
														imageViews[ii]
																.setBackgroundResource(R.drawable.feature_pointhui);
													}

													// 添加到引导页面底部导航条
													group.addView(imageViews[ii]);
												}

												// 设置数据适配器
												ViewPagerTop
														.setAdapter(new AdvAdapter(
																viewList,
																topRollItemsDatas));
												// 设置滑动监听器
												ViewPagerTop
														.setOnPageChangeListener(new GuidePageChangeListener());

												// Returns false so the pager still receives the
												// gesture. DOWN and MOVE pause auto-advance, and UP
												// or any other action resumes it.
												ViewPagerTop
														.setOnTouchListener(new OnTouchListener() {
															public boolean onTouch(
																	View v,
																	MotionEvent event) {
																switch (event
																		.getAction()) {
																case MotionEvent.ACTION_DOWN:
																	isContinue = false;
																	break;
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

												// Only the first successful response starts the
												// thread. Later refreshes replace the pages and
												// dots, and the running thread picks up the new
												// imageViews length at its next step.
												if (!isBannerStarted) {
												isBannerStarted = true;
												// Each pass posts the current index to the UI thread
												// while isContinue is true, then lets whatOption
												// advance the index and sleep. The loop ends once
												// the thread's interrupt flag is set.
												bannerThread = new Thread(
														new Runnable() {
															public void run() {
																while (!Thread.currentThread().isInterrupted()) {
																	if (isContinue) {
																		viewHandler
																				.sendEmptyMessage(what
																						.get());
																		whatOption();
																	}
																}
															}
														});
												// free() interrupts this thread when the screen
												// closes.
												bannerThread.start();
												}

											}
										}

										if (jsonObjectlist
												.optString("oper_id")
												.toString().equals("100010")) {
											// The operation's oper_name becomes the group heading,
											// and its items fill the three slots.
											DiscountName.setText(jsonObjectlist
													.optString("oper_name"));
											JSONArray jsonArrayItems = jsonObjectlist
													.optJSONArray("items");
											setDiscount(jsonArrayItems);
										}

										if (jsonObjectlist
												.optString("oper_id")
												.toString().equals("100011")) {
											OverflowName
													.setText(jsonObjectlist
															.optString("oper_name"));
											JSONArray jsonArrayItems = jsonObjectlist
													.optJSONArray("items");
											setOverflow(jsonArrayItems);
										}
									}
								}
							} else {
								Toast.makeText(getActivity(),
										jsonObject.optString("desc"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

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
				});
	}

	/**
	 * Fills the discount group: index 0 goes to the left slot, 1 to the upper right and 2 to the
	 * lower right, and items past index 2 are ignored. The array is kept for IntentOpert. An item
	 * with is_show_name true hides the large image and shows a small image with titles; otherwise
	 * only the large image is shown.
	 */
	private void setDiscount(JSONArray jsonArrayItems) {
		DiscountJson = jsonArrayItems;
		for (int i = 0; i < jsonArrayItems.length(); i++) {

			JSONObject jsonObjectitem = jsonArrayItems.optJSONObject(i);
			if (jsonArrayItems.length() > 0 && i == 0) {
				// The left item's paramters id is stored in paramtersID1.
				paramtersID1 = jsonObjectitem.optJSONObject("paramters")
						.optString("id");
				if (jsonObjectitem.optBoolean("is_show_name") == true) {
					// A color value is used only if it is longer than 4 characters. A '#' is
					// prefixed, so "FF6600" becomes "#FF6600". A value parseColor rejects is
					// ignored and the current text color stays.
					if (jsonObjectitem.optString("name_color_value").length() > 4) {
						String str = jsonObjectitem.optString("name_color_value");
						try {
							Discount_left_titleA.setTextColor(Color
									.parseColor("#" + str));
						} catch (Exception eException) {
						}
					}
					if (jsonObjectitem.optString("sub_name_color_value")
							.length() > 4) {
						String str = jsonObjectitem
								.optString("sub_name_color_value");
						try {
							Discount_left_titleB.setTextColor(Color
									.parseColor("#" + str));
						} catch (Exception eException) {
						}
					}

					Discount_left_titleA.setText(jsonObjectitem
							.optString("name"));
					// An empty sub_name hides the second title line instead of showing empty text.
					if (jsonObjectitem.optString("sub_name").length() > 0)
						Discount_left_titleB.setText(jsonObjectitem
								.optString("sub_name"));
					else
						Discount_left_titleB.setVisibility(View.GONE);
					Discount_left_BigImg.setVisibility(View.GONE);
					imageLoader.displayImage(jsonObjectitem.optString("img_src"),
							Discount_left_img, options);
				} else {
					Discount_left_BigImg.setVisibility(View.VISIBLE);
					imageLoader.displayImage(jsonObjectitem.optString("img_src"),
							Discount_left_BigImg, options);
				}
			}

			// Same rules for the upper-right slot, filled from item 1.
			if (jsonArrayItems.length() > 1 && i == 1) {
				if (jsonObjectitem.optBoolean("is_show_name") == true) {
					Discount_Right_BigImg1.setVisibility(View.GONE);
					imageLoader.displayImage(jsonObjectitem.optString("img_src"),
							Discount_right_img1, options);

					if (jsonObjectitem.optString("name_color_value").length() > 4) {
						String str = jsonObjectitem.optString("name_color_value");
						try {
							Discount_right_title1_A.setTextColor(Color
									.parseColor("#" + str));
						} catch (Exception eException) {
						}
					}
					if (jsonObjectitem.optString("sub_name_color_value")
							.length() > 4) {
						String str = jsonObjectitem
								.optString("sub_name_color_value");
						try {
							Discount_right_title1_B.setTextColor(Color
									.parseColor("#" + str));
						} catch (Exception eException) {
						}
					}

					Discount_right_title1_A.setText(jsonObjectitem
							.optString("name"));
					if (jsonObjectitem.optString("sub_name").length() > 0) {
						if (jsonObjectitem.optString("sub_name").length() > 0)
							Discount_right_title1_B.setText(jsonObjectitem
									.optString("sub_name"));
						Discount_right_title1_B.setText(jsonObjectitem
								.optString("sub_name"));
					} else
						Discount_right_title1_B.setVisibility(View.GONE);
				} else {
					Discount_Right_BigImg1.setVisibility(View.VISIBLE);
					imageLoader.displayImage(jsonObjectitem.optString("img_src"),
							Discount_Right_BigImg1, options);
				}
			}

			// Lower-right slot, item 2. Here the sub_name color is applied only when a sub_name is
			// present.
			if (jsonArrayItems.length() > 2 && i == 2) {
				if (jsonObjectitem.optBoolean("is_show_name") == true) {
					Discount_Right_BigImg2.setVisibility(View.GONE);
					imageLoader.displayImage(jsonObjectitem.optString("img_src"),
							Discount_right_img2, options);
					if (jsonObjectitem.optString("name_color_value").length() > 4) {
						String str = jsonObjectitem.optString("name_color_value");
						try {
							Discount_right_title2_A.setTextColor(Color
									.parseColor("#" + str));
						} catch (Exception eException) {
						}
					}
					Discount_right_title2_A.setText(jsonObjectitem
							.optString("name"));
					if (jsonObjectitem.optString("sub_name").length() > 0) {
						if (jsonObjectitem.optString("sub_name_color_value")
								.length() > 4) {
							String str = jsonObjectitem
									.optString("sub_name_color_value");
							try {
								Discount_right_title2_B.setTextColor(Color
										.parseColor("#" + str));
							} catch (Exception eException) {
							}
						}
						Discount_right_title2_B.setText(jsonObjectitem
								.optString("sub_name"));

					} else
						Discount_right_title2_B.setVisibility(View.GONE);
				} else {
					Discount_Right_BigImg2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(jsonObjectitem.optString("img_src"),
							Discount_Right_BigImg2, options);
				}
			}
		}
	}

	/**
	 * Fills the overflow group with the same slot layout and is_show_name rules as setDiscount,
	 * and keeps the array for IntentOpert. In every slot here, the sub_name color is applied only
	 * when sub_name is non-empty.
	 */
	private void setOverflow(JSONArray jsonArrayItems) {
		OverflowJson = jsonArrayItems;
		for (int i = 0; i < jsonArrayItems.length(); i++) {
			JSONObject jsonObjectitem = jsonArrayItems.optJSONObject(i);
			if (jsonArrayItems.length() > 0 && i == 0) {
				// With is_show_name true, the small image and titles show and the large image is
				// hidden.
				if (jsonObjectitem.optBoolean("is_show_name") == true) {
					Overflow_left_BigImg.setVisibility(View.GONE);
					imageLoader.displayImage(jsonObjectitem.optString("img_src"),
							Overflow_left_img, options);
					if (jsonObjectitem.optString("name_color_value").length() > 4) {
						String str = jsonObjectitem.optString("name_color_value");
						try {
							Overflow_left_titleA.setTextColor(Color
									.parseColor("#" + str));
						} catch (Exception eException) {
						}
					}
					Overflow_left_titleA.setText(jsonObjectitem
							.optString("name"));
					if (jsonObjectitem.optString("sub_name").length() > 0) {
						if (jsonObjectitem.optString("sub_name_color_value")
								.length() > 4) {
							String str = jsonObjectitem
									.optString("sub_name_color_value");
							try {
								Overflow_left_titleB.setTextColor(Color
										.parseColor("#" + str));
							} catch (Exception eException) {
							}
						}
						Overflow_left_titleB.setText(jsonObjectitem
								.optString("sub_name"));
					} else
						Overflow_left_titleB.setVisibility(View.GONE);
				} else {
					Overflow_left_BigImg.setVisibility(View.VISIBLE);
					imageLoader.displayImage(jsonObjectitem.optString("img_src"),
							Overflow_left_BigImg, options);
				}
			}

			// Upper-right slot, item 1.
			if (jsonArrayItems.length() > 1 && i == 1) {
				if (jsonObjectitem.optBoolean("is_show_name") == true) {
					Overflow_Right_BigImg1.setVisibility(View.GONE);
					imageLoader.displayImage(jsonObjectitem.optString("img_src"),
							Overflow_right_img1, options);
					if (jsonObjectitem.optString("name_color_value").length() > 4) {
						String str = jsonObjectitem.optString("name_color_value");
						try {
							Overflow_right_title1_A.setTextColor(Color
									.parseColor("#" + str));
						} catch (Exception eException) {
						}
					}
					Overflow_right_title1_A.setText(jsonObjectitem
							.optString("name"));
					if (jsonObjectitem.optString("sub_name").length() > 0) {
						if (jsonObjectitem.optString("sub_name_color_value")
								.length() > 4) {
							String str = jsonObjectitem
									.optString("sub_name_color_value");
							try {
								Overflow_right_title1_B.setTextColor(Color
										.parseColor("#" + str));
							} catch (Exception eException) {
							}
						}
						Overflow_right_title1_B.setText(jsonObjectitem
								.optString("sub_name"));
					} else
						Overflow_right_title1_B.setVisibility(View.GONE);
				} else {
					Overflow_Right_BigImg1.setVisibility(View.VISIBLE);
					imageLoader
							.displayImage(
									jsonObjectitem.optString("img_src"),
									Overflow_Right_BigImg1, options);
				}
			}

			// Lower-right slot, item 2.
			if (jsonArrayItems.length() > 2 && i == 2) {
				if (jsonObjectitem.optBoolean("is_show_name") == true) {
					Overflow_Right_BigImg2.setVisibility(View.GONE);
					imageLoader.displayImage(jsonObjectitem.optString("img_src"),
							Overflow_right_img2, options);
					if (jsonObjectitem.optString("name_color_value").length() > 4) {
						String str = jsonObjectitem.optString("name_color_value");
						try {
							Overflow_right_title2_A.setTextColor(Color
									.parseColor("#" + str));
						} catch (Exception eException) {
						}
					}
					Overflow_right_title2_A.setText(jsonObjectitem
							.optString("name"));
					if (jsonObjectitem.optString("sub_name").length() > 0) {
						if (jsonObjectitem.optString("sub_name_color_value")
								.length() > 4) {
							String str = jsonObjectitem
									.optString("sub_name_color_value");
							try {
								Overflow_right_title2_B.setTextColor(Color
										.parseColor("#" + str));
							} catch (Exception eException) {
							}
						}
						Overflow_right_title2_B.setText(jsonObjectitem
								.optString("sub_name"));
					} else
						Overflow_right_title2_B.setVisibility(View.GONE);
				} else {
					Overflow_Right_BigImg2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(jsonObjectitem.optString("img_src"),
							Overflow_Right_BigImg2, options);
				}
			}
		}
	}

	/**
	 * 轮播切换到下一页（到末尾回到第一页），然后等待8秒
	 */
	public synchronized void whatOption() {
		{
			// Advances the index and wraps it by subtracting the page count. With 3 pages, index 2
			// becomes 3, which exceeds 2, so 3 is subtracted and it returns to 0. The method runs
			// on the banner thread, so the 8 s sleep never blocks the UI.
			what.incrementAndGet();
			if (what.get() > imageViews.length - 1) {
				what.getAndAdd(-imageViews.length);
			}
			try {
				Thread.sleep(8000);
			} catch (InterruptedException e) {
				// Restores the interrupt flag that sleep cleared, so the banner thread's while
				// condition sees it and stops.
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	protected void setListener() {
		// All of these share the activity's onClick, which dispatches on view id.
		newproduct_edit_search.setOnClickListener(this);
		newproduct_alph_layout.setOnClickListener(this);
		search_edittext.setOnClickListener(this);
		newproduct_search_clear.setOnClickListener(this);
		ClassificationBtn.setOnClickListener(this);
		BrandBtn.setOnClickListener(this);
		ChooseBtn.setOnClickListener(this);
		DiscountLeftBtn.setOnClickListener(this);
		DiscountRightBtn1.setOnClickListener(this);
		DiscountRightBtn2.setOnClickListener(this);
		OverflowLeftBtn.setOnClickListener(this);
		OverflowRightBtn1.setOnClickListener(this);
		OverflowRightBtn2.setOnClickListener(this);
		Refresh.setOnClickListener(this);
		Refresh2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newproduct_edit_search:
			// Opens the search overlay with empty text, gives the field focus and forces the
			// keyboard up.
			search_edittext.setText("");
			search_layout.setVisibility(View.VISIBLE);
			search_edittext.requestFocus();
			search_edittext.performClick();
			AppUtils.showInputMethodForce(getActivity(),
					search_edittext);
			break;
		case R.id.newproduct_alph_layout:
		// Tapping the dimmed backdrop or the clear label closes the overlay and hides the
		// keyboard.
		case R.id.newproduct_search_clear:
			search_layout.setVisibility(View.GONE);
			AppUtils.hiddenInputMethod(getActivity(), search_edittext);
			break;

		case R.id.wuse_Classification_Btn:
			Intent intentClass = new Intent(NewProductActivity.this,
					Classification.class);
			// Classification and brand open the same screen. Classification_item "0" selects
			// classification and "1" selects brand, the same codes IntentOpert uses for targets 6
			// and 5.
			intentClass.putExtra("Classification_item", "0");
			startActivityForResult(intentClass, 0);
			break;

		case R.id.wuse_Brand_Btn:
			Intent intentBrand = new Intent(NewProductActivity.this,
					Classification.class);
			intentBrand.putExtra("Classification_item", "1");
			startActivityForResult(intentBrand, 0);
			break;

		case R.id.wuse_Choose_Btn:
			Intent intentChoose = new Intent(NewProductActivity.this,
					ChooseActivity.class);
			startActivityForResult(intentChoose, 0);
			break;

		case R.id.wuse_Discount_leftBtn:
			// The first argument is the slot index (0 left, 1 and 2 right); the second is the
			// group (1 discount, 2 overflow).
			IntentOpert(0, 1);
			break;
		case R.id.wuse_Discount_rightBtn1:
			IntentOpert(1, 1);
			break;
		case R.id.wuse_Discount_rightBtn2:
			IntentOpert(2, 1);

			break;

		case R.id.wuse_Overflow_leftBtn:
			IntentOpert(0, 2);
			break;
		case R.id.wuse_Overflow_rightBtn1:
			IntentOpert(1, 2);
			break;
		case R.id.wuse_Overflow_rightBtn2:
			IntentOpert(2, 2);
			break;

		case R.id.Newproduct_Casually_look_rel:
			// Both refresh buttons load the next page in place of the current one. This one leaves
			// the scroll position as it is.
			IsRefresh_height = false;
			pageindex++;
			items.clear();
			AppenCasually_look();
			break;

		case R.id.Newproduct_Casually_look_re:
			// This one scrolls to topheight once the page arrives.
			IsRefresh_height = true;
			pageindex++;
			items.clear();
			AppenCasually_look();
			break;
		}
	}

	/**
	 * Routes a tap on an operation slot. The group array is picked by type, and a missing array or
	 * slot does nothing. With target_type 1, target codes "1" to "6" open search, promotion,
	 * product, order, brand or category screens with values from the item's paramters; an unknown
	 * code does nothing. Any other target_type opens the web screen with target as its url.
	 */
	private void IntentOpert(int i, int type) {
		if (type == 1)
			OptJson = DiscountJson;
		else if (type == 2)
			OptJson = OverflowJson;
		if (OptJson == null || OptJson.optJSONObject(i) == null)
			return;

		if (OptJson.optJSONObject(i).optInt("target_type") == 1) {
			if (OptJson.optJSONObject(i).optString("target").equals("1")) {
				Intent intent = new Intent(NewProductActivity.this,
						SearchActivity.class);

				// Search receives supplier, category, brand and keyword from paramters, plus the
				// item name.
				intent.putExtra("supplierid", OptJson.optJSONObject(i)
						.optJSONObject("paramters").optString("supplierid"));
				intent.putExtra("category_id", OptJson.optJSONObject(i)
						.optJSONObject("paramters").optString("categoryid"));
				intent.putExtra("brand_id", OptJson.optJSONObject(i)
						.optJSONObject("paramters").optString("brandid"));
				intent.putExtra("SearchStr", OptJson.optJSONObject(i)
						.optJSONObject("paramters").optString("keyword"));
				intent.putExtra("name",
						OptJson.optJSONObject(i).optString("name"));
				startActivityForResult(intent, 0);

			} else if (OptJson.optJSONObject(i).optString("target").equals("2")) {
				Intent intent = new Intent(NewProductActivity.this,
						ChooseInfoActivity.class);
				intent.putExtra("promotionid", OptJson.optJSONObject(i)
						.optJSONObject("paramters").optString("id"));
				startActivityForResult(intent, 0);
			} else if (OptJson.optJSONObject(i).optString("target").equals("3")) {
				Intent intent_productInfo = new Intent(NewProductActivity.this,
						Product_InfoActivity.class);
				intent_productInfo.putExtra("ProductID", OptJson
						.optJSONObject(i).optJSONObject("paramters")
						.optString("id"));
				startActivityForResult(intent_productInfo, 0);

			} else if (OptJson.optJSONObject(i).optString("target").equals("4")) {
				Intent intent_orderInfo = new Intent(NewProductActivity.this,
						OrderInfoActivity.class);
				intent_orderInfo.putExtra("OrderId", OptJson.optJSONObject(i)
						.optJSONObject("paramters").optString("id"));
				startActivityForResult(intent_orderInfo, 0);
			} else if (OptJson.optJSONObject(i).optString("target").equals("5")) {
				Intent intent = new Intent(NewProductActivity.this,
						Classification.class);
				// Code 5 opens the brand tab for a brandid, and code 6 opens the classification
				// tab for a categoryid.
				intent.putExtra("brandid", OptJson.optJSONObject(i)
						.optJSONObject("paramters").optString("brandid"));
				intent.putExtra("Classification_item", "1");
				startActivityForResult(intent, 0);
			} else if (OptJson.optJSONObject(i).optString("target").equals("6")) {
				Intent intent = new Intent(NewProductActivity.this,
						Classification.class);
				intent.putExtra("categoryid", OptJson.optJSONObject(i)
						.optJSONObject("paramters").optString("categoryid"));
				intent.putExtra("Classification_item", "0");
				startActivityForResult(intent, 0);
			}
		} else {
			if (OptJson.optJSONObject(i).optString("target") != null) {
				Intent intentweb = new Intent(NewProductActivity.this,
						SpecialWebActivity.class);
				intentweb.putExtra("url",
						OptJson.optJSONObject(i).optString("target"));
				intentweb.putExtra("title", OptJson.optJSONObject(i)
						.optString("name"));
				startActivityForResult(intentweb, 0);
			}
		}
	}

	/**
	 * Hands the typed text to the search screen as SearchStr and hides the keyboard before it
	 * opens.
	 */
	private void getSearch() {
		Intent intent = new Intent(this, SearchActivity.class);
		intent.putExtra("SearchStr", search_edittext.getText().toString());
		AppUtils.hiddenInputMethod(getActivity(), search_edittext);
		startActivityForResult(intent, 0);
	}

	private void setSearchAction() {
		// Only the keyboard's search action is consumed: it opens the search screen, hides the
		// overlay and returns true. Other actions return false.
		search_edittext.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (search_edittext.getText().toString() != null) {
						getSearch();
						search_layout.setVisibility(View.GONE);
					}
					flag = true;
				}
				return flag;
			}
		});
	}

	/**
	 * Banner pager adapter over the same viewList and item list that getPromotion builds. Page
	 * views are created in advance; the pager only adds or removes them. Each page's click routing
	 * is wired when the page is instantiated.
	 */
	@SuppressWarnings("rawtypes")
	private final class AdvAdapter extends PagerAdapter {
		private List<View> views = null;
		private List<TopRollItemsData> listDatas;
		private TopRollItemsData itemsData;

		public AdvAdapter(List<View> views, List<TopRollItemsData> listDatas) {
			this.views = views;
			this.listDatas = listDatas;
		}

		/**
		 * Removes the prebuilt view for this position; the view remains in the list and can be
		 * added again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * Adds the page view and binds its click to the TopRollItemsData at the same position. The
		 * view is also the returned key, which isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(views.get(position), 0);

			this.itemsData = listDatas.get(position);
			View view = views.get(position);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("onClick", "---" + itemsData);
					// Same routing codes as IntentOpert, read through the typed getters. These
					// screens are opened with startActivity, so no result returns here.
					if (listDatas.get(position).getTarget_type() == 1) {
						if (listDatas.get(position).getTarget().equals("1")) {
							Intent intent = new Intent(NewProductActivity.this,
									SearchActivity.class);

							intent.putExtra("supplierid", listDatas
									.get(position).getParamters()
									.getSupplierid());
							intent.putExtra("category_id", listDatas
									.get(position).getParamters()
									.getCategoryid());
							intent.putExtra("brand_id", listDatas.get(position)
									.getParamters().getBrandid());
							intent.putExtra("SearchStr", listDatas
									.get(position).getParamters().getKeyword());
							intent.putExtra("name", listDatas.get(position)
									.getName());
							startActivity(intent);

						} else if (listDatas.get(position).getTarget()
								.equals("2")) {
							Intent intent = new Intent(NewProductActivity.this,
									ChooseInfoActivity.class);
							intent.putExtra("promotionid",
									listDatas.get(position).getParamters()
											.getId());
							startActivity(intent);
						} else if (listDatas.get(position).getTarget()
								.equals("3")) {
							Intent intent_productInfo = new Intent(
									NewProductActivity.this,
									Product_InfoActivity.class);
							intent_productInfo.putExtra("ProductID", listDatas
									.get(position).getParamters().getId());
							startActivity(intent_productInfo);

						} else if (listDatas.get(position).getTarget()
								.equals("4")) {
							Intent intent_orderInfo = new Intent(
									NewProductActivity.this,
									OrderInfoActivity.class);
							intent_orderInfo.putExtra("OrderId", listDatas
									.get(position).getParamters().getId());
							startActivity(intent_orderInfo);
						} else if (listDatas.get(position).getTarget()
								.equals("5")) {
							Intent intent = new Intent(NewProductActivity.this,
									Classification.class);
							intent.putExtra("brandid", listDatas.get(position)
									.getParamters().getBrandid());
							intent.putExtra("Classification_item", "1");
							startActivity(intent);
						} else if (listDatas.get(position).getTarget()
								.equals("6")) {
							Intent intent = new Intent(NewProductActivity.this,
									Classification.class);
							intent.putExtra("categoryid", listDatas
									.get(position).getParamters()
									.getCategoryid());
							intent.putExtra("Classification_item", "0");
							startActivity(intent);
						}
					} else {
						// Any target_type other than 1 treats target as a url for the web screen,
						// with the item name as title.
						if (listDatas.get(position).getTarget() != null) {
							Intent intentweb = new Intent(NewProductActivity.this,
									SpecialWebActivity.class);
							intentweb.putExtra("url", listDatas.get(position)
									.getTarget());
							intentweb.putExtra("title", listDatas.get(position)
									.getName());
							startActivity(intentweb);
						}
					}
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
		public void startUpdate(View arg0) {

		}
	}

	private final class GuidePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Keeps the shared index at the page the user landed on, so auto-advance continues from
		 * there. The selected dot is highlighted and every other dot greyed.
		 */
		@Override
		public void onPageSelected(int position) {
			what.getAndSet(position);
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

	@Override
	public void free() {
		// 页面关闭时停止轮播线程
		if (bannerThread != null)
			bannerThread.interrupt();
	}

	/**
	 * Clears isExit when the delayed message sent by exit() arrives 2000 ms later, closing the
	 * double-press window.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
	boolean isExit = false;
	private RelativeLayout Refresh, Refresh2;
	private ScrollListenScrollView layout_scrollview;
	private RelativeLayout BrandBtn;
	private RelativeLayout ClassificationBtn;
	private RelativeLayout ChooseBtn;
	private RelativeLayout DiscountLeftBtn;
	private RelativeLayout DiscountRightBtn1;
	private RelativeLayout DiscountRightBtn2;
	private TextView DiscountName;
	private LinearLayout Operate_group1;
	private ImageView Discount_left_BigImg;
	private ImageView Discount_Right_BigImg1;
	private ImageView Discount_Right_BigImg2;
	private ImageView Overflow_left_BigImg;
	private ImageView Overflow_Right_BigImg1;
	private ImageView Overflow_Right_BigImg2;

	private RelativeLayout OverflowLeftBtn;
	private RelativeLayout OverflowRightBtn1;
	private RelativeLayout OverflowRightBtn2;
	private LinearLayout Operate_group2;
	private TextView OverflowName;
	private TextView Discount_left_titleA, Discount_right_title1_A,
			Discount_right_title2_A;
	private ImageView Discount_left_img, Discount_right_img1,
			Discount_right_img2, Overflow_left_img, Overflow_right_img1,
			Overflow_right_img2;
	private TextView Overflow_left_titleA, Overflow_right_title1_A,
			Overflow_right_title2_A;
	private LinearLayout Discount_leftLinear, Discount_rightLinear1,
			Discount_rightLinear2, Overflow_leftLinear, Overflow_rightLinear1,
			Overflow_rightLinear2, Casually_look_layout;
	private TextView Discount_left_titleB, Discount_right_title1_B,
			Discount_right_title2_B;
	private TextView Overflow_left_titleB, Overflow_right_title1_B,
			Overflow_right_title2_B;

	/**
	 * The first call shows a hint and opens a 2 s window. A second call inside that window sends
	 * the user to the home screen and kills this process.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), R.string.index_hint,
					Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Acts only on request code 2254 with data. If the extra keyed by MYSHOPISREFRESH equals "B",
	 * the item at the POSTION extra is marked as added and the list redrawn.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2254 && data != null) {
			myShopIsRefresh = data.getStringExtra(MYSHOPISREFRESH);
			if (myShopIsRefresh != null && myShopIsRefresh.equals("B")) {
				items.get(data.getIntExtra(Product_InfoActivity.POSTION, -1))
						.setIs_add(true);
				casually_LookAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sizes the top sections from screen width against a 640-wide layout, with integer division.
	 * At 1080 px, the banner is 1080 * 280 / 640 = 472 px and each operation group is 1080 * 250 /
	 * 640 = 421 px. Both groups share one LayoutParams, and the four right-hand text blocks share
	 * one vertically centered params object.
	 */
	private void setViewPagerHeight() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		scrweenwidth = metric.widthPixels;
		DemiTools.px2dip(getActivity(), scrweenwidth);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, scrweenwidth * 280 / 640);
		ViewPagerTopLay.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams OperateParamss = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, scrweenwidth * 250 / 640);
		Operate_group1.setLayoutParams(OperateParamss);
		Operate_group2.setLayoutParams(OperateParamss);

		RelativeLayout.LayoutParams rightImgL = new RelativeLayout.LayoutParams(
				scrweenwidth * 250 / 640 / 2, scrweenwidth * 250 / 640 / 2);
		rightImgL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		RelativeLayout.LayoutParams layoutParams_center = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams_center.addRule(RelativeLayout.CENTER_VERTICAL);
		Discount_rightLinear1.setLayoutParams(layoutParams_center);
		Discount_rightLinear1.setGravity(Gravity.CENTER);

		Discount_rightLinear2.setLayoutParams(layoutParams_center);
		Discount_rightLinear2.setGravity(Gravity.CENTER);

		Overflow_rightLinear1.setLayoutParams(layoutParams_center);
		Overflow_rightLinear1.setGravity(Gravity.CENTER);

		Overflow_rightLinear2.setLayoutParams(layoutParams_center);
		Overflow_rightLinear2.setGravity(Gravity.CENTER);
	}

	private String paramtersID1, paramtersID2, paramtersID3, paramtersID4, paramtersID5, paramtersID6;

	/**
	 * Time of the last handled tap on the tab bar's home button; further taps within 2000 ms are
	 * ignored.
	 */
	private long clickTime = 0;
	/**
	 * Used as the extra key read in onActivityResult and as the starting value of myShopIsRefresh.
	 */
	public static final String MYSHOPISREFRESH = "A";
	private String myShopIsRefresh = MYSHOPISREFRESH;

	@Override
	protected void onResume() {
		// The FLOATING_WUSE preference records that the intro dialog has been shown. It is written
		// before the dialog opens, so the dialog appears only on the first resume with no saved
		// value.
		Shpref = getActivity().getSharedPreferences("FLOATING_WUSE",
				Context.MODE_PRIVATE);
		if (Shpref.getString("FLOATING_WUSE", "").length() == 0) {
			editor = Shpref.edit();
			editor.putString("FLOATING_WUSE", "1");
			editor.commit();
			mydialog = new Floating_WuSe(this, R.style.Floating_WuSe);
			// Once mydialog is cleared, the dialog is reached only through this weak reference.
			// Its click callback dismisses it and then clears the reference.
			final WeakReference<Dialog> wr = new WeakReference<Dialog>(mydialog);
			mydialog = null;
			((Floating_WuSe) wr.get())
					.setDialogclick(new Dialoginterface() {
						@Override
						public void dialogclick() {
							((Floating_WuSe) wr.get()).dismiss();
							wr.clear();
						}
					});
			((Floating_WuSe) wr.get()).show();
		}

		// Re-registered on every resume so the shared tab button always acts on this screen's
		// scroll view.
		TabHostActivityDemo.getWusebtn().setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						final int currentTab = TabHostActivityDemo.mTabHost
								.getCurrentTab();
						long currentTime = System.currentTimeMillis();
						if (currentTime - clickTime > 2000) {

							// Already on tab 0: jump to the top and start a pull-down refresh,
							// which reloads banner, groups and recommendations.
							if (currentTab == 0) {

								newproduct_scrollview.getRefreshableView()
										.scrollTo(0, 0);
								newproduct_scrollview.doPullRefreshing(true, 0);

							} else {
								TabHost mTabHost = TabHostActivityDemo
										.getmTabHost();
								RadioButton mydongtai = TabHostActivityDemo
										.getmdongtaiBtn();
								ImageView dontaiimg = TabHostActivityDemo
										.getmdontaiimg();
								RadioButton myincome = TabHostActivityDemo
										.getmincomeBtn();
								ImageView incomeimg = TabHostActivityDemo
										.getmincomeimg();
								RadioButton mylv = TabHostActivityDemo
										.getmlvBtn();
								ImageView lvimg = TabHostActivityDemo
										.getmlvimg();
								RadioButton myshop = TabHostActivityDemo
										.getmshopBtn();
								ImageView shopimg = TabHostActivityDemo
										.getmshopimg();
								ImageView wuseimg = TabHostActivityDemo
										.getmwuseimg();
								RadioButton mywuse = TabHostActivityDemo
										.getmwuseBtn();

								// On another tab: switch to tab 0, give the home icon and text the
								// highlight, and reset the other tabs to their default icons and
								// colors.
								mTabHost.setCurrentTab(0);
								wuseimg.setImageDrawable(getResources()
										.getDrawable(R.drawable.wuse_home_b));
								mywuse.setTextColor(getResources().getColor(
										R.color.app_text_orange2));

								shopimg.setImageDrawable(getResources()
										.getDrawable(R.drawable.wuse_shop_a));
								myshop.setTextColor(getResources().getColor(
										R.color.tabhost_textcolor));

								dontaiimg
										.setImageDrawable(getResources()
												.getDrawable(
														R.drawable.wuse_dynamic_a));
								mydongtai.setTextColor(getResources().getColor(
										R.color.tabhost_textcolor));

								incomeimg
										.setImageDrawable(getResources()
												.getDrawable(
														R.drawable.wuse_money_b));
								myincome.setTextColor(getResources().getColor(
										R.color.tabhost_textcolor));

								lvimg
										.setImageDrawable(getResources()
												.getDrawable(
														R.drawable.wuse_growup_a));
								mylv.setTextColor(getResources().getColor(
										R.color.tabhost_textcolor));
							}

							// Only a handled tap updates clickTime, so the 2 s window starts from
							// the last tap that did something.
							clickTime = currentTime;
						}
					}
				});
		super.onResume();
	}

	/**
	 * Pull-down resets paging to page 1, empties the list and banner dots, and reruns
	 * getPromotion, which rebuilds the adapter and requests page 1 again. Pull-up loads the next
	 * page in place of the current one.
	 */
	private void setScrollViewPullUpRefresh() {
		newproduct_scrollview
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						viewHandler.removeCallbacks(null);
						pageindex = 1;
						items.clear();
						group.removeAllViews();
						getPromotion();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						pageindex++;
						items.clear();
						AppenCasually_look();
					}
				});

	}

	/**
	 * Requests the first recommendation page after getPromotion succeeds. It appends to items, the
	 * fresh list getPromotion created, and sets a new adapter. It then sends 44765, which
	 * onHandleMessage turns into a jump to the top. That message goes out even when parsing
	 * throws, because the send sits after the try block.
	 */
	private void Casually_look() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shop.example/api/v1/operation/recommandproducts";
		// pageindex is 1-based, and each request asks for 10 items.
		params.addBodyParameter("pageindex", pageindex + "");
		params.addBodyParameter("pagesize", "10");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						progressBar.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						progressBar.dismiss();

						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							JSONObject jsonData = jsonObject
									.optJSONObject("data");
							Gson g = new Gson();
							Type listType = new TypeToken<SearchProductData>() {
							}.getType();
							if (jsonData != null) {
								SearchproductData = g.fromJson(jsonData + "",
										listType);
								// The server's last-page flag is kept from each response.
								islastPager = SearchproductData.isIslastpage();
								for (int i = 0; i < SearchproductData.getItems()
										.size(); i++) {
									items.add(SearchproductData.getItems()
											.get(i));
								}

								newproduct_scrollview.onPullUpRefreshComplete();

								casually_LookAdapter = new Casually_LookAdapter(
										NewProductActivity.this, items, imageLoader,
										options);
								Casually_look
										.setAdapter(casually_LookAdapter);
							} else {
								Toast.makeText(NewProductActivity.this,
										jsonObject.optString("desc"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						getDefaultHandler().sendEmptyMessage(44765);
					}

					@Override
					public void onStart() {
						super.onStart();
						// A new progress bar is created for this request; its callbacks dismiss
						// whichever bar the field holds at that time.
						progressBar = new TransProgressBar(NewProductActivity.this);
						progressBar.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}
				});

		// These run right after the request is queued, before any response, so the section shows
		// and the pull-up state resets immediately.
		Casually_look_layout.setVisibility(View.VISIBLE);
		newproduct_scrollview.onPullUpRefreshComplete();
	}

	/**
	 * Loads the page at the current pageindex into items, which callers have already emptied. It
	 * keeps the existing adapter and notifies it instead of replacing it. It does not send the
	 * scroll-to-top message, and it scrolls to topheight only when IsRefresh_height is set.
	 */
	private void AppenCasually_look() {

		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shop.example/api/v1/operation/recommandproducts";
		params.addBodyParameter("pageindex", pageindex + "");
		params.addBodyParameter("pagesize", "10");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

						progressBar.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						progressBar.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							JSONObject jsonData = jsonObject
									.optJSONObject("data");
							Gson g = new Gson();
							Type listType = new TypeToken<SearchProductData>() {
							}.getType();
							if (jsonData != null) {
								SearchproductData = g.fromJson(jsonData + "",
										listType);
								islastPager = SearchproductData.isIslastpage();
								for (int i = 0; i < SearchproductData.getItems()
										.size(); i++) {
									items.add(SearchproductData.getItems()
											.get(i));
								}

								newproduct_scrollview.onPullUpRefreshComplete();
								// The adapter was built over this same items list, so notifying it
								// is enough to show the new page.
								casually_LookAdapter.notifyDataSetChanged();
								if (IsRefresh_height) {
									newproduct_scrollview
											.getRefreshableView()
											.smoothScrollTo(0, topheight);
								}
							} else {
								Toast.makeText(NewProductActivity.this,
										jsonObject.optString("desc"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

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
				});
		Casually_look_layout.setVisibility(View.VISIBLE);
		newproduct_scrollview.onPullUpRefreshComplete();
	}

	/**
	 * Page number for the recommendation requests. Pull-down resets it to 1, and pull-up and both
	 * refresh buttons increase it by one before requesting.
	 */
	private int pageindex = 1;

	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		// Sent by Casually_look after the first page loads, so the screen starts at the top.
		case 44765:
			newproduct_scrollview.getRefreshableView().scrollTo(0, 0);
			break;
		}

		super.onHandleMessage(msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 判断是否按的为返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 与上次点击返回键时刻作差
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				// 大于2000ms则认为是误操作，使用Toast进行提示
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				// 并记录下本次点击“返回键”的时刻
				mExitTime = System.currentTimeMillis();
			} else {
				// 小于2000ms则认为是用户确实希望退出程序-调用finish()关闭页面
				finish();
			}
			// Consuming the key stops the default back behavior, so only the second press within 2
			// s closes the screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
