/*
 * Static checks on external storage: whether it is mounted, and the path of its root.
 */
package com.TelnoDex.WuSe.cache;

import android.os.Environment;

/**
 * SD 卡相关的公共定义
 */
public class DefineAPI {

	/**
	 * SD 卡是否可用
	 */
	public static boolean existSDCard() {
		// A read-only mount reports a different state string, so it counts as unavailable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD 卡根目录，结尾不带 "/"
	 */
	public static String getBaseSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
