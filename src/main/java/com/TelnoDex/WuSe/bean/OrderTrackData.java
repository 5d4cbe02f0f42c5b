/*
 * Plain holder for one order-tracking entry, pairing its date text with a description; both are
 * unchecked strings, and the class has no parceling.
 */
package com.TelnoDex.WuSe.bean;

public class OrderTrackData {

	private String trackdate;
	private String description;
	public String getTrackdate() {
		return trackdate;
	}
	public void setTrackdate(String trackdate) {
		this.trackdate = trackdate;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

}
