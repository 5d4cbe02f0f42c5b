/*
 * Describes one item within a product group and transfers it through Android Parcels. It holds a
 * short name, item code, several price and income figures as strings, image URL lists in three
 * sizes, return notes, SKU properties, stock and publish flags, a URL, a property list and a name.
 * writeToParcel writes eighteen values in a fixed order, and CREATOR reads them back the same way
 * into a new instance, creating each list before filling it. The bigimageurl list can also be
 * reached through the alias pair setBigimgurl and getBigllimgurl.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductGroupItem  extends BaseBean implements Parcelable{
    private String shortname;
    private String itemcode;
    /**
     * Prices, discount and like count are strings, so any numeric use needs parsing by the caller,
     * and nothing here checks the format.
     */
    private String preincome;
    private String friendprice;
    private String partnerprice;
    private String discount;
    private String marketprice;
    private String likepeople;
    private List<String> largeimgurl;
    private List<String> smallimgurl;
    private List<String> bigimageurl;
    private String rmadescription;
    private List<Skuproperty> skuproperty;
    private String instock;
    private String publishstatus;
    private String url;
	private List<ProductGroupItemPropertie> properties;
	private String  name;
	
	
	
    public String getShortname() {
		return shortname;
	}
	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
	public String getItemcode() {
		return itemcode;
	}
	public void setItemcode(String itemcode) {
		this.itemcode = itemcode;
	}
	public String getPreincome() {
		return preincome;
	}
	public void setPreincome(String preincome) {
		this.preincome = preincome;
	}
	public String getFriendprice() {
		return friendprice;
	}
	public void setFriendprice(String friendprice) {
		this.friendprice = friendprice;
	}
	public String getPartnerprice() {
		return partnerprice;
	}
	public void setPartnerprice(String partnerprice) {
		this.partnerprice = partnerprice;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getMarketprice() {
		return marketprice;
	}
	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}	
    
	public String getLikepeople() {
		return likepeople;
	}
	public void setLikepeople(String likepeople) {
		this.likepeople = likepeople;
	}
	public List<String> getLargeimgurl() {
		return largeimgurl;
	}
	public void setLargeimgurl(List<String> largeimgurl) {
		this.largeimgurl = largeimgurl;
	}
	public List<String> getSmallimgurl() {
		return smallimgurl;
	}
	/**
	 * Alias setter that stores into bigimageurl through setBigimageurl, so both setters replace
	 * the same list.
	 */
	public void setBigimgurl(List<String> bigimgurl) {
		this.setBigimageurl(bigimgurl);
	}
	/**
	 * Alias getter returning the same bigimageurl list as getBigimageurl.
	 */
	public List<String> getBigllimgurl() {
		return getBigimageurl();
	}	
	
	public void setSmallimgurl(List<String> smallimgurl) {
		this.smallimgurl = smallimgurl;
	}
	
	public String getRmadescription() {
		return rmadescription;
	}
	public void setRmadescription(String rmadescription) {
		this.rmadescription = rmadescription;
	}
	public List<Skuproperty> getSkuproperty() {
		return skuproperty;
	}
	public void setSkuproperty(List<Skuproperty> skuproperty) {
		this.skuproperty = skuproperty;
	}
	public String getInstock() {
		return instock;
	}
	public void setInstock(String instock) {
		this.instock = instock;
	}	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<ProductGroupItemPropertie> getProperties() {
		return properties;
	}
	public void setProperties(List<ProductGroupItemPropertie> properties) {
		this.properties = properties;
	}	
  
	public List<String> getBigimageurl() {
		return bigimageurl;
	}
	public void setBigimageurl(List<String> bigimageurl) {
		this.bigimageurl = bigimageurl;
	}
	public String getPublishstatus() {
		return publishstatus;
	}
	public void setPublishstatus(String publishstatus) {
		this.publishstatus = publishstatus;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	dest.writeString(shortname);
	dest.writeString(itemcode);
	dest.writeString(preincome);
	dest.writeString(friendprice);
	dest.writeString(partnerprice);
	dest.writeString(discount);
	dest.writeString(marketprice);
	dest.writeString(likepeople);
	// writeStringList on a null list writes a negative length, and the matching readStringList
	// then leaves the target list empty, so null arrives as an empty list.
	dest.writeStringList(largeimgurl);
	dest.writeStringList(smallimgurl);
	dest.writeStringList(bigimageurl);
	dest.writeString(rmadescription);
	// Mixed writes here: the string lists use writeStringList, while skuproperty and properties
	// use writeList, whose elements must be values Parcel.writeValue accepts, such as Parcelables.
	// The reader must use the matching read call for each.
	dest.writeList(skuproperty);
	dest.writeString(instock);
	dest.writeString(publishstatus);
	dest.writeString(url);	
	dest.writeList(properties);
	dest.writeString(name);
	}
	public static final Creator<ProductGroupItem> CREATOR = new Creator<ProductGroupItem>() {
		@Override
		public ProductGroupItem createFromParcel(Parcel in) {
			 ProductGroupItem info=new  ProductGroupItem();
			 info.shortname=in.readString();
			 info.itemcode=in.readString();
			 info.preincome=in.readString();
			 info.friendprice=in.readString();
			 info.partnerprice=in.readString();
			 info.discount=in.readString();
			 info.marketprice=in.readString();
			 info.likepeople=in.readString();		
			 // On a freshly built object the list is always null, so it is created here;
			 // readStringList fills an existing list and cannot return a new one.
			 if(info.largeimgurl==null){
				 info.largeimgurl=new ArrayList<String>();  
			 }
			 in.readStringList(info.largeimgurl);			
			
			 if(info.smallimgurl==null){
				 info.smallimgurl=new ArrayList<String>();  
			 }
			 in.readStringList(info.smallimgurl);		 
		
			 if(info.bigimageurl==null){
				 info.bigimageurl=new ArrayList<String>();  
			 }
			 in.readStringList(info.bigimageurl);	
			
			 info.rmadescription=in.readString();
			 if(info.skuproperty==null){
				 info.skuproperty=new ArrayList<Skuproperty>();		
			 }
			 // Each element is rebuilt with the Skuproperty class loader so its Parcelable creator
			 // can be located.
			 in.readList(info.skuproperty, Skuproperty.class.getClassLoader());
			 info.instock=in.readString();
			 info.publishstatus=in.readString();
			 info.url=in.readString();	
			 if(info.properties==null){
				 info.properties=new ArrayList<ProductGroupItemPropertie>();  
			 }
			 in.readList(info.properties, ProductGroupItemPropertie.class.getClassLoader());
			// name is last on both sides; a field added later must go at the same position in
			// writeToParcel and here.
			info.name=in.readString();		
			return info;
		}

		@Override
		public ProductGroupItem[] newArray(int size) {
			return new ProductGroupItem[size];
		}
		};
	
	
}
