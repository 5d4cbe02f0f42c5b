// Stand-in for Adobe Mobile's Config, written for this project from the app's callers. No
// network: it does nothing.
package com.adobe.mobile;

import android.content.Context;

public class Config {

	public static void setContext(Context context) {
	}
}
