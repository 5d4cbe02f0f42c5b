/*
 * Extends BaseBean with three whole-number prices, current, normal and the one under the
 * MacketPrice name, stored as int so no fractional amount can be held.
 */
package com.TelnoDex.WuSe.bean;

public class PriceV2 extends BaseBean {

	private int CurrentPrice;
	private int NormalPrice;
	private int MacketPrice;

	public int getCurrentPrice() {
		return CurrentPrice;
	}
	public void setCurrentPrice(int currentPrice) {
		CurrentPrice = currentPrice;
	}
	public int getNormalPrice() {
		return NormalPrice;
	}
	public void setNormalPrice(int normalPrice) {
		NormalPrice = normalPrice;
	}
	public int getMacketPrice() {
		return MacketPrice;
	}
	public void setMacketPrice(int macketPrice) {
		MacketPrice = macketPrice;
	}
	
}
