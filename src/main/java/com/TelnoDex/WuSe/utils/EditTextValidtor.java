/*
 * Checks a phone number against an 11-digit pattern starting with 1 and a password against an
 * inclusive length range; both reject null.
 */
package com.TelnoDex.WuSe.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class EditTextValidtor {

	/** 11 位手机号，以 1 开头 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	public static boolean CheckPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/**
	 * 密码长度在 [min, max] 之间
	 */
	public static boolean validatePassword(int min, int max, String password) {
		// Example: validatePassword(6, 16, "abc123") is true because length 6 equals min.
		return password != null && password.length() >= min
				&& password.length() <= max;
	}
}
