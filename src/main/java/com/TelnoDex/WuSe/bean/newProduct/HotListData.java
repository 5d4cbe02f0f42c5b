/*
 * Wraps a list of HotItemsData, kept by reference and null until setItems is called.
 */
package com.TelnoDex.WuSe.bean.newProduct;

import java.util.List;

public class HotListData {

	private List<HotItemsData> items;
	
	

	public List<HotItemsData> getItems() {
		return items;
	}

	public void setItems(List<HotItemsData> items) {
		this.items = items;
	}
	
}
