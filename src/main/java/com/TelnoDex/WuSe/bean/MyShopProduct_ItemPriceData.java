/*
 * Carries four price figures for a shop product item as doubles and moves them through Android
 * Parcels; MyShopProduct_ItemData writes and reads it as its nested price object.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyShopProduct_ItemPriceData implements Parcelable {
	private double earning;
	private double wuseprice;
	private double supprice;
	private double proprice;
	
	public double getEarning() {
		return earning;
	}
	public void setEarning(double earning) {
		this.earning = earning;
	}
	public double getWuseprice() {
		return wuseprice;
	}
	public void setWuseprice(double wuseprice) {
		this.wuseprice = wuseprice;
	}

	public double getSupprice() {
		return supprice;
	}
	public void setSupprice(double supprice) {
		this.supprice = supprice;
	}
	public double getProprice() {
		return proprice;
	}
	public void setProprice(double proprice) {
		this.proprice = proprice;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes wuseprice, supprice, proprice and earning as doubles in that order. CREATOR reads them back in
	 * the same order, so both must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(wuseprice);
		dest.writeDouble(supprice);
		dest.writeDouble(proprice);
		dest.writeDouble(earning);
		
	}
	/**
	 * Returns the same CREATOR that Android uses when a parent calls readParcelable for this type.
	 */
	public static Creator<MyShopProduct_ItemPriceData> getCreator() {
		return CREATOR;
	}
	public static final Parcelable.Creator<MyShopProduct_ItemPriceData> CREATOR = new Parcelable.Creator<MyShopProduct_ItemPriceData>() {
		public MyShopProduct_ItemPriceData createFromParcel(Parcel in) {
			// A fresh instance is filled field by field; a double read out of order would silently
			// land in the wrong field, since all four share one type and nothing checks which
			// value is which.
			MyShopProduct_ItemPriceData info=new MyShopProduct_ItemPriceData();
			info.wuseprice =in.readDouble();
			info.supprice=in.readDouble();
			info.proprice=in.readDouble();
			info.earning=in.readDouble();
			return info;
		  }
		public MyShopProduct_ItemPriceData[] newArray(int size) 
		   {
		       return new MyShopProduct_ItemPriceData[size];
		   }
		};
	
}
