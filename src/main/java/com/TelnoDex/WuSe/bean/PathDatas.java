/*
 * Pairs an int with a Bitmap; the getter hands back the same Bitmap object that was set, not a
 * copy.
 */
package com.TelnoDex.WuSe.bean;

import android.graphics.Bitmap;

public class PathDatas {

	private int  a;
	private Bitmap bitmap_image;
	public int getA() {
		return a;
	}
	public void setA(int a) {
		this.a = a;
	}
	public Bitmap getBitmap_image() {
		return bitmap_image;
	}
	public void setBitmap_image(Bitmap bitmap_image) {
		this.bitmap_image = bitmap_image;
	}
	
	
}
