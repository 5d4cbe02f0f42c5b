/*
 * Plain data holder for a shareable bag batch: an is_competeny flag, the batch number beath_no, a
 * link, a description and a bag count. Nothing is validated or derived. The getters return what
 * was set, and unset fields keep false, null or 0.
 */
package com.TelnoDex.WuSe.bean.redbag;

/**
 * A batch of bags the shop may share: its number, the page link, the text and how many bags.
 */
public class Share_redbag {

	private boolean is_competeny;

	private String beath_no;

	private String link;

	private String desc;

	private int count;

	public boolean isIs_competeny() {
		return is_competeny;
	}

	public void setIs_competeny(boolean is_competeny) {
		this.is_competeny = is_competeny;
	}

	public String getBeath_no() {
		return beath_no;
	}

	public void setBeath_no(String beath_no) {
		this.beath_no = beath_no;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
