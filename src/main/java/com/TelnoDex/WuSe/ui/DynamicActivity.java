/*
 * Shows a shop's activity feed inside a tab, and also polls for red-packet eligibility, today's
 * visitor counts, shop info and the app version. The feed comes from paged server requests, and
 * raw responses are cached in the "dynamic_data" preferences under keys "dynamic" plus the page
 * number. Network callbacks and background threads fill shared fields (items, set, pager,
 * islastpage, redBagData) and then pass control to onHandleMessage through integer message codes,
 * which does the UI work on the main thread. Pull-down resets to page 1 and replaces the list,
 * while pull-up advances pager and appends, skipping ids already seen. Red-packet results either
 * open a cash screen at once or schedule a send screen, and they set the share icon that opens a
 * multi-platform share sheet.
 */
package com.TelnoDex.WuSe.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.DynamicListViewAdapter;
import com.TelnoDex.WuSe.base.BaseDialog;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.PushBean;
import com.TelnoDex.WuSe.bean.dynamic.DynamicData;
import com.TelnoDex.WuSe.bean.dynamic.DynamicItem;
import com.TelnoDex.WuSe.bean.redbag.RedBagData;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView;
import com.TelnoDex.WuSe.tools.AppUpDataHelper;
import com.TelnoDex.WuSe.tools.JPrefreUtil;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.utils.Utils;
import com.TelnoDex.WuSe.views.MyListView;
import com.TelnoDex.WuSe.views.mydialog.Dialoginterface;
import com.TelnoDex.WuSe.views.mydialog.Floating_Dynamic;
import com.TelnoDex.WuSe.views.progss.RoundProgress;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed tab screen; it overrides the createContent, findViews, initData and setListener hooks and
 * receives default-handler messages in onHandleMessage, and it handles its own view clicks and
 * list item clicks and long clicks.
 */
public class DynamicActivity extends StepActivity implements OnClickListener, OnItemLongClickListener, OnItemClickListener {

	protected static final int NEXT = 0x10001;

	protected static final int STOP = 0x10000;
	/**
	 * Public message code that onHandleMessage handles by scrolling the feed back to the top;
	 * unlike 78546 it does not remove the scrollToTop callback.
	 */
	public static final int SCROLLVIEW_TOP = 0x31B0;

	private MyListView listview;

	private TextView back, title;

	private ImageView dynamic_image_getnumber_toshare;

	private DynamicListViewAdapter adapter;

	private PullToRefreshScrollView scroll;
	private TransProgressBar progressBar;

	private View view;
	private ImageView redPiont;
	private ImageView wuseicon;

	private String shopname;
	private TextView wusename;
	private TextView wusetime;
	/**
	 * Drawable ids that onClick compares with the share icon's current drawable; IsRedBag swaps
	 * the icon between these two to mark whether a share red packet is available.
	 */
	int canclick = R.drawable.dynamic_icon_share;
	int noclick = R.drawable.dynamic_icon_share_hui;
	/**
	 * Raw set of the item ids already in items; set.add returning false is how duplicates are
	 * skipped, so set and items must be cleared together, as getdynamicdata and free do.
	 */
	private Set set;
	private int iCount = 0;
	/**
	 * Backing list shared with DynamicListViewAdapter; callbacks change it and then either build a
	 * new adapter or notify the current one.
	 */
	List<DynamicItem> items = new ArrayList<DynamicItem>();

	/**
	 * One-based page index sent as pageindex and used to build cache keys; it is reset to 1 on
	 * pull-down and in onResume, incremented on pull-up, and decremented again when that page
	 * fails to load.
	 */
	private int pager = 1;

	private LinearLayout dynamic_yindao_linearlayout;
	private LinearLayout dynamic_redbag_prompt_layout;
	private LinearLayout dynamic_redbag_prompt;
	private LayoutInflater inflater;
	private RoundProgress mRoundProgress;
	private TextView dynamic_t_gustrue_number;
	private TextView dynamic_t_gustrue_number_tal;
	private ImageView redbag_20animarrows;
	private ImageView redbag_20animicon;
	private TextView redbag_20animtext;
	private ImageView redbag_80animarrows;
	private ImageView redbag_80animicon;
	private TextView redbag_80animtext;
	private RedBagData redBagData;
	private TextView wusecontent;
	private String xiaowu_icon = "http://img.shopapp.example/shop/xiaowu.jpg";// 小物图标

	/**
	 * Batch number of the current share red packet; IsRedBag compares it with the one stored under
	 * "SHAREBEATHNO" so the send screen is offered once per batch.
	 */
	private String ShareBeathno = null;
	/**
	 * Static handle set in initData so other code can reach the running instance.
	 */
	public static DynamicActivity instance;

	boolean aa = false;

	/** 分享红包的宣传图片 */
	private String share_img = "http://img.partner.example/kd/img/share_redbag_image.jpg";
	/**分享到微信的图片*/
	private String imgURL = "http://img.shopapp.example/icon/share_redbag_image.jpg";
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
	Date curDate = new Date(System.currentTimeMillis());
	/**
	 * Today's date in yyyy/MM/dd form, always ten characters, so a stored "TIME" value of twenty
	 * characters holds exactly two dates; it is computed once when the activity object is built.
	 */
	String strcurDate = formatter.format(curDate);

	/**
	 * Becomes true once a response reports the last page; it disables pull-up loading and makes
	 * onPullUpToRefresh stop requesting.
	 */
	private boolean islastpage = false;

	/**
	 * Runs on its own thread: it waits ten seconds and then sends message 131420, so
	 * onHandleMessage opens the send screen with the share red packet data already held in
	 * redBagData. An interrupted sleep is only logged, so in that case the message goes out early.
	 */
	private Runnable showSendRedBag = new Runnable() {
		public void run() {
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			getDefaultHandler().sendEmptyMessage(131420);
		}
	};

	@Override
	protected void createContent() {
		// Sets the layout that findViews looks views up in, then prepares the share SDK, the
		// progress overlay, the WeChat API handle and the push service.
		this.setContentView(R.layout.dynamic);
		inflater = LayoutInflater.from(getActivity());
		ShareSDK.initSDK(this);
		this.progressBar = new TransProgressBar(getActivity());
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// 将该app注册到微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		// Push:初始化Push服务
		initWithApiKey();
		// test push basicpush
		PushBean p = this.getIntent().getParcelableExtra("notifyString");
		// A PushBean passed under "notifyString" only produces a toast with its order number; push
		// routing uses the PUSH_BEAN extra read in hasPushInfo.
		if (p != null) {
			Toast.makeText(DynamicActivity.this, p.getOrdernum(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void findViews() {

		// The id set is created before any load, because the cached or network path started at the
		// end of this method adds to it.
		set = new HashSet();
		redPiont = TabHostActivityDemo.getRedPiont();
		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		scroll = (PullToRefreshScrollView) findViewById(R.id.dynamic_scorll);
		scroll.getRefreshableView().setOverScrollMode(
				ScrollView.OVER_SCROLL_NEVER);
		TextView redbar = (TextView) findViewById(R.id.dynamic_reference_FrameLayout_textview);
		// Alpha 204 out of 255 makes the new-items bar about 80 percent opaque.
		redbar.getBackground().setAlpha(204);
		scroll.setVerticalScrollBarEnabled(false);
		layout = (FrameLayout) findViewById(R.id.dynamic_reference_FrameLayout);
		layout_textview = (TextView) findViewById(R.id.dynamic_reference_FrameLayout_textview);
		view = inflater.inflate(R.layout.dynamic_todayvisitors, null);
		// The header, with the visitor counters, guide card, red-packet prompt and the list
		// itself, is inflated separately and placed in the pull-to-refresh scroll view, so the
		// lookups below go through view rather than the activity.
		scroll.getRefreshableView().addView(view);
		dynamic_redbag_prompt_layout = (LinearLayout) view
				.findViewById(R.id.dynamic_redbag_prompt_layout);
		dynamic_redbag_prompt = (LinearLayout) view
				.findViewById(R.id.dynamic_redbag_prompt);
		dynamic_yindao_linearlayout = (LinearLayout) view
				.findViewById(R.id.dynamic_yindao_linearlayout);
		wuseicon = (ImageView) view.findViewById(R.id.user_icon);
		wusename = ((TextView) view.findViewById(R.id.user_name));
		wusetime = ((TextView) view.findViewById(R.id.update));
		dynamic_t_gustrue_number_tal = ((TextView) view.findViewById(R.id.dynamic_t_gustrue_number_tal));
		wusecontent = ((TextView) view.findViewById(R.id.dynamic_yindao_content));
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(xiaowu_icon,
				wuseicon);

		wusename.setText("小物");
		wusetime.setText("刚刚");
		wusecontent.setText(R.string.dynamic_yindao_content);

		dynamic_t_gustrue_number = ((TextView) view
				.findViewById(R.id.dynamic_t_gustrue_number));
		dynamic_image_getnumber_toshare = ((ImageView) view
				.findViewById(R.id.dynamic_image_getnumber));
		// The guide card is shown only when the FIRST flag still has its default true and the
		// stored USER_LEVEL is 0. The flag is set to false at once, so later visits hide the card,
		// and a missing USER_LEVEL reads as -1 and also hides it.
		SharedPreferences setting = getSharedPreferences("CitiGame.ini", Context.MODE_PRIVATE);
		Boolean user_first = setting.getBoolean("FIRST", true);
		SharedPreferences userPerfer = getActivity().getSharedPreferences("WUSE_TOKEN", Context.MODE_PRIVATE);
		int userLevel = userPerfer.getInt("USER_LEVEL", -1);
		if (user_first && userLevel == 0) {
			setting.edit().putBoolean("FIRST", false).commit();
			dynamic_yindao_linearlayout.setVisibility(View.VISIBLE);
		} else {
			dynamic_yindao_linearlayout.setVisibility(View.GONE);
		}

		listview = (MyListView) view
				.findViewById(R.id.dynamic_activity_MyListView);
		listview.setDivider(null);
		redbag_20animarrows = (ImageView) view
				.findViewById(R.id.dynamic_redbag_20animarrows);
		redbag_20animicon = (ImageView) view
				.findViewById(R.id.dynamic_redbag_20animicon);
		redbag_20animtext = (TextView) view
				.findViewById(R.id.dynamic_redbag_20animtext);
		redbag_80animarrows = (ImageView) view
				.findViewById(R.id.dynamic_redbag_80animarrows);
		redbag_80animicon = (ImageView) view
				.findViewById(R.id.dynamic_redbag_80animicon);
		redbag_80animtext = (TextView) view
				.findViewById(R.id.dynamic_redbag_80animtext);
		mRoundProgress = (RoundProgress) view
				.findViewById(R.id.dynamic_line_progress_bar);
		// Progress is scaled to 100, so a uv of 37 from gettodayuv fills 37 percent of the ring.
		mRoundProgress.setMax(100);
		// Pull-up and scroll-to-bottom loading both start enabled; a response that reports
		// islastpage switches pull loading off.
		scroll.setPullLoadEnabled(true);
		scroll.setScrollLoadEnabled(true);

		// Initial fill: a non-empty cached page 1 is parsed locally, otherwise it is fetched, and
		// the visitor counts are requested alongside.
		getdynamicdatafromfile();

		gettodayuv();

		// Resets the pull header state before the refresh listener is installed.
		scroll.onPullDownRefreshComplete();
		setScrollViewPullUpRefresh();
	}

	/**
	 * Chooses between cache and network for the current page; an empty string, which is also what
	 * cleared pages hold, counts as no cache.
	 */
	private void getdynamicdatafromfile() {
		SharedPreferences sp = getSharedPreferences("dynamic_data", MODE_PRIVATE);
		String cached = sp.getString("dynamic" + pager, "");
		if ("".equals(cached)) {
			Log.e("aaaaaaaaaaa", "getdynamicdata()");
			getdynamicdata();
		} else {
			Log.e("aaaaaaaaaaa", "readfilefordata(string, 1)");
			readfilefordata(cached, 1);
		}
	}

	/**
	 * Last parsed page, shared by readfilefordata, getdynamicdata and adddynamicdata; each load
	 * overwrites it.
	 */
	DynamicData dynamicdata;

	/**
	 * Parses a cached response on a worker thread, then merges it on the main thread. Time 1 marks
	 * a first-page reload, which also stores the query time and rebuilds the adapter through code
	 * 1355210. Time 2 marks an appended page reported through 13552101, which only notifies the
	 * existing adapter.
	 */
	private void readfilefordata(final String st, final int time) {

		// The Runnable is stored in the run field, but each call builds a new one and starts a new
		// thread with it.
		run = new Runnable() {
			@Override
			public void run() {
				Gson g = new Gson();
				Type listType = new TypeToken<DynamicData>() {
				}.getType();
				JSONObject object;
				try {
					// An empty or malformed cached string makes JSONObject throw, so dynamicdata
					// becomes null and nothing is merged.
					object = new JSONObject(st).optJSONObject("data");
					dynamicdata = g.fromJson(object + "", listType);
					if (time == 1) {
						SharedPreferences mSharedPreferences = TabHostActivityDemo.instance.getApplication().getSharedPreferences("DynamicTime_data", Context.MODE_PRIVATE);
						Editor edit = mSharedPreferences.edit();
						edit.putString("query_time_data", dynamicdata.getQuery_time());
						edit.commit();
					}
				} catch (JSONException e) {
					dynamicdata = null;
					e.printStackTrace();
				}
				// Copied into a final local because the posted Runnable runs later, and
				// dynamicdata is a shared field that another load may overwrite in the meantime.
				final DynamicData data = dynamicdata;
				// List and adapter changes are posted to the default handler so they happen on the
				// main thread instead of this worker.
				getDefaultHandler().post(new Runnable() {
					public void run() {
						// The null check in the loop condition skips the merge when parsing
						// failed, yet the completion message below is still delivered, so the pull
						// indicator always stops.
						for (int i = 0; data != null && i < data.getItems().size(); i++) {
							if (set.add(data.getItems().get(i).getId())) {
								items.add(data.getItems().get(i));
							}
						}
						// Calls onHandleMessage directly inside the posted Runnable instead of
						// sending the message, so the rebind or notify happens in the same
						// main-thread turn as the merge.
						onHandleMessage(Message.obtain(getDefaultHandler(), time == 2 ? 13552101 : 1355210));
					}
				});
			}
		};
		new Thread(run).start();
	}

	/**
	 * 获取动态数据
	 */
	private void getdynamicdata() {
		// Fetches page pager and, on success, replaces the whole list with it, blanks every cached
		// page and stores this response as the new cache; it serves the first load and pull-down
		// refresh.
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shopapp.example/api/v1/dynamic/getdynamic";

		// Pages hold 20 items, the same size deleteitem uses to map a list position back to its
		// cache key; querytime is always sent empty here.
		params.addBodyParameter("pageindex", pager + "");
		params.addBodyParameter("pagesize", "20");
		params.addBodyParameter("querytime", "");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {

					// A network failure hides the overlay and closes the pull header but leaves
					// items and the cache unchanged.
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						progressBar.dismiss();
						scroll.onPullDownRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						progressBar.dismiss();
						JSONObject object;
						try {
							// getJSONObject throws when "data" is missing, which lands in the
							// catch that only closes the pull header.
							object = new JSONObject(info.result).getJSONObject("data");
							if (object != null) {
								Gson g = new Gson();
								Type listType = new TypeToken<DynamicData>() {
								}.getType();
								dynamicdata = g.fromJson(object + "", listType);
								SharedPreferences mSharedPreferences = TabHostActivityDemo.instance.getApplication().getSharedPreferences("DynamicTime_data", Context.MODE_PRIVATE);
								Editor timeEditor = mSharedPreferences.edit();
								// Stored in the application's "DynamicTime_data" preferences under
								// query_time_data, as readfilefordata also does for time 1.
								timeEditor.putString("query_time_data", dynamicdata.getQuery_time());
								timeEditor.commit();
								// Count of new entries reported by the server; message 98565 later
								// uses it to show or hide the "updated N" bar.
								new_count = dynamicdata.getNew_count();
								isPullDownToRefresh = true;
								islastpage = dynamicdata.isIslastpage();
								if (islastpage) {
									scroll.setPullLoadEnabled(false);
								}
								// 删除所有缓存的数据
								SharedPreferences cache = getSharedPreferences("dynamic_data", MODE_PRIVATE);
								Editor cacheEditor = cache.edit();
								// The flag is set just above, so this loop runs until the first
								// index that was never written. Keys are blanked rather than
								// removed, so contains stays true for them and the loop walks past
								// every page ever stored: with dynamic1 to dynamic3 present it
								// blanks those three and stops at dynamic4.
								for (int i = 1; isPullDownToRefresh; i++) {
									if (!cache.contains("dynamic" + i)) {
										break;
									} else {
										cacheEditor.putString("dynamic" + i, "");
										cacheEditor.commit();
									}
								}

								// Pull-down replaces rather than appends, so the list and the id
								// set both start empty before the new page is added.
								items.clear();
								set.clear();
								for (int i = 0; i < dynamicdata.getItems().size(); i++) {
									if (set.add(dynamicdata.getItems().get(i).getId())) {
										items.add(dynamicdata.getItems().get(i));
									}
								}
								// A new adapter wraps items; later appends only notify it, so
								// adddynamicdata and case 13552101 depend on an adapter already
								// existing.
								adapter = new DynamicListViewAdapter(getActivity(), items);
								listview.setAdapter(adapter);
								// 保存数据
								SharedPreferences sp = getActivity().getSharedPreferences("dynamic_data", MODE_PRIVATE);
								Editor edit = sp.edit();
								// The raw response text is cached, not the parsed object, which is
								// why readfilefordata parses it again with the same steps.
								edit.putString("dynamic" + pager, info.result);
								edit.commit();
								scroll.onPullDownRefreshComplete();
								// Starts a thread whose only action is to send message 98565, so
								// the count bar is handled in onHandleMessage.
								new Thread(showNewCount).start();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							scroll.onPullDownRefreshComplete();
						}
					}

					// Shows the progress overlay when the request starts; both onFailure and
					// onSuccess dismiss it.
					public void onStart() {
						super.onStart();
						progressBar.show();
					};
				});
	}

	/**
	 * 设置上拉刷新和下拉加载的监听
	 */
	private void setScrollViewPullUpRefresh() {

		// Pull-down always restarts from page 1; pull-up moves to the next page and reads it from
		// the cache when a non-empty copy exists.
		scroll.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				pager = 1;
				// 判断有没有网络
				boolean networkConnected = isNetworkConnected(getActivity());
				// Online, a refresh also reloads the visitor counts, checks red packets again and
				// hides the tab's red dot. Offline, it falls back to the cached page 1 and reports
				// through readfilefordata with time 1.
				if (networkConnected) {
					gettodayuv();
					IsRedBag();
					getdynamicdata();
					redPiont.setVisibility(View.GONE);
				} else {
					Toast.makeText(getActivity(), "请检查网络连接!", Toast.LENGTH_SHORT).show();
					SharedPreferences sp = getActivity().getSharedPreferences("dynamic_data", MODE_PRIVATE);
					String cached = sp.getString("dynamic" + pager, "");
					readfilefordata(cached, 1);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Once islastpage is true, pager no longer advances, so further pulls at the end
				// send no requests.
				if (islastpage) {
					scroll.setPullLoadEnabled(false);
				} else {
					// pager is advanced before the request, and adddynamicdata undoes this on
					// failure so the same page is retried: pager 2 becomes 3, and a failed load
					// sets it back to 2.
					pager++;
					SharedPreferences sp = getActivity().getSharedPreferences("dynamic_data", MODE_PRIVATE);
					String cached = sp.getString("dynamic" + pager, "");
					if ("".equals(cached)) {
						adddynamicdata();
					} else {
						readfilefordata(cached, 2);
					}
				}
			}
		});
	}

	/**
	 * Appends the page given by pager to items, skipping ids already in set, and notifies the
	 * existing adapter; it needs getdynamicdata or case 1355210 to have created that adapter
	 * first.
	 */
	protected void adddynamicdata() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shopapp.example/api/v1/dynamic/getdynamic";

		params.addBodyParameter("pageindex", pager + "");
		params.addBodyParameter("pagesize", "20");
		params.addBodyParameter("querytime", "");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {

					// Reverting pager keeps the next pull-up on the page that just failed.
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						progressBar.dismiss();
						pager--;
						scroll.onPullUpRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						progressBar.dismiss();
						JSONObject object;
						try {
							object = new JSONObject(info.result)
									.getJSONObject("data");
							Gson g = new Gson();
							Type listType = new TypeToken<DynamicData>() {
							}.getType();
							dynamicdata = g.fromJson(object + "", listType);
							// A last-page flag on any appended page disables further pull-up
							// loading.
							islastpage = dynamicdata.isIslastpage();
							if (islastpage) {
								scroll.setPullLoadEnabled(false);
							}
							if (dynamicdata.getItems() != null
									&& !dynamicdata.getItems().equals("")) {
								for (int i = 0; i < dynamicdata.getItems()
										.size(); i++) {
									if (set.add(dynamicdata.getItems().get(i).getId())) {
										items.add(dynamicdata.getItems().get(i));
									}
								}
								scroll.onPullUpRefreshComplete();
								// The adapter already holds items, so notifying it is enough to
								// show the appended rows.
								adapter.notifyDataSetChanged();

								// 添加完了就刷新数据
								SharedPreferences sp = getApplication().getSharedPreferences("Dynamic_Count", MODE_PRIVATE);
								// Sets the stored "count" in "Dynamic_Count" to 0 after new rows
								// arrive.
								Editor edit = sp.edit();
								sp.getInt("count", -1);
								edit.putInt("count", 0);
								edit.commit();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A parse failure also reverts pager so the same page is requested
							// next time; any other exception is only logged.
							pager--;
							scroll.onPullUpRefreshComplete();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					public void onStart() {
						super.onStart();
						progressBar.show();
					};
				});
	}

	/**
	 * Records the static instance, shows the shop name from the "SHOPINFO" preferences and handles
	 * a pending push. It then schedules a scroll to the top after two seconds and runs the version
	 * check.
	 */
	@Override
	protected void initData() {
		instance = this;
		back.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.backbtnalph));
		SharedPreferences spreferes = getActivity().getSharedPreferences("SHOPINFO", MODE_PRIVATE);
		// These locals shadow the shopname field, so that field is filled only by getShopInfo.
		String shopname = spreferes.getString("shopname", "");
		String shopimage = spreferes.getString("shopimage", "");
		if (shopname == null && !shopname.equals("") && shopimage == null && !shopimage.equals("")) {
			getShopInfo();
		} else {
			shopHeadUrl = shopimage;
			myshopName = shopname;
			title.setText(myshopName);
		}

		// A push is acted on only when a session id is present.
		if (hasPushInfo() && JPrefreUtil.getInstance(this.getActivity()).getSessionId().length() > 0) {
			this.pushOpration();
		} else if (hasPushInfo() && JPrefreUtil.getInstance(this.getActivity()).getSessionId().length() == 0) {

			switch (pushBean.getModuleid()) {
			default:
				break;

			}
		}

		new Thread(scrollToTop).start();
		// Replaces the overlay made in createContent; later callbacks use this instance.
		progressBar = new TransProgressBar(this);
		GetVersions();
	}

	/**
	 * Wires clicks for the guide card, red-packet prompt and share icon, plus item click and long
	 * click on the list; findViews must have found these views already.
	 */
	@Override
	protected void setListener() {

		dynamic_yindao_linearlayout.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);
		dynamic_redbag_prompt_layout.setOnClickListener(this);
		dynamic_image_getnumber_toshare.setOnClickListener(this);
	}

	/**
	 * Empties the list and the id set together, so a later load starts with no remembered ids.
	 */
	@Override
	public void free() {
		items.clear();
		set.clear();
		getDefaultHandler().removeCallbacks(showSendRedBag);
	}

	// api_key取自meta-data
	private void initWithApiKey() {
		// 尚未绑定时启动推送服务
		if (!Utils.hasBind(getApplicationContext())) {
			// Starts the push service only when Utils.hasBind reports no binding yet, using the
			// key stored in the app's meta-data under "api_key".
			PushManager.startWork(getApplicationContext(),
					0,
					Utils.getMetaValue(getActivity(), "api_key"));
		}
	}

	/**
	 * WeChat API handle, created and registered in createContent; wechatShare uses it to send
	 * share requests.
	 */
	private IWXAPI wxApi;

	/**
	 * New-items bar and its text; message 98565 shows it and 98564 hides it.
	 */
	FrameLayout layout;
	TextView layout_textview;
	TranslateAnimation mHiddenAction;
	TranslateAnimation mShowAction;

	/**
	 * Requests today's and the total visitor numbers; a failure or a missing "data" object leaves
	 * the counters as they were.
	 */
	private void gettodayuv() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shopapp.example/api/v1/shop/getshopdayuv";

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						JSONObject object;
						try {
							object = new JSONObject(info.result)
									.optJSONObject("data");
							if (object != null) {
								// uv goes both into the text and into the ring; with setMax(100),
								// a value of 50 fills half the ring.
								iCount = object.optInt("uv");
								int totalUv = object.optInt("total_uv");
								dynamic_t_gustrue_number.setText(iCount + "");
								dynamic_t_gustrue_number_tal.setText(totalUv + "");
								mRoundProgress.setProgress(iCount);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Push payload, read lazily from the intent by hasPushInfo and reused after that.
	 */
	private PushBean pushBean;
	public final static String PUSH_BEAN = "push_bean";

	/**
	 * Returns true when a payload is already held or the intent carries one under PUSH_BEAN, and
	 * keeps the latter in pushBean so later calls need not read the intent again.
	 */
	private boolean hasPushInfo() {
		if (pushBean == null && getIntent().getParcelableExtra(PUSH_BEAN) == null) {
			return false;
		}

		if (pushBean == null) {
			pushBean = getIntent().getParcelableExtra(PUSH_BEAN);
		}
		return true;
	}

	// Push:弹开相应的activity
	private void pushOpration() {
		// Routes a push by module id: 2 and 4 switch the tab host to tab 4 and highlight the level
		// tab, 1 opens the order management screen, and any other id is ignored.
		if (pushBean == null) {
			return;
		}
		switch (pushBean.getModuleid()) {
		case 2:
		case 4:
			// 跳到我的tab
			TabHost mTabHost = TabHostActivityDemo.getmTabHost();

			RadioButton mydongtai = TabHostActivityDemo.getmdongtaiBtn();
			ImageView dontaiimg = TabHostActivityDemo.getmdontaiimg();
			RadioButton myincome = TabHostActivityDemo.getmincomeBtn();
			ImageView incomeimg = TabHostActivityDemo.getmincomeimg();
			RadioButton mylv = TabHostActivityDemo.getmlvBtn();
			ImageView lvimg = TabHostActivityDemo.getmlvimg();
			RadioButton myshop = TabHostActivityDemo.getmshopBtn();
			ImageView shopimg = TabHostActivityDemo.getmshopimg();
			ImageView wuseimg = TabHostActivityDemo.getmwuseimg();
			RadioButton mywuse = TabHostActivityDemo.getmwuseBtn();
			// Icons and label colours of all five tabs are set by hand, so only the level tab
			// looks selected.
			mTabHost.setCurrentTab(4);
			lvimg.setImageDrawable(getResources().getDrawable(
					R.drawable.wuse_growup_b));
			mylv.setTextColor(getResources().getColor(
					R.color.app_text_orange2));
			wuseimg.setImageDrawable(getResources().getDrawable(
					R.drawable.wuse_home_a));
			mywuse.setTextColor(getResources().getColor(
					R.color.tabhost_textcolor));
			shopimg.setImageDrawable(getResources().getDrawable(
					R.drawable.wuse_shop_a));
			myshop.setTextColor(getResources().getColor(
					R.color.tabhost_textcolor));
			dontaiimg.setImageDrawable(getResources().getDrawable(
					R.drawable.wuse_dynamic_a));
			mydongtai.setTextColor(getResources().getColor(
					R.color.tabhost_textcolor));
			incomeimg.setImageDrawable(getResources().getDrawable(
					R.drawable.wuse_money_b));
			myincome.setTextColor(getResources().getColor(
					R.color.tabhost_textcolor));
			break;
		case 1:
			Intent intent = new Intent(getActivity(), Indent_ManageActivity.class);
			// NEW_TASK is required because the intent is started from the application context
			// rather than from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().getApplicationContext().startActivity(intent);
			break;
		default:
			break;
		}

	}

	// 获取店铺昵称和头像
	private void getShopInfo() {
		// Reads the shop's nickname and head image into the shopname and shopHeadUrl fields and
		// the title; these feed the share texts and the send screen.
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shopapp.example/api/v1/shop/info";

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				JSONObject object;
				try {
					object = new JSONObject(info.result).getJSONObject("data");
					shopname = object.optString("nickname");
					shopHeadUrl = object.optString("headurl");
					myshopName = shopname;
					title.setText(myshopName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Opens the share sheet only when the share red packet is marked competent; it reads
	 * redBagData, which stays null until IsRedBag has succeeded.
	 */
	public void sharedredbag() {
		if (redBagData.getShare_redbag().isIs_competeny()) {
			ShareBeathno = this.redBagData.getShare_redbag().getBeath_no();
			// The batch number serves both as the preferences file name and as the key written
			// into it.
			SharedPreferences preferences = getSharedPreferences(ShareBeathno, MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putString(ShareBeathno, ShareBeathno + "");
			editor.commit();
			ShareDRedBag(redBagData.getShare_redbag().getLink(), redBagData.getShare_redbag().getDesc(), shopname, shopHeadUrl);
		}

	}

	private BaseDialog actionDialog;
	private RelativeLayout share_dialog_layout;
	private TextView share_dialog_dmiss;

	private LinearLayout WXBtn;
	private LinearLayout WXMomentsBtn;
	private LinearLayout QQBtn;
	private LinearLayout QQZoneBtn;
	private LinearLayout SNSBtn;
	private LinearLayout PriveBtn;
	private LinearLayout CopyBtn;
	private LinearLayout TwoCodeBtn;
	String myshopName;
	private String shopHeadUrl;
	private ImageView redbag_img;
	private BaseDialog sharehint;
	private TextView sharehint_dimiss;
	private TextView sharehint_sure;
	/**
	 * Builds the bottom share sheet for a red-packet link. Each button captures link, desc,
	 * shopname and shopHeadUrl, and the preview, copy and QR buttons are wired but kept invisible.
	 */
	protected void ShareDRedBag(final String link, final String desc, final String shopname, final String shopHeadUrl) {
		actionDialog = new BaseDialog(this, R.style.half_transbac);
		actionDialog.getWindow().setGravity(Gravity.BOTTOM);
		actionDialog.setContentView(R.layout.share_dialog);
		((TextView) actionDialog.findViewById(R.id.myshare_title))
				.setText("分享红包");
		actionDialog.show();
		this.WXBtn = (LinearLayout) actionDialog
				.findViewById(R.id.myshare_Wechat);
		this.WXBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Flag 0 sends to a WeChat chat, with a description that reads "from" plus the
				// shop name.
				wechatShare(0, desc, link, "来自" + shopname, imgURL);
			}
		});
		this.WXMomentsBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_WechatMoments);
		this.WXMomentsBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// "TIME" holds the dates of recent moments shares, joined together;
				// shaveWechatMoments keeps it up to date.
				String shareTimes = getSharedPreferences("TIME", MODE_PRIVATE).getString("TIME", "");
				// Twenty characters means two ten-character dates are stored, so a confirmation
				// dialog comes first and the share goes ahead only from its confirm button.
				if(shareTimes.length()==strcurDate.length()*2){
					sharehint = new BaseDialog(DynamicActivity.this, R.style.half_transbac);
					sharehint.getWindow().setGravity(Gravity.CENTER);
					sharehint.setContentView(R.layout.sharehint_time);
					sharehint.show();
					sharehint_dimiss = (TextView) sharehint.findViewById(R.id.sharehint_dmiss);
					sharehint_sure = (TextView) sharehint.findViewById(R.id.sharehint_sure);
					sharehint_sure.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							sharehint.dismiss();
							wechatShare(1, desc, link, "来自" + shopname, imgURL);
						}
					});
					sharehint_dimiss.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								sharehint.dismiss();
							}
						});
				}else {
					wechatShare(1, desc, link, "来自" + shopname, imgURL);
				}
			}
		});
		this.QQBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_QQ);
		this.QQBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// QQ and QZone get the same title, link, text, site and image; the progress
				// overlay is dismissed on completion or error.
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(desc);
				sp.setTitleUrl(link); // 标题的超链接
				sp.setText("来自：" + shopname);
				sp.setComment("来自：" + shopname);
				sp.setSite("物色");
				sp.setSiteUrl(link);
				sp.setImageUrl(imgURL);
				Platform qq = ShareSDK.getPlatform(DynamicActivity.this, QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						if (progressBar != null) {
							progressBar.dismiss();
						}
					}

					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						if (progressBar != null) {
							progressBar.dismiss();
						}
					}

					public void onCancel(Platform arg0, int arg1) {
					}
				});
				qq.share(sp);
			}
		});
		this.QQZoneBtn = (LinearLayout) actionDialog
				.findViewById(R.id.myshare_QZone);
		this.QQZoneBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(desc);
				sp.setTitleUrl(link); // 标题的超链接
				sp.setText("来自：" + shopname);
				sp.setComment("来自：" + shopname);
				sp.setSite("物色");
				sp.setSiteUrl(link);
				sp.setImageUrl(imgURL);
				Platform qzone = ShareSDK.getPlatform(DynamicActivity.this, QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						if (progressBar != null) {
							progressBar.dismiss();
						}
						actionDialog.dismiss();
						// After a QZone share ends, whether it succeeded or failed, the sheet
						// closes and this activity finishes.
						finish();
					}

					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						if (progressBar != null) {
							progressBar.dismiss();
						}
						actionDialog.dismiss();
						finish();
					}

					public void onCancel(Platform arg0, int arg1) {
					}
				});
				qzone.share(sp);
			}
		});
		this.SNSBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_SNS);
		this.SNSBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Passes all the share data to ShareAccountNumber with share_type "redbag" and
				// closes the sheet.
				Intent SNSintent = new Intent(DynamicActivity.this, ShareAccountNumber.class);
				SNSintent.putExtra("share_type", "redbag");
				SNSintent.putExtra("myshopHead", shopHeadUrl);
				SNSintent.putExtra("myshopName", shopname);
				SNSintent.putExtra("myshopDesc", desc);
				SNSintent.putExtra("myshopLink", link);
				SNSintent.putExtra("shareimgurl", imgURL);
				startActivity(SNSintent);
				actionDialog.dismiss();
			}
		});
		PriveBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_prive);
		PriveBtn.setVisibility(View.INVISIBLE);
		this.PriveBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),ProductInfoWebActivity.class);
				intent.putExtra("can_share", false);
				intent.putExtra("url", link);
				intent.putExtra("title", getActivity().getString(R.string.share_shop_preview));
				getActivity().startActivity(intent);
				DynamicActivity.this.actionDialog.dismiss();
			}
		});
		CopyBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_copy);
		CopyBtn.setVisibility(View.INVISIBLE);
		this.CopyBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AppUtils.copy(link, DynamicActivity.this);
				Toast.makeText(DynamicActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
				DynamicActivity.this.actionDialog.dismiss();
			}
		});
		TwoCodeBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_twoCode);
		TwoCodeBtn.setVisibility(View.INVISIBLE);
		this.TwoCodeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(DynamicActivity.this,
						Two_CodeActivity.class);
				intent.putExtra("shopURL", link);
				intent.putExtra("shopHead", shopHeadUrl);
				intent.putExtra("shopName", shopname);
				intent.putExtra("shopDesc", desc);
				startActivity(intent);
				actionDialog.dismiss();
			}
		});
		// Tapping the dimmed background or the dismiss text closes the sheet.
		this.share_dialog_layout = (RelativeLayout) actionDialog.findViewById(R.id.share_dialog_layout);
		this.share_dialog_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DynamicActivity.this.actionDialog.dismiss();
			}
		});
		this.share_dialog_dmiss = ((TextView) actionDialog
				.findViewById(R.id.share_dialog_dmiss));
		this.share_dialog_dmiss.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DynamicActivity.this.actionDialog.dismiss();
			}
		});
	}

	/**
	 * Loads imgurl into a throwaway ImageView inflated from send_redbag_layout, only to get the
	 * decoded bitmap. The WeChat request is sent only in onLoadingComplete, so a failed or
	 * cancelled load sends nothing and leaves the share sheet open.
	 */
	private void wechatShare(final int flag, final String desc,
			final String link, final String shopname, final String imgurl) {
		redbag_img = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.send_redbag_layout, null).findViewById(R.id.redbag_shareWXimg);
		ImageLoader.getInstance().displayImage(imgurl, redbag_img, new ImageLoadingListener() {
			public void onLoadingStarted(String imageUri, View view) {
			}

			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// Only a timeline share, flag 1, is recorded in the daily "TIME" history.
				if (flag == 1) {
					shaveWechatMoments();
				}
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = link;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = desc;
				msg.description = shopname;
				msg.setThumbImage(loadedImage);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as the transaction id, which WeChat
				// returns with its response.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				// Flag 0 selects the chat session scene; any other value selects the moments
				// timeline.
				req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
				wxApi.sendReq(req);
				actionDialog.dismiss();
			}

			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	boolean isExit;

	/**
	 * Two-step exit: the first call shows a hint and sets isExit, which mHandler clears after 2000
	 * ms; a second call within that window goes to the home screen and kills the process.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), R.string.index_hint,
					Toast.LENGTH_SHORT).show();
			// 利用handler延迟发送更改状态信息
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Only clears isExit; every message it receives has that effect.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
	/**
	 * Runs on its own thread: after two seconds it sends 98564 to hide the new-items bar.
	 */
	Runnable hideNewCountBar = new Runnable() {
		public void run() {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			getDefaultHandler().sendEmptyMessage(98564);
		}
	};
	/**
	 * getdynamicdata sets this just before using it as the loop condition for blanking cached
	 * pages.
	 */
	boolean isPullDownToRefresh = false;
	private Runnable run;
	/**
	 * Tracks whether the red-packet prompt is expanded; onClick flips it together with the view.
	 */
	boolean promptShown = false;
	private int new_count;
	/**
	 * Started on every onResume: after five seconds it sends 131425, so IsRedBag runs from the
	 * main thread.
	 */
	Runnable checkRedBag = new Runnable() {
		public void run() {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			getDefaultHandler().sendEmptyMessage(131425);
		}
	};
	Runnable showNewCount = new Runnable() {
		public void run() {
			getDefaultHandler().sendEmptyMessage(98565);
		}
	};
	/**
	 * Started from initData: two seconds later it sends 78546 to scroll the feed to the top.
	 */
	Runnable scrollToTop = new Runnable() {
		public void run() {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			getDefaultHandler().sendEmptyMessage(78546);
		}
	};

	/**
	 * Main-thread dispatch for the message codes sent by the worker threads and load callbacks;
	 * the base class is called after every case, including codes not handled here.
	 */
	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		case SCROLLVIEW_TOP:
			scroll.getRefreshableView().scrollTo(0, 0);
			break;
		case 78546:
			scroll.getRefreshableView().scrollTo(0, 0);
			removeCallback(scrollToTop);
			break;
		case 98564:
			layout.setVisibility(View.GONE);
			break;
		// Sets the stored unread count to 0 and shows "updated N" only when the last refresh
		// reported more than zero new entries, then starts hideNewCountBar to hide the bar two
		// seconds later.
		case 98565:
			// 动态的提示框，如果下拉了马上清空
			SharedPreferences sp = getApplication().getSharedPreferences("Dynamic_Count", MODE_PRIVATE);
			Editor edit = sp.edit();
			sp.getInt("count", -1);
			edit.putInt("count", 0);
			edit.commit();
			if (new_count > 0) {
				layout_textview.setText("更新了" + new_count + "条动态");
				layout.setVisibility(View.VISIBLE);
				new Thread(hideNewCountBar).start();
			} else {
				layout.setVisibility(View.GONE);
			}
			removeCallback(showNewCount);
			break;
		// First-page result from readfilefordata: a new adapter wraps items and the pull-down
		// header is closed.
		case 1355210:
			adapter = new DynamicListViewAdapter(getActivity(), items);
			listview.setAdapter(adapter);
			scroll.onPullDownRefreshComplete();
			break;
		// Appended page from the cache: the existing adapter is notified and the pull-up footer is
		// closed.
		case 13552101:
			adapter.notifyDataSetChanged();
			scroll.onPullUpRefreshComplete();
			break;
		case 131425:
			IsRedBag();
			break;
		// Fired ten seconds after IsRedBag found a new share batch; passes its desc, count and
		// link, along with the shop name and head image, to SendRedBag_Activity.
		case 131420:
			Intent SendIntent = new Intent(DynamicActivity.this, SendRedBag_Activity.class);
			SendIntent.putExtra("desc",redBagData.getShare_redbag().getDesc());
			SendIntent.putExtra("count",redBagData.getShare_redbag().getCount()+"");
			SendIntent.putExtra("link",redBagData.getShare_redbag().getLink());
			SendIntent.putExtra("shopname",myshopName);
			SendIntent.putExtra("shopHeadUrl",shopHeadUrl);
			startActivity(SendIntent);
			break;
		}
		super.onHandleMessage(msg);
	}

	/**
	 * Asks the server for red-packet eligibility and keeps the parsed result in redBagData for
	 * sharedredbag and case 131420.
	 */
	private void IsRedBag() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(DynamicActivity.this, params);
		String geturl = "https://api.shopapp.example/api/v1/redbag/competency";

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				JSONObject object;
				JSONObject jsonData;
				try {
					object = new JSONObject(info.result);
					jsonData = object.optJSONObject("data");
					if (jsonData != null && !jsonData.equals("")) {
						Gson g = new Gson();
						Type listType = new TypeToken<RedBagData>() {
						}.getType();
						redBagData = g.fromJson(jsonData + "", listType);
						// Last share batch already announced, or empty if there was none.
						String benumber = getActivity().getSharedPreferences("SHAREBEATHNO", MODE_PRIVATE).getString("SHAREBEATHNO", "");
						// A competent cash red packet opens RedBagActivity at once with its date,
						// amount, sign value and source, on every check that returns one.
						if (redBagData.getCash_redbag() != null && redBagData.getCash_redbag().isIs_pcompetency()) {
							Intent intent = new Intent(getActivity(),RedBagActivity.class);
							intent.putExtra("createdate",redBagData.getCash_redbag().getCreate_date());
							intent.putExtra("money",redBagData.getCash_redbag().getMoney()+"");
							intent.putExtra("SignString",redBagData.getCash_redbag().getSign_value());
							intent.putExtra("msouce",redBagData.getCash_redbag().getMoney_source());
							startActivity(intent);
							overridePendingTransition(R.anim.fade, R.anim.hold);
						}
						if (redBagData.getShare_redbag() != null) {
							if (redBagData.getShare_redbag().isIs_competeny()) {
								ShareBeathno = redBagData.getShare_redbag().getBeath_no();
								// A batch that differs from the stored one is saved first and then
								// announced once: with A stored and B from the server, B is stored
								// and the send screen is scheduled, and a later check that returns
								// B does nothing.
								if (ShareBeathno != null && !ShareBeathno.equals(benumber)) {
									SharedPreferences preferences = getSharedPreferences("SHAREBEATHNO", MODE_PRIVATE);
									Editor editor = preferences.edit();
									editor.putString("SHAREBEATHNO", ShareBeathno + "");
									editor.commit();
									new Thread(showSendRedBag).start();
								}
							} if (!redBagData.getShare_redbag().isIs_competeny()) {
								// The icon follows competency on every check, and onClick reads it
								// back to decide whether sharing is allowed.
								dynamic_image_getnumber_toshare.setImageResource(R.drawable.dynamic_icon_share_hui);
							} else {
								dynamic_image_getnumber_toshare.setImageResource(R.drawable.dynamic_icon_share);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dynamic_image_getnumber:
			// Drawables are compared by constant state because getDrawable returns a new instance
			// on each call, while instances from the same resource share that state; only the
			// active share icon opens the sheet.
			if (dynamic_image_getnumber_toshare.getDrawable().getConstantState().equals(
					getResources().getDrawable(canclick).getConstantState())) {
				sharedredbag();
			} else if (dynamic_image_getnumber_toshare.getDrawable()
					.getConstantState().equals(getResources().getDrawable(noclick).getConstantState())) {
			}
			break;
		// Opens the help screen and hides the guide card.
		case R.id.dynamic_yindao_linearlayout:
			startActivity(new Intent(DynamicActivity.this, HelpActivity.class));
			dynamic_yindao_linearlayout.setVisibility(View.GONE);
			break;

		// Tapping the prompt header shows or hides the explanation below it.
		case R.id.dynamic_redbag_prompt_layout:
			if (!promptShown) {
				dynamic_redbag_prompt.setVisibility(View.VISIBLE);
			} else {
				dynamic_redbag_prompt.setVisibility(View.GONE);
			}
			promptShown = !promptShown;
			break;

		}
	}

	boolean b = false;

	public static final int REQUEST_PUSH_GO_ORDER = 0x42;
	public static final int REQUEST_PUSH_GO_INCOME = 0x43;
	private SharedPreferences Shpref;
	private SharedPreferences.Editor editor;
	Dialog mydialog;
	/**
	 * Time of the last accepted tab-button click, used to drop repeat clicks within two seconds.
	 */
	private long clickTime = 0;

	/**
	 * Shows the floating guide while its preference is empty, then resets paging and starts the
	 * per-visit refreshes and the delayed red-packet check before installing the feed tab button's
	 * click handler.
	 */
	@Override
	protected void onResume() {

		Shpref = getActivity().getSharedPreferences("FLOATING_DYNAMIC", MODE_PRIVATE);

		// The marker is written before the dialog is shown, so the dialog appears only while the
		// preference is still empty.
		if ((Shpref.getString("FLOATING_DYNAMIC", "").length() == 0)) {
			editor = Shpref.edit();

			editor.putString("FLOATING_DYNAMIC", "1");
			editor.commit();

			mydialog = new Floating_Dynamic(DynamicActivity.this,
					R.style.Floating_Shop);
			// The dialog is held only through a weak reference and the captured local f; its click
			// callback dismisses it and clears the reference.
			final WeakReference wr = new WeakReference(mydialog);
			mydialog = null;
			@SuppressWarnings("unchecked")
			final Floating_Dynamic f = (Floating_Dynamic) wr.get();
			f.setDialogclick(new Dialoginterface() {
				public void dialogclick() {
					if (f != null) {
						if (f.isShowing()) {
							f.dismiss();
							wr.clear();
						}
					}
				}
			});
			((Floating_Dynamic) wr.get()).show();
		}

		super.onResume();

		// 获取昵称跟头像
		pager = 1;
		// Runs on every resume to refresh the title and the fields that sharing uses.
		gettodayuv();
		getShopInfo();
		// Each resume starts one delayed IsRedBag check.
		new Thread(checkRedBag).start();
		// The handler is replaced on every resume; a click within 2000 ms of the last accepted one
		// is ignored.
		TabHostActivityDemo.getdongtaiBtn().setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						long currentTime = java.lang.System.currentTimeMillis();
						int currentTab = TabHostActivityDemo.mTabHost.getCurrentTab();
						if (currentTime - clickTime > 2000) {
							// Already on tab 2: scroll to the top and call doPullRefreshing(true,
							// 500). Otherwise switch to tab 2.
							if (currentTab == 2) {
								// 动态归顶
								scroll.getRefreshableView().scrollTo(0, 0);
								scroll.doPullRefreshing(true, 500);
							} else {
								// 跳到动态
								TabHost mTabHost = TabHostActivityDemo.getmTabHost();
								RadioButton mydongtai = TabHostActivityDemo.getmdongtaiBtn();
								ImageView dontaiimg = TabHostActivityDemo.getmdontaiimg();
								RadioButton myincome = TabHostActivityDemo.getmincomeBtn();
								ImageView incomeimg = TabHostActivityDemo.getmincomeimg();
								RadioButton mylv = TabHostActivityDemo.getmlvBtn();
								ImageView lvimg = TabHostActivityDemo.getmlvimg();
								RadioButton myshop = TabHostActivityDemo.getmshopBtn();
								ImageView shopimg = TabHostActivityDemo.getmshopimg();
								ImageView wuseimg = TabHostActivityDemo.getmwuseimg();
								RadioButton mywuse = TabHostActivityDemo.getmwuseBtn();
								mTabHost.setCurrentTab(2);
								wuseimg.setImageDrawable(getResources().getDrawable(
												R.drawable.wuse_home_b));
								mywuse.setTextColor(getResources().getColor(
												R.color.app_text_orange2));
								shopimg.setImageDrawable(getResources().getDrawable(
												R.drawable.wuse_shop_a));
								myshop.setTextColor(getResources().getColor(
												R.color.tabhost_textcolor));
								dontaiimg.setImageDrawable(getResources().getDrawable(
												R.drawable.wuse_dynamic_a));
								mydongtai.setTextColor(getResources().getColor(
												R.color.tabhost_textcolor));
								incomeimg.setImageDrawable(getResources().getDrawable(
												R.drawable.wuse_money_b));
								myincome.setTextColor(getResources().getColor(
												R.color.tabhost_textcolor));
								lvimg.setImageDrawable(getResources().getDrawable(
												R.drawable.wuse_growup_a));
								mylv.setTextColor(getResources().getColor(
												R.color.tabhost_textcolor));
								// The second round of settings is the one that remains, so the
								// feed tab ends highlighted and the others plain.
								mTabHost.setCurrentTab(2);
								dontaiimg.setImageDrawable(getResources().getDrawable(
												R.drawable.wuse_dynamic_b));
								mydongtai.setTextColor(getResources().getColor(
												R.color.app_text_orange2));
								wuseimg.setImageDrawable(getResources().getDrawable(
												R.drawable.wuse_home_a));
								mywuse.setTextColor(getResources().getColor(
												R.color.tabhost_textcolor));
								shopimg.setImageDrawable(getResources().getDrawable(
												R.drawable.wuse_shop_a));
								myshop.setTextColor(getResources().getColor(
												R.color.tabhost_textcolor));
								incomeimg.setImageDrawable(getResources().getDrawable(
												R.drawable.wuse_money_b));
								myincome.setTextColor(getResources().getColor(
												R.color.tabhost_textcolor));
								lvimg.setImageDrawable(getResources().getDrawable(
												R.drawable.wuse_growup_a));
								mylv.setTextColor(getResources().getColor(
												R.color.tabhost_textcolor));
							}
							clickTime = currentTime;
						}
					}
				});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, final View view, final int position, long arg3) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认删除?").setCancelable(false)
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// deleteitem must run before the removal because it reads the id at
						// position; removing first would send the next item's id. The row
						// disappears locally whether or not the server accepts the deletion.
						deleteitem(position, view);
						items.remove(position);
						adapter.notifyDataSetChanged();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	/**
	 * Deletes one item on the server and, when "data.success" is true, blanks the cached page that
	 * held it so that page is fetched again next time; a missing data object counts as failure.
	 */
	protected void deleteitem(final int postion, View view) {
		String id = items.get(postion).getId();
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shopapp.example/api/v1/dynamic/delete";

		params.addBodyParameter("id", id);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						JSONObject object;
						try {
							object = new JSONObject(info.result)
									.optJSONObject("data");
							boolean success = object != null && object.optBoolean("success");
							if (success) {

								// Position divided by the page size gives the zero-based page, and
								// one is added for the key: position 25 gives 25 / 20 = 1, so
								// "dynamic2" is blanked.
								int i = postion / 20;
								SharedPreferences sp = getActivity().getSharedPreferences("dynamic_data", MODE_PRIVATE);
								Editor edit = sp.edit();
								edit.putString("dynamic" + (i + 1), "");
								edit.commit();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Checks the server for a newer version only while the "Verisions" preference is empty; either
	 * outcome stores a status string there, so after one successful check later calls skip it.
	 */
	private void GetVersions() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shopapp.example/api/v1/system/info";

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							String verisions = getActivity().getSharedPreferences("Verisions", MODE_PRIVATE)
									.getString("Verisions", "");

							if (verisions.equals("")) {// 尚未记录版本信息时才检查更新
								final JSONObject jsonVersion = new JSONObject(info.result
										+ "").getJSONObject("data")
										.getJSONObject("version");

								AlertDialog.Builder builder = new AlertDialog.Builder(
										DynamicActivity.this);

								// When isnew is true, only the up-to-date status is recorded and
								// no dialog is shown.
								if (jsonVersion.optBoolean("isnew")) {// situation
																		// 1
																		// ：已是最新版本
									SharedPreferences spreferes = getSharedPreferences("Verisions", Context.MODE_PRIVATE);
									Editor editor = spreferes.edit();
									editor.putString(
											"Verisions",
											getResources()
													.getString(
															R.string.app_more_version_lasted_version));
									editor.commit();

								} else {// situation 2 ：服务器有新版本
									SharedPreferences spreferes = getSharedPreferences("Verisions", Context.MODE_PRIVATE);
									Editor editor = spreferes.edit();
									editor.putString("Verisions",
													getResources().getString(R.string.app_more_has_newversion));
									editor.commit();

									// When coerce is true, the dialog cannot be cancelled and
									// offers only the update button.
									if (jsonVersion.optBoolean("coerce")) {
										String message = jsonVersion
												.optString("des");
										JPrefreUtil
												.getInstance(
														DynamicActivity.this
																.getActivity())
												.setVersionStatus(1);
										builder.setMessage(message)
												.setNegativeButton(
														getString(R.string.shop_main_confirm),
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																new AppUpDataHelper()
																		.goUpdate(getActivity());

															}
														}).setCancelable(false)
												.show();// cannotBack
									} else {
										// The optional update offers "update now" and "next time";
										// the version status is set to 1 in both update cases.
										String message = jsonVersion
												.optString("des") + "";
										JPrefreUtil
												.getInstance(DynamicActivity.this.getActivity())
												.setVersionStatus(1);
										SharedPreferences spreferes1 = getSharedPreferences("Verisions",	Context.MODE_PRIVATE);
										Editor editor1 = spreferes1.edit();
										editor1.putString("Verisions",
														getResources().getString(R.string.app_more_has_newversion));
										editor1.commit();
										builder.setMessage(message)
												.setPositiveButton(
														getString(R.string.shop_main_update_now),
														new DialogInterface.OnClickListener() {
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
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
															}
														}).show();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private long mExitTime;

	/**
	 * A back press more than 2000 ms after the previous one only shows a hint and records the
	 * time; a second press within that window finishes the activity. Either way the key is
	 * consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Records today's moments share in "TIME", which holds at most two dates; the click handler in
	 * ShareDRedBag reads its length to decide when to show the hint. With ten-character dates:
	 * empty becomes today, today becomes today twice, one earlier date becomes today, and a
	 * two-date value is reset to today alone.
	 */
	private void shaveWechatMoments() {
		SharedPreferences preferences = getSharedPreferences("TIME",MODE_PRIVATE);
		Editor editor = preferences.edit();
		//如果不为空，并且长度大于两倍day长度，则保存本地日期，因为本地已经存在两条日期
		if (preferences.getString("TIME", "").length() >= strcurDate.length() * 2) {
			// Two dates already stored: restart the history with today alone.
			editor.putString("TIME", strcurDate);
			editor.commit();
			//取出日期，如果等于当前日期，则追加本地日期
		}else if (preferences.getString("TIME", "").equals(strcurDate)) {
			// One entry equal to today: append today again, giving twenty characters.
			editor.putString("TIME", preferences.getString("TIME", "")+ strcurDate);
			editor.commit();
			//如果本地日期不为空，不等于当前日期两天长度相同（即保证只有一条日期），则保存当前日期
		}else if (!preferences.getString("TIME", "").equals(strcurDate)&& preferences.getString("TIME", "").length() == strcurDate.length()) {
			// One entry from another day: replace it with today.
			editor.putString("TIME", strcurDate);
			editor.commit();
			//如果本地日期为空，则保存当前日期
		} else if (preferences.getString("TIME", "").length() == 0) {
			// Nothing stored yet: store today.
			editor.putString("TIME", strcurDate);
			editor.commit();
			//日期长度大于两天，并且已存日期日期的最后不等于当前日期，则保存当前日期
		} else if (preferences.getString("TIME", "").length() >= strcurDate.length() * 2
				&& !preferences.getString("TIME", "").substring(11, 20).equals(strcurDate)) {
			editor.putString("TIME", strcurDate);
			editor.commit();
		}
	}

	/**
	 * 判断有无网络
	 * 
	 * @param context
	 * @return true 表示网络可用
	 */
	public boolean isNetworkConnected(Context context) {
		// Returns false for a null context or when there is no active network; otherwise returns
		// whether the active network is available.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Items whose is_goto is false do nothing. Target_type 1 picks an in-app screen or tab from
	 * the target string, and target_type 2 opens the target as a web address in
	 * SpecialWebActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		DynamicItem dynamicItem = items.get(position);
		Log.e("2222222222222", dynamicItem.toString());
		// 跳转标示 是否跳转
		if (dynamicItem.isIs_goto()) {
			// Target codes: "1" search by category, brand and keyword, "2" promotion list, "3"
			// product, "4" order, "5" and "6" classification, "7" tab 4, "8" nothing, "9" tab 3.
			switch (dynamicItem.getTarget_type()) {
			case 1:
				// 站内 品牌
				if (dynamicItem.getTarget().equals("1")) {
					// 根据具体参数传递参数 跳转
					Intent intent = new Intent(DynamicActivity.this,
							SearchActivity.class);
					intent.putExtra("category_id", dynamicItem.getParamters().getCategoryid());
					intent.putExtra("brand_id", dynamicItem.getParamters().getBrandid());
					intent.putExtra("SearchStr", dynamicItem.getParamters().getKeyword());
					intent.putExtra("SearchStr", dynamicItem.getParamters().getKeyword());
					startActivity(intent);
				} else if (dynamicItem.getTarget().equals("2")) {
					// 跳转到活动列表
					Intent intent = new Intent(DynamicActivity.this,SearchActivity.class);
					intent.putExtra("promotionid", dynamicItem.getParamters().getId());
					startActivity(intent);
				} else if (dynamicItem.getTarget().equals("3")) {
					// 跳转到单品
					Intent intent = new Intent(DynamicActivity.this,Product_InfoActivity.class);
					intent.putExtra("ProductID", dynamicItem.getParamters().getId()+"");
					startActivity(intent);
				} else if (dynamicItem.getTarget().equals("4")) {
					// 跳到订单详情
					Intent intent = new Intent(DynamicActivity.this,OrderInfoActivity.class);
					intent.putExtra("OrderId", dynamicItem.getParamters().getId());
					startActivity(intent);
				} else if (dynamicItem.getTarget().equals("5")) {
					// 跳转到分类
					Intent intent = new Intent(DynamicActivity.this,Classification.class);
					startActivity(intent);
				} else if (dynamicItem.getTarget().equals("6")) {
					// 品牌街
					Intent intent = new Intent(DynamicActivity.this,Classification.class);
					startActivity(intent);
				} else if (dynamicItem.getTarget().equals("7")) {
					// 我的 个人中心
					// 跳到我的tab
						TabHost mTabHost = TabHostActivityDemo.getmTabHost();

						RadioButton mydongtai = TabHostActivityDemo.getmdongtaiBtn();
						ImageView dontaiimg = TabHostActivityDemo.getmdontaiimg();
						RadioButton myincome = TabHostActivityDemo.getmincomeBtn();
						ImageView incomeimg = TabHostActivityDemo.getmincomeimg();
						RadioButton mylv = TabHostActivityDemo.getmlvBtn();
						ImageView lvimg = TabHostActivityDemo.getmlvimg();
						RadioButton myshop = TabHostActivityDemo.getmshopBtn();
						ImageView shopimg = TabHostActivityDemo.getmshopimg();
						ImageView wuseimg = TabHostActivityDemo.getmwuseimg();
						RadioButton mywuse = TabHostActivityDemo.getmwuseBtn();
						// Selects tab 4 and highlights the level tab, the same as the push route
						// for module ids 2 and 4.
						mTabHost.setCurrentTab(4);
						lvimg.setImageDrawable(getResources().getDrawable(
								R.drawable.wuse_growup_b));
						mylv.setTextColor(getResources().getColor(
								R.color.app_text_orange2));
						wuseimg.setImageDrawable(getResources().getDrawable(
								R.drawable.wuse_home_a));
						mywuse.setTextColor(getResources().getColor(
								R.color.tabhost_textcolor));
						shopimg.setImageDrawable(getResources().getDrawable(
								R.drawable.wuse_shop_a));
						myshop.setTextColor(getResources().getColor(
								R.color.tabhost_textcolor));
						dontaiimg.setImageDrawable(getResources().getDrawable(
								R.drawable.wuse_dynamic_a));
						mydongtai.setTextColor(getResources().getColor(
								R.color.tabhost_textcolor));
						incomeimg.setImageDrawable(getResources().getDrawable(
								R.drawable.wuse_money_b));
						myincome.setTextColor(getResources().getColor(
								R.color.tabhost_textcolor));
				} else if (dynamicItem.getTarget().equals("8")) {
					// 公告

				} else if (dynamicItem.getTarget().equals("9")) {
					// 收益
					// 跳转到收益
					TabHost mTabHost = TabHostActivityDemo.getmTabHost();
					RadioButton mydongtai = TabHostActivityDemo.getmdongtaiBtn();
					ImageView dontaiimg = TabHostActivityDemo.getmdontaiimg();
					RadioButton myincome = TabHostActivityDemo.getmincomeBtn();
					ImageView incomeimg = TabHostActivityDemo.getmincomeimg();
					RadioButton mylv = TabHostActivityDemo.getmlvBtn();
					ImageView lvimg = TabHostActivityDemo.getmlvimg();
					RadioButton myshop = TabHostActivityDemo.getmshopBtn();
					ImageView shopimg = TabHostActivityDemo.getmshopimg();
					ImageView wuseimg = TabHostActivityDemo.getmwuseimg();
					RadioButton mywuse = TabHostActivityDemo.getmwuseBtn();
					// Selects tab 3 and highlights the income tab.
					mTabHost.setCurrentTab(3);
					lvimg.setImageDrawable(getResources().getDrawable(
							R.drawable.wuse_growup_a));
					mylv.setTextColor(getResources().getColor(
							R.color.tabhost_textcolor));
					wuseimg.setImageDrawable(getResources().getDrawable(
							R.drawable.wuse_home_a));
					mywuse.setTextColor(getResources().getColor(
							R.color.tabhost_textcolor));
					shopimg.setImageDrawable(getResources().getDrawable(
							R.drawable.wuse_shop_a));
					myshop.setTextColor(getResources().getColor(
							R.color.tabhost_textcolor));
					dontaiimg.setImageDrawable(getResources().getDrawable(
							R.drawable.wuse_dynamic_a));
					mydongtai.setTextColor(getResources().getColor(
							R.color.tabhost_textcolor));
					incomeimg.setImageDrawable(getResources().getDrawable(
							R.drawable.wuse_money_a));
					myincome.setTextColor(getResources().getColor(
							R.color.app_text_orange2));
				}
				break;
			case 2:
				// H5
				Intent intent = new Intent(DynamicActivity.this,SpecialWebActivity.class);
				// For H5 items the target string itself is the page address.
				intent.putExtra("url", dynamicItem.getTarget());
				startActivity(intent);
				break;
			default:
				break;
			}
		}

	}

}
