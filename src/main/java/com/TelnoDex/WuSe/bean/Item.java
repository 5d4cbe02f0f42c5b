/*
 * Describes one product item with images, brand fields, a category id, a url, a product id, a
 * name, prices and stock and added flags, and passes it through an Android Parcel. writeToParcel
 * writes the fields in a fixed order and CREATOR reads them back in that same order, nesting Imgs
 * and Price as Parcelables and packing the two booleans into bytes. It extends BaseBean, so
 * convert sets its String fields from matching JSON keys.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Item extends BaseBean implements Parcelable {
	
	private Imgs imgs;
	
	private String brandname;
	
	private int itemcategoryid;
	
	private String itemurl;
	
	private String productid;
	
	private String brandenglishname;
	
	private String name;
	
	private int brandid;
	
	private Price prices;
	
	private boolean isstock;

    private boolean isadded;

	public Imgs getImgs() {
		return imgs;
	}

	public void setImgs(Imgs imgs) {
		this.imgs = imgs;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public int getItemcategoryid() {
		return itemcategoryid;
	}

	public void setItemcategoryid(int itemcategoryid) {
		this.itemcategoryid = itemcategoryid;
	}

	public String getItemurl() {
		return itemurl;
	}

	public void setItemurl(String itemurl) {
		this.itemurl = itemurl;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getBrandenglishname() {
		return brandenglishname;
	}

	public void setBrandenglishname(String brandenglishname) {
		this.brandenglishname = brandenglishname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getBrandid() {
		return brandid;
	}

	public void setBrandid(int brandid) {
		this.brandid = brandid;
	}

	public Price getPrices() {
		return prices;
	}

	public void setPrices(Price prices) {
		this.prices = prices;
	}

	public boolean isIsstock() {
		return isstock;
	}

	public void setIsstock(boolean isstock) {
		this.isstock = isstock;
	}

    public boolean isIsadded() {
        return isadded;
    }

    public void setIsadded(boolean isadded) {
        this.isadded = isadded;
    }

    @Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is the wire format: adding or moving a field means changing createFromParcel
	 * at the same position, or later reads pick up the wrong values.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null imgs or prices is written as a null marker and read back as null.
		dest.writeParcelable(imgs, flags);
		dest.writeString(brandname);
		dest.writeInt(itemcategoryid);
		dest.writeString(itemurl);
		dest.writeString(productid);
		dest.writeString(brandenglishname);
		dest.writeString(name);
		dest.writeInt(brandid);
		dest.writeParcelable(prices, flags);
		// Each boolean goes in as one byte, 1 for true and 0 for false.
		dest.writeByte((byte) (isstock ? 1 : 0));
		dest.writeByte((byte) (isIsadded() ? 1 : 0));
	}

	public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
		@Override
		public Item createFromParcel(Parcel in) {
			Item info = new Item();
			// Passing the Imgs class loader lets readParcelable find the Imgs CREATOR when the
			// item is unpacked.
			info.imgs = in.readParcelable(Imgs.class.getClassLoader());
			info.brandname = in.readString();
			info.itemcategoryid = in.readInt();
			info.itemurl = in.readString();
			info.productid = in.readString();
			info.brandenglishname = in.readString();
			info.name = in.readString();
			info.brandid = in.readInt();
			info.prices = in.readParcelable(Price.class.getClassLoader());
			// Only a byte equal to 1 reads as true, matching the 1 or 0 that writeToParcel stores.
			info.isstock = in.readByte() == 1;
			info.setIsadded(in.readByte() == 1);
			return info;
		}

		@Override
		public Item[] newArray(int size) {
			return new Item[size];
		}
	};

	public static Parcelable.Creator<Item> getCreator() {
		return CREATOR;
	}
}
