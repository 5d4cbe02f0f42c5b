/*
 * Holds the display name and icon URL of the bound card's bank. Gson fills the private fields by
 * their names, so those names must match the JSON keys.
 */
package com.TelnoDex.WuSe.bean;

/**
 * The bank of the bound card (the BankInfo object of account/currentbankinfo), read by Gson.
 */
public class BankInfo {

	private String showname;
	private String icon;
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
