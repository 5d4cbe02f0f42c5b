/*
 * A plain holder for one bank entry, filled from JSON whose keys match these field names.
 * DialogAdapter reads showname and icon from it to build the picker rows.
 */
package com.TelnoDex.WuSe.bean;

/**
 * One bank of account/banklist: its id, the name shown and its icon URL.
 */
public class Banklistdata {

	private int bankid;
	private String showname;
	private String icon;
	public int getBankid() {
		return bankid;
	}
	public void setBankid(int bankid) {
		this.bankid = bankid;
	}
	public String getShowname() {
		return showname;
	}
	public void setShowname(String showname) {
		this.showname = showname;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}

}
