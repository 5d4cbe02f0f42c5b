/*
 * Describes one product inside a multi-product feed entry: image path, name, a DynamicTargetInfo
 * and a DynamicParamter. Its own paramters field is separate from the paramters inside TargetInfo,
 * so the two can hold different objects.
 */
package com.TelnoDex.WuSe.bean.dynamic;

public class Dynamic_Product {
	private String ImgUrl;// 产品图片路径
	private String ProductName;// 产品名称
	private DynamicTargetInfo TargetInfo;// 跳转信息
	private DynamicParamter paramters;
	
	
	public DynamicParamter getParamters() {
		return paramters;
	}

	public void setParamters(DynamicParamter paramters) {
		this.paramters = paramters;
	}

	@Override
	public String toString() {
		return "Dynamic_Product [ImgUrl=" + ImgUrl + ", ProductName="
				+ ProductName + ", TargetInfo=" + TargetInfo + ", paramters="
				+ paramters + "]";
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	/**
	 * The fields start with a capital letter and the parameters do not, so the bare assignment
	 * writes the field without needing a this prefix.
	 */
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public DynamicTargetInfo getTargetInfo() {
		return TargetInfo;
	}

	public void setTargetInfo(DynamicTargetInfo targetInfo) {
		TargetInfo = targetInfo;
	}
	
}
