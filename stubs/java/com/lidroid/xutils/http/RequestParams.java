// Replacement for the xUtils 2.x library, written for this project (only the members the app calls).
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Name/value pairs sent with a request, in the order they were added. */
public class RequestParams {

	private final List<String[]> bodyParams = new ArrayList<String[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	/** The pairs as application/x-www-form-urlencoded text in UTF-8; a null value is sent empty. */
	public String toFormString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] p : bodyParams) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=');
				if (p[1] != null) {
					sb.append(URLEncoder.encode(p[1], "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
