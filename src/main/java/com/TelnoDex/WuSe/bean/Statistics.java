/*
 * Groups a shop's visit counts, amounts and new-item counts as plain getters and setters; Shop
 * holds one of these.
 */
package com.TelnoDex.WuSe.bean;

public class Statistics extends BaseBean {

	/**
	 * Every int field is 0 until set, and each double field is 0.0 until set.
	 */
	private int dayvisit;
	private int bindingredbagtotal;
	/**
	 * dayamount and totalamount are doubles, so decimal values such as 0.1 may not be stored
	 * exactly.
	 */
	private double dayamount;
	private double totalamount;
	private int totalvisit;
	private int newincomecount;
	private int newordercount;

	public int getDayvisit() {
		return dayvisit;
	}

	public void setDayvisit(int dayvisit) {
		this.dayvisit = dayvisit;
	}

	public int getBindingredbagtotal() {
		return bindingredbagtotal;
	}

	public void setBindingredbagtotal(int bindingredbagtotal) {
		this.bindingredbagtotal = bindingredbagtotal;
	}

	public double getDayamount() {
		return dayamount;
	}

	public void setDayamount(double dayamount) {
		this.dayamount = dayamount;
	}

	public double getTotalamount() {
		return totalamount;
	}

	public void setTotalamount(double totalamount) {
		this.totalamount = totalamount;
	}

	public int getTotalvisit() {
		return totalvisit;
	}

	public void setTotalvisit(int totalvisit) {
		this.totalvisit = totalvisit;
	}

	public int getNewincomecount() {
		return newincomecount;
	}

	public void setNewincomecount(int newincomecount) {
		this.newincomecount = newincomecount;
	}

	public int getNewordercount() {
		return newordercount;
	}

	public void setNewordercount(int newordercount) {
		this.newordercount = newordercount;
	}

}
