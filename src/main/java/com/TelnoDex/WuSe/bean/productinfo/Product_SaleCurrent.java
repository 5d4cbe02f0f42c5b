/*
 * Describes the current product on the sale page: size name, numeric id, name, sale and current
 * flags, an order value and a nested price, all passed through plain accessors. It mirrors
 * Product_SaleColor_Sizes but uses an int id, an int sort_order and a boolean is_current. Matching
 * it against a size entry therefore means comparing String.valueOf(id) with that entry's id.
 */
package com.TelnoDex.WuSe.bean.productinfo;

public class Product_SaleCurrent {

	private String size_name;// 尺寸
	private int id;// 内部产品ID 唯一
	private String product_name;// 产品名称
	private boolean is_sell;// 是否在售
	private boolean is_current;// 是否当前产品
	/**
	 * Numeric, so 9 orders before 10 here, unlike the text sort_order of a size entry.
	 */
	private int sort_order;// 排序等级值
	private Product_SaleCurrent_price price;// 当前产品的价格等级

	@Override
	public String toString() {
		return "Product_SaleCurrent [size_name=" + size_name + ", id=" + id
				+ ", product_name=" + product_name + ", is_sell=" + is_sell
				+ ", is_current=" + is_current + ", sort_order=" + sort_order
				+ ", price=" + price + "]";
	}

	public String getSize_name() {
		return size_name;
	}

	public void setSize_name(String size_name) {
		this.size_name = size_name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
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

	public boolean isIs_current() {
		return is_current;
	}

	public void setIs_current(boolean is_current) {
		this.is_current = is_current;
	}

	public int getSort_order() {
		return sort_order;
	}

	public void setSort_order(int sort_order) {
		this.sort_order = sort_order;
	}

	public Product_SaleCurrent_price getPrice() {
		return price;
	}

	public void setPrice(Product_SaleCurrent_price price) {
		this.price = price;
	}

}
