/*
 * Six fields with plain getters and setters. equals and hashCode both use only id and agree, so
 * two entries with the same id match in hash-based collections even if their content or time
 * differ.
 */
package com.TelnoDex.WuSe.bean.personalpager;

/**
 * One entry on a buyer's page: what they did, when, and the product it was about. Two entries
 * with the same id are the same entry (the page keeps them in a HashSet).
 */
public class Buyuseritems {

	private String id;

	private String content;

	private String time;

	private String product_name;

	private String product_image;

	/**
	 * A per-entry flag, separate from the page's own islastpage; nothing here links the two.
	 */
	private boolean islastpager;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

	public boolean isIslastpager() {
		return islastpager;
	}

	public void setIslastpager(boolean islastpager) {
		this.islastpager = islastpager;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false.
		if (!(o instanceof Buyuseritems)) {
			return false;
		}
		Buyuseritems other = (Buyuseritems) o;
		// Example: ids "7" and "7" are equal, and null and null are equal, but null and "7" are
		// not.
		return id == null ? other.id == null : id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, consistent with equals. Changing id while the entry sits in a
		// HashSet would leave it under the old hash.
		return id == null ? 0 : id.hashCode();
	}

}
