/*
 * Plain holder of five String fields with getters and setters. Nothing is parsed, so Is_have_child
 * and Sort_order stay text and callers must compare or convert them. The setters assign to fields
 * whose names start with an upper-case letter, so no this. prefix is needed.
 */
package com.TelnoDex.WuSe.bean;

/**
 * One category of the category tree (search/searchcategory): id, banner image, name, whether it
 * has child categories ("true"/"false") and its sort order. ProductInfodata, a child category,
 * has the same fields.
 */
public class ProductData {

	private String Cat_id;
	private String Cat_img;
	private String Cat_name;
	private String Is_have_child;
	private String Sort_order;

	public String getCat_id() {
		return Cat_id;
	}

	public void setCat_id(String cat_id) {
		Cat_id = cat_id;
	}

	public String getCat_img() {
		return Cat_img;
	}

	public void setCat_img(String cat_img) {
		Cat_img = cat_img;
	}

	public String getCat_name() {
		return Cat_name;
	}

	public void setCat_name(String cat_name) {
		Cat_name = cat_name;
	}

	public String getIs_have_child() {
		return Is_have_child;
	}

	public void setIs_have_child(String is_have_child) {
		Is_have_child = is_have_child;
	}

	public String getSort_order() {
		return Sort_order;
	}

	public void setSort_order(String sort_order) {
		Sort_order = sort_order;
	}

	/**
	 * Joins the id and name with a space: id "12" and name "Shoes" print as "12 Shoes", and a null
	 * field prints as "null".
	 */
	@Override
	public String toString() {
		return Cat_id + " " + Cat_name;
	}
}
