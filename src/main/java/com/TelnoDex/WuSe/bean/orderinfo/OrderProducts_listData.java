/*
 * Describes one bought item inside an order detail: id and name as text, a nested price object, a
 * list of property entries, the bought count, an image string and a nested supplier object. Each
 * field is read and written through a plain getter and setter.
 */
package com.TelnoDex.WuSe.bean.orderinfo;

import java.util.List;

/**
 * 订单详情 商品对象信息
 */
public class OrderProducts_listData {

	private String product_id;// 商品ID
	private String product_name;// 商品名称
	private OrderProducts_priceData price;// 价格信息
	private List<OrderProducts_propertyListData> property;// 参数
	/**
	 * The count is kept as text, so any sum or comparison must parse it first, and a non-numeric
	 * value only surfaces at that point.
	 */
	private String buy_count;// 购买数量
	private String image_src;// 图片
	private OrderProducts_supplierData supplier;// 供应商信息

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public OrderProducts_priceData getPrice() {
		return price;
	}

	public void setPrice(OrderProducts_priceData price) {
		this.price = price;
	}

	public List<OrderProducts_propertyListData> getProperty() {
		return property;
	}

	public void setProperty(List<OrderProducts_propertyListData> property) {
		this.property = property;
	}

	public String getBuy_count() {
		return buy_count;
	}

	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
	}

	public String getImage_src() {
		return image_src;
	}

	public void setImage_src(String image_src) {
		this.image_src = image_src;
	}

	public OrderProducts_supplierData getSupplier() {
		return supplier;
	}

	public void setSupplier(OrderProducts_supplierData supplier) {
		this.supplier = supplier;
	}

}
