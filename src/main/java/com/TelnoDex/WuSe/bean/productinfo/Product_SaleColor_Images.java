/*
 * Bean for one group of product image addresses. The setter keeps the list it is given and the
 * getter returns that same list.
 */
package com.TelnoDex.WuSe.bean.productinfo;

import java.util.List;

/**
 * 一组商品图片（当前图片组或某个颜色的图片组）
 */
public class Product_SaleColor_Images {

	private List<String> image;

	public List<String> getImage() {
		return image;
	}

	public void setImage(List<String> image) {
		this.image = image;
	}
}
