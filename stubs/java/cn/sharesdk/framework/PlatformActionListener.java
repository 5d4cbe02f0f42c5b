// Stand-in for ShareSDK's PlatformActionListener, written for this project from the app's callers.
// No network, no real account: see ShareSDK and Platform in this package.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
