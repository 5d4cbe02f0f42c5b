/*
 * Declares the four calls a pager needs: the page count, creating and removing a page inside a
 * ViewGroup container, and matching a child view to the key that instantiateItem returned.
 */
package com.TelnoDex.WuSe.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The pages of a views.MyVerticalViewPager: the pager asks for each page once with
 * instantiateItem and gives it back with destroyItem.
 */
public abstract class PagerAdapter {

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public abstract Object instantiateItem(ViewGroup container, int position);

	public abstract void destroyItem(ViewGroup container, int position, Object object);
}
