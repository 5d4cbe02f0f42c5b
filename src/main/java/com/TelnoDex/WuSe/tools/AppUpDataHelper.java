/*
 * Starts AppDownLoadService from the given activity with an intent that carries no extras; the
 * call returns at once and leaves all the work to that service.
 */
package com.TelnoDex.WuSe.tools;

import android.app.Activity;
import android.content.Intent;

import com.TelnoDex.WuSe.service.AppDownLoadService;

/**
 * 应用升级：启动 AppDownLoadService 下载新版本 apk 并安装。
 */
public class AppUpDataHelper {

	public void goUpdate(Activity activity) {
		Intent intent = new Intent(activity, AppDownLoadService.class);
		activity.startService(intent);
	}
}
