// Replacement for the xUtils 2.x library, written for this project (only the members the app calls).
package com.lidroid.xutils.exception;

/** A failed request: the HTTP status code (0 when no response came) and a message. */
public class HttpException extends Exception {

	private final int exceptionCode;

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
