// Replacement for the xUtils 2.x library, written for this project (only the members the app calls).
package com.lidroid.xutils.http;

/** What a successful request hands to onSuccess: the body text, or the downloaded file. */
public class ResponseInfo<T> {

	/**
	 * Only the result is kept; xUtils' ResponseInfo also gives the status code and headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
