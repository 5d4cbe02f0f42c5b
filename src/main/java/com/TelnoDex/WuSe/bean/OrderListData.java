/*
 * Five independent fields with plain getters and setters and no checks. income and price are
 * doubles that default to 0.0 when unset, while status, orderId and createTime stay null.
 * createTime is kept as text and is not parsed into a date.
 */
package com.TelnoDex.WuSe.bean;

/**
 * 订单列表 一行订单: 状态, 收益, 金额, 订单号, 下单时间
 */
public class OrderListData {

	private String status;// 订单状态
	private double income;// 收益
	/**
	 * Stored separately from income; neither value is derived from the other here.
	 */
	private double price;// 订单金额
	private String orderId;// 订单编号
	private String createTime;// 下单时间

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
