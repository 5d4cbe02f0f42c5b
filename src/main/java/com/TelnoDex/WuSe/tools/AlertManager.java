/*
 * Shows a short Toast with the given text through a lazily created single instance; the hint type
 * is passed in but does not change what is displayed.
 */
package com.TelnoDex.WuSe.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示管理：以 Toast 显示提示信息。
 */
public class AlertManager {

	public enum HintType {
		HT_FAILED
	}

	private static AlertManager instance;

	private AlertManager() {
	}

	public static AlertManager getInstance() {
		if (instance == null) {
			instance = new AlertManager();
		}
		return instance;
	}

	public void showHint(Context context, HintType type, String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}
}
