/*
 * Holds sample product image addresses in a public static array that other code reads directly;
 * nothing here loads or checks them.
 */
package com.TelnoDex.WuSe.shower;

public class SampleImages {
	
	public static final String[] imageUrls = { 
		"http://img.shop.example/product/20/374/3844/ZoomImage/57407.jpg"
		,
		"http://img.shop.example/product/20/204/6580/ZoomImage/5716.jpg",
		"http://img.shop.example/product/20/204/6579/ZoomImage/19119.jpg", "http://img.shop.example/product/20/204/6579/ZoomImage/19119.jpg" };
}
