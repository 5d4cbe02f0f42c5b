/*
 * Bean for one product property, a name and a value, both plain strings read and written only
 * through their accessors.
 */
package com.TelnoDex.WuSe.bean.productinfo;

/**
 * 商品属性：名称和值
 */
public class Product_DeailPropertys {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
