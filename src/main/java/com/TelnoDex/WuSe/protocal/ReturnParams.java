/*
 * Keeps the url and the ordered parameters of one request together, the exact pair
 * JsonUtil.getCacheFile needs to find that request's cache file.
 */
package com.TelnoDex.WuSe.protocal;

import com.TelnoDex.WuSe.orderjson.OrderJSONObject;

/**
 * 一次请求的地址与参数，用来找回它的本地缓存。
 */
public class ReturnParams {

	private String UrlString;
	private OrderJSONObject Jparam;

	public String getUrlString() {
		return UrlString;
	}

	public void setUrlString(String urlString) {
		UrlString = urlString;
	}

	public OrderJSONObject getJparam() {
		return Jparam;
	}

	public void setJparam(OrderJSONObject jparam) {
		Jparam = jparam;
	}
}
