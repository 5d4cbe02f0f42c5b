/*
 * There is no setter for islastpage or itemcount, so they stay false and 0 unless filled by
 * reflection; only items can be replaced, with setItems.
 */
package com.TelnoDex.WuSe.bean;

import java.util.List;

/**
 * One page of product search results: the page's items, whether it is the last page, and the
 * total number of matching items.
 */
public class SearchProductData {
	private boolean islastpage;
	private int itemcount;
	private List<SearchProduct_ItemData> items;

	public boolean isIslastpage() {
		return islastpage;
	}

	public int getItemcount() {
		return itemcount;
	}

	public List<SearchProduct_ItemData> getItems() {
		return items;
	}

	public void setItems(List<SearchProduct_ItemData> items) {
		// Stores the given list itself; no copy is made here.
		this.items = items;
	}
}
