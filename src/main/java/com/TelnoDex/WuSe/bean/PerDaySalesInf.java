/*
 * Holds one day of sales figures: a date string, a summed amount and an order count, with both
 * numbers stored as float rather than as whole or exact decimal values.
 */
package com.TelnoDex.WuSe.bean;

public class PerDaySalesInf extends BaseBean {
	
	private String SalesDate;
	private float AmountsSum;
	private float OrdersCount;
	public String getSalesDate() {
		return SalesDate;
	}
	public void setSalesDate(String salesDate) {
		SalesDate = salesDate;
	}
	public float getAmountsSum() {
		return AmountsSum;
	}
	public void setAmountsSum(float amountsSum) {
		AmountsSum = amountsSum;
	}
	public float getOrdersCount() {
		return OrdersCount;
	}
	public void setOrdersCount(float ordersCount) {
		OrdersCount = ordersCount;
	}
	
	

}
