/*
 * Just the supplier logo string, with a plain getter and setter and no checks.
 */
package com.TelnoDex.WuSe.bean.orderinfo;

/**
 * 订单详情 商品供应商信息
 */
public class OrderProducts_supplierData {

	private String logo;// 供应商logo

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

}
