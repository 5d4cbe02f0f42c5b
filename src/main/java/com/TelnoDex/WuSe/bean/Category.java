/*
 * clone returns a shallow copy from super.clone, or null after printing the trace if cloning
 * throws.
 */
package com.TelnoDex.WuSe.bean;

/**
 * 分类，ClassTree克隆时逐个克隆。
 */
public class Category extends BaseBean implements Cloneable {

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
}
