/*
 * Holds only a list of ChooseData entries behind a getter and setter; the list stays null until
 * set.
 */
package com.TelnoDex.WuSe.bean;

import java.util.List;

public class ChooseDa {

	/**
	 * 首页 模版数据 存储实体
	 */

	private List<ChooseData> items;

	public List<ChooseData> getItems() {
		return items;
	}

	public void setItems(List<ChooseData> items) {
		this.items = items;
	}

}
