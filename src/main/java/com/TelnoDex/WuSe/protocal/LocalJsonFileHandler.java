/*
 * Rewrites the "data" member of a cached JSON reply on external storage, so that later cache reads
 * return the new data. combineData finds the cache file through JsonUtil, using the URL and
 * parameters held in ReturnParams, reads it back with SmartJsonLoader, swaps in the given object
 * and saves it under the same key. getInstance creates the single instance on first use.
 */
package com.TelnoDex.WuSe.protocal;

import android.app.Activity;

import com.TelnoDex.WuSe.cache.DefineAPI;
import com.TelnoDex.WuSe.cache.JsonUtil;
import com.TelnoDex.WuSe.cache.SmartJsonLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 本地Json文件处理器
 * 
 */
public class LocalJsonFileHandler {
	private static LocalJsonFileHandler mFileHandler;

	private LocalJsonFileHandler() {
	}

	public static LocalJsonFileHandler getInstance() {
		if (mFileHandler == null) {
			mFileHandler = new LocalJsonFileHandler();
		}
		return mFileHandler;
	}

	public void combineData(Activity mContext, ReturnParams returnParams,
			JSONObject object) {
		// Does nothing without external storage or an existing cache file.
		if (DefineAPI.existSDCard()) {
			File file = JsonUtil.getCacheFile(mContext,
					returnParams.getUrlString(), returnParams.getJparam());
			if (file.exists()) {
				SmartJsonLoader sJsonLoader = new SmartJsonLoader(mContext);
				JSONObject storeJsonObject = sJsonLoader.fetch(
						returnParams.getUrlString(), returnParams.getJparam());
				// Only a stored reply that already has "data" is rewritten. Any other file is left
				// untouched.
				if (storeJsonObject.has("data")) {
					try {
						storeJsonObject.remove("data");
						storeJsonObject.put("data", object);
					} catch (JSONException e) {
						e.printStackTrace();
					}					
					sJsonLoader.save(returnParams.getUrlString(),
							returnParams.getJparam(), storeJsonObject);
				} 
			}

		}
	}

}
