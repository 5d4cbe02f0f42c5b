// Replacement for the xUtils 2.x library, written for this project (only the members the app calls).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Receives a request's progress and outcome, always on the main thread. */
public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
