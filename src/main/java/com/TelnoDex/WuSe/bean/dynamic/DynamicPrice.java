/*
 * Pairs two float figures, wuseprice and earnings, each starting at 0.0f, with setters that store
 * them unchanged and a toString that prints both.
 */
package com.TelnoDex.WuSe.bean.dynamic;

public class DynamicPrice {
	private float wuseprice;
	private float earnings;

	@Override
	public String toString() {
		return "DynamicPrice [wuseprice=" + wuseprice + ", earnings="
				+ earnings + "]";
	}

	public float getWuseprice() {
		return wuseprice;
	}

	public void setWuseprice(float wuseprice) {
		this.wuseprice = wuseprice;
	}

	public float getEarnings() {
		return earnings;
	}

	public void setEarnings(float earnings) {
		this.earnings = earnings;
	}

}
