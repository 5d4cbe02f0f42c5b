/*
 * Collects a user's summary figures: four whole-number counts and two float amounts, each with a
 * getter and setter, and a toString that lists all six in field order.
 */
package com.TelnoDex.WuSe.bean.personalpager;

public class UserStatistics {

	private int visitor_total;// 浏览量
	private int like_product_total;// 喜欢商品数
	private int buy_product_total;// 购买商品数
	private float expenditure_amount;// 消费金额
	/**
	 * redbag_total is an int and redbag_amount a float; they are set separately and nothing ties
	 * one to the other.
	 */
	private int redbag_total;// 红包数
	private float redbag_amount;// 红包金额

	public int getVisitor_total() {
		return visitor_total;
	}

	public void setVisitor_total(int visitor_total) {
		this.visitor_total = visitor_total;
	}

	public int getLike_product_total() {
		return like_product_total;
	}

	public void setLike_product_total(int like_product_total) {
		this.like_product_total = like_product_total;
	}

	public int getBuy_product_total() {
		return buy_product_total;
	}

	public void setBuy_product_total(int buy_product_total) {
		this.buy_product_total = buy_product_total;
	}

	public float getExpenditure_amount() {
		return expenditure_amount;
	}

	public void setExpenditure_amount(float expenditure_amount) {
		this.expenditure_amount = expenditure_amount;
	}

	public int getRedbag_total() {
		return redbag_total;
	}

	public void setRedbag_total(int redbag_total) {
		this.redbag_total = redbag_total;
	}

	public float getRedbag_amount() {
		return redbag_amount;
	}

	public void setRedbag_amount(float redbag_amount) {
		this.redbag_amount = redbag_amount;
	}

	@Override
	public String toString() {
		// Builds a bracketed name=value text; on a fresh object it reads "UserStatistics
		// [visitor_total=0, like_product_total=0, buy_product_total=0, expenditure_amount=0.0,
		// redbag_total=0, redbag_amount=0.0]", since the float fields print with a decimal point.
		return "UserStatistics [visitor_total=" + visitor_total
				+ ", like_product_total=" + like_product_total
				+ ", buy_product_total=" + buy_product_total
				+ ", expenditure_amount=" + expenditure_amount
				+ ", redbag_total=" + redbag_total + ", redbag_amount="
				+ redbag_amount + "]";
	}

}
