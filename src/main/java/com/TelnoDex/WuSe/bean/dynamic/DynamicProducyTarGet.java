/*
 * Holds a jump description: a target string, an int target_type, a DynamicParamter and an is_goto
 * flag, each set and read independently with no checks. Its fields and toString layout match
 * DynamicTargetInfo, yet the two are distinct types and cannot be assigned to each other.
 */
package com.TelnoDex.WuSe.bean.dynamic;

public class DynamicProducyTarGet {
	private String target;// 跳转

	private int target_type;// 跳转类型

	private DynamicParamter paramters;

	private boolean is_goto;// 是否启用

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

	public boolean isIs_goto() {
		return is_goto;
	}

	public void setIs_goto(boolean is_goto) {
		this.is_goto = is_goto;
	}

	@Override
	public String toString() {
		return "DynamicProducyTarGet [target=" + target + ", target_type="
				+ target_type + ", paramters=" + paramters + ", is_goto="
				+ is_goto + "]";
	}

}
