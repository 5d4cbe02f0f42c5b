/*
 * Serves a fixed list of prebuilt views to a ViewPager. The key that instantiateItem returns is
 * the page view itself, which is why isViewFromObject compares by identity.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages of a view pager (the classification screen, a product's pictures): each page is one of
 * the given, already made views.
 */
public class ClassificationViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	private Context context;

	public ClassificationViewPagerAdapter(List<View> views, Context context) {
		this.views = views;
		this.context = context;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Adds the page at child index 0 of the pager and returns that same view as its key.
	 * destroyItem removes the view at the same list index, so position must map to the same view
	 * for the whole life of the pager.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}
}
