/*
 * The parcel carries no data: writeToParcel is empty and CREATOR returns a fresh Productdetail, so
 * nothing an instance holds survives parceling.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品详情的详情条目，随所属对象一起打包传递。没有代码读取它的字段，所以它不声明字段。
 */
public class Productdetail extends BaseBean implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<Productdetail> CREATOR = new Parcelable.Creator<Productdetail>() {
		public Productdetail createFromParcel(Parcel in) {
			// Must stay symmetric with writeToParcel; today both sides move zero bytes.
			return new Productdetail();
		}

		public Productdetail[] newArray(int size) {
			return new Productdetail[size];
		}
	};
}
