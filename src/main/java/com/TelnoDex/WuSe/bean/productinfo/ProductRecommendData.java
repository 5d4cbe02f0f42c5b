/*
 * Pairs an int index with a list of recommendation entries, stored and returned as given, with a
 * toString that shows both.
 */
package com.TelnoDex.WuSe.bean.productinfo;

import java.util.List;

public class ProductRecommendData {

	/**
	 * An unset index reads as 0, the same as an explicit 0.
	 */
	private int index;
	private List<ProductRecommend> recommends;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List<ProductRecommend> getRecommends() {
		return recommends;
	}

	public void setRecommends(List<ProductRecommend> recommends) {
		this.recommends = recommends;
	}

	@Override
	public String toString() {
		return "ProductRecommendData [index=" + index + ", recommends="
				+ recommends + "]";
	}

}
