/*
 * Android instrumentation tests plus static helpers for running processes and the package name.
 * testMoY logs the value from AppUtils.getBackGroundBlurY, testReadLog calls AppUtils.readLog, and
 * several tests are empty. sendLog posts a fixed error-log entry and shows a toast when the upload
 * succeeds.
 */
package com.TelnoDex.WuSe.test;

import android.app.ActivityManager;
import android.content.Context;
import android.test.AndroidTestCase;
import android.util.Log;
import android.widget.Toast;

import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.http.AsyncHttpClient;
import com.TelnoDex.WuSe.http.JsonHttpResponseHandler;
import com.TelnoDex.WuSe.http.RequestParams;
import com.TelnoDex.WuSe.utils.AppUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class TestCase extends AndroidTestCase {
	private static final String TAG = "TestCase";

	public void testJson() {

	}

	public void testGetDensity() {
	}

	public void testMoY() {
		int height = AppUtils.getBackGroundBlurY(getContext());
		Log.d(TAG, height + "");
	}

	/**
	 * Returns true once any running process name equals packageName; an empty list or a
	 * SecurityException, which is only printed, gives false.
	 */
	public static boolean isServiceStarted(Context context, String packageName) {
		try {
			ActivityManager mActivityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager
					.getRunningAppProcesses();
			for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator(); iterator
					.hasNext();) {
				ActivityManager.RunningAppProcessInfo process = iterator.next();
				if (process.processName.equals(packageName)) {
					return true;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns null when getPackageName throws.
	 */
	public static String getAppPackageName(Context context) {
		String package_name = null;
		try {
			package_name = context.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return package_name;
	}

	public void testReadLog() {
		AppUtils.readLog(getContext());
	}

	public void testLogCommit(){
	}
	
	private void sendLog(StepActivity activity) {
		// Posts four form fields naming the AppLogs.RecordLogs method; only success is handled, so
		// a failed upload shows nothing.
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("operType", "android");
		params.put("logsLevel", "error");
		params.put("logInfo","这是测试数据........亲");
		params.put("method", "AppLogs.RecordLogs");
		
		httpClient.post("http://10.32.11.133:5000/service", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						// mContext is the test context supplied by AndroidTestCase.
						Toast.makeText(mContext, "日志上传成功。。。", Toast.LENGTH_LONG)
								.show();
						Log.d(TAG, "日志上传成功。。。");
					}
				});
	}
}
