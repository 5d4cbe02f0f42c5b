/*
 * getCacheFile is the one place that turns a url and its parameters into a file. SmartJsonLoader's
 * reads, writes and deletes and the age check here all meet on that same path. Parameters whose
 * keys were added in a different order give different JSON text, and so a different file name.
 */
package com.TelnoDex.WuSe.cache;

import android.content.Context;

import com.TelnoDex.WuSe.orderjson.OrderJSONObject;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 接口返回 JSON 的本地缓存文件：SD 卡上 datapath 目录下，以地址和参数的 MD5 命名。
 */
public class JsonUtil {

	public static File getCacheFile(Context context, String url, OrderJSONObject jparam) {
		// datapath is appended straight to the root, which has no trailing slash, so the
		// configured value needs a leading one.
		String dir = DefineAPI.getBaseSDPath() + PropertiesUtil.getProperti(context, "datapath");
		// A null jparam gives the same name as the url followed by "?" and nothing else.
		return new File(dir, md5(url + "?" + (jparam == null ? "" : jparam.toString())) + ".json");
	}

	/**
	 * 删除超过 hour 小时的缓存文件。
	 *
	 * @return 仍有可用的缓存文件时为 true
	 */
	public static boolean removeInvaliableFileByHour(Context context, int hour, String url, OrderJSONObject jparam) {
		if (!DefineAPI.existSDCard()) {
			return false;
		}
		File file = getCacheFile(context, url, jparam);
		if (!file.isFile()) {
			return false;
		}
		long age = System.currentTimeMillis() - file.lastModified();
		// Example: hour 2 gives a limit of 7,200,000 ms, so a file modified 7,300,000 ms ago is
		// deleted. The long literal keeps the product from overflowing int.
		if (age > hour * 3600000L) {
			file.delete();
			return false;
		}
		// A file young enough still counts only if it can be read.
		return file.canRead();
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			// Signum 1 makes the digest a positive number, and %032x pads it with leading zeros to
			// exactly 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// If the digest cannot be computed, the name falls back to the string's hashCode in
			// decimal, which may be negative.
			return String.valueOf(text.hashCode());
		}
	}
}
