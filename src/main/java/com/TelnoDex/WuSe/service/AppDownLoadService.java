/*
 * Downloads an APK through the system DownloadManager as soon as the service is created, then
 * checks the download every 200 ms and hands the finished file to the package installer. initEnv
 * deletes any earlier file, queues the request and saves its id through JPrefreUtil.
 * queryDownloadStatus reads that id back on every tick. The TimeCounter is given Integer.MAX_VALUE
 * as its length, so checking stops only when a success or failure status calls directFinish.
 */
package com.TelnoDex.WuSe.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.TelnoDex.WuSe.base.ApplicationData;
import com.TelnoDex.WuSe.cache.PropertiesUtil;
import com.TelnoDex.WuSe.protocal.TimeCounter;
import com.TelnoDex.WuSe.tools.JPrefreUtil;

import java.io.File;

public class AppDownLoadService extends Service {
	public final static String TAG = "AppDownLoadService";
	private DownloadManager dm; // 下载管理器
	private TimeCounter timeCounter;
	private Context mContext;
	/*apk下载链接*/
	public static final String APP_URL = "app_url";
	public static final int MAX_PROGRESS = 100;
	/**
	 * Milliseconds between two status checks, passed to TimeCounter as its tick interval.
	 */
	public static final int DOWNLOAD_TICK_TIME = 200;


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		initEnv();
	}

	/**
	 * 初始化下载环境
	 */
	private void initEnv() {
		// Deletes whatever file sits at ApplicationData.getApkDir before a new download is queued;
		// a missing file is skipped.
		removeApk();
		mContext=getApplicationContext();
		dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		 Log.e("TTTTTTTTTTTTTTTT",PropertiesUtil.getProperti(mContext, APP_URL)+"");
		// The download URL is read from the properties under the APP_URL key, and Uri.parse gets
		// whatever string that lookup returns.
		Uri resource = Uri.parse(PropertiesUtil.getProperti(mContext, APP_URL));
		DownloadManager.Request request = new DownloadManager.Request(resource);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
		request.setAllowedOverRoaming(false);
		// The directory name comes from the "apkpath" property, and the file name is always
		// wuse.apk inside public external storage.
		request.setDestinationInExternalPublicDir(PropertiesUtil.getProperti(
				this.getApplicationContext(), "apkpath"),"wuse.apk");
		// 显示在通知栏中的基本信息
		request.setTitle("wuse.apk");
		long reqId = dm.enqueue(request);
		// The id is saved through JPrefreUtil rather than in a field, and queryDownloadStatus and
		// the failure branch fetch it from there.
		JPrefreUtil.getInstance(getApplicationContext()).setAppDLId(reqId);
		// 开始监听下载进度
		timeCounter = new TimeCounter( Integer.MAX_VALUE, DOWNLOAD_TICK_TIME);
		notifiOpr();
	}

	@SuppressWarnings("deprecation")
	private void notifiOpr() {
		timeCounter = new TimeCounter(Integer.MAX_VALUE, DOWNLOAD_TICK_TIME);
		timeCounter.setOnTickListener(new TimeCounter.OnTickListener() {
			@Override
			public void onTick() {
				Log.d(TAG, "OnTickListener()");
				queryDownloadStatus();
			}
		});
		timeCounter.start();
	}

	/**
	 * 移除已存在的apk
	 */
	private void removeApk() {
		String fileString = ApplicationData.getApkDir(getApplicationContext());
		File file = new File(fileString);
		if (file.exists()) {
			file.delete();
		}
	}

	@SuppressLint("NewApi")
	private void queryDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		// Limits the query to the single download id stored by initEnv, so the cursor holds at
		// most one row; with no row, nothing happens on this tick.
		query.setFilterById(JPrefreUtil.getInstance(
				getApplicationContext()).getAppDLId());
		Cursor c = null;
		try {
			c = dm.query(query);
			if (c.moveToFirst()) {
				int status = c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
				switch (status) {
				// The download is still in progress, so nothing is done and the next tick checks
				// again.
				case DownloadManager.STATUS_PAUSED:
				case DownloadManager.STATUS_PENDING:
				case DownloadManager.STATUS_RUNNING:
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					// 下载完成。安装
					try {
						// Ends the counter first, so no further ticks query this download.
						timeCounter.directFinish();
						// Opens the system uninstall screen for package com.TelnoDex.WuSe and then
						// the installer for the downloaded file; FLAG_ACTIVITY_NEW_TASK is needed
						// because both start from a Service context.
						Uri u = Uri.parse("package:com.TelnoDex.WuSe");  
						Intent deleteapp = new Intent(Intent.ACTION_DELETE , u);  
						deleteapp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(deleteapp);
						Uri uri = dm.getUriForDownloadedFile(JPrefreUtil.getInstance(getApplicationContext()).getAppDLId());
						Intent installIntent = new Intent(Intent.ACTION_VIEW);
						installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						installIntent.setDataAndType(uri,"application/vnd.android.package-archive");
						startActivity(installIntent);
						// Saves version status 1 and stops the service; an exception anywhere in
						// this block is only printed, and the counter has already ended.
						JPrefreUtil.getInstance(getApplicationContext()).setVersionStatus(1);
						AppDownLoadService.this
								.stopSelf();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
					
				// Ends checking, removes the download from DownloadManager and clears the stored
				// id.
				case DownloadManager.STATUS_FAILED:
					// 下载失败
					timeCounter.directFinish();
					dm.remove(JPrefreUtil.getInstance(getApplicationContext()).getAppDLId());
					JPrefreUtil.getInstance(getApplicationContext()).removeAppDlId();

				}
			}
		} catch (Exception e) {
			// Query errors are only printed; the finally block always closes the cursor.
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
