/*
 * Holds one order's detail record as plain fields with getter and setter pairs and no logic: order
 * number, time and status as text, three money amounts as float, one delivery-info object, and two
 * lists for the bought products and the order trace. Setters store whatever they get, null
 * included, and nothing checks or derives one field from another.
 */
package com.TelnoDex.WuSe.bean.orderinfo;

import java.util.List;

/**
 * 订单详情 data节点 信息
 */
public class OrderInfo_InfoData {

	private String so_number;// 订单编号
	private String date_time;// 下单时间
	private String status_desc;// 订单状态描述
	/**
	 * Status is a String code, so callers compare it with equals rather than as a number; an unset
	 * status stays null.
	 */
	private String status;// 订单状态编号
	
	/**
	 * These amounts default to 0.0 when never set, so a missing amount and a real zero look the
	 * same.
	 */
	private float freight_money;// 运费金额
	private float redbag_money;// 抵扣红包
	private float pay_money;// 实付金额
	
	private Orderdeliver_infoData deliver_info;// 收货信息
	private List<OrderProducts_listData> products;// 商品信息
	/**
	 * The getter hands back this same list object, so changes made through it show up in this
	 * record.
	 */
	private List<Ordertrace_listData> order_trace;

	public String getSo_number() {
		return so_number;
	}

	public void setSo_number(String so_number) {
		this.so_number = so_number;
	}

	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	public String getStatus_desc() {
		return status_desc;
	}

	public void setStatus_desc(String status_desc) {
		this.status_desc = status_desc;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public float getFreight_money() {
		return freight_money;
	}

	public void setFreight_money(float freight_money) {
		this.freight_money = freight_money;
	}

	public float getRedbag_money() {
		return redbag_money;
	}

	public void setRedbag_money(float redbag_money) {
		this.redbag_money = redbag_money;
	}

	public float getPay_money() {
		return pay_money;
	}

	public void setPay_money(float pay_money) {
		this.pay_money = pay_money;
	}

	public Orderdeliver_infoData getDeliver_info() {
		return deliver_info;
	}

	public void setDeliver_info(Orderdeliver_infoData deliver_info) {
		this.deliver_info = deliver_info;
	}

	public List<OrderProducts_listData> getProducts() {
		return products;
	}

	public void setProducts(List<OrderProducts_listData> products) {
		this.products = products;
	}

	public List<Ordertrace_listData> getOrder_trace() {
		return order_trace;
	}

	public void setOrder_trace(List<Ordertrace_listData> order_trace) {
		this.order_trace = order_trace;
	}

}
