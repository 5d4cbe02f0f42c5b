/*
 * Reads push-related settings: a bind flag from the default shared preferences, and string values
 * from the application's manifest meta-data.
 */
package com.TelnoDex.WuSe.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * 推送相关的工具方法
 */
public class Utils {

	/** 推送绑定成功后写入的标记 */
	private static final String BIND_FLAG = "bind_flag";

	/**
	 * 是否已绑定推送服务
	 */
	public static boolean hasBind(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// false when the flag has never been written.
		return sp.getBoolean(BIND_FLAG, false);
	}

	/**
	 * 读取 AndroidManifest.xml 中 application 下的 meta-data 值，没有时返回 null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		String apiKey = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData != null) {
				Object value = metaData.get(metaKey);
				if (value != null) {
					// Meta-data values can be numbers or booleans as well as strings, so toString
					// is used; an integer 12345 comes back as "12345".
					apiKey = value.toString();
				}
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return apiKey;
	}
}
