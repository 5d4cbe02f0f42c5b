package com.TelnoDex.WuSe.cache;

import android.content.Context;

import com.TelnoDex.WuSe.orderjson.OrderJSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
			return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}

	public void save(String url, OrderJSONObject jparam, JSONObject response) {
		File file = JsonUtil.getCacheFile(context, url, jparam);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(response.toString().getBytes(StandardCharsets.UTF_8));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void delete(String url, OrderJSONObject jparam) {
		JsonUtil.getCacheFile(context, url, jparam).delete();
	}
}
