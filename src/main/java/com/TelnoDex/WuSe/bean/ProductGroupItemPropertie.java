/*
 * A Parcelable whose parcel form is empty: writeToParcel writes nothing and CREATOR reads nothing,
 * so every instance unparcels as a new, blank ProductGroupItemPropertie.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品组条目的属性，随所属对象一起打包传递。没有代码读取它的字段，所以它不声明字段。
 */
public class ProductGroupItemPropertie extends BaseBean implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<ProductGroupItemPropertie> CREATOR = new Parcelable.Creator<ProductGroupItemPropertie>() {
		public ProductGroupItemPropertie createFromParcel(Parcel in) {
			// Reads nothing, matching the empty write; if writeToParcel ever writes values, this
			// must read them in the same order.
			return new ProductGroupItemPropertie();
		}

		public ProductGroupItemPropertie[] newArray(int size) {
			return new ProductGroupItemPropertie[size];
		}
	};
}
