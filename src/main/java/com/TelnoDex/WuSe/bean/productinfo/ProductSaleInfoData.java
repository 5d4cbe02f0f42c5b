/*
 * Holds the selling side of a product page: the full color list, where each color carries its
 * sizes and images, two title strings, tags, a supplier, a current product, a current image group,
 * and a group number. The current_product and current_images fields are separate objects from the
 * entries inside colors. Nothing here links them or checks that the current product appears in any
 * color's size list.
 */
package com.TelnoDex.WuSe.bean.productinfo;

import java.util.List;

public class ProductSaleInfoData {

	private List<Product_SaleColors> colors;// 颜色 商品颜色设置 jsonlist
	private String color_title;
	private String size_title;
	private List<Product_SaleTags> tags;// 标签 jsonlist
	private Product_SaleSupplier supplier;// 商品供应商
	private Product_SaleCurrent current_product;// 当前商品
	/**
	 * This is the same image-group type that each Product_SaleColors entry holds, so code that
	 * shows images can take either source.
	 */
	private Product_SaleColor_Images current_images;// 当前图片组
	/**
	 * This is an int field, so an absent value reads as 0.
	 */
	private int group_id;// Product_Group_ID 数值

	@Override
	public String toString() {
		return "ProductSaleInfoData [colors=" + colors + ", color_title="
				+ color_title + ", size_title=" + size_title + ", tags="
				+ tags + ", supplier=" + supplier + ", current_product="
				+ current_product + ", current_images=" + current_images
				+ ", group_id=" + group_id + "]";
	}

	public List<Product_SaleColors> getColors() {
		return colors;
	}

	public void setColors(List<Product_SaleColors> colors) {
		this.colors = colors;
	}

	public String getColor_title() {
		return color_title;
	}

	public void setColor_title(String color_title) {
		this.color_title = color_title;
	}

	public String getSize_title() {
		return size_title;
	}

	public void setSize_title(String size_title) {
		this.size_title = size_title;
	}

	public List<Product_SaleTags> getTags() {
		return tags;
	}

	public void setTags(List<Product_SaleTags> tags) {
		this.tags = tags;
	}

	public Product_SaleSupplier getSupplier() {
		return supplier;
	}

	public void setSupplier(Product_SaleSupplier supplier) {
		this.supplier = supplier;
	}

	public Product_SaleCurrent getCurrent_product() {
		return current_product;
	}

	public void setCurrent_product(Product_SaleCurrent current_product) {
		this.current_product = current_product;
	}

	public Product_SaleColor_Images getCurrent_images() {
		return current_images;
	}

	public void setCurrent_images(Product_SaleColor_Images current_images) {
		this.current_images = current_images;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

}
