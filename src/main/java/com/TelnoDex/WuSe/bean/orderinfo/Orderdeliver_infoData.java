/*
 * Four String fields with plain getters and setters and no checks or formatting; every field stays
 * null until set.
 */
package com.TelnoDex.WuSe.bean.orderinfo;

/**
 * 订单详情 收货信息 (买家)
 */
public class Orderdeliver_infoData {

	private String name;// 收货人
	private String user_source;// 买家来源
	/**
	 * Stored as text exactly as given, so leading zeros and any separators are kept.
	 */
	private String cellphone;// 手机号
	private String user_head_img;// 买家头像

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser_source() {
		return user_source;
	}

	public void setUser_source(String user_source) {
		this.user_source = user_source;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getUser_head_img() {
		return user_head_img;
	}

	public void setUser_head_img(String user_head_img) {
		this.user_head_img = user_head_img;
	}

}
