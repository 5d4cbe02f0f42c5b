/*
 * Four String fields with plain accessors and nothing else. Every field, type included, is null
 * until set.
 */
package com.TelnoDex.WuSe.bean;

/**
 * One received-bag message: its text, time of day, kind ("1", "2" or "3") and date heading.
 */
public class GetRedBag_ReceiveData {

	private String desc;

	private String time;

	/**
	 * type is text, so callers must compare it with equals against "1", "2" or "3"; a null type
	 * matches none of them.
	 */
	private String type;

	private String date;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
