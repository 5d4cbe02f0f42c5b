package com.TelnoDex.WuSe.http;

/**
 * The app's own name for loopj android-async-http's {@link com.loopj.android.http.AsyncHttpClient}.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
