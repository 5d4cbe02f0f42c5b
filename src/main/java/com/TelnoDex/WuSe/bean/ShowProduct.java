/*
 * Describes one product for display: an id, a name, image and supplier logo URLs, sale and added
 * flags, an earnings amount and a nested price object. Each method except toString is a plain
 * getter or setter. toString joins every field into one line and includes the price through
 * WuSePrice.toString.
 */
package com.TelnoDex.WuSe.bean;

public class ShowProduct {
	
	/**商品id*/
	private String product_id;
	/**该商品名称*/
	private String product_name;
	/**该商品是否正在卖*/
	private boolean is_sell;
	/**商品图片url*/
	private String image_url;		
	/**供应商的logo url*/
	private String supp_logo;		
	/**该商品现有收益金额*/
	private float earnings;
	/**该商品是否已添加*/
	private boolean is_add;
	/**该商品的价格*/
	private WuSePrice price;
	@Override
	public String toString() {
		// A null price or string field is printed as the text null rather than causing an error.
		return "ShowProduct [product_id=" + product_id + ", product_name="
				+ product_name + ", is_sell=" + is_sell + ", image_url="
				+ image_url + ", supp_logo=" + supp_logo + ", earnings="
				+ earnings + ", is_add=" + is_add + ", price=" + price + "]";
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public boolean isIs_sell() {
		return is_sell;
	}
	public void setIs_sell(boolean is_sell) {
		this.is_sell = is_sell;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getSupp_logo() {
		return supp_logo;
	}
	public void setSupp_logo(String supp_logo) {
		this.supp_logo = supp_logo;
	}
	public float getEarnings() {
		return earnings;
	}
	public void setEarnings(float earnings) {
		this.earnings = earnings;
	}
	public boolean isIs_add() {
		return is_add;
	}
	public void setIs_add(boolean is_add) {
		this.is_add = is_add;
	}
	public WuSePrice getPrice() {
		return price;
	}
	public void setPrice(WuSePrice price) {
		this.price = price;
	}
	
	/**
	 * WuSePrice is a non-static inner class, so each instance belongs to an enclosing ShowProduct
	 * and cannot be created without one. Unlike SecrhProduct_PriceData, it stores the price as a
	 * float, not a String.
	 */
	class WuSePrice{
		private float wuseprice;

		public float getWuseprice() {
			return wuseprice;
		}

		public void setWuseprice(float wuseprice) {
			this.wuseprice = wuseprice;
		}
		@Override
		public String toString() {
			return "WuSePrice [wuseprice=" + wuseprice + "]";
		}
		
	}
	
}
