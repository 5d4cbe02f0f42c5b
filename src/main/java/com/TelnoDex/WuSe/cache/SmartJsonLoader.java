/*
 * Adds file I/O to the path from JsonUtil.getCacheFile. fetch reads the whole file and parses it,
 * save writes the response's JSON text, and delete removes the file. Age is not checked here;
 * JsonUtil.removeInvaliableFileByHour does that on its own.
 */
package com.TelnoDex.WuSe.cache;

import android.content.Context;

import com.TelnoDex.WuSe.orderjson.OrderJSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读、写、删某个接口及参数对应的本地 JSON 缓存。
 */
public class SmartJsonLoader {

	private final Context context;

	public SmartJsonLoader(Context context) {
		this.context = context;
	}

	/** 缓存的返回内容；没有或读不出时为 null */
	public JSONObject fetch(String url, OrderJSONObject jparam) {
		File file = JsonUtil.getCacheFile(context, url, jparam);
		try {
			// A missing file throws FileNotFoundException, which is an IOException, so the result
			// is null.
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				// The whole file is buffered before decoding, so a multibyte UTF-8 character split
				// across two 4096-byte reads still decodes correctly.
				return new JSONObject(bytes.toString("UTF-8"));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			// A partly written or corrupt file gives null, the same as no file.
			return null;
		}
	}

	public void save(String url, OrderJSONObject jparam, JSONObject response) {
		File file = JsonUtil.getCacheFile(context, url, jparam);
		// Creates the datapath directory on the first save. Its result is not checked, and a
		// failure shows up as the IOException below.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(response.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A failed write is only logged, and the caller is not told.
			e.printStackTrace();
		}
	}

	public void delete(String url, OrderJSONObject jparam) {
		// The boolean result is ignored, so deleting a file that does not exist does nothing.
		JsonUtil.getCacheFile(context, url, jparam).delete();
	}
}
