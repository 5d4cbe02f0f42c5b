/*
 * Bean holding a product supplier's logo image source as one string.
 */
package com.TelnoDex.WuSe.bean.productinfo;

/**
 * 商品供应商
 */
public class Product_SaleSupplier {

	private String img_src;// 供应商 logo

	public String getImg_src() {
		return img_src;
	}

	public void setImg_src(String img_src) {
		this.img_src = img_src;
	}
}
