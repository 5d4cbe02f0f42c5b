/*
 * Builds a tab screen from the list a subclass fills in supplyTabs. onCreate inflates one title
 * view per TabInfo into mIndicator and backs mPager with an adapter that creates each TabInfo's
 * fragment class. A title click only moves the pager, and the pager's onPageSelected then calls
 * selectTab, so the indicator is repainted in one place whichever way the tab changes. mTabs and
 * the indicator's children share indices, so the list must be complete before onCreate's loop
 * runs.
 */
package com.TelnoDex.WuSe.views.IndicatorFragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the tabs a subclass supplies: a row of titles (the selected one coloured and underlined)
 * over a ViewPager holding one fragment per tab. A tap on a title or a swipe changes the tab.
 * It starts on the tab supplyTabs returns.
 */
public abstract class IndicatorFragmentActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Index of the selected tab. It is set from supplyTabs and then by selectTab on every page
	 * change.
	 */
	protected int mCurrentTab = 0;
	protected ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	protected ViewPager mPager;
	protected LinearLayout mIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indicator_fragment_activity);
		mIndicator = (LinearLayout) findViewById(R.id.indicator_tabs);
		mPager = (ViewPager) findViewById(R.id.indicator_pager);

		// supplyTabs runs before any title is inflated, since both the loop and the adapter read
		// mTabs.
		mCurrentTab = supplyTabs(mTabs);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < mTabs.size(); i++) {
			// A final copy of i, so each click listener keeps its own tab index.
			final int index = i;
			View tab = inflater.inflate(R.layout.indicator_tab_item, mIndicator, false);
			((TextView) tab.findViewById(R.id.indicator_tab_title)).setText(mTabs.get(i).getName());
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(index);
				}
			});
			mIndicator.addView(tab);
		}

		// The adapter is set before setCurrentItem. selectTab is then called directly so the
		// starting tab is coloured even if the pager reports no page change for it.
		mPager.setAdapter(new TabPagerAdapter());
		mPager.setOnPageChangeListener(this);
		mPager.setCurrentItem(mCurrentTab);
		selectTab(mCurrentTab);
	}

	/**
	 * Adds the tabs to show, in order, and returns the index of the tab to start on.
	 */
	protected abstract int supplyTabs(List<TabInfo> tabs);

	/**
	 * The underline of a title that is not selected is made invisible rather than gone, so the row
	 * keeps its layout.
	 */
	private void selectTab(int position) {
		mCurrentTab = position;
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			View tab = mIndicator.getChildAt(i);
			boolean selected = i == position;
			((TextView) tab.findViewById(R.id.indicator_tab_title)).setTextColor(getResources()
					.getColor(selected ? R.color.tabhost_textcolor : R.color.ident_hei));
			tab.findViewById(R.id.indicator_tab_line).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			// Creates a new fragment from the class name, so that class needs a public no-argument
			// constructor.
			return Fragment.instantiate(IndicatorFragmentActivity.this,
					mTabs.get(position).fragmentClass.getName());
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}
	}

	/**
	 * One tab: its title and the fragment class shown under it. The id is not kept.
	 */
	public static class TabInfo {
		private String name;
		private Class<? extends Fragment> fragmentClass;

		public TabInfo(int id, String name, Class<? extends Fragment> fragmentClass) {
			this.name = name;
			this.fragmentClass = fragmentClass;
		}

		public String getName() {
			return name;
		}
	}
}
