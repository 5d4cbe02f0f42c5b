/*
 * Holds one page of search results: paging flags, an index, brand, product and page counts, and a
 * list of Item. It can be passed between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order and with the same types:
 * last-page byte, index, brandcount, productcount, first-page byte, pagecount, then the list. If a
 * field is added to one side and not the other, every value after it is read from the wrong place.
 */
package com.TelnoDex.WuSe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchProducts extends BaseBean implements Parcelable {

	private boolean islastpage;
	private int index;
	private int brandcount;
	private int productcount;
	private boolean isfirstpage;
	private int pagecount;
    private List<Item> items;
	public boolean isIslastpage() {
		return islastpage;
	}
	public void setIslastpage(boolean islastpage) {
		this.islastpage = islastpage;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getBrandcount() {
		return brandcount;
	}
	public void setBrandcount(int brandcount) {
		this.brandcount = brandcount;
	}
	public int getProductcount() {
		return productcount;
	}
	public void setProductcount(int productcount) {
		this.productcount = productcount;
	}
	public boolean isIsfirstpage() {
		return isfirstpage;
	}
	public void setIsfirstpage(boolean isfirstpage) {
		this.isfirstpage = isfirstpage;
	}
	public int getPagecount() {
		return pagecount;
	}
	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}
	public List<Item> getItems() {
		return items;
	}
	public void setItems(List<Item> items) {
		this.items = items;
	}

	@Override
	public int describeContents() {
		// Returning 0 means no file descriptors are flagged in the written data.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each boolean is written as a single byte, 1 for true and 0 for false, to match the
		// readByte() == 1 test on the read side.
		dest.writeByte((byte) (islastpage ? 1 : 0));
		dest.writeInt(index);
		dest.writeInt(brandcount);
		dest.writeInt(productcount);
		dest.writeByte((byte) (isfirstpage ? 1 : 0));
		dest.writeInt(pagecount);
		// writeList writes each element with its type; on the read side the elements are rebuilt
		// with Item's class loader.
		dest.writeList(items);
	}

	public static final Creator<SearchProducts> CREATOR = new Creator<SearchProducts>() {

        @Override
        public SearchProducts createFromParcel(Parcel source) {
            SearchProducts info = new SearchProducts();
            // Only a byte equal to 1 gives true; any other value gives false.
            info.islastpage = source.readByte() == 1;
            info.index = source.readInt();
            info.brandcount = source.readInt();
            info.productcount = source.readInt();
            info.isfirstpage = source.readByte() == 1;
            info.pagecount = source.readInt();
            // readList fills a list it is given rather than returning one, so a new ArrayList is
            // created first. The rebuilt object therefore holds an ArrayList, whatever List type
            // was written.
            info.items = new ArrayList<Item>();
            source.readList(info.items, Item.class.getClassLoader());
            return info;
        }

        @Override
        public SearchProducts[] newArray(int size) {
            // Returns an array of the given size with every slot null; Parcel uses it when reading
            // arrays of this type.
            return new SearchProducts[size];
        }
	};
	
}
