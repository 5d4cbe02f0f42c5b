/*
 * Plain data holder for one cash bag: a boolean is_pcompetency flag, the creation date kept as a
 * string, the amount as a float, sign_value and an int money_source. No field is checked or
 * derived. Each getter returns exactly what its setter stored, and unset fields keep the Java
 * defaults false, null or 0.
 */
package com.TelnoDex.WuSe.bean.redbag;

/**
 * A cash bag waiting to be opened. The signed values go back unchanged with redbag/openredbag.
 */
public class Cash_redbag {

	private boolean is_pcompetency;

	private String create_date;

	private float money;

	private String sign_value;

	private int money_source;

	public boolean isIs_pcompetency() {
		return is_pcompetency;
	}

	public void setIs_pcompetency(boolean is_pcompetency) {
		this.is_pcompetency = is_pcompetency;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public String getSign_value() {
		return sign_value;
	}

	public void setSign_value(String sign_value) {
		this.sign_value = sign_value;
	}

	public int getMoney_source() {
		return money_source;
	}

	public void setMoney_source(int money_source) {
		this.money_source = money_source;
	}

}
