/*
 * Pairs a short date string with a float count; since datacount is not a String, BaseBean.convert
 * never sets it from JSON.
 */
package com.TelnoDex.WuSe.bean;

public class Dateitem extends BaseBean {

	private String shortdate;

	private float datacount;

	public String getShortdate() {
		return shortdate;
	}

	public void setShortdate(String shortdate) {
		this.shortdate = shortdate;
	}

	public float getDatacount() {
		return datacount;
	}

	public void setDatacount(float datacount) {
		this.datacount = datacount;
	}
}
