/*
 * Generic base for list adapters that hold a list of items and show images through the shared
 * ImageLoader. Subclasses still supply getView. Data enters through setDaList, or through
 * reLoadReplace, which also refreshes the list view, while append only extends the held list.
 */
package com.TelnoDex.WuSe.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.TelnoDex.WuSe.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public abstract class MyBaseAdapter<Da> extends BaseAdapter {
	
	public final static int IMG_LOAD_DELAY = 300;// 图像加载延时，使图像处于准备的状态
	
	private Activity mActivity;
	private DisplayImageOptions options;
	private List<Da> daList;
	protected ImageLoader imageLoader;

	public MyBaseAdapter(Activity mActivity) {
		super();
		this.mActivity = mActivity;
		init();
	}
	
	private void init() {
		// The same default drawable covers loading, an empty URL and failure, and each load waits
		// 300 ms. Images are cached on disk but not in memory, and RGB_565 uses 2 bytes per pixel
		// instead of 4, halving bitmap memory.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.pic_defalut).showImageForEmptyUri(R.drawable.pic_defalut).showImageOnFail(R.drawable.pic_defalut).delayBeforeLoading(IMG_LOAD_DELAY).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * Adds into the list stored by setDaList, so that list must be set first and must accept
	 * additions. No notifyDataSetChanged is sent, so the caller must send it.
	 */
	public void append(List<Da> appedList) {
		for (Da item : appedList) {
			daList.add(item);
		}
	}
	
	public void reLoadReplace(List<Da> appedList) {
		setDaList(appedList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return daList == null ? 0 : daList.size();
	}
	
	public void onPositionFocus(int position) {
		
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the element; read elements through getDaList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}
	
	
	public void showImage(ImageView shower,String url){
		imageLoader.displayImage(url, shower, options);
	}

	public Activity getmActivity() {
		return mActivity;
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public List<Da> getDaList() {
		return daList;
	}

	public void setDaList(List<Da> daList) {
		this.daList = daList;
	}
	
	
}
