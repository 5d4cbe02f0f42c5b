/*
 * Three String fields with plain getters and setters and no checks; time is kept as text and not
 * parsed.
 */
package com.TelnoDex.WuSe.bean.dynamic;

/**
 * Who a dynamic entry comes from: name, head picture and the time it was posted.
 */
public class DataFrom {

	private String name;

	private String head_url;

	private String time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Lists all three fields for logging, for example DataFrom [name=a, head_url=null, time=t].
	 */
	@Override
	public String toString() {
		return "DataFrom [name=" + name + ", head_url=" + head_url + ", time="
				+ time + "]";
	}

}
