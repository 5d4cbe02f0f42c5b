/*
 * Three String fields with plain getters and setters and no checks; source is free text stored as
 * given, and every field is null until set.
 */
package com.TelnoDex.WuSe.bean.personalpager;

/**
 * The buyer shown on a personal page: head picture, name and where they came from.
 */
public class PersonalUser {

	private String head_url;

	private String name;

	private String source;

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
