// Replacement for the xUtils 2.x library, written for this project (only the members the app calls).
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/**
	 * xUtils' HttpMethod also has PUT, DELETE and other methods.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
