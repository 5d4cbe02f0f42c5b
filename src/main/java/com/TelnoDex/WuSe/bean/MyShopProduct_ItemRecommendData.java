/*
 * A Parcelable holder of three Strings. writeToParcel writes them to a Parcel, and CREATOR
 * rebuilds a new instance by reading them back, assigning the private fields directly because the
 * anonymous class is nested inside. Both sequences are positional, so adding, removing or
 * reordering a field must change both sides together.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Recommendation block nested inside MyShopProduct_ItemData (JSON "recommend"): the written
 * recommendation, and the recorded voice note's URL and length.
 */
public class MyShopProduct_ItemRecommendData implements Parcelable {
	private String text;
	private String video;
	/**
	 * A String, not a number, so the length travels through the Parcel as text.
	 */
	private String video_time;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getVideo_time() {
		return video_time;
	}

	public void setVideo_time(String video_time) {
		this.video_time = video_time;
	}

	/**
	 * 0 means the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes text, video and video_time in that order; CREATOR reads them back in the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
		dest.writeString(video);
		dest.writeString(video_time);
	}

	public static final Parcelable.Creator<MyShopProduct_ItemRecommendData> CREATOR = new Parcelable.Creator<MyShopProduct_ItemRecommendData>() {
		public MyShopProduct_ItemRecommendData createFromParcel(Parcel in) {
			MyShopProduct_ItemRecommendData info = new MyShopProduct_ItemRecommendData();
			// Reads must match the write order: swapping two reads would silently put one field's
			// value into another, since all three are Strings.
			info.text = in.readString();
			info.video = in.readString();
			info.video_time = in.readString();
			return info;
		}

		// Used by the framework when unparceling arrays; it returns an array of nulls of the
		// requested size.
		public MyShopProduct_ItemRecommendData[] newArray(int size) {
			return new MyShopProduct_ItemRecommendData[size];
		}
	};
}
