/*
 * Joins one fixed base address with a path. The category argument is not consulted, since UC_API
 * is the only category.
 */
package com.TelnoDex.WuSe.protocal;

/**
 * 接口地址管理。
 */
public class URLManager {

	public enum URL_CATEGORY {
		UC_API
	}

	private static final String API_BASE = "https://api.shopapp.example/api/v1";

	private static URLManager instance;

	public static URLManager getInstance() {
		if (instance == null) {
			instance = new URLManager();
		}
		return instance;
	}

	/**
	 * @param category 地址类别
	 * @param path 接在基础地址后的路径，可为 null
	 */
	public String getURL(URL_CATEGORY category, String path) {
		// A path that starts with "/" gives a double slash, because nothing is stripped.
		return path == null ? API_BASE : API_BASE + "/" + path;
	}
}
