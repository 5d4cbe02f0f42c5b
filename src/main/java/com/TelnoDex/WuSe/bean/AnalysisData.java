/*
 * Bundles an Orderitem, a Saleitem and a Visititem behind plain accessors; since none is a String,
 * BaseBean.convert reaches each one through its getter and tries to fill it from the same JSON.
 */
package com.TelnoDex.WuSe.bean;

public class AnalysisData extends BaseBean {

	public Orderitem getOrderitem() {
		return orderitem;
	}

	public void setOrderitem(Orderitem orderitem) {
		this.orderitem = orderitem;
	}

	public Saleitem getSaleitem() {
		return saleitem;
	}

	public void setSaleitem(Saleitem saleitem) {
		this.saleitem = saleitem;
	}

	public Visititem getVisititem() {
		return visititem;
	}

	public void setVisititem(Visititem visititem) {
		this.visititem = visititem;
	}

	private Orderitem orderitem;
	
	private Saleitem saleitem;
	
	private Visititem visititem;
}
