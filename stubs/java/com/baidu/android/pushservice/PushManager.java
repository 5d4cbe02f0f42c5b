// Stand-in for Baidu push's PushManager, written for this project from the app's callers. No
// network: push registration does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
