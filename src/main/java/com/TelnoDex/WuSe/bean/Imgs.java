/*
 * Carries one view-image string and can pass through an Android Parcel, writing and reading that
 * single string.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Imgs extends BaseBean implements Parcelable{

	private String viewimage;

	public String getViewimage() {
		return viewimage;
	}

	public void setViewimage(String viewimage) {
		this.viewimage = viewimage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(viewimage);
	}
	/**
	 * Rebuilds an Imgs by reading the one string writeToParcel wrote, so both sides must change
	 * together.
	 */
	public static final Parcelable.Creator<Imgs> CREATOR = new Parcelable.Creator<Imgs>() {
		@Override
		public Imgs createFromParcel(Parcel in) {
			Imgs  info = new Imgs();
            info.viewimage = in.readString();
			return info;
		}

		@Override
		public Imgs[] newArray(int size) {
			return new Imgs[size];
		}
	};

	public static Parcelable.Creator<Imgs> getCreator() {
		return CREATOR;
	}

}
