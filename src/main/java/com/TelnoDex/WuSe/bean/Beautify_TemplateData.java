/*
 * Describes one template entry with a name, a numeric id, a preview image, a sort order and an
 * in-use flag, each behind a plain getter and setter. It does not extend BaseBean, and the flag's
 * getter takes the is-prefixed form isIs_use.
 */
package com.TelnoDex.WuSe.bean;

public class Beautify_TemplateData {

	//模板名称
	private String name;
	
	//模板id
	private int temp_id;
	
	//模板预览图
	private String image_src;
	
	//排序
	private int sort_order;
	
	//是否正在使用
	private boolean is_use;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTemp_id() {
		return temp_id;
	}

	public void setTemp_id(int temp_id) {
		this.temp_id = temp_id;
	}

	public String getImage_src() {
		return image_src;
	}

	public void setImage_src(String image_src) {
		this.image_src = image_src;
	}

	public int getSort_order() {
		return sort_order;
	}

	public void setSort_order(int sort_order) {
		this.sort_order = sort_order;
	}

	public boolean isIs_use() {
		return is_use;
	}

	public void setIs_use(boolean is_use) {
		this.is_use = is_use;
	}
}
