/*
 * Holds one home-page template entry: display text and its colors, an image, a link target with
 * its type, a sort order, a parameter object and an oltime string. Every field has a plain getter
 * and setter with no checks, and the class does not extend BaseBean.
 */
package com.TelnoDex.WuSe.bean;

public class ChooseData {

	/**
	 * 首页 模版
	 */

	//副标题颜色
	private String sub_name_color_value;
	
	//标题
	private String name;
	
	//图片url
	private String img_src;
	
	//标题颜色
	private String name_color_value;
	
	//副标题
	private String sub_name;
	
	//是否显示名字
	private Boolean is_show_name;
	
	//模块链接
	private String target;
	
	//类型
	private String target_type;
	
	//排序
	private String sort_order;


	/**
	 * Only nested object field; the getter returns the same reference that was set, so changes
	 * made through it show in this entry.
	 */
	private Choose_Parampers paramters;
	
	/**
	 * Kept as raw text; nothing here parses or validates it.
	 */
	private String oltime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSub_name_color_value() {
		return sub_name_color_value;
	}

	public void setSub_name_color_value(String sub_name_color_value) {
		this.sub_name_color_value = sub_name_color_value;
	}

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

	/**
	 * Returns the boxed Boolean, which stays null when never set, so unboxing it directly can
	 * throw NullPointerException.
	 */
	public Boolean getIs_show_name() {
		return is_show_name;
	}

	public void setIs_show_name(Boolean is_show_name) {
		this.is_show_name = is_show_name;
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

	public String getTarget_type() {
		return target_type;
	}

	public void setTarget_type(String target_type) {
		this.target_type = target_type;
	}

	/**
	 * Sort order is stored as text, so string comparison puts "10" before "9".
	 */
	public String getSort_order() {
		return sort_order;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	public Choose_Parampers getParamters() {
		return paramters;
	}

	public void setParamters(Choose_Parampers paramters) {
		this.paramters = paramters;
	}

	public String getOltime() {
		return oltime;
	}

	public void setOltime(String oltime) {
		this.oltime = oltime;
	}
}
