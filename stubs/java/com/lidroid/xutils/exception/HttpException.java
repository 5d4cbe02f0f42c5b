// Replacement for the xUtils 2.x library, written for this project (only the members the app calls).
package com.lidroid.xutils.exception;

/** A failed request, with a message that tells why. */
public class HttpException extends Exception {

	/**
	 * Only a message is kept; xUtils' HttpException also carries an exception code.
	 */
	public HttpException(String detailMessage) {
		super(detailMessage);
	}
}
