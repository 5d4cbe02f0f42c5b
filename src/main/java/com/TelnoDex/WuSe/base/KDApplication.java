/*
 * Application entry point that prepares process-wide state before any activity runs. onCreate
 * configures the shared ImageLoader singleton, which adapters later fetch with
 * ImageLoader.getInstance(). It then creates a main-thread Handler and runs a one-time cleanup of
 * stored picture directories.
 */
package com.TelnoDex.WuSe.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;

import com.TelnoDex.WuSe.tools.AppUpDataHelper;
import com.TelnoDex.WuSe.tools.JPrefreUtil;
import com.TelnoDex.WuSe.utils.CrashHandler;
import com.TelnoDex.WuSe.utils.FileSizeUtil;
import com.TelnoDex.WuSe.utils.SystemUtils;
import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class KDApplication extends FrontiaApplication {

	private static final String TAG = "KDApplication";

	private Handler appHander;
	private AppUpDataHelper appUpDataHelper;
	public static final int SIGN_WHAT_LOAD_APP = 0x0001;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs first so the singleton is configured before any screen asks it to display an image.
		initImageLoader(getApplicationContext());
		init();
		packageCompitable();
	}
	

	public static void initImageLoader(Context context) {
		// Thread priority is NORM_PRIORITY - 2, that is 5 - 2 = 3, below normal, so decoding
		// yields to the UI thread. LIFO order serves the newest request first, which suits
		// scrolling lists. Disk cache files are named by an MD5 hash of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
		.build();
		ImageLoader.getInstance().init(config);
	}

	private void init() {
		appHander = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			}
		};
	}

	private void logInit() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
	}

	/**
	 * v1.1.0的兼容性方案 . 将旧版本的pic 目录文件清除
	 */
	private void packageCompitable() {
		PackageInfo pInfo = SystemUtils.getPackageInfo(getApplicationContext(), "com.TelnoDex.WuSe");
		// Cleanup runs only when the installed version name equals this literal and the preference
		// flag is still unset. Setting the flag afterwards keeps it to one run per install, across
		// later launches.
		if (pInfo.versionName.equals("1.3.0")) {
			if (!JPrefreUtil.getInstance(getApplicationContext()).has_compitable_for_v_1_1_0()) {
				FileSizeUtil.deleteFile(new File(ApplicationData.getPersnalPicPathDir()));
				FileSizeUtil.deleteFile(new File(ApplicationData.getTempPhotoPath()));
				JPrefreUtil.getInstance(getApplicationContext()).setHas_compitable_for_v_1_1_0(true);
			}
		}
	}
}
