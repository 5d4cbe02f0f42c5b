/*
 * Describes one history image entry: an image url, a publish status, a head image url, a shop
 * name, a distributor product id, an item url, an inventory count and a recommendation reason,
 * each behind a plain getter and setter. Fields are declared in groups between the accessors, so
 * the field list is spread through the class, and it does not extend BaseBean.
 */
package com.TelnoDex.WuSe.bean;

public class HistroyImageData {

    private String imageurl;
    /**
     * 0  未发布
     * 1  已发布
     */
    private int publishstatus;

    /**
     * Returns the raw int; nothing here limits it to the two documented values.
     */
    public int getPublishstatus() {
        return publishstatus;
    }

    public void setPublishstatus(int publishstatus) {
        this.publishstatus = publishstatus;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    private String headurl;
    private String shopname;

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getDistributorproductid() {
        return distributorproductid;
    }

    public void setDistributorproductid(String distributorproductid) {
        this.distributorproductid = distributorproductid;
    }

    private String distributorproductid;
    private String itemurl;
    /**
     * Inventory is a plain int, so an unset value reads as 0.
     */
    private int inventory;
    private String recommendreason;

    public String getItemurl() {
        return itemurl;
    }

    public void setItemurl(String itemurl) {
        this.itemurl = itemurl;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getRecommendreason() {
        return recommendreason;
    }

    public void setRecommendreason(String recommendreason) {
        this.recommendreason = recommendreason;
    }

    public String getImageurl() {

        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

}
