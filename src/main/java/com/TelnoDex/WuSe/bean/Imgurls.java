/*
 * Carries one grid-image string, can be built empty or from that string, and passes through an
 * Android Parcel as that single string.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Imgurls extends BaseBean implements Parcelable{

	private String gridimage;

	public String getGridimage() {
		return gridimage;
	}

	public void setGridimage(String gridimage) {
		this.gridimage = gridimage;
	}

	public Imgurls(String gridimage) {
		this.gridimage = gridimage;
	}

    public Imgurls() {

    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(gridimage);

	}

	/**
	 * Uses the no-argument constructor and then reads the one string, matching the single write in
	 * writeToParcel.
	 */
	public static final Parcelable.Creator<Imgurls> CREATOR = new Parcelable.Creator<Imgurls>() {
		@Override
		public Imgurls createFromParcel(Parcel in) {
			Imgurls info = new Imgurls();
			info.gridimage = in.readString();
			return info;
		}

		@Override
		public Imgurls[] newArray(int size) {
			return new Imgurls[size];
		}
	};

}
