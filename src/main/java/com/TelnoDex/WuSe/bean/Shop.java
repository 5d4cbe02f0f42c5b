/*
 * Holds a shop's profile as plain fields: names, image and page URLs, a description, counts,
 * status, credit and owner/new flags, plus a Product list, a Statistics record and a Customer.
 * Each method is a getter or setter that reads or replaces one field directly, with no checks or
 * copies. A list or nested object passed in is therefore shared with the caller. It extends
 * BaseBean but, unlike SearchProducts, does not implement Parcelable.
 */
package com.TelnoDex.WuSe.bean;

import java.util.ArrayList;

public class Shop extends BaseBean {

	private String headsculptureurl;
	private String backupimgurl;
	private String nickname;
	private ArrayList<Product> products;
	/**
	 * Kept as a raw int; this class defines no named values for it.
	 */
	private int shopstatus;
	private String html5url;
	private String shopname;
	private int credit;
	private boolean isowner;
	private boolean isnew;
	/**
	 * Stays null until setStatistics is called; callers must check for null before reading its
	 * figures.
	 */
	private Statistics statistics;
	/**
	 * Stored separately from the products list; nothing here keeps it equal to products.size().
	 */
	private int productcount;
	private int shopid;
	private String shopdescription;
	/**
	 * No rule in this class ties maxcount to productcount or to the size of the products list.
	 */
	private int maxcount;
	private Customer customer;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public int getMaxcount() {
		return maxcount;
	}

	public void setMaxcount(int maxcount) {
		this.maxcount = maxcount;
	}

	public int getShopid() {
		return shopid;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public int getShopstatus() {
		return shopstatus;
	}

	public void setShopstatus(int shopstatus) {
		this.shopstatus = shopstatus;
	}

	public String getShopdescription() {
		return shopdescription;
	}

	public void setShopdescription(String shopdescription) {
		this.shopdescription = shopdescription;
	}

	public String getHeadsculptureurl() {
		return headsculptureurl;
	}

	public void setHeadsculptureurl(String headsculptureurl) {
		this.headsculptureurl = headsculptureurl;
	}

	public String getBackupimgurl() {
		return backupimgurl;
	}

	public void setBackupimgurl(String backupimgurl) {
		this.backupimgurl = backupimgurl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHtml5url() {
		return html5url;
	}

	public void setHtml5url(String html5url) {
		this.html5url = html5url;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this shop's products.
	 */
	public ArrayList<Product> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}

	public boolean isIsowner() {
		return isowner;
	}

	public void setIsowner(boolean isowner) {
		this.isowner = isowner;
	}

	public boolean isIsnew() {
		return isnew;
	}

	public void setIsnew(boolean isnew) {
		this.isnew = isnew;
	}

	public Statistics getStatistics() {
		return statistics;
	}

	public void setStatistics(Statistics statistics) {
		this.statistics = statistics;
	}

	public int getProductcount() {
		return productcount;
	}

	public void setProductcount(int productcount) {
		this.productcount = productcount;
	}

}
