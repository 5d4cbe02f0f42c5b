/*
 * Holds the jump data that Dynamic_Product keeps as TargetInfo: a target string, an int
 * target_type, a DynamicParamter and an is_goto flag, with plain getters and setters. Unset values
 * stay null, 0 or false, so a caller that reads is_goto before any setter call sees false.
 */
package com.TelnoDex.WuSe.bean.dynamic;

public class DynamicTargetInfo {
	private String target;// 跳转

	private int target_type;// 跳转类型

	private DynamicParamter paramters;

	private boolean is_goto;// 是否启用

	public boolean isIs_goto() {
		return is_goto;
	}

	public void setIs_goto(boolean is_goto) {
		this.is_goto = is_goto;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public int getTarget_type() {
		return target_type;
	}

	public void setTarget_type(int target_type) {
		this.target_type = target_type;
	}

	public DynamicParamter getParamters() {
		return paramters;
	}

	public void setParamters(DynamicParamter paramters) {
		this.paramters = paramters;
	}

	@Override
	public String toString() {
		return "DynamicTargetInfo [target=" + target + ", target_type="
				+ target_type + ", paramters=" + paramters + ", is_goto="
				+ is_goto + "]";
	}

	

}
