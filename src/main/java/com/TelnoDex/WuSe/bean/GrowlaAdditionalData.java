/*
 * Plain holder of three int counts and one String, each with a getter and setter and no checks;
 * the counts default to 0.
 */
package com.TelnoDex.WuSe.bean;

/**
 * The shop's totals shown on the growth tab: visitors, likes, orders and income.
 */
public class GrowlaAdditionalData {

	private int visitor;

	private int like;

	private int order;

	/**
	 * income is text, not a number, so it is shown as given and is null until set.
	 */
	private String income;

	public int getVisitor() {
		return visitor;
	}

	public void setVisitor(int visitor) {
		this.visitor = visitor;
	}

	public int getLike() {
		return like;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}
}
