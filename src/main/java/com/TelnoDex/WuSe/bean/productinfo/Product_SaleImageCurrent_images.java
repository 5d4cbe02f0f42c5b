/*
 * Holds one list of strings named image01; the getter returns the same list object the setter
 * received.
 */
package com.TelnoDex.WuSe.bean.productinfo;

import java.util.List;

public class Product_SaleImageCurrent_images {

	private List<String> image01;

	public List<String> getImage01() {
		return image01;
	}

	public void setImage01(List<String> image01) {
		this.image01 = image01;
	}

	@Override
	public String toString() {
		return "Product_SaleImageCurrent_images [image01=" + image01 + "]";
	}

}
