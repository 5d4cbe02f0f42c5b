/*
 * Holds level details as four strings: the level, a products count, a products-open percent and a
 * commission percent. The counts and percents are kept as text and must be parsed before any
 * arithmetic; nothing here checks their format.
 */
package com.TelnoDex.WuSe.bean;

public class GrowlaLvData {

	private String level;

	private String productsCount;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getProductsCount() {
		return productsCount;
	}

	public void setProductsCount(String productsCount) {
		this.productsCount = productsCount;
	}

	public String getProductsOpenPercent() {
		return productsOpenPercent;
	}

	public void setProductsOpenPercent(String productsOpenPercent) {
		this.productsOpenPercent = productsOpenPercent;
	}

	public String getCommissionPercent() {
		return commissionPercent;
	}

	public void setCommissionPercent(String commissionPercent) {
		this.commissionPercent = commissionPercent;
	}

	private String productsOpenPercent;

	private String commissionPercent;
}
