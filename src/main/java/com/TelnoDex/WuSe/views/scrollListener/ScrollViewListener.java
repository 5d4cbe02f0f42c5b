/*
 * Callback that receives a scroll view's new and previous scroll offsets.
 */
package com.TelnoDex.WuSe.views.scrollListener;

public interface ScrollViewListener {
	
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx,
			int oldy);
	
}
