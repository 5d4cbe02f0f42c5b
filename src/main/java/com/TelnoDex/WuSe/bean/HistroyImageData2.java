/*
 * Keeps just the item url and distributor product id, the same two string fields HistroyImageData
 * also carries, behind plain accessors.
 */
package com.TelnoDex.WuSe.bean;

public class HistroyImageData2 {
    private  String itemurl;

    private  String distributorproductid;

    public String getItemurl() {
        return itemurl;
    }

    public void setItemurl(String itemurl) {
        this.itemurl = itemurl;
    }

    public String getDistributorproductid() {
        return distributorproductid;
    }

    public void setDistributorproductid(String distributorproductid) {
        this.distributorproductid = distributorproductid;
    }
}
