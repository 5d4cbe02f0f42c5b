package com.TelnoDex.WuSe.http;

/**
 * The app's own name for loopj android-async-http's {@link com.loopj.android.http.JsonHttpResponseHandler}.
 */
public class JsonHttpResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
}
