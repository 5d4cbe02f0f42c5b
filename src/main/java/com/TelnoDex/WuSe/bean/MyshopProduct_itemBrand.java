/*
 * Parcels its single logo String. writeToParcel writes it and CREATOR reads it back into a new
 * instance. There is no setter, so logo is set only by reflection or by CREATOR.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Brand block nested inside MyShopProduct_ItemData (JSON "brand") and parceled along with it.
 */
public class MyshopProduct_itemBrand implements Parcelable {
	private String logo;

	public String getLogo() {
		return logo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(logo);
	}

	public static final Parcelable.Creator<MyshopProduct_itemBrand> CREATOR = new Parcelable.Creator<MyshopProduct_itemBrand>() {
		public MyshopProduct_itemBrand createFromParcel(Parcel in) {
			MyshopProduct_itemBrand info = new MyshopProduct_itemBrand();
			// A single read matching the single writeString; a null logo comes back as null.
			info.logo = in.readString();
			return info;
		}

		public MyshopProduct_itemBrand[] newArray(int size) {
			return new MyshopProduct_itemBrand[size];
		}
	};
}
