/*
 * Three fields with plain accessors; target is a DynamicTargetInfo object, not a String.
 */
package com.TelnoDex.WuSe.bean.dynamic;

/**
 * One visitor of the shop in a visitors entry: name, head picture and where tapping it leads.
 */
public class DynamicVisitor {

	private String name;

	private String head_url;

	private DynamicTargetInfo target;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public DynamicTargetInfo getTarget() {
		return target;
	}

	public void setTarget(DynamicTargetInfo target) {
		this.target = target;
	}

	/**
	 * Embeds target through that class's own toString, so this output depends on it; a null target
	 * prints as target=null.
	 */
	@Override
	public String toString() {
		return "DynamicVisitor [name=" + name + ", head_url=" + head_url
				+ ", target=" + target + "]";
	}

}
