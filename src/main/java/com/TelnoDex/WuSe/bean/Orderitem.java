/*
 * Extends BaseBean and wraps a list of Dateitem entries, which the getter and setter pass by
 * reference without copying.
 */
package com.TelnoDex.WuSe.bean;

import java.util.ArrayList;

public class Orderitem extends BaseBean{
	private ArrayList<Dateitem> dateitem;

	public ArrayList<Dateitem> getDateitem() {
		return dateitem;
	}

	public void setDateitem(ArrayList<Dateitem> dateitem) {
		this.dateitem = dateitem;
	}
	

}
