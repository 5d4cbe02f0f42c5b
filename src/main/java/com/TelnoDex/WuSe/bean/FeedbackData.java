/*
 * Seven independent fields with plain getters and setters and no logic. Nothing here checks role
 * or msg_type, so any other value reaches callers unchanged and the choice of layout or content
 * kind is left to them.
 */
package com.TelnoDex.WuSe.bean;

/**
 * One message of the feedback chat. role picks the row layout (0 or 1); msg_type "1" is text,
 * anything else an image URL in content.
 */
public class FeedbackData {

	private String head_url;

	private String name;

	private String time;

	/**
	 * An int, so it is 0 when never set, and 0 is one of the two layout values.
	 */
	private int role;

	private String content;

	private String msg_id;

	/**
	 * Kept as a String, unlike role, so callers compare it as text; it is null when never set, and
	 * null falls into the non-"1" case.
	 */
	private String msg_type;

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}
}
