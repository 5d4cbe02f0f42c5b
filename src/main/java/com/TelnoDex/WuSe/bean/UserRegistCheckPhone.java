/*
 * Getter-only holder; data is kept as text, so callers compare it with "true", and it is null when
 * absent.
 */
package com.TelnoDex.WuSe.bean;

/**
 * Reply of passport/cellphoneisregister and the send-code calls. data is "true" or "false"
 * (Gson also reads a JSON boolean into it).
 */
public class UserRegistCheckPhone {
	private int status;
	private String desc;
	private String data;

	public int getStatus() {
		return status;
	}

	public String getDesc() {
		return desc;
	}

	public String getData() {
		return data;
	}
}
