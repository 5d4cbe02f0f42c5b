/*
 * Holds one item of a TopRollListData list with the same fields as DiscountData, except that
 * paramters is a TopRollItemParamtersData. Each getter and setter passes values through unchanged;
 * strings and the nested object start as null, the two ints at 0 and is_show_name at false.
 */
package com.TelnoDex.WuSe.bean.newProduct;

public class TopRollItemsData {
	private String name;
	private String name_color_value;
	private boolean is_show_name;
	private String sub_name;
	private String sub_name_color_value;
	private String img_src;
	private String target;
	private int target_type;
	/**
	 * Stored as given; this class does no sorting, and duplicate or negative values are accepted.
	 */
	private int sort_order;
	/**
	 * Kept by reference; toString prints it through its own toString, or as null when unset.
	 */
	private TopRollItemParamtersData paramters;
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

	public TopRollItemParamtersData getParamters() {
		return paramters;
	}

	public void setParamters(TopRollItemParamtersData paramters) {
		this.paramters = paramters;
	}

	/**
	 * Covers name, img_src, target, target_type, sort_order and paramters only, so two items that
	 * differ just in colours, sub_name, is_show_name or oltime print the same text.
	 */
	@Override
	public String toString() {
		return "TopRollItemsData [name=" + name + ", img_src=" + img_src
				+ ", target=" + target + ", target_type=" + target_type
				+ ", sort_order=" + sort_order + ", paramters=" + paramters
				+ "]";
	}
	
	
}
