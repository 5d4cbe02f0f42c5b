/*
 * Holds one shop product item (ids, name, counts, image and item URLs, sort order) plus nested
 * price, recommendation and brand objects, and carries it across Android Parcels. writeToParcel
 * flattens the fields in a fixed order, and CREATOR rebuilds a new instance by reading them back
 * in exactly that order, so the two must always be edited together. The nested objects are written
 * with writeParcelable and read back with their own class loaders, so each must itself be
 * Parcelable.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyShopProduct_ItemData  implements Parcelable {
	private  int shop_id;
	private int like_count;
	private String item_url;
	private int id;
	private String name;
	private String issell;
	private String imageurl;
	private int group_id;

	private String color_id;
	private String supplogo;
	private String sort_order;
	private MyShopProduct_ItemPriceData price;
	private MyShopProduct_ItemRecommendData recommend;
	private MyshopProduct_itemBrand brand;

	

	public int getShop_id() {
		return shop_id;
	}
	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}
	public int getLike_count() {
		return like_count;
	}
	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}
	public String getItem_url() {
		return item_url;
	}
	public void setItem_url(String item_url) {
		this.item_url = item_url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIssell() {
		return issell;
	}
	public void setIssell(String issell) {
		this.issell = issell;
	}
	/**
	 * Static access to CREATOR, the same instance Android uses to unparcel this type.
	 */
	public static Creator<MyShopProduct_ItemData> getCreator() {
		return CREATOR;
	}
	
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public int getGroup_id() {
		return group_id;
	}
	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
	public String getColor_id() {
		return color_id;
	}
	public void setColor_id(String color_id) {
		this.color_id = color_id;
	}
	public String getSupplogo() {
		return supplogo;
	}
	public void setSupplogo(String supplogo) {
		this.supplogo = supplogo;
	}
	public String getSort_order() {
		return sort_order;
	}
	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}
	public MyShopProduct_ItemPriceData getPrice() {
		return price;
	}
	public void setPrice(MyShopProduct_ItemPriceData price) {
		this.price = price;
	}
	public MyShopProduct_ItemRecommendData getRecommend() {
		return recommend;
	}
	public void setRecommend(MyShopProduct_ItemRecommendData recommend) {
		this.recommend = recommend;
	}
	public MyshopProduct_itemBrand getBrand() {
		return brand;
	}
	public void setBrand(MyshopProduct_itemBrand brand) {
		this.brand = brand;
	}
	@Override
	public int describeContents() {
		// Zero, meaning no file descriptors are among the parceled contents.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order matters: shop_id, name, like_count, id, issell, imageurl, group_id, color_id,
		// supplogo, sort_order, item_url, then price, recommend and brand. This differs from the
		// field declaration order, with name second and item_url last among the strings.
		dest.writeInt(shop_id);
		dest.writeString(name);
		dest.writeInt(like_count);
		dest.writeInt(id);
		dest.writeString(issell);
		dest.writeString(imageurl);
		dest.writeInt(group_id);		
		dest.writeString(color_id);
		dest.writeString(supplogo);
		dest.writeString(sort_order);
		dest.writeString(item_url);
		// A null nested object is written as a null marker and comes back as null from
		// readParcelable.
		dest.writeParcelable(price, flags);
		dest.writeParcelable(recommend, flags);
		dest.writeParcelable(brand, flags);
	}
	
	public static final Parcelable.Creator<MyShopProduct_ItemData> CREATOR = new Parcelable.Creator<MyShopProduct_ItemData>() {
		public MyShopProduct_ItemData createFromParcel(Parcel in) {
			// Fields are assigned directly on a fresh instance, in the same sequence writeToParcel
			// used; reading one value out of turn shifts every later read onto the wrong data.
			MyShopProduct_ItemData info=new MyShopProduct_ItemData();
			info.shop_id=in.readInt();
			info.name=in.readString();
			info.like_count=in.readInt();
			info.id=in.readInt();
			info.issell=in.readString();
			info.imageurl=in.readString();
			info.group_id=in.readInt();
			info.color_id=in.readString();
			info.supplogo=in.readString();
			info.sort_order=in.readString();
			info.item_url=in.readString();
			// Each nested read uses the class loader of its own type so that type's Parcelable
			// creator can be found and the object rebuilt.
			info.price=in.readParcelable(MyShopProduct_ItemPriceData.class.getClassLoader());
			info.recommend=in.readParcelable(MyShopProduct_ItemRecommendData.class.getClassLoader());
			info.brand=in.readParcelable(MyshopProduct_itemBrand.class.getClassLoader());
	         return info;
		  }
		public MyShopProduct_ItemData[] newArray(int size) 
		   {
		       return new MyShopProduct_ItemData[size];
		   }
		};
	

}
