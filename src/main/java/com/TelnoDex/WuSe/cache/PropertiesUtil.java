/*
 * Opens and parses the whole asset file again on every call and returns a single key, so nothing
 * is kept between lookups.
 */
package com.TelnoDex.WuSe.cache;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets/config.properties 中的配置（apkpath、app_url、datapath）
 */
public class PropertiesUtil {

	private static final String CONFIG_FILE = "config.properties";

	/**
	 * 配置值，文件或键不存在时返回 null
	 */
	public static String getProperti(Context context, String key) {
		Properties properties = new Properties();
		InputStream in = null;
		try {
			in = context.getAssets().open(CONFIG_FILE);
			properties.load(in);
		} catch (IOException e) {
			// A missing or unreadable file is only logged. The empty Properties then returns null
			// for every key.
			e.printStackTrace();
		} finally {
			// in stays null when open failed, so there is nothing to close.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return properties.getProperty(key);
	}
}
