/*
 * Holds four int counts: already, sum, available and disable. Nothing in this class checks how
 * they relate, for example whether the other three add up to sum.
 */
package com.TelnoDex.WuSe.bean;

public class goodsp {

	private int already;
	private int sum;
	private int available;
	private int disable;
	public int getAlready() {
		return already;
	}
	public void setAlready(int already) {
		this.already = already;
	}
	public int getSum() {
		return sum;
	}
	public void setSum(int sum) {
		this.sum = sum;
	}
	public int getAvailable() {
		return available;
	}
	public void setAvailable(int available) {
		this.available = available;
	}
	public int getDisable() {
		return disable;
	}
	public void setDisable(int disable) {
		this.disable = disable;
	}
	
	
}
