/*
 * One page holder with plain accessors that does no paging itself; islastpage defaults to false,
 * and items is null, not empty, until set.
 */
package com.TelnoDex.WuSe.bean.personalpager;

import java.util.List;

/**
 * One page of a buyer's items (dynamic/getbuyuseritems); islastpage says no later page exists.
 */
public class Buyuser {

	private boolean islastpage;

	private List<Buyuseritems> items;

	public boolean isIslastpage() {
		return islastpage;
	}

	public void setIslastpage(boolean islastpage) {
		this.islastpage = islastpage;
	}

	public List<Buyuseritems> getItems() {
		return items;
	}

	public void setItems(List<Buyuseritems> items) {
		this.items = items;
	}

}
