/*
 * Bundles a product's detail view (like flag, group number, URL, like count, return-change terms,
 * brand info, and lists of groups and details) and moves it through Android Parcels. writeToParcel
 * emits the scalars, then productgroup, brandinfo, productdetail and returnchange, and CREATOR
 * reads them back in that same order into a new instance. getReturnchange never returns null, so
 * callers can read return terms without a null check.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProDuctDetails extends BaseBean implements Parcelable {
	private String islike;
	private String groupno;
	private String url;
	private int likepeople;
	private Returnchange returnchange;
	private List<Productgroup> productgroup;
	private Brandinfo brandinfo;
	private List<Productdetail> productdetail;

	public String getIslike() {
		return islike;
	}

	public void setIslike(String islike) {
		this.islike = islike;
	}

	public List<Productgroup> getProductgroup() {
		return productgroup;
	}

	public void setProductgroup(List<Productgroup> productgroup) {
		this.productgroup = productgroup;
	}

	public Brandinfo getBrandinfo() {
		return brandinfo;
	}

	public void setBrandinfo(Brandinfo brandinfo) {
		this.brandinfo = brandinfo;
	}

	public List<Productdetail> getProductdetail() {
		return productdetail;
	}

	public void setProductdetail(List<Productdetail> productdetail) {
		this.productdetail = productdetail;
	}

	public String getGroupno() {
		return groupno;
	}

	public void setGroupno(String groupno) {
		this.groupno = groupno;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getLikepeople() {
		return likepeople;
	}

	public void setLikepeople(int likepeople) {
		this.likepeople = likepeople;
	}

	public Returnchange getReturnchange() {
		// When unset, a new empty Returnchange is built on each call and not stored, so changes
		// made to it are lost and two calls give different objects.
		return returnchange==null?new Returnchange():returnchange;
	}

	public void setReturnchange(Returnchange returnchange) {
		this.returnchange = returnchange;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupno);
		dest.writeString(islike);
		dest.writeString(url);
		dest.writeInt(likepeople);
		// writeList stores each element through Parcel.writeValue, so the elements must be types
		// it can write, such as Parcelables.
		dest.writeList(productgroup);
		dest.writeParcelable(brandinfo, flags);
		dest.writeList(productdetail);
		dest.writeParcelable(returnchange, flags);
		
	}

	public static final Parcelable.Creator<ProDuctDetails> CREATOR = new Parcelable.Creator<ProDuctDetails>() {
		public ProDuctDetails createFromParcel(Parcel in) {
			ProDuctDetails info = new ProDuctDetails();
			info.groupno = in.readString();
			info.islike = in.readString();
			info.url = in.readString();
			info.likepeople = in.readInt();
			// The list is always null on a fresh instance, so this creates it; readList appends
			// into the list it is given and cannot create one.
			if (info.productgroup == null) {
				info.productgroup = new ArrayList<Productgroup>();
			}
			in.readList(info.productgroup, Productgroup.class.getClassLoader());
			info.brandinfo = in.readParcelable(Brandinfo.class.getClassLoader());
			if (info.productdetail == null) {
				info.productdetail = new ArrayList<Productdetail>();
			}
			in.readList(info.productdetail, Productdetail.class.getClassLoader());
			
			info.returnchange = in.readParcelable(Returnchange.class.getClassLoader());
			
			return info;
		}

		public ProDuctDetails[] newArray(int size) {
			return new ProDuctDetails[size];
		}
	};

}
