/*
 * Holds only an ArrayList of DAVistorItem entries, typed as ArrayList rather than List.
 */
package com.TelnoDex.WuSe.bean;

import java.util.ArrayList;

public class DAVistorItems extends BaseBean{

	private ArrayList<DAVistorItem> items;

	public ArrayList<DAVistorItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<DAVistorItem> items) {
		this.items = items;
	}
}
