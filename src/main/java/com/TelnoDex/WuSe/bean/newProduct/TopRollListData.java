/*
 * Wraps a list of TopRollItemsData, stored by reference and returned as is, null until setItems
 * runs.
 */
package com.TelnoDex.WuSe.bean.newProduct;

import java.util.List;

public class TopRollListData {
	
	private List<TopRollItemsData> items;

	public List<TopRollItemsData> getItems() {
		return items;
	}

	public void setItems(List<TopRollItemsData> items) {
		this.items = items;
	}

	

	
	
	
}
