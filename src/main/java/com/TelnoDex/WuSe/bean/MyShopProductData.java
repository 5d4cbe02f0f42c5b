/*
 * There are no setters, so islastpage and items are set only by reflection; otherwise they stay
 * false and null.
 */
package com.TelnoDex.WuSe.bean;

import java.util.ArrayList;

/**
 * One page of the shop's own products. items is an ArrayList so that it can go straight into
 * putParcelableArrayListExtra.
 */
public class MyShopProductData {
	private boolean islastpage;
	/**
	 * Null when never filled, so callers check it before use.
	 */
	private ArrayList<MyShopProduct_ItemData> items;

	public boolean isIslastpage() {
		return islastpage;
	}

	public ArrayList<MyShopProduct_ItemData> getItems() {
		return items;
	}
}
