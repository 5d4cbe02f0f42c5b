/*
 * Builds the JSON request body for a product-detail lookup from this object's itemcode and the
 * shop id stored for the given context.
 */
package com.TelnoDex.WuSe.bean;

import android.content.Context;

import com.TelnoDex.WuSe.tools.JPrefreUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ProduceDetailRequestor extends BaseBean{
	private String itemcode;
	private String shopid;
	public String getItemcode() {
		return itemcode;
	}

	public void setItemcode(String itemcode) {
		this.itemcode = itemcode;
	}

	public JSONObject getJsonObject(Context context) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("itemcode", getItemcode());		
			// The shopid field of this object is not read here; the value always comes from
			// JPrefreUtil for the passed context.
			jsonobject.put("shopid", JPrefreUtil.getInstance(context).getShopid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobject;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

}
