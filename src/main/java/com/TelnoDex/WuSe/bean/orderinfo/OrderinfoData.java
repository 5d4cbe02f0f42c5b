/*
 * Two fields with plain accessors: earnings is a double that defaults to 0.0, and order_info is a
 * nested OrderInfo_InfoData that is null until set.
 */
package com.TelnoDex.WuSe.bean.orderinfo;

/**
 * 订单详情 data节点: 本单收益和订单信息
 */
public class OrderinfoData {

	private double earnings;// 收益
	private OrderInfo_InfoData order_info;// 订单信息

	public double getEarnings() {
		return earnings;
	}

	public void setEarnings(double earnings) {
		this.earnings = earnings;
	}

	public OrderInfo_InfoData getOrder_info() {
		return order_info;
	}

	public void setOrder_info(OrderInfo_InfoData order_info) {
		this.order_info = order_info;
	}

}
