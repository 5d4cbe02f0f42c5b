/*
 * All three fields are Strings, including money, so the amount is carried as text; each has a
 * plain getter and setter and is null until set.
 */
package com.TelnoDex.WuSe.bean;

/**
 * One lucky winner shown after a bag is opened: phone number, money won and a text.
 */
public class RedBagLotterys {

	private String money;

	/**
	 * Passed through as given; nothing here masks or checks it.
	 */
	private String cellphone;

	private String desc;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
