/*
 * Carries a shop's head image URL and shop name and makes them Parcelable, so they can be written
 * to an Android Parcel and rebuilt from one. Write and read handle head_url first, then shop_name,
 * and must keep that order.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺中主要信息：店铺名跟头像
 */
public class ShopMainPageInfo extends BaseBean implements Parcelable {
	private String head_url;
	private String shop_name;

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, and readString returns null for it, so unset fields survive
		// the round trip.
		dest.writeString(head_url);
		dest.writeString(shop_name);
	}

	public static final Parcelable.Creator<ShopMainPageInfo> CREATOR = new Parcelable.Creator<ShopMainPageInfo>() {  
  
        @Override  
        public ShopMainPageInfo createFromParcel(Parcel source) {  
        	ShopMainPageInfo info = new ShopMainPageInfo();  
            info.head_url = source.readString();  
            info.shop_name = source.readString();  
            return info;  
        }  
  
        @Override  
        public ShopMainPageInfo[] newArray(int size) {  
            return new ShopMainPageInfo[size];  
        }    
    };

	/**
	 * Returns the same static CREATOR. Android still finds the creator through the public static
	 * field, so that field must keep the name CREATOR.
	 */
	public static Creator<ShopMainPageInfo> getCreator() {
		return CREATOR;
	} 
	
}
