/*
 * Holds brand, category and sort-order lists plus recommended brands. clone copies every list
 * element by element, genarateRecommandBrand builds a fixed-size list of blank brands, and
 * getMainBrandIdbyBrandId maps a child brand id to its parent's id.
 */
package com.TelnoDex.WuSe.bean;

import java.util.ArrayList;
import java.util.List;

public class ClassTree extends BaseBean implements Cloneable {

	private List<Brand> brands;

	private List<Category> categorys;

	private List<Sortorder> sortorder;
	
	private List<Brand> recomandbrands;
	
	public List<Brand> getBrands() {
		return brands;
	}

	public void setBrands(List<Brand> brands) {
		this.brands = brands;
	}

	public List<Sortorder> getSortorder() {
		return sortorder;
	}

	public void setSortorder(List<Sortorder> sortorder) {
		this.sortorder = sortorder;
	}

	public List<Category> getCategorys() {
		return categorys;
	}
	
	public void setCategorys(List<Category> categorys) {
		this.categorys = categorys;
	}
	
	public List<Brand> getRecomandbrands() {
		
		return recomandbrands;
	}
	public void setRecomandbrands(List<Brand> recomandbrands) {
		this.recomandbrands = recomandbrands;
	}
	/**
	 * super.clone first copies the fields by reference; each non-null list is then replaced by a
	 * new list of cloned elements, so edits to the copy's lists do not reach the original, and a
	 * null list stays null.
	 */
	@Override
	public Object clone() {
		ClassTree o = null;
		try {
			o = (ClassTree) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		if (o != null) {
			if (categorys != null) {
				o.categorys = new ArrayList<Category>();
				for (Category type : categorys) {
					o.categorys.add((Category) type.clone());
				}
			}
			if (brands != null) {
				o.brands = new ArrayList<Brand>();
				for (Brand type : brands) {
					o.brands.add((Brand) type.clone());
				}
			}
			if (sortorder != null) {
				o.sortorder = new ArrayList<Sortorder>();
				for (Sortorder type : sortorder) {
					o.sortorder.add((Sortorder) type.clone());
				}
			}
			if(recomandbrands != null){
				o.recomandbrands = new ArrayList<Brand>();
				for(Brand itemBrand : recomandbrands){
					o.recomandbrands.add((Brand)itemBrand.clone());
				}
				
			}
		}
		return o;
	}
	public static final int RECOMMAND_AMOUNT = 8;

	/**
	 * Returns RECOMMAND_AMOUNT, that is 8, new Brands whose ids are all set to -1.
	 */
	public static List<Brand> genarateRecommandBrand() {
		List<Brand> recommand = new ArrayList<Brand>();
		for (int i = 0; i < RECOMMAND_AMOUNT; i++) {
			Brand brand = new Brand();
			brand.setId(-1);
			recommand.add(brand);
		}
		return recommand;
	}

	/**
	 * Starts from the first brand's id as a string, then returns the id of the first brand whose
	 * childs list contains the given id; e.g. brands with ids 3 (children 10, 11) and 5 (child 12)
	 * give "5" for 12 and "3" for 99. brands must be non-empty and every childs list non-null.
	 */
	public String getMainBrandIdbyBrandId(int id) {
		
		String mainid = brands.get(0).getId()+"";
		boolean find = false;
		for(int i=0;i<brands.size();i++){
			List<Brand> childs = brands.get(i).getChilds();
			for(int j=0;j<childs.size();j++){
				int childid = childs.get(j).getId();
				if(id == childid){
					mainid = brands.get(i).getId()+"";
					find = true;
					break;
				}
			}
			if(find)break;
			
		}
		
		return mainid;
	}
}
