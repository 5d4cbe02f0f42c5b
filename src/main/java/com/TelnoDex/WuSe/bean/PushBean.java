/*
 * A Parcelable carrying ordernum and moduleid. writeToParcel writes the String, then the int, and
 * CREATOR reads them back in that order into a fresh PushBean made with the no-argument
 * constructor. moduleid defaults to 0 when never set, and a null ordernum comes back as null.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message handed to a screen: which module it opens and the order number it is about.
 */
public class PushBean implements Parcelable {

	private String ordernum;

	private int moduleid;

	/**
	 * Needed by CREATOR, which builds the instance before filling its fields.
	 */
	public PushBean() {
	}

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public int getModuleid() {
		return moduleid;
	}

	public void setModuleid(int moduleid) {
		this.moduleid = moduleid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ordernum);
		dest.writeInt(moduleid);
	}

	public static final Parcelable.Creator<PushBean> CREATOR = new Parcelable.Creator<PushBean>() {
		public PushBean createFromParcel(Parcel source) {
			PushBean bean = new PushBean();
			// String first, then int, as written; reversing them would misread the parcel.
			bean.ordernum = source.readString();
			bean.moduleid = source.readInt();
			return bean;
		}

		public PushBean[] newArray(int size) {
			return new PushBean[size];
		}
	};

}
