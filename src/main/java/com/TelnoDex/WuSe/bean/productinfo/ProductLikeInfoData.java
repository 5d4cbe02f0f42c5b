/*
 * Plain holder that defaults to false and 0; nothing here keeps like_count in step with is_like,
 * so a toggle must update both.
 */
package com.TelnoDex.WuSe.bean.productinfo;

/**
 * 喜欢：当前用户是否已喜欢，以及喜欢的人数
 */
public class ProductLikeInfoData {

	private boolean is_like;// 是否已喜欢
	private int like_count;// 喜欢数

	public boolean isIs_like() {
		return is_like;
	}

	public void setIs_like(boolean is_like) {
		this.is_like = is_like;
	}

	public int getLike_count() {
		return like_count;
	}

	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}
}
