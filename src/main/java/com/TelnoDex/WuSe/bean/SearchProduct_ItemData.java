/*
 * Holds one result's fields; only is_add has a setter, and the rest are filled by reflection or
 * stay at their defaults. equals and hashCode both look only at product_id and agree with each
 * other, so items with the same id count as one in hash-based collections, whatever their other
 * fields.
 */
package com.TelnoDex.WuSe.bean;

/**
 * One product in the search results. Two items are equal when their product_id is, so a
 * HashSet keeps one of each product across pages.
 */
public class SearchProduct_ItemData {

	/**商品id*/
	private String product_id;
	/**该商品名称*/
	private String product_name;
	/**商品图片url*/
	private String image_url;
	/**供应商的logo url*/
	private String supp_logo;
	/**该商品现有收益金额*/
	private float earnings;
	/**该商品是否已添加*/
	private boolean is_add;
	/**该商品的价格*/
	private SecrhProduct_PriceData price;
	/**品牌*/
	private MyshopProduct_itemBrand brand;

	public String getProduct_id() {
		return product_id;
	}
	public String getProduct_name() {
		return product_name;
	}
	public String getImage_url() {
		return image_url;
	}
	public String getSupp_logo() {
		return supp_logo;
	}
	public float getEarnings() {
		return earnings;
	}
	public boolean isIs_add() {
		return is_add;
	}
	/**
	 * The only mutable field; changing it does not affect equality or the hash.
	 */
	public void setIs_add(boolean is_add) {
		this.is_add = is_add;
	}
	public SecrhProduct_PriceData getPrice() {
		return price;
	}
	public MyshopProduct_itemBrand getBrand() {
		return brand;
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, in line with equals, which treats two null ids as equal.
		return product_id == null ? 0 : product_id.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof is also false for null, so equals(null) returns false.
		if (!(o instanceof SearchProduct_ItemData)) {
			return false;
		}
		String other = ((SearchProduct_ItemData) o).product_id;
		// Example: two items with id "42" but different prices are equal; ids "42" and null are
		// not.
		return product_id == null ? other == null : product_id.equals(other);
	}
}
