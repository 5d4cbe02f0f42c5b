/*
 * Holds the four prices of the current product as floats, with getters, setters and a toString
 * that prints supprice, wuseprice, proprice and earnings in that order.
 */
package com.TelnoDex.WuSe.bean.productinfo;

public class Product_SaleCurrent_price {

	private float supprice;// 进货价+【声望】
	private float wuseprice;// 供应商价格+【所得收益】

	private float proprice;// 市场价格
	/**
	 * Stored as given and never recomputed: if wuseprice is 120 and supprice is 100, earnings
	 * reads 20 only when 20 was the value set.
	 */
	private float earnings;// 收益=无色-供应商

	public float getEarnings() {
		return earnings;
	}

	public void setEarnings(float earnings) {
		this.earnings = earnings;
	}

	public float getProprice() {
		return proprice;
	}

	public void setProprice(float proprice) {
		this.proprice = proprice;
	}

	@Override
	public String toString() {
		return "Product_SaleCurrent_price [supprice=" + supprice
				+ ", wuseprice=" + wuseprice + ", proprice=" + proprice
				+ ", earnings=" + earnings + "]";
	}

	public float getSupprice() {
		return supprice;
	}

	public void setSupprice(float supprice) {
		this.supprice = supprice;
	}

	public float getWuseprice() {
		return wuseprice;
	}

	public void setWuseprice(float wuseprice) {
		this.wuseprice = wuseprice;
	}

}
