/*
 * Plain holder of three Strings with getters and setters. It does not work out SortLetters from
 * Name, so whoever fills it must set the letter, and PinyinComparator orders by it.
 */
package com.TelnoDex.WuSe.bean;

/**
 * One brand in the A-Z brand list: its name, its id, and the letter it is filed under (an upper-case
 * A-Z, or "#" for names that start with anything else).
 */
public class SortModel {

	private String Name;
	private String Brand_id;
	private String SortLetters;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getBrand_id() {
		return Brand_id;
	}

	public void setBrand_id(String brand_id) {
		Brand_id = brand_id;
	}

	public String getSortLetters() {
		return SortLetters;
	}

	public void setSortLetters(String sortLetters) {
		SortLetters = sortLetters;
	}

	/**
	 * Letter, then name: "A Apple". An unset letter prints as "null".
	 */
	@Override
	public String toString() {
		return SortLetters + " " + Name;
	}
}
