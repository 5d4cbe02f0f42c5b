/*
 * Bean for one image in a product's picture-and-text details, held as a single source string.
 */
package com.TelnoDex.WuSe.bean.productinfo;

/**
 * 图文详情中的一张图片
 */
public class Product_DeailImage_Details {

	private String image_src;

	public String getImage_src() {
		return image_src;
	}

	public void setImage_src(String image_src) {
		this.image_src = image_src;
	}
}
