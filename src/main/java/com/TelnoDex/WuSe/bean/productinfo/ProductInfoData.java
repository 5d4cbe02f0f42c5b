/*
 * Top-level product detail record that ties together the sale part, the detail part and the like
 * object, and adds a share link, the is_add flag, and a code with a message. Data flows from here
 * down through getSale_info and getDeail into the nested color, size and price objects.
 */
package com.TelnoDex.WuSe.bean.productinfo;

public class ProductInfoData {

	private ProductSaleInfoData sale_info;// 销售内容
	private ProductDeailData deail;// 详情内容
	private ProductLikeInfoData like;// 喜欢
	private String share_link;// 分享地址
	private boolean is_add;// 是否有 加入免费试用
	/**
	 * code defaults to 0 and message to null when they are never set.
	 */
	private int code;// 错误代码
	private String message;// 错误信息

	public ProductSaleInfoData getSale_info() {
		return sale_info;
	}

	public void setSale_info(ProductSaleInfoData sale_info) {
		this.sale_info = sale_info;
	}

	public ProductDeailData getDeail() {
		return deail;
	}

	public void setDeail(ProductDeailData deail) {
		this.deail = deail;
	}

	public ProductLikeInfoData getLike() {
		return like;
	}

	public void setLike(ProductLikeInfoData like) {
		this.like = like;
	}

	public String getShare_link() {
		return share_link;
	}

	public void setShare_link(String share_link) {
		this.share_link = share_link;
	}

	public boolean isIs_add() {
		return is_add;
	}

	public void setIs_add(boolean is_add) {
		this.is_add = is_add;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// share_link is not included in this text.
		return "ProductInfoData [sale_info=" + sale_info + ", deail=" + deail
				+ ", like=" + like + ", is_add=" + is_add + ", code=" + code
				+ ", message=" + message + "]";
	}

}
