/*
 * Wraps a TipsSiftItemsData list, stored by reference; getItems returns null until setItems runs.
 */
package com.TelnoDex.WuSe.bean.newProduct;

import java.util.List;

public class TipsSiftListData {

	private List<TipsSiftItemsData> items;

	public List<TipsSiftItemsData> getItems() {
		return items;
	}

	public void setItems(List<TipsSiftItemsData> items) {
		this.items = items;
	}
	
	
}
