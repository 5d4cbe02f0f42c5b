/*
 * Carries the two unit prices of an ordered item as float; both start at 0.0 and are stored
 * without checks.
 */
package com.TelnoDex.WuSe.bean.orderinfo;

/**
 * 订单详情 商品价格信息
 */
public class OrderProducts_priceData {

	private float WusePrice;// 无色单价
	private float MacketPrice;// 市场单价

	public float getWusePrice() {
		return WusePrice;
	}

	public void setWusePrice(float wusePrice) {
		WusePrice = wusePrice;
	}

	public float getMacketPrice() {
		return MacketPrice;
	}

	public void setMacketPrice(float macketPrice) {
		MacketPrice = macketPrice;
	}

}
