// Replacement for the xUtils 2.x library, written for this project (only the members the app calls).
// Requests run with java.net.HttpURLConnection on a background thread; callbacks come on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	private static final int TIMEOUT_MS = 15000;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Turns a 2xx response's body into the result handed to onSuccess. */
	private interface BodyReader<T> {
		T read(InputStream in) throws IOException;
	}

	/**
	 * GET sends the params in the query string, POST sends them form-url-encoded in the body;
	 * onSuccess gets the body as UTF-8 text.
	 */
	public void send(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
		String form = params == null ? "" : params.toFormString();
		if (method == HttpMethod.GET) {
			if (form.length() > 0) {
				url += (url.indexOf('?') < 0 ? "?" : "&") + form;
			}
			form = null;
		}
		// Nothing is returned and onLoading is never called, so unlike xUtils, which returns an
		// HttpHandler and reports progress, a request here cannot be cancelled and shows no
		// progress.
		execute(method.name(), url, form, callBack, new BodyReader<String>() {
			@Override
			public String read(InputStream in) throws IOException {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				copy(in, buf);
				return new String(buf.toByteArray(), "UTF-8");
			}
		});
	}

	/** GETs url and saves the body to target (creating its folders); onSuccess gets that file. */
	public void download(String url, final String target, RequestCallBack<File> callBack) {
		execute("GET", url, null, callBack, new BodyReader<File>() {
			@Override
			public File read(InputStream in) throws IOException {
				File file = new File(target);
				File dir = file.getParentFile();
				if (dir != null) {
					dir.mkdirs();
				}
				OutputStream out = new FileOutputStream(file);
				try {
					copy(in, out);
				} catch (IOException e) {
					out.close();
					file.delete();
					throw e;
				}
				out.close();
				return file;
			}
		});
	}

	private <T> void execute(final String method, final String url, final String form,
			final RequestCallBack<T> callBack, final BodyReader<T> reader) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT_MS);
					conn.setReadTimeout(TIMEOUT_MS);
					conn.setRequestMethod(method);
					if (form != null) {
						byte[] body = form.getBytes("UTF-8");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						conn.setFixedLengthStreamingMode(body.length);
						OutputStream out = conn.getOutputStream();
						out.write(body);
						out.close();
					}
					int code = conn.getResponseCode();
					if (code < 200 || code >= 300) {
						String msg = conn.getResponseMessage();
						fail(callBack, msg != null ? msg : "HTTP " + code);
						return;
					}
					InputStream in = conn.getInputStream();
					final T result;
					try {
						result = reader.read(in);
					} finally {
						in.close();
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>(result));
						}
					});
				} catch (IOException e) {
					fail(callBack, e.toString());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	private void fail(final RequestCallBack<?> callBack, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(new HttpException(msg), msg);
			}
		});
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
