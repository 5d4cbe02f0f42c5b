/*
 * getParam builds the common fields afresh on every call from the saved token and the installed
 * package's version name. Both initParam overloads copy them into an xUtils or loopj request in
 * the LinkedHashMap's insertion order: token, version, platform. getInstance lazily creates one
 * shared instance, which holds no state of its own.
 */
package com.TelnoDex.WuSe.protocal;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.TelnoDex.WuSe.utils.SystemUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求公共参数：登录令牌（access_token）、客户端版本号（version）与平台（platform）。
 * 每个接口请求发出前都通过 initParam 把这些参数加入请求体。
 */
public class RequestOptional {

	private static final String KEY_TOKEN = "access_token";
	private static final String KEY_VERSION = "version";
	private static final String KEY_PLATFORM = "platform";
	private static final String PLATFORM = "android";

	private static RequestOptional instance;

	private RequestOptional() {
	}

	public static RequestOptional getInstance() {
		if (instance == null) {
			instance = new RequestOptional();
		}
		return instance;
	}

	/**
	 * 公共参数。令牌取自登录时保存的 SharedPreferences "WUSE_TOKEN"，未登录时为空串。
	 */
	public static Map<String, String> getParam(Context context) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		String token = context.getSharedPreferences("WUSE_TOKEN", Context.MODE_PRIVATE)
				.getString("WUSE_TOKEN", "");
		params.put(KEY_TOKEN, token);
		String versionName = "";
		// Missing package info or a missing version name leaves version as an empty string, so the
		// key is still sent.
		PackageInfo pInfo = SystemUtils.getPackageInfo(context, context.getPackageName());
		if (pInfo != null && pInfo.versionName != null) {
			versionName = pInfo.versionName;
		}
		params.put(KEY_VERSION, versionName);
		params.put(KEY_PLATFORM, PLATFORM);
		return params;
	}

	/**
	 * xUtils 请求：公共参数作为请求体参数加入
	 */
	public void initParam(Context context, com.lidroid.xutils.http.RequestParams params) {
		// getParam runs anew here, so the request carries the token saved at the moment the
		// request is built.
		for (Map.Entry<String, String> entry : getParam(context).entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * loopj 请求（图片上传等）：公共参数随表单一起发送。tag 目前调用处都传 ""，不参与请求。
	 */
	public void initParam(String tag, Context context, com.loopj.android.http.RequestParams params) {
		// The tag is not read. The same three fields go in as plain form values.
		for (Map.Entry<String, String> entry : getParam(context).entrySet()) {
			params.put(entry.getKey(), entry.getValue());
		}
	}
}
