/*
 * Generic base adapter for lists tied to a StepActivity: it holds the item list, offers append and
 * replace, reports count and position-based ids, and provides showImage, which loads a URL into an
 * ImageView with shared display options. Subclasses supply getView and must set the list through
 * setDaList before append is used.
 */
package com.TelnoDex.WuSe.adapter;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.List;

public abstract class KDBaseAdapter<Da> extends BaseAdapter{
	
	private StepActivity mActivity;
	private List<Da> daList;
	ImageLoaderConfiguration configuration;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private DisplayImageOptions options_chang;
	
	public KDBaseAdapter(StepActivity mActivity){
		this.mActivity = mActivity;
		// init runs in the constructor, so configuration, options and imageLoader exist before any
		// subclass getView calls showImage.
		init();
	}
	public static final int IMG_LOAD_DELAY = 300;
	private void init() {
		// Thread.NORM_PRIORITY - 2 is 3; the memory cache is 2 MB, the disc cache 50 MB with at
		// most 100 MD5-named files, and LIFO order serves the most recently requested image first.
		configuration = new ImageLoaderConfiguration.Builder(mActivity)
		.threadPoolSize(5)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
		.memoryCacheSize(2 * 1024 * 1024)
		.discCacheSize(50 * 1024 * 1024)
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.discCacheFileCount(100)
		.defaultDisplayImageOptions(
				DisplayImageOptions.createSimple())
		.imageDownloader(
				new BaseImageDownloader(mActivity, 5 * 1000,
						30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)
		.writeDebugLogs()
		.build();
		 // RGB_565 uses two bytes per pixel, halving memory per bitmap compared with ARGB_8888.
		 options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.wuse_background_white)
			.showImageForEmptyUri(R.drawable.wuse_background_white) // 当uri为空或者是错误的时候显示这个图片
			.showImageOnFail(R.drawable.wuse_background_white) // 加载失败显示的图片

			.cacheInMemory(true) // 将下载的图片缓存在内存中，同样，也可以加载硬盘中
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(0))
			.displayer(new FadeInBitmapDisplayer(0))//设置加载时渐变渐显入的时间
			.resetViewBeforeLoading(true) //设置图片在下载前是否重置，复位
			.build();
		imageLoader = ImageLoader.getInstance();
	}
	/**
	 * Adds to the current list in place without notifying, so the caller must call
	 * notifyDataSetChanged; daList must already be set, or the first add throws
	 * NullPointerException.
	 */
	public void append(List<Da> appedList){
		for(Da de : appedList){
			daList.add(de);
		}
	}

	/**
	 * Swaps the list reference and refreshes the view at once.
	 */
	public void reLoadReplace(List<Da> appedList){
		setDaList(appedList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return daList == null?0:daList.size() ;
	}
	public void onPositionFocus(int position){
		
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the item; subclasses read items through getDaList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public DisplayImageOptions getOptions() {
		return options;
	}

	/**
	 * A replacement applies to every later showImage call; images already shown keep their old
	 * options.
	 */
	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}
	/**
	 * Initialises the singleton with this adapter's configuration, then queues the download and
	 * display with the current options.
	 */
	public void showImage(ImageView shower,String url){
		imageLoader.init(configuration);
		imageLoader.displayImage(url, shower, options);
	}

	public StepActivity getmActivity() {
		return mActivity;
	}

	public void setmActivity(StepActivity mActivity) {
		this.mActivity = mActivity;
	}

	public List<Da> getDaList() {
		return daList;
	}

	public void setDaList(List<Da> daList) {
		this.daList = daList;
	}
	
}
