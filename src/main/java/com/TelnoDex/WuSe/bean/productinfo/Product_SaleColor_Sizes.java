/*
 * Describes one size option under a color, with a name, an id, a product name, flags, an order
 * value and a nested price; the getters and setters pass values through unchanged.
 */
package com.TelnoDex.WuSe.bean.productinfo;

public class Product_SaleColor_Sizes {

	private String size_name;// 尺寸
	private String id;// 尺寸 内部产品 ID 唯一
	private String product_name;// 产品名称
	private boolean is_sell;// 是否在售
	/**
	 * Held as text, unlike the boolean is_sell beside it and the boolean is_current in
	 * Product_SaleCurrent, so a test must compare strings, e.g. "true".equals(is_current).
	 */
	private String is_current;// 是否当前产品 true 当前产品
	/**
	 * Text sorts character by character, so "10" comes before "9"; parse to a number before
	 * ordering sizes.
	 */
	private String sort_order;// 排序
	private Product_SaleColor_SizesPrice price;// 价格节点
	
	@Override
	public String toString() {
		return "Product_SaleColor_Sizes [size_name=" + size_name + ", id="
				+ id + ", product_name=" + product_name + ", is_sell="
				+ is_sell + ", is_current=" + is_current + ", sort_order="
				+ sort_order + ", price=" + price + "]";
	}

	public String getSize_name() {
		return size_name;
	}

	public void setSize_name(String size_name) {
		this.size_name = size_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public boolean isIs_sell() {
		return is_sell;
	}

	public void setIs_sell(boolean is_sell) {
		this.is_sell = is_sell;
	}

	public String getIs_current() {
		return is_current;
	}

	public void setIs_current(String is_current) {
		this.is_current = is_current;
	}

	public String getSort_order() {
		return sort_order;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	public Product_SaleColor_SizesPrice getPrice() {
		return price;
	}

	public void setPrice(Product_SaleColor_SizesPrice price) {
		this.price = price;
	}

}
