/*
 * Holds one discount entry as plain mutable fields with paired getters and setters and no
 * validation, so each value is whatever the last setter call stored. Display text, its colours and
 * an optional sub-title sit beside an image source, a target string with an int type, a sort order
 * and a nested DiscountParamtData. Unset fields keep Java defaults: null for the strings and the
 * nested object, 0 for target_type and sort_order, and false for is_show_name.
 */
package com.TelnoDex.WuSe.bean.Discount;

public class DiscountData {
	private String name;
	private String name_color_value;
	private String sub_name;
	private String sub_name_color_value;
	private boolean is_show_name;
	private String img_src;
	private String target;
	private int target_type;
	/**
	 * Stored as given; nothing in this class sorts by it, and duplicate or negative values are
	 * accepted.
	 */
	private int sort_order;
	/**
	 * Kept by reference, so changes made to the same DiscountParamtData object after setParamters
	 * stay visible here.
	 */
	private DiscountParamtData paramters;
	private String oltime;
	
	
	public String getName_color_value() {
		return name_color_value;
	}
	public void setName_color_value(String name_color_value) {
		this.name_color_value = name_color_value;
	}
	public String getSub_name() {
		return sub_name;
	}
	public void setSub_name(String sub_name) {
		this.sub_name = sub_name;
	}
	public String getSub_name_color_value() {
		return sub_name_color_value;
	}
	public void setSub_name_color_value(String sub_name_color_value) {
		this.sub_name_color_value = sub_name_color_value;
	}
	public boolean isIs_show_name() {
		return is_show_name;
	}
	public void setIs_show_name(boolean is_show_name) {
		this.is_show_name = is_show_name;
	}
	public DiscountParamtData getParamters() {
		return paramters;
	}
	public void setParamters(DiscountParamtData paramters) {
		this.paramters = paramters;
	}
	public String getOltime() {
		return oltime;
	}
	public void setOltime(String oltime) {
		this.oltime = oltime;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImg_src() {
		return img_src;
	}
	public void setImg_src(String img_src) {
		this.img_src = img_src;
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
	public int getSort_order() {
		return sort_order;
	}
	public void setSort_order(int sort_order) {
		this.sort_order = sort_order;
	}
	/**
	 * Prints only name, img_src, target, target_type, sort_order and paramters; the colour fields,
	 * sub_name, is_show_name and oltime are left out.
	 */
	@Override
	public String toString() {
		return "TopRollItemsData [name=" + name + ", img_src=" + img_src
				+ ", target=" + target + ", target_type=" + target_type
				+ ", sort_order=" + sort_order + ", paramters=" + paramters
				+ "]";
	}

	
}
