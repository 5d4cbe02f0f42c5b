/*
 * Five independent String fields with plain getters and setters. Nothing here decides which of
 * them apply, so unused ones are simply null, and the subclasses add no fields of their own.
 */
package com.TelnoDex.WuSe.bean.newProduct;

/**
 * 运营位的跳转参数：按 target 取用 id（活动、商品、订单）、供应商、分类、品牌或关键字。
 * 帮你挑（Choose_Parampers）、特价（DiscountParamtData）和动态（DynamicParamter）的参数与此相同。
 */
public class TopRollItemParamtersData {

	/**
	 * id is shared by several kinds of target, so its meaning depends on the target the caller
	 * acts on.
	 */
	private String id;
	private String supplierid;
	private String categoryid;
	private String brandid;
	private String keyword;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
