/*
 * Contract for a view that tracks a HackyViewPager's position; it is itself a page-change listener
 * and can take another listener.
 */
package com.TelnoDex.WuSe.shower;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void setViewPager(HackyViewPager view);

    public void setViewPager(HackyViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();

}
