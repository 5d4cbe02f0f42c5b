/*
 * Describes one feed entry as a flat set of mutable fields with getters and setters and no logic
 * beyond toString. An entry can carry a DataFrom, text content, a jump target with its type,
 * parameters and is_goto flag, a visitor list, money figures, and product data either as one
 * product (id, name, images, price) or as a list of Dynamic_Product objects with a shared
 * product_target. Nothing here ties which fields are filled to type, so readers must handle null
 * objects and zero numbers for anything never set.
 */
package com.TelnoDex.WuSe.bean.dynamic;

import java.util.List;

public class DynamicItem {

	/**
	 * Plain int with no range check here; it is 0 when never set.
	 */
	private int type;

	private DataFrom from;

	private String content;

	private String target;

	private int target_type;

	private DynamicParamter paramters;

	private boolean is_goto;

	/**
	 * Every list setter keeps the caller's list itself, so later changes to that list show up in
	 * this item, and a null list stays null.
	 */
	private List<DynamicVisitor> visitors;

	private String id;

	/**
	 * amount and earnings are floats that start at 0.0f and are separate from the earnings held
	 * inside price.
	 */
	private float amount;

	private float earnings;

	private int product_id;

	private List<String> product_imgs;
	
	private String product_name;
	
	private DynamicPrice price;
	
	private String product_image;//产品图片
	
	private String banner_image;
	
	private boolean is_add;
	
	//多个产品信息
	private List<Dynamic_Product> products;//多个产品
	private DynamicProducyTarGet product_target;//多个产品跳转

	public DynamicProducyTarGet getProduct_target() {
		return product_target;
	}

	public void setProduct_target(DynamicProducyTarGet product_target) {
		this.product_target = product_target;
	}

	public boolean isIs_add() {
		return is_add;
	}

	public List<Dynamic_Product> getProducts() {
		return products;
	}

	public void setProducts(List<Dynamic_Product> products) {
		this.products = products;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_add(boolean is_add) {
		this.is_add = is_add;
	}

	public List<DynamicVisitor> getVisitors() {
		return visitors;
	}

	public void setVisitors(List<DynamicVisitor> visitors) {
		this.visitors = visitors;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getEarnings() {
		return earnings;
	}

	public void setEarnings(float earnings) {
		this.earnings = earnings;
	}

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public List<String> getProduct_imgs() {
		return product_imgs;
	}

	public void setProduct_imgs(List<String> product_imgs) {
		this.product_imgs = product_imgs;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public DynamicPrice getPrice() {
		return price;
	}

	public void setPrice(DynamicPrice price) {
		this.price = price;
	}

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

	public String getBanner_image() {
		return banner_image;
	}

	public void setBanner_image(String banner_image) {
		this.banner_image = banner_image;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public DataFrom getFrom() {
		return from;
	}

	public void setFrom(DataFrom from) {
		this.from = from;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public int getTarget_type() {
		return target_type;
	}

	public void setTarget_type(int target_type) {
		this.target_type = target_type;
	}

	public DynamicParamter getParamters() {
		return paramters;
	}

	public void setParamters(DynamicParamter paramters) {
		this.paramters = paramters;
	}

	public boolean isIs_goto() {
		return is_goto;
	}

	public void setIs_goto(boolean is_goto) {
		this.is_goto = is_goto;
	}

	/**
	 * Lists all twenty fields; nested objects and lists print through their own toString, and null
	 * ones as the text null.
	 */
	@Override
	public String toString() {
		return "DynamicItem [type=" + type + ", from=" + from + ", content="
				+ content + ", target=" + target + ", target_type="
				+ target_type + ", paramters=" + paramters + ", is_goto="
				+ is_goto + ", visitors=" + visitors + ", id=" + id
				+ ", amount=" + amount + ", earnings=" + earnings
				+ ", product_id=" + product_id + ", product_imgs="
				+ product_imgs + ", product_name=" + product_name + ", price="
				+ price + ", product_image=" + product_image
				+ ", banner_image=" + banner_image + ", is_add=" + is_add
				+ ", products=" + products + ", product_target=" + product_target + "]";
	}

	
	



}
