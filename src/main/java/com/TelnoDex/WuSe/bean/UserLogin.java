/*
 * Getter-only reply holder: there are no setters, so fields are set by reflection, and status and
 * user_level default to 0. This class does not reconcile the two tokens.
 */
package com.TelnoDex.WuSe.bean;

/**
 * Reply of passport/login, thirdlogin, register and retrievepwd. The token comes both at the top
 * level and inside data.
 */
public class UserLogin {
	private int status;
	private String desc;
	private String access_token;
	private Data data;

	public int getStatus() {
		return status;
	}

	public String getDesc() {
		return desc;
	}

	public String getAccess_token() {
		return access_token;
	}

	public Data getData() {
		return data;
	}

	/**
	 * Static nested, so it needs no enclosing UserLogin instance to be created.
	 */
	public static class Data {
		private String access_token;
		private int user_level;

		public String getAccess_token() {
			return access_token;
		}

		public int getUser_level() {
			return user_level;
		}
	}
}
