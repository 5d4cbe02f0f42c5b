/*
 * A zero-byte parcel form: writeToParcel is empty and CREATOR hands back a new Skuproperty, so no
 * field value crosses a Parcel.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品组条目的SKU属性，随所属对象一起打包传递。没有代码读取它的字段，所以它不声明字段。
 */
public class Skuproperty extends BaseBean implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<Skuproperty> CREATOR = new Parcelable.Creator<Skuproperty>() {
		public Skuproperty createFromParcel(Parcel in) {
			// Reads nothing, matching the write; any value later written must be read here in the
			// same order.
			return new Skuproperty();
		}

		public Skuproperty[] newArray(int size) {
			return new Skuproperty[size];
		}
	};
}
