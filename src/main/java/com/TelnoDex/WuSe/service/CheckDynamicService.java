/*
 * Asks a server every five minutes, while the service lives, whether new dynamic items exist since
 * the last query time. A background MyThread loops: it reads the last time from the
 * "DynamicTime_data" preferences of TabHostActivityDemo.instance, then posts it along with the
 * common request parameters. On a status 200 reply with a nonzero count, the callback broadcasts
 * the shared intent and saves the count in "Dynamic_Count". onDestroy clears the loop flag, ending
 * the thread after its current sleep.
 */
package com.TelnoDex.WuSe.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.ui.TabHostActivityDemo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckDynamicService extends Service {
	public static final String TAG = "CheckDynamicService";
	public static final int HONGDIAN = 255;
	private MyThread myThread;
	private String lasttime = "";
	/**
	 * 1000 * 60 * 5 = 300000 ms, the sleep between two requests.
	 */
	public static final int MAXTIME = 1000 * 60 * 5;
	/**
	 * Broadcast without extras; receivers can read the new count from the "Dynamic_Count"
	 * preferences.
	 */
	private Intent intent = new Intent("com.example.communication.RECEIVER");
	/**
	 * Written by the HTTP callback with the status of the latest reply.
	 */
	int status;
	private Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		myThread = new MyThread(true);
		myThread.start();
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	@Override
	public void onDestroy() {
		// Only clears the flag; the thread exits after its current sleep ends, up to five minutes
		// later.
		myThread.dorequest = false;
		Log.e("service ", "服务停止");
		super.onDestroy();
	}

	private class MyThread extends Thread {
		boolean dorequest = false;

		public MyThread(boolean dorequest) {
			super();
			this.dorequest = dorequest;
		}

		@Override
		public void run() {
			while (dorequest) {
				SharedPreferences mSharedPreferences = TabHostActivityDemo.instance
						.getSharedPreferences("DynamicTime_data",
								Context.MODE_PRIVATE);
				// Gives an empty string when no time is stored yet, and that empty string is sent
				// as lastquerytime.
				lasttime = mSharedPreferences.getString("query_time_data", "");
				HttpUtils httpUtils = new HttpUtils();
				String geturl = "https://api.app.example/api/v1/dynamic/checknewdynamic";
				RequestParams params = new RequestParams();
				RequestOptional.getInstance().initParam(
						TabHostActivityDemo.instance, params);
				params.addBodyParameter("lastquerytime", lasttime);
				// send runs asynchronously, so the loop sleeps right after issuing it without
				// waiting for the reply; failures are ignored.
				httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error, String msg) {

							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								try {
									JSONObject jsobject = new JSONObject(
											responseInfo.result);
									Log.e(TAG, responseInfo.result);
									status = jsobject.optInt("status");

									if (status == 200) {
										JSONObject data = jsobject
												.optJSONObject("data");
										int count = data.optInt("count");
										if (count != 0) {
											// A count of 0 leaves receivers and the stored count
											// unchanged.
											sendBroadcast(intent);
											SharedPreferences sp = getApplication()
													.getSharedPreferences(
															"Dynamic_Count",
															Context.MODE_PRIVATE);
											SharedPreferences.Editor ed = sp
													.edit();
											ed.putInt("count", count);
											ed.commit();
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
				try {
					// An interruption is only printed, and the loop carries on while the flag is
					// still set.
					Thread.sleep(MAXTIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
