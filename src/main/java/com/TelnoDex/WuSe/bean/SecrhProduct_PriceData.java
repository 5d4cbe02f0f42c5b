/*
 * Carries a single price, wuseprice, stored as a String, not a number.
 */
package com.TelnoDex.WuSe.bean;

public class SecrhProduct_PriceData {
	private String wuseprice;

	public String getWuseprice() {
		return wuseprice;
	}

	public void setWuseprice(String wuseprice) {
		this.wuseprice = wuseprice;
	}
	
}
