/*
 * Holds CategoryV2 and SortorderV2 lists behind plain accessors; unlike ClassTree it carries no
 * brand lists and defines no clone.
 */
package com.TelnoDex.WuSe.bean;

import java.util.List;

public class FilterPacker extends BaseBean{

    private List<CategoryV2> categorys;

    private List<SortorderV2> sortorder;

    public List<CategoryV2> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<CategoryV2> categorys) {
        this.categorys = categorys;
    }

    public List<SortorderV2> getSortorder() {
        return sortorder;
    }

    public void setSortorder(List<SortorderV2> sortorder) {
        this.sortorder = sortorder;
    }
}
