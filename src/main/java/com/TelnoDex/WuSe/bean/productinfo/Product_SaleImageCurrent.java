/*
 * Wraps a single Product_SaleImageCurrent_images object under the name current_images, with a
 * getter, a setter and a toString that prints it.
 */
package com.TelnoDex.WuSe.bean.productinfo;

/**
 * 当前产品的主图
 */
public class Product_SaleImageCurrent {

	private Product_SaleImageCurrent_images current_images;

	public Product_SaleImageCurrent_images getCurrent_images() {
		return current_images;
	}

	public void setCurrent_images(
			Product_SaleImageCurrent_images current_images) {
		this.current_images = current_images;
	}

	@Override
	public String toString() {
		return "Product_SaleImageCurrent [current_images=" + current_images
				+ "]";
	}

}
