/*
 * Plain holder of one feed page, with a getter and setter per field; it does no paging itself.
 */
package com.TelnoDex.WuSe.bean.dynamic;

import java.util.List;

/**
 * One page of the dynamic feed (dynamic/getdynamic). new_count is how many items are new since
 * the last query, islastpage says no later page exists.
 */
public class DynamicData {

	/**
	 * A String, so it is passed back as given rather than parsed.
	 */
	private String query_time;

	/**
	 * An int and a boolean here default to 0 and false when never set.
	 */
	private int new_count;

	private boolean islastpage;

	/**
	 * Null until set, not an empty list.
	 */
	private List<DynamicItem> items;

	public String getQuery_time() {
		return query_time;
	}

	public void setQuery_time(String query_time) {
		this.query_time = query_time;
	}

	public int getNew_count() {
		return new_count;
	}

	public void setNew_count(int new_count) {
		this.new_count = new_count;
	}

	public boolean isIslastpage() {
		return islastpage;
	}

	public void setIslastpage(boolean islastpage) {
		this.islastpage = islastpage;
	}

	public List<DynamicItem> getItems() {
		return items;
	}

	public void setItems(List<DynamicItem> items) {
		this.items = items;
	}

}
