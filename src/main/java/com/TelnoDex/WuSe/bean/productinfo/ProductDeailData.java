/*
 * Groups a product's detail content: a description string, lists of properties, text details,
 * image details and refund entries, plus a refund link string. Each field has a getter and setter
 * that store and return the reference as is, and toString joins the description and the four lists
 * into one line.
 */
package com.TelnoDex.WuSe.bean.productinfo;

import java.util.List;

public class ProductDeailData {

	/**
	 * Kept as a raw string rather than as parsed objects, so a reader must decode it itself.
	 */
	private String product_desc;// 商品描述 json串
	private List<Product_DeailPropertys> propertys;// 商品属性
	private List<Product_DeailText_Details> text_details;// 商品详情信息 文字信息
	private List<Product_DeailImage_Details> image_details;// 图片信息列表
	private String refund_url;
	
	public String getRefund_url() {
		return refund_url;
	}

	public void setRefund_url(String refund_url) {
		this.refund_url = refund_url;
	}

	// 退款信息
	private List<Product_DeailreFund_Info> refund_info;

	public String getProduct_desc() {
		return product_desc;
	}

	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}

	public List<Product_DeailPropertys> getPropertys() {
		return propertys;
	}

	public void setPropertys(List<Product_DeailPropertys> propertys) {
		this.propertys = propertys;
	}

	public List<Product_DeailText_Details> getText_details() {
		return text_details;
	}

	public void setText_details(List<Product_DeailText_Details> text_details) {
		this.text_details = text_details;
	}

	public List<Product_DeailImage_Details> getImage_details() {
		return image_details;
	}

	public void setImage_details(List<Product_DeailImage_Details> image_details) {
		this.image_details = image_details;
	}

	public List<Product_DeailreFund_Info> getRefund_info() {
		return refund_info;
	}

	public void setRefund_info(List<Product_DeailreFund_Info> refund_info) {
		this.refund_info = refund_info;
	}

	@Override
	public String toString() {
		// refund_url is not part of this text, and each list prints through its own elements'
		// toString.
		return "ProductDeailData [product_desc=" + product_desc
				+ ", propertys=" + propertys + ", text_details=" + text_details
				+ ", image_details=" + image_details + ", refund_info="
				+ refund_info + "]";
	}

}
