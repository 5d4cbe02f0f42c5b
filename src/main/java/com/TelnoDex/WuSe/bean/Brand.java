/*
 * A brand node that clones as a deep tree. clone copies the fields through Object.clone, then
 * rebuilds the child list with each child cloned the same way, so changing a copy's children
 * leaves the original untouched.
 */
package com.TelnoDex.WuSe.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌，childs为子品牌。ClassTree克隆品牌树时逐个克隆，子品牌列表也一并复制。
 */
public class Brand extends BaseBean implements Cloneable {

	private int id;

	private List<Brand> childs;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<Brand> getChilds() {
		return childs;
	}

	public void setChilds(List<Brand> childs) {
		this.childs = childs;
	}

	@Override
	public Object clone() {
		Brand o = null;
		try {
			o = (Brand) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// A null childs stays null in the copy, and an empty one becomes a new empty list.
		if (o != null && childs != null) {
			o.childs = new ArrayList<Brand>();
			for (Brand child : childs) {
				o.childs.add((Brand) child.clone());
			}
		}
		return o;
	}
}
