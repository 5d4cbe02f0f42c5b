/*
 * Sends one JSON POST to an API URL, can serve it from or save it to a local JSON cache, and
 * copies the reply into a SceneDataManager for the calling screen. Callers set the context and
 * listeners, then call submitFormRequest. That method settles the CACHEOPR strategy and either
 * reads the cache on a worker thread, handing the result back through mHandler, or posts with
 * AsyncHttpClient through cacheInvaliable and subQuest. Both paths end in onSuccessOpration, which
 * parses the reply with writeData, notifies the listeners and resets per-request state through
 * clearContext. Each network call runs with a TimeCounter and a cancellable progress dialog, and
 * in PAIR mode flagPairMode lets both the cached result and the network result reach the listeners
 * before cleanup.
 */
package com.TelnoDex.WuSe.protocal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.ApplicationData;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.cache.JsonUtil;
import com.TelnoDex.WuSe.cache.SmartJsonLoader;
import com.TelnoDex.WuSe.http.AsyncHttpClient;
import com.TelnoDex.WuSe.http.JsonHttpResponseHandler;
import com.TelnoDex.WuSe.http.RequestParams;
import com.TelnoDex.WuSe.net.Connectivity;
import com.TelnoDex.WuSe.net.Connectivity.NetType;
import com.TelnoDex.WuSe.orderjson.OrderJSONObject;
import com.TelnoDex.WuSe.protocal.URLManager.URL_CATEGORY;
import com.TelnoDex.WuSe.tools.AlertManager;
import com.TelnoDex.WuSe.tools.JPrefreUtil;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 功能操作抽象
 */

public class DataManager implements DialogInterface.OnCancelListener {
	/**
	 * 缓存策略 ：<br/>
	 * {@link CACHEOPR#NONE}:不使用缓存<br/>
	 * {@link CACHEOPR#R}：读取有效缓存，缓存不可用时进行网络请求 <br/>
	 * {@link CACHEOPR#W}：进行网络请求并写入缓存 <br/>
	 * {@link CACHEOPR#RW}：缓存有效时读取缓存，否则进行网络请求并写入缓存 <br/>
	 * {@link CACHEOPR#PAIR}：先读取缓存，再进行网络请求并写入缓存，两者都完成后结束 <br/>
	 * {@link CACHEOPR#PAIR_ONE_LISTEN}：根据缓存与网络状态转为 W、R 或 RW<br/>
	 */
	public enum CACHEOPR {
		NONE, R, RW, W, PAIR, PAIR_ONE_LISTEN
	};

	public static final String TAG = "DataManager";
	public static final String TAG_CACHE = "DataManager_CacheOpr";
	public static final String DATA_KEY = "data";
	private OnRequestSuccessListener mOnSuccessListener;
	private OnRequestFailListener mOnRequestFailListener;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * True while a result is awaited. onSuccessOpration parses a reply only while this is set, so
	 * a reply that arrives after onCancel or a failure is dropped.
	 */
	private Boolean onLoading;
	private Handler mHandler;
	/**
	 * Optional handler that gets message what onFinishHandlerWhat each time clearContext runs. The
	 * what is -1 unless the caller sets it.
	 */
	private Handler onOprationFinishHandler;
	private int onFinishHandlerWhat = -1;
	public static final int DEFAUT_ONFINISHHANDLERWHAT = -1;

	private String rewardString;
	private TransProgressBar progressBar;
	private Activity stepActivity;

	/**
	 * Used both as the HTTP client timeout and as the length of the TimeCounter that abandons a
	 * request, in milliseconds (30 s).
	 */
	public static final int DEFAULT_TIMEOUT = 30000;
	/**
	 * Cache lifetime passed to JsonUtil when the caller gives none.
	 */
	public static final int TIME_NO_OVER = Integer.MAX_VALUE;
	/**
	 * Message codes for mHandler: the cache read produced an object, or it produced nothing and
	 * the network must be used.
	 */
	public static final int MSG_WHAT_DECODE_FINISH = 0x354;
	public static final int MSG_WHAT_DECODE_INVALIABLE = 0x355;
	private String stepName;
	private SceneDataManager stepDataSource;
	private boolean showloading = true;
	private RequestTimeoutListener requestTimeoutListener;
	private TimeCounter timeCounter;
	private OnRequsetReturnListener requsetReturnListener;
	private boolean isGzip = true;
	private CACHEOPR cacheopr;
	private String apiURL;
	private OrderJSONObject jparam;
	private JSONObject oJsonObject;
	/**
	 * Set once a POST is issued, cleared by clearContext and reSetDefaultValues, and read by
	 * isBusy.
	 */
	private boolean isOperation = false;
	/**
	 * When false, clearContext does nothing, so the context, listeners and pair flags carry over
	 * to the next request.
	 */
	private boolean clearContext = true;
	private boolean disMissLoadOnLocalFinished = false;// 处理本地缓存后，是否进刻关闭进度条操作。

	public static final int PAIR_MODE_INIT_VALUE = 0;
	public static final int PAIR_MODE_LOCAL = 1;
	public static final int PAIR_MODE_API = 2;

	/**
	 * Both bits set (1 | 2 = 3) means the cached result and the network result have each been
	 * delivered. flagPairMode builds toward this in PAIR mode, and clearContext resets it to 0.
	 */
	public static final int PAIR_MODE_FULL_OPR_MASK = PAIR_MODE_LOCAL
			| PAIR_MODE_API;
	private int flagPairMode = PAIR_MODE_INIT_VALUE;

	public DataManager() {
		this(URL_CATEGORY.UC_API);
	}

	public DataManager(URL_CATEGORY type) {
		init(type);
	}

	private void init(URL_CATEGORY type) {
		apiURL = URLManager.getInstance().getURL(type, null);
		asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(DEFAULT_TIMEOUT);
		onLoading = false;

		// Handler() with no Looper binds to the thread that runs the constructor, so this object
		// must be built on a thread with a Looper. Cache results from the worker thread in
		// subQuestUseCache are then handled on that thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_WHAT_DECODE_FINISH:
					Log.d(TAG, "Datamanager fetch local...");

					// The dialog closes here only if the caller asked for it. Otherwise it stays
					// up until the network result arrives.
					if (isDisMissLoadOnLocalFinished()) {
						if (progressBar != null)
							progressBar.dismiss();
					}
					// Must run before onSuccessOpration. In PAIR mode it sets the local bit and
					// starts the network request, so the cached data is delivered while fresh data
					// is on its way.
					openPairMode();
					try {
						onSuccessOpration(oJsonObject);
					} catch (OutOfMemoryError err) {

					}
					break;
				case MSG_WHAT_DECODE_INVALIABLE:
					Log.d(TAG, "Datamanager fetch api...");
					// The cache gave nothing, so the request falls back to the network.
					cacheInvaliable();
					break;
				}
			}

		};
	}

	private void openPairMode() {
		if (cacheopr == CACHEOPR.PAIR) {
			flagPairMode |= PAIR_MODE_LOCAL;
			cacheInvaliable();
		}
	}

	public void setContext(SceneDataManager sdm, String stepName, Activity acti) {
		this.stepDataSource = sdm;
		this.stepName = stepName;
		this.stepActivity = acti;
	}

	public void showLoading(boolean show) {
		showloading = show;
	}

	/**
	 * Ends a request by dropping the per-request state and listeners and restoring defaults, so
	 * the object can be reused. apiURL, progressBar and requsetReturnListener are not reset.
	 */
	private void clearContext() {
		if (clearContext) {
			stepDataSource = null;
			stepName = null;
			stepActivity = null;
			mOnSuccessListener = null;
			mOnRequestFailListener = null;
			rewardString = null;
			showloading = true;
			requestTimeoutListener = null;
			timeCounter = null;
			isOperation = false;
			isGzip = true;
			jparam = null;
			oJsonObject = null;
			if (onOprationFinishHandler != null)
				onOprationFinishHandler.sendEmptyMessage(onFinishHandlerWhat);
			onOprationFinishHandler = null;
			onFinishHandlerWhat = DEFAUT_ONFINISHHANDLERWHAT;
			flagPairMode = PAIR_MODE_INIT_VALUE;
			cacheopr = CACHEOPR.NONE;
			disMissLoadOnLocalFinished = false;
		}
	}

	public void setStepActivity(Activity stepActivity) {
		this.stepActivity = stepActivity;
	}

	/**
	 * <p>
	 * 提交Json格式参数至服务器
	 * </p>
	 * 
	 * @param jparam
	 *            请求消息内容
	 */
	public void submitFormRequest(OrderJSONObject jparam) {
		submitFormRequest(jparam, true, CACHEOPR.NONE);
	}

	public void submitFormRequest(OrderJSONObject jparam, CACHEOPR cacheopr) {
		submitFormRequest(jparam, true, cacheopr);
	}

	public void submitFormRequest(OrderJSONObject jparam, Boolean showProgress,
			CACHEOPR cacheopr) {
		submitFormRequest(jparam, showProgress, cacheopr,
				URL_CATEGORY.UC_API, TIME_NO_OVER);
	}

	public void submitFormRequest(OrderJSONObject jparam, CACHEOPR cacheopr,
			int overTime) {
		submitFormRequest(jparam, true, cacheopr, overTime);
	}

	public void submitFormRequest(OrderJSONObject jparam, Boolean showProgress,
			CACHEOPR cacheopr, int overTime) {
		submitFormRequest(jparam, showProgress, cacheopr,
				URL_CATEGORY.UC_API, overTime);
	}

	/**
	 * <p>
	 * 按缓存策略提交请求
	 * </p>
	 * 
	 * @param jparam_
	 *            访问参数
	 * @param showProgress
	 *            是否显示进度条
	 * @param cacheopr
	 *            缓存策略
	 * @param category
	 *            访问URL类型
	 * @param overtime
	 *            缓存有效时长
	 */
	public void submitFormRequest(OrderJSONObject jparam_, Boolean showProgress,
			CACHEOPR cacheopr, URL_CATEGORY category, int overtime) {
		// The field is set first, and the local parameter is rewritten by the checks below and
		// stored again at the end.
		this.cacheopr = cacheopr;
		this.jparam = jparam_;
		// After showLoading(false), progress stays hidden even if showProgress is true, until a
		// reset restores showloading.
		showloading = showloading && showProgress;
		apiURL = URLManager.getInstance().getURL(category, null);
		// Result of JsonUtil's age check on the cache entry for this URL and these parameters.
		// Only a true value lets the cache be read below.
		boolean cacheInvalidate = JsonUtil.removeInvaliableFileByHour(
				this.stepActivity, overtime, apiURL, jparam);

		// PAIR with a false flag becomes W, meaning network plus save. With a true flag but no
		// connection it becomes RW, and the next check turns that into R, so only the cache is
		// read.
		if (cacheopr == CACHEOPR.PAIR) {
			if (cacheInvalidate == false) {
				cacheopr = CACHEOPR.W;
			}
		}
		if (cacheopr == CACHEOPR.PAIR) {
			if (getConnectionState() == false) {
				cacheopr = CACHEOPR.RW;
			}
		}

		// RW with a usable cache becomes R for this call. If the cache read then fails, the
		// network reply that follows is not saved, because onSuccess saves only for W, RW and
		// PAIR.
		if ((cacheopr == CACHEOPR.R || cacheopr == CACHEOPR.RW)
				&& cacheInvalidate == true) {
			if (cacheopr == CACHEOPR.RW) {
				cacheopr = CACHEOPR.R;
			}
		}

		// PAIR_ONE_LISTEN resolves to one plain mode. A usable cache with a connection gives W, a
		// usable cache without one gives R, and no usable cache gives RW, which the test below
		// sends straight to the network.
		if (cacheopr == CACHEOPR.PAIR_ONE_LISTEN) {
			if (cacheInvalidate) {
				if (getConnectionState())
					cacheopr = CACHEOPR.W;
				else
					cacheopr = CACHEOPR.R;
			} else {
				cacheopr = CACHEOPR.RW;
			}
		}
		this.cacheopr = cacheopr;
		// Only a true flag reaches the cache path. NONE, W and every case with a false flag post
		// to the network.
		if (cacheInvalidate == true && ((cacheopr == CACHEOPR.RW)
				|| (cacheopr == CACHEOPR.R) || (cacheopr == CACHEOPR.PAIR)
				|| (cacheopr == CACHEOPR.PAIR_ONE_LISTEN))) {
			subQuestUseCache(jparam_, cacheopr);
		} else {
			cacheInvaliable();
		}
	}

	/**
	 * Copies the keys and values of jparam into RequestParams as strings, in their stored order,
	 * then posts. An exception stops the copy, but the request is still sent with whatever was
	 * added.
	 */
	private void cacheInvaliable() {
		onLoading = true;
		RequestParams params = new RequestParams();
		try {
			// 按顺序添加参数
			for (int i = 0; i < jparam.getKeys().size(); i++) {
				params.put(jparam.getKeys().get(i), jparam.getValues().get(i)
						.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		subQuest(params);
	}

	/**
	 * 手动停止网络请求
	 */
	public void canCelRequest() {
		// Cancels the dialog and any requests tied to stepActivity. Unlike a timeout or a failure,
		// this leaves the context and listeners in place.
		if (progressBar != null) {
			if (progressBar.isShowing())
				progressBar.cancel();
		}
		asyncHttpClient.cancelRequests(stepActivity, true);
		reSetDefaultValues();

	}

	/**
	 * 恢复默认值，主要针对showloading关闭后，加载完毕后重新开启。避免误关闭。
	 */
	public void reSetDefaultValues() {
		this.showloading = true;
		this.isOperation = false;
	}

	/**
	 * 判断Activity是否正在请求数据。
	 */
	public boolean isBusy() {
		return this.isOperation;
	}

	/**
	 * <p>
	 * 上传文件至服务器
	 * </p>
	 * 
	 * @param jparam_
	 *            访问参数
	 * @param showProgress
	 *            是否显示进度条
	 * @param useCache
	 *            是否要缓存
	 * @param category
	 *            访问URL类型
	 * @param file
	 *            File
	 */
	public void submitFromFileRequest(OrderJSONObject jparam_,
			Boolean showProgress, boolean useCache, URL_CATEGORY category,
			File file) {
		// Always goes to the network, because useCache is never read. The file is sent under the
		// "files" key, and a missing file only logs, so the request goes out without it.
		apiURL = URLManager.getInstance().getURL(category, null);
		onLoading = true;
		showloading = showloading && showProgress;
		RequestParams params = new RequestParams();
		try {
			for (int i = 0; i < jparam_.getKeys().size(); i++) {
				params.put(jparam_.getKeys().get(i), jparam_.getValues().get(i)
						.toString());
			}
			params.put("files", file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		subQuest(params);
	}

	/**
	 * Reads the cache on a new thread and reports back through mHandler. A null result deletes the
	 * entry and, for PAIR, switches the field to W, so the network reply that follows is saved and
	 * delivered once.
	 */
	private void subQuestUseCache(final OrderJSONObject jparam,
			final CACHEOPR cacheopr) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				SmartJsonLoader loader = new SmartJsonLoader(stepActivity);
				oJsonObject = loader.fetch(apiURL, jparam);
				if (oJsonObject != null) {
					// onSuccessOpration parses the cached object only if this is true.
					onLoading = true;
					mHandler.sendEmptyMessage(MSG_WHAT_DECODE_FINISH);
				} else {
					loader.delete(apiURL, jparam);
					if (cacheopr == CACHEOPR.PAIR) {
						DataManager.this.cacheopr = CACHEOPR.W;
					}
					mHandler.sendEmptyMessage(MSG_WHAT_DECODE_INVALIABLE);
				}
			}
		});
		thread.start();
	}

	/**
	 * <p>
	 * 与服务器进行通讯
	 * </p>
	 * 
	 * @param params
	 *            请求参数
	 */
	private void subQuest(RequestParams params) {	
		// Shows the progress dialog, starts a 30 s TimeCounter that ticks every second, checks
		// connectivity and posts the parameters to apiURL.
		if (stepActivity != null && showloading) {
			progressBar = new TransProgressBar(stepActivity, this);
			progressBar.show();
		}
		asyncHttpClient.setTimeout(DEFAULT_TIMEOUT);
		timeCounter = new TimeCounter(DEFAULT_TIMEOUT, 1000L);
		timeCounter.setOnFinishListener(new TimeCounter.OnFinishListener() {

			@Override
			public void onFinish() {
				Runnable runnable = new Runnable() {

					@Override
					public void run() {
						if (requestTimeoutListener != null)
							requestTimeoutListener.timeout();
						asyncHttpClient
								.cancelRequests(stepActivity, true);
						if (progressBar != null)
							progressBar.cancel();
						clearContext();
					}

				};
				// The timeout work is posted to mHandler, so the listener, the cancellation and
				// clearContext all run on the handler's thread.
				mHandler.post(runnable);
			}
		});
		timeCounter.start();

		Log.i(TAG, params.toString());

		// With no network, the first time offers the Wi-Fi settings dialog and returns. Once that
		// warning is recorded, a toast is shown and the request is cancelled, and the code then
		// goes on to the post below.
		if (getConnectionState() == false) {
			if(JPrefreUtil.getInstance(stepActivity).hasHasWaredWhenNoWeb()==false){
				settingConnection();
				return;
			}else{
				
				Toast.makeText(stepActivity, stepActivity.getString(R.string.net_setting_web_invaliable), Toast.LENGTH_SHORT).show();
				if (progressBar != null) {
					canCelRequest();
					progressBar.cancel();
				}
			}
		}

		if (isGzip)
			asyncHttpClient.addHeader("Accept-Encoding", "gzip");
		asyncHttpClient.post(apiURL, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				// Saves only when external storage is present and the mode writes (W, RW or PAIR).
				// R and NONE never save.
				if (ApplicationData.ExistSDCard()) {
					if (cacheopr == CACHEOPR.W || cacheopr == CACHEOPR.RW
							|| cacheopr == CACHEOPR.PAIR) {
						SmartJsonLoader loader = new SmartJsonLoader(stepActivity);
						loader.save(apiURL, jparam, response);

					}
				}
				// Must come before onSuccessOpration, so that in PAIR mode the API bit is already
				// set when the completion check runs.
				apiRequestFinish();
				onSuccessOpration(response);
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				// A transport failure cleans up without calling the fail listener. onFail comes
				// only from writeData's result.
				apiRequestFinish();
				if (timeCounter != null)
					timeCounter.cancel();
				if (onLoading) {
					onLoading = false;
				}
				if (progressBar != null)
					progressBar.cancel();
				clearContext();
				super.onFailure(e, errorResponse);
			}					
		});
		isOperation = true;
	}

	private void apiRequestFinish() {
		if (cacheopr == CACHEOPR.PAIR)
			flagPairMode |= PAIR_MODE_API;
	}

	/**
	 * Synchronized because two paths enter it: mHandler for cached data and the HTTP callback for
	 * network data. In PAIR mode the cached result arrives with flagPairMode 1, so the listeners
	 * get it but nothing is cleaned up. The network result then arrives with 3, which stops the
	 * timer and dialog, clears onLoading, delivers again and calls clearContext. In every other
	 * mode the result is delivered once and cleaned up at once.
	 */
	private void onSuccessOpration(final JSONObject response) {
		synchronized (DataManager.this) {
			Log.d(TAG, response.toString());

			if (cacheopr == CACHEOPR.PAIR) {
				Log.d(TAG_CACHE, "pairModeFinish()-->" + pairModeFinish());
				if (timeCounter != null && pairModeFinish())
					timeCounter.cancel();
				if (progressBar != null && pairModeFinish())
					progressBar.cancel();
				if (onLoading) {
					if (pairModeFinish())
						onLoading = false;
					analysisResp(response);
					if (pairModeFinish())
						clearContext();
				}
			} else {
				if (timeCounter != null)
					timeCounter.cancel();
				if (onLoading) {
					onLoading = false;
					analysisResp(response);
					clearContext();
				}
				if (progressBar != null)
					progressBar.cancel();
			}
		}
	}

	private boolean pairModeFinish() {
		return this.flagPairMode == PAIR_MODE_FULL_OPR_MASK;
	}

	/**
	 * The return listener fires first for each delivered reply. Then exactly one of onSuccess or
	 * onFail fires, according to writeData.
	 */
	private void analysisResp(JSONObject response) {
		if (requsetReturnListener != null)
			requsetReturnListener.onReturn();
		Boolean writeResult = writeData(response);
		if (writeResult) {
			if (mOnSuccessListener != null) {
				mOnSuccessListener.onSuccess();
			}
		} else if (!writeResult&&mOnRequestFailListener != null) {				
				mOnRequestFailListener.onFail();			
		}
	}

	/**
	 * With no activity, connectivity cannot be queried, so the connection is taken as present.
	 */
	private boolean getConnectionState() {
		return stepActivity==null||Connectivity.getInstance(stepActivity).getCurrentApnInfo().getNetType() != NetType.NONE;
	}

	/**
	 * Offers to open the Wi-Fi settings (the negative button) and records in preferences that the
	 * warning was shown. Later offline calls in subQuest then get only a toast.
	 */
	private void settingConnection() {
		if (stepActivity != null) {
			if (progressBar != null && progressBar.isShowing())
				progressBar.dismiss();
			new AlertDialog.Builder(stepActivity)
					.setMessage(
							stepActivity
									.getString(R.string.net_setting_warning))
					.setNegativeButton(
							stepActivity
									.getString(R.string.net_setting_warning_confirm),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent wifiSettingsIntent = new Intent(
											Settings.ACTION_WIFI_SETTINGS);
									stepActivity
											.startActivity(wifiSettingsIntent);
									dialog.dismiss();
								}
							})
					.setPositiveButton(
							stepActivity
									.getString(R.string.net_setting_warning_cancle),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).setCancelable(false).show();
			JPrefreUtil.getInstance(stepActivity).setHasWaredWhenNoWeb(true);
			return;
		}
	}

	/**
	 * <p>
	 * 填写返回数据
	 * </p>
	 * 
	 * @param response
	 *            JsonObject
	 */
	private Boolean writeData(JSONObject response) {
		boolean flag = false;
		try {
			// The whole reply is kept under stepName + "_ALL", whatever the status.
			stepDataSource.getExistingList().put(stepName + "_ALL", response);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		writeReturnHeader(response);
		writeReturnParams();

		try {
			int statusCode = response.getInt("statusCode");
			switch (statusCode) {
			case 200:
				if (response.has(DATA_KEY)
						&& response.get(DATA_KEY) instanceof JSONObject) {

					stepDataSource.getExistingList().put(stepName,
							response.getJSONObject(DATA_KEY));
				}
				flag = true;
				break;

			case 400:
			case 401:
			case 407:
			case 408:
			case 500:
			case 503:
				// The listed error codes also store the data object. If data is not an object,
				// getJSONObject throws, the error is logged and the result stays false.
				if (response.has(DATA_KEY)) {
					stepDataSource.getExistingList().put(stepName,
							response.getJSONObject(DATA_KEY));
				}
				flag = false;
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * <p>
	 * 将访问参数写入返回集合
	 * </p>
	 */
	private void writeReturnParams() {
		// Records the URL and parameters that also key the cache file, in the form
		// LocalJsonFileHandler.combineData takes.
		ReturnParams rParams = new ReturnParams();
		rParams.setUrlString(apiURL);
		rParams.setJparam(jparam);
		stepDataSource.setmRequestParams(rParams);
	}

	/**
	 * <p>
	 * 分析返回头进行数据操作
	 * </p>
	 * 
	 * @param response
	 *            JSONObject
	 */
	private void writeReturnHeader(JSONObject response) {
		// Copies whichever of the four header fields are present, each read as a string.
		try {
			if (response.has("statusCode"))
				stepDataSource.getmLastReturnHead().setStatusCode(
						response.getString("statusCode"));
			if (response.has("description"))
				stepDataSource.getmLastReturnHead().setDescription(
						response.getString("description"));
			if (response.has("isSuccessful"))
				stepDataSource.getmLastReturnHead().setIsSuccessful(
						response.getString("isSuccessful"));
			if (response.has("sessionId"))
				stepDataSource.getmLastReturnHead().setSessionId(
						response.getString("sessionId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (timeCounter != null)
			timeCounter.cancel();
		onLoading = false;
		showloading = true;
		asyncHttpClient.cancelRequests(stepActivity, true);
	}

	/**
	 * 设置奖励提示语
	 * 
	 * @param rewardString
	 */
	public void setRewardString(String rewardString) {
		this.rewardString = rewardString;
	}

	/**
	 * <p>
	 * 服务器数据获取完成后，预先填充完数据后回调的方法
	 * </p>
	 */
	public interface OnRequestSuccessListener {
		void onSuccess();
	}

	/**
	 * <p>
	 * 设置请求成功后的监听回调事件
	 * </p>
	 * 
	 * @param mOnSuccessListener
	 *            onSuccess监听事件
	 */
	public void setOnRequestSuccessListener(
			OnRequestSuccessListener mOnSuccessListener) {
		this.mOnSuccessListener = mOnSuccessListener;
	}

	/**
	 * 请求失败传递参数 回调接口
	 */
	public interface OnRequestFailListener {
		void onFail();
	}

	/**
	 * <p>
	 * 设置请求失败后的监听回调事件
	 * </p>
	 * 
	 * @param mOnRequestFailListener
	 *            onFail监听事件
	 */
	public void setOnRequestFailListener(
			OnRequestFailListener mOnRequestFailListener) {
		this.mOnRequestFailListener = mOnRequestFailListener;
	}

	public interface RequestTimeoutListener {
		void timeout();
	}

	/**
	 * 设置请求超时
	 * 
	 * @param requestTimeoutListener
	 */
	public void setRequestTimeoutListener(
			RequestTimeoutListener requestTimeoutListener) {
		this.requestTimeoutListener = requestTimeoutListener;
	}

	/**
	 * 默认的超时提示
	 * 
	 * @return
	 */
	public RequestTimeoutListener getDefaultTimeoutLinstener(
			final Context context) {
		// The returned listener keeps the given context and uses it when the timer fires.
		return new RequestTimeoutListener() {
			@Override
			public void timeout() {
				AlertManager.getInstance().showHint(context,
						AlertManager.HintType.HT_FAILED,
						context.getString(R.string.timeout));
			}
		};
	}

	public interface OnRequsetReturnListener {
		void onReturn();
	}

	/**
	 * 发送请求并成功获取到返回消息之后的监听事件
	 * 
	 * @param requsetReturnListener
	 */
	public void setOnRequsetReturnListener(
			OnRequsetReturnListener requsetReturnListener) {
		this.requsetReturnListener = requsetReturnListener;
	}

	public boolean isGzip() {
		return isGzip;
	}

	/**
	 * 是否启动gzip访问，默认启动
	 * 
	 * @param isGzip
	 */
	public void setGzip(boolean isGzip) {
		this.isGzip = isGzip;
	}

	/**
	 * 正常逻辑下操作完毕后，事件分发器
	 * 
	 * @param onOprationFinishHandler
	 *            事件处理句柄
	 * @param onFinishHandlerWhat
	 *            事件代号
	 */
	public void setOnOprationFinishHandler(Handler onOprationFinishHandler,
			int onFinishHandlerWhat) {
		this.onOprationFinishHandler = onOprationFinishHandler;
		this.onFinishHandlerWhat = onFinishHandlerWhat;
	}

	/**
	 * Keeps the current what, which is -1 unless set before.
	 */
	public void setOnOprationFinishHandler(Handler onOprationFinishHandler) {
		this.onOprationFinishHandler = onOprationFinishHandler;
	}

	public boolean isClearContext() {
		return clearContext;
	}

	/**
	 * 是否进行上下文清除操作，默认情况下是 ： true ，当未清除上下文时，请注意对该对象的管理，避免重复使用带来的错误
	 * 
	 * @param clearContext
	 *            是否进行上下文清除操作
	 */
	public void setClearContext(boolean clearContext) {
		this.clearContext = clearContext;
	}
	
	public boolean isDisMissLoadOnLocalFinished() {
		return this.disMissLoadOnLocalFinished;
	}

	/**
	 * Affects only the cached-result path handled in mHandler.
	 */
	public void setDisMissLoadOnLocalFinished(boolean disMistload) {
		this.disMissLoadOnLocalFinished = disMistload;
	}

}
