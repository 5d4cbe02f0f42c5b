// Stand-in for Adobe Mobile's Analytics, written for this project from the app's callers. No
// network: tracking does nothing.
package com.adobe.mobile;

import java.util.Map;

public class Analytics {

	public static void trackState(String state, Map<String, Object> contextData) {
	}
}
