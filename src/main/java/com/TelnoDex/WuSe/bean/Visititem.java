/*
 * Wraps a single list named dateitem. The getter returns that same list, and the setter stores the
 * caller's list without copying it.
 */
package com.TelnoDex.WuSe.bean;

import java.util.ArrayList;

public class Visititem extends BaseBean {
	
	private ArrayList<Dateitem> dateitem;

	public ArrayList<Dateitem> getDateitem() {
		return dateitem;
	}

	public void setDateitem(ArrayList<Dateitem> dateitem) {
		this.dateitem = dateitem;
	}
	
}
