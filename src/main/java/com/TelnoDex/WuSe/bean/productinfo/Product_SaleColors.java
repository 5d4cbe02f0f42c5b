/*
 * Models one color choice of a product: its name, two flags, the sizes offered in that color, and
 * that color's image group. A size's price is reached through colors, then getSizes, then
 * getPrice.
 */
package com.TelnoDex.WuSe.bean.productinfo;

import java.util.List;

public class Product_SaleColors {

	private String color_name;// 颜色名称
	private boolean is_sell;// 是否在售
	/**
	 * This is a boolean that defaults to false when absent, whereas the size entries keep their
	 * own is_current as a String.
	 */
	private boolean is_current;// 是否当前颜色
	/**
	 * Null when never set, so loops over the sizes should check for that first.
	 */
	private List<Product_SaleColor_Sizes> sizes;// 当前颜色对应尺寸 jsonlist
	private Product_SaleColor_Images images;// 当前颜色对应产品的图片组

	@Override
	public String toString() {
		return "Product_SaleColors [color_name=" + color_name + ", is_sell="
				+ is_sell + ", is_current=" + is_current + ", sizes=" + sizes
				+ ", images=" + images + "]";
	}

	public Product_SaleColor_Images getImages() {
		return images;
	}

	public void setImages(Product_SaleColor_Images images) {
		this.images = images;
	}

	public String getColor_name() {
		return color_name;
	}

	public void setColor_name(String color_name) {
		this.color_name = color_name;
	}

	public boolean isIs_sell() {
		return is_sell;
	}

	public void setIs_sell(boolean is_sell) {
		this.is_sell = is_sell;
	}

	public boolean isIs_current() {
		return is_current;
	}

	public void setIs_current(boolean is_current) {
		this.is_current = is_current;
	}

	public List<Product_SaleColor_Sizes> getSizes() {
		return sizes;
	}

	public void setSizes(List<Product_SaleColor_Sizes> sizes) {
		this.sizes = sizes;
	}

}
