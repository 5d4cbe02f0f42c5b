/*
 * Owns one existingList JSONObject and one ReturnHead for its whole life. Both are final, so
 * callers fill and read them in place instead of replacing them. Only the request parameters are
 * swapped whole, through the setter.
 */
package com.TelnoDex.WuSe.protocal;

import org.json.JSONObject;

/**
 * 场景数据管理器：StepActivity 持有的每个界面的数据源。DataManager 把每次请求的返回数据、
 * 返回头和请求参数写在这里。
 */
public class SceneDataManager {

	private final JSONObject existingList = new JSONObject();
	private final ReturnHead mLastReturnHead = new ReturnHead();
	/**
	 * Null until setmRequestParams is first called.
	 */
	private ReturnParams mRequestParams;

	/** 各步骤的返回数据，以步骤名为键 */
	public JSONObject getExistingList() {
		return existingList;
	}

	public ReturnHead getmLastReturnHead() {
		return mLastReturnHead;
	}

	public void setmRequestParams(ReturnParams mRequestParams) {
		this.mRequestParams = mRequestParams;
	}

	/** 最近一次返回的消息头 */
	public static class ReturnHead {
		/**
		 * All four fields are only written here, and all are kept as strings. Each setter
		 * overwrites the value from the previous reply.
		 */
		private String statusCode;
		private String description;
		private String isSuccessful;
		private String sessionId;

		public void setStatusCode(String statusCode) {
			this.statusCode = statusCode;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setIsSuccessful(String isSuccessful) {
			this.isSuccessful = isSuccessful;
		}

		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}
	}
}
