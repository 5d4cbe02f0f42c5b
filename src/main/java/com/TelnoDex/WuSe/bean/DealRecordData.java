/*
 * Holds one trading record as four independent fields, each with a plain getter and setter and no
 * checks. A field never set stays at its Java default: 0 for type, 0.0 for money, and null for
 * date and desc.
 */
package com.TelnoDex.WuSe.bean;

/**
 * One trading record: its type code, amount, date and description, as account/tradingrecord
 * returns them.
 */
public class DealRecordData {

	private int type;
	private double money;
	private String date;
	private String desc;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

}
