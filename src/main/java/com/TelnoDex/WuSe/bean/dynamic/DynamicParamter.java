package com.TelnoDex.WuSe.bean.dynamic;

/**
 * Parameters of a jump target: the id of the product, order, promotion or user, or the category,
 * brand and keyword of a search.
 */
public class DynamicParamter {

	private String id;

	private String categoryid;

	private String brandid;

	private String keyword;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	@Override
	public String toString() {
		return "DynamicParamter [id=" + id + ", categoryid=" + categoryid
				+ ", brandid=" + brandid + ", keyword=" + keyword + "]";
	}

}
