// Stand-in for ShareSDK's UIHandler, written for this project from the app's callers: it hands a
// message to a callback on the main looper. No network.
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

	public static boolean sendMessage(Message msg, Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
	}
}
