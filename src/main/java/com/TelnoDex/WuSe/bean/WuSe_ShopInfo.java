/*
 * Holds shop details as plain fields: link strings, an id, a nickname, a description, a head URL,
 * code and message strings, and one goodsp of counts. Each method reads or replaces one field
 * directly. Every field except goodsp is a String, including shopid.
 */
package com.TelnoDex.WuSe.bean;

public class WuSe_ShopInfo {
	private String pre_link;
	/**
	 * The field is named the same as its type, goodsp. Java tells them apart by context, so both
	 * the getter and the setter compile as written.
	 */
	private goodsp goodsp;
	private String shop_link;
	private String backurl;
	/**
	 * code and message are Strings, so any check against them must compare strings, for example
	 * with equals, not with ==.
	 */
	private String code;
	private String message;
	/**
	 * Here shopid is a String, but in Shop it is an int. Moving a value from this class to Shop
	 * needs a parse, such as Integer.parseInt, which throws NumberFormatException for non-numeric
	 * text or null.
	 */
	private String shopid;
	private String nickname;
	private String shopdesc;
	private String headurl;
	private String link;
	private String temid;
	private String wxn;
	private String wbn;
	public String getPre_link() {
		return pre_link;
	}
	public void setPre_link(String pre_link) {
		this.pre_link = pre_link;
	}
	public goodsp getGoodsp() {
		return goodsp;
	}
	public void setGoodsp(goodsp goodsp) {
		this.goodsp = goodsp;
	}
	public String getShop_link() {
		return shop_link;
	}
	public void setShop_link(String shop_link) {
		this.shop_link = shop_link;
	}
	public String getBackurl() {
		return backurl;
	}
	public void setBackurl(String backurl) {
		this.backurl = backurl;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getShopdesc() {
		return shopdesc;
	}
	public void setShopdesc(String shopdesc) {
		this.shopdesc = shopdesc;
	}
	public String getHeadurl() {
		return headurl;
	}
	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getTemid() {
		return temid;
	}
	public void setTemid(String temid) {
		this.temid = temid;
	}
	public String getWxn() {
		return wxn;
	}
	public void setWxn(String wxn) {
		this.wxn = wxn;
	}
	public String getWbn() {
		return wbn;
	}
	public void setWbn(String wbn) {
		this.wbn = wbn;
	}
	
}
