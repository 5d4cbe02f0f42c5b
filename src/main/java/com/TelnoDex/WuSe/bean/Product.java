/*
 * Models a catalogue product (ids, name, type, publish state, stock, description, group, image
 * code, price, image URLs, recommendation text and video, sort number and like count) and carries
 * it across Android Parcels. writeToParcel and CREATOR must keep the same field sequence, since
 * CREATOR assigns fields on a new instance strictly in read order. The nested Price and Imgurls
 * objects go through writeParcelable and are rebuilt with their own class loaders. Publish state
 * is an int, with two named values kept as constants here.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Product extends BaseBean implements Parcelable {

	/**
	 * Named values for publishstatus; the setter accepts any int, so nothing here limits it to
	 * these two.
	 */
	public static final int PUBLISHSTATUS_UNPUBLISH = 0;
	public static final int PUBLISHSTATUS_PUBLISH = 1;
	/**
	 * A full-width currency sign kept as a shared constant; this class itself never reads it.
	 */
	public static final String S_YUAN = "￥";
	private int productid;
	private String distributorproductid;
	private String productname;
	private String producttype;
	private int publishstatus;	
	private int inventory;		
	private String description;
	private String groupid;
	private String imageitemcode;
	private Price price;
	private String itemurl;
	private Imgurls imgurls;
	private String recommendreason;
	private RecommendVideo recommendvideo;	
	private int sortnum;
	private int likecount;
	
	public RecommendVideo getRecommendvideo() {
		return recommendvideo;
	}

	public void setRecommendvideo(RecommendVideo recommendvideo) {
		this.recommendvideo = recommendvideo;
	}

	public int getProductid() {
		return productid;
	}

	public void setProductid(int productid) {
		this.productid = productid;
	}

	public String getDistributorproductid() {
		return distributorproductid;
	}

	public void setDistributorproductid(String distributorproductid) {
		this.distributorproductid = distributorproductid;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getProducttype() {
		return producttype;
	}

	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}

	public int getPublishstatus() {
		return publishstatus;
	}

	public void setPublishstatus(int publishstatus) {
		this.publishstatus = publishstatus;
	}

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getImageitemcode() {
		return imageitemcode;
	}

	public void setImageitemcode(String imageitemcode) {
		this.imageitemcode = imageitemcode;
	}

	public Price getPrice() {
		return price;
	}

	public void setPrice(Price price) {
		this.price = price;
	}

	public String getItemurl() {
		return itemurl;
	}

	public void setItemurl(String itemurl) {
		this.itemurl = itemurl;
	}

	public Imgurls getImgurls() {
		return imgurls;
	}

	public void setImgurls(Imgurls imgurls) {
		this.imgurls = imgurls;
	}

	public String getRecommendreason() {
		return recommendreason;
	}

	public void setRecommendreason(String recommendreason) {
		this.recommendreason = recommendreason;
	}

	public int getSortnum() {
		return sortnum;
	}

	public void setSortnum(int sortnum) {
		this.sortnum = sortnum;
	}

	public int getLikecount() {
		return likecount;
	}

	public void setLikecount(int likecount) {
		this.likecount = likecount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Sequence: productid, distributorproductid, productname, producttype, publishstatus,
		// inventory, description, groupid, imageitemcode, imgurls, price, itemurl,
		// recommendreason, sortnum, likecount. Note that imgurls is written before price, the
		// reverse of their declaration order.
		dest.writeInt(productid);
		dest.writeString(distributorproductid);
		dest.writeString(productname);
		dest.writeString(producttype);		
		dest.writeInt(publishstatus);	
		dest.writeInt(inventory);
		dest.writeString(description);
		dest.writeString(groupid);
		dest.writeString(imageitemcode);
		// A null imgurls or price is written as a null marker and read back as null.
		dest.writeParcelable(imgurls, flags);
		dest.writeParcelable(price, flags);
		dest.writeString(itemurl);
		dest.writeString(recommendreason);
		dest.writeInt(sortnum);
		dest.writeInt(likecount);
	}

	public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
		public Product createFromParcel(Parcel in) {
			// Built with the no-argument constructor, then filled directly through the private
			// fields, bypassing the setters.
			Product info = new Product();
			info.productid = in.readInt();
			info.distributorproductid = in.readString();
			info.productname = in.readString();
			info.producttype = in.readString();			
			info.publishstatus = in.readInt();			
			info.inventory = in.readInt();				
			info.description = in.readString();
			info.groupid = in.readString();
			info.imageitemcode = in.readString();
			// Must stay before the price read to mirror writeToParcel; swapping one side only
			// would hand Price data to the Imgurls creator.
			info.imgurls = in.readParcelable(Imgurls.class.getClassLoader());
			info.price = in.readParcelable(Price.class.getClassLoader());
			info.itemurl = in.readString();
			info.recommendreason = in.readString();
			info.sortnum = in.readInt();
			info.likecount = in.readInt();
			return info;
		}

		// Used by Parcel to size typed arrays; the returned array has all-null slots.
		public Product[] newArray(int size) {
			return new Product[size];
		}
	};
}
