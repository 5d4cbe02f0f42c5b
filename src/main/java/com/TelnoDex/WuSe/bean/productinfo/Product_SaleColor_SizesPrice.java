/*
 * Carries the four price figures of one size option as floats, with plain getters and setters and
 * a toString.
 */
package com.TelnoDex.WuSe.bean.productinfo;

public class Product_SaleColor_SizesPrice {

	/**
	 * Each of the four values is stored exactly as set and none is computed from the others, so
	 * wuseprice, supprice and earnings agree only if whoever sets them keeps them that way.
	 */
	private float proprice;// 市场价格
	private float earnings;// 收益
	private float supprice;// 供应商价格：进货价+【声望】
	private float wuseprice;// 无色价格：供应商价格+【所得收益】

	public float getProprice() {
		return proprice;
	}

	public void setProprice(float proprice) {
		this.proprice = proprice;
	}

	public float getEarnings() {
		return earnings;
	}

	public void setEarnings(float earnings) {
		this.earnings = earnings;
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

	@Override
	public String toString() {
		return "Product_SaleColor_SizesPrice [supprice=" + supprice
				+ ", wuseprice=" + wuseprice + ", proprice=" + proprice
				+ ", earnings=" + earnings + "]";
	}

}
