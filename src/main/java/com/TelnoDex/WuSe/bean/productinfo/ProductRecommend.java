/*
 * Plain holder of four fields with getters and setters and no logic. It does not split body, so
 * when type is 2 callers must parse it themselves.
 */
package com.TelnoDex.WuSe.bean.productinfo;

/**
 * 相似商品的推荐理由。type 1 为文字，body 即正文；type 2 为语音，body 为 "url-时长"。
 */
public class ProductRecommend {

	/**
	 * An int, so it is 0 when unset, which matches neither kind.
	 */
	private int type;// 1 文字 2 语音
	private String photo;// 店主头像
	private String name;// 店主名称
	private String body;// 推荐内容

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
