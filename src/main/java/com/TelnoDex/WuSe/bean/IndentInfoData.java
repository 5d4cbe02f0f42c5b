/*
 * Holds sonumber, soamount, income and shortdate as strings plus an isnew boolean exposed as
 * isIsnew, each with a plain setter. Amount and income values stay as text, and the class does not
 * extend BaseBean.
 */
package com.TelnoDex.WuSe.bean;

public class IndentInfoData {

	private String sonumber;

	private String soamount;

	private String income;

	private String shortdate;

	private boolean isnew;

	public boolean isIsnew() {
		return isnew;
	}

	public void setIsnew(boolean isnew) {
		this.isnew = isnew;
	}

	public String getShortdate() {
		return shortdate;
	}

	public void setShortdate(String shortdate) {
		this.shortdate = shortdate;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getSonumber() {
		return sonumber;
	}

	public void setSonumber(String sonumber) {
		this.sonumber = sonumber;
	}

	public String getSoamount() {
		return soamount;
	}

	public void setSoamount(String soamount) {
		this.soamount = soamount;
	}
}
