/*
 * getKeys copies the keys from JSONObject's keys() iterator into a new list, and getValues looks
 * each key up in that list's order, so the two lists line up index by index.
 */
package com.TelnoDex.WuSe.orderjson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 按加入顺序保存键的 JSONObject，请求参数按此顺序提交。
 */
public class OrderJSONObject extends JSONObject {

	public List<String> getKeys() {
		List<String> keys = new ArrayList<String>();
		Iterator<String> it = keys();
		while (it.hasNext()) {
			keys.add(it.next());
		}
		return keys;
	}

	public List<Object> getValues() {
		List<Object> values = new ArrayList<Object>();
		for (String key : getKeys()) {
			// opt returns null for a missing key rather than throwing.
			values.add(opt(key));
		}
		return values;
	}
}
