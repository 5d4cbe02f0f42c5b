/*
 * Adds parceling to PriceV2. writeToParcel copies the three prices out through PriceV2's getters,
 * and CREATOR builds a new Price and sets them back through the setters, so only those three
 * values are parceled. Each price is written with writeInt and travels as a 32-bit int.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The price block of Item ("prices") and Product ("price"): PriceV2's three prices, made
 * Parcelable so it can be parceled along with them.
 */
public class Price extends PriceV2 implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes CurrentPrice, NormalPrice and MacketPrice in that order; CREATOR reads them back in
	 * the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getCurrentPrice());
		dest.writeInt(getNormalPrice());
		dest.writeInt(getMacketPrice());
	}

	public static final Parcelable.Creator<Price> CREATOR = new Parcelable.Creator<Price>() {
		public Price createFromParcel(Parcel in) {
			Price info = new Price();
			// Same order as the writes. A mismatch would swap prices without any error, because
			// all three are ints.
			info.setCurrentPrice(in.readInt());
			info.setNormalPrice(in.readInt());
			info.setMacketPrice(in.readInt());
			return info;
		}

		public Price[] newArray(int size) {
			return new Price[size];
		}
	};
}
