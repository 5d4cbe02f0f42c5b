/*
 * Parcels as nothing: writeToParcel writes no bytes and CREATOR reads none, so a Brandinfo always
 * unparcels as a new blank instance, whatever the original held.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品详情的品牌信息，随所属对象一起打包传递。没有代码读取它的字段，所以它不声明字段。
 */
public class Brandinfo extends BaseBean implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<Brandinfo> CREATOR = new Parcelable.Creator<Brandinfo>() {
		public Brandinfo createFromParcel(Parcel in) {
			// Reads nothing, matching the empty write; if fields are ever written, they must be
			// read back here in the same order.
			return new Brandinfo();
		}

		public Brandinfo[] newArray(int size) {
			return new Brandinfo[size];
		}
	};
}
