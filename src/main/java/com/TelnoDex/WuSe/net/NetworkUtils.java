/*
 * A single static query for the active network's type name, turned to lower case.
 */
package com.TelnoDex.WuSe.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * 网络状态
 */
public class NetworkUtils {

	/**
	 * 当前连接的网络类型名（小写），如 "wifi"、"mobile"；没有可用网络时返回空串
	 */
	public static String getNetworkTypeName(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A missing service or a network that is still connecting also gives the empty string.
		if (info == null || !info.isConnected() || info.getTypeName() == null) {
			return "";
		}
		return info.getTypeName().toLowerCase(Locale.US);
	}
}
