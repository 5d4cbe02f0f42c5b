// Stand-in for ShareSDK's PlatformDb, written for this project from the app's callers. It holds
// the user a test set through ShareSDK.setSignInUser, once showUser has reported it; no network.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

	private String userId;
	private final HashMap<String, String> values = new HashMap<String, String>();

	public String getUserId() {
		return userId;
	}

	public String get(String key) {
		return values.get(key);
	}

	void signIn(String userId, HashMap<String, Object> user) {
		this.userId = userId;
		values.clear();
		for (Map.Entry<String, Object> e : user.entrySet()) {
			values.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
		}
	}

	void clear() {
		userId = null;
		values.clear();
	}
}
