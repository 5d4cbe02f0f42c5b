/*
 * Bean for one paragraph of product description text, kept as a single content string.
 */
package com.TelnoDex.WuSe.bean.productinfo;

/**
 * 商品详情的一段文字说明
 */
public class Product_DeailText_Details {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
