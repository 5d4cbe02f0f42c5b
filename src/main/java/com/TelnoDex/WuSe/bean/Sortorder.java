/*
 * clone gives a shallow copy from super.clone, or null after printing the stack trace if cloning
 * throws.
 */
package com.TelnoDex.WuSe.bean;

/**
 * 排序方式，ClassTree克隆时逐个克隆。
 */
public class Sortorder extends BaseBean implements Cloneable {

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
