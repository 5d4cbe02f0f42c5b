// Stand-in for Umeng's MobclickAgent, written for this project from the app's callers. No
// network: every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
