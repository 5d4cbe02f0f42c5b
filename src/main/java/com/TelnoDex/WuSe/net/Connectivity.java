/*
 * Reports the connection state as a two-value NetType wrapped in ApnInfo. getInstance builds a new
 * object on each call. The object holds the application context, so no Activity is kept alive by
 * it.
 */
package com.TelnoDex.WuSe.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络是否已连接。
 */
public class Connectivity {

	public enum NetType {
		NONE, CONNECTED
	}

	private final Context context;

	private Connectivity(Context context) {
		this.context = context.getApplicationContext();
	}

	public static Connectivity getInstance(Context context) {
		return new Connectivity(context);
	}

	public ApnInfo getCurrentApnInfo() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No ConnectivityManager, no active network, or an active network that is not yet
		// connected all give NONE.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		NetType type = info == null || !info.isConnected() ? NetType.NONE : NetType.CONNECTED;
		return new ApnInfo(type);
	}

	public static class ApnInfo {
		private final NetType netType;

		ApnInfo(NetType netType) {
			this.netType = netType;
		}

		public NetType getNetType() {
			return netType;
		}
	}
}
