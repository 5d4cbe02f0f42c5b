/*
 * Looks up an installed package with no extra flags, printing the stack trace and returning null
 * when the package is not found.
 */
package com.TelnoDex.WuSe.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 系统信息
 */
public class SystemUtils {

	/**
	 * 已安装包的信息，包不存在时返回 null
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
