/*
 * Holds only the value text, through a plain getter and setter; it is null until set.
 */
package com.TelnoDex.WuSe.bean.orderinfo;

/**
 * 订单详情 商品参数 (颜色, 尺码等) 的值
 */
public class OrderProducts_propertyListData {

	private String value;// 参数值

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
