/*
 * Renders a feedback conversation list with two row layouts picked by each item's role: role 0
 * uses feedback_listitem2 and role 1 uses feedback_listitem1. getView reuses a recycled row when
 * it carries a holder tag and otherwise inflates the layout for that type and caches its views in
 * the matching holder. Each row shows avatar, name and time, then either text or an image
 * depending on msg_type. Image loading goes through the ImageLoader singleton, which setImgHelp
 * configures on every getView call before the row is bound.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.bean.FeedbackData;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.views.RoundCornerImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.LinkedList;

public class Feedback_Adapter extends BaseAdapter {
	private Context context;
	private LinkedList<FeedbackData> linkedList = null;
	private LayoutInflater inflater;
	/**
	 * Item currently being bound; overwritten on each getView call and read by the binding switch.
	 */
	private FeedbackData feedbackData;
	/**
	 * Display options for content images, built in setImgHelp; null until the first getView.
	 */
	private DisplayImageOptions options;
	private DisplayImageOptions options_chang;
	/**
	 * Loader configuration rebuilt in setImgHelp and handed to imageLoader.init before each
	 * content-image load.
	 */
	ImageLoaderConfiguration configuration;
	/**
	 * Assigned in setImgHelp to the object ImageLoader.getInstance returns, so it is the app-wide
	 * loader, not one owned by this adapter.
	 */
	protected ImageLoader imageLoader;

	public Feedback_Adapter(Context context, LinkedList<FeedbackData> linkedList) {
		super();
		this.context = context;
		this.linkedList = linkedList;
		// Inflater is created once from the constructor's context and reused for every inflated
		// row.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must be non-null; its size is read on every call, so the count follows whatever
		// the shared list holds now.
		return linkedList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		feedbackData = linkedList.get(position);
		// The type is the item's role, so getRole must return 0 or 1 to match the two switch cases
		// and getViewTypeCount.
		int type = getItemViewType(position);
		// Because the view type is reported, ListView hands back only rows of the same type, so
		// the tag cast in the else branch matches the holder class; rows without a tag are
		// inflated fresh.
		if (convertView == null || convertView.getTag() == null) {
			switch (type) {
			case 0:
				holder2 = new ViewHolder2();
				convertView = inflater.inflate(R.layout.feedback_listitem2,
						null);
				holder2.headimg2 = (RoundCornerImageView) convertView
						.findViewById(R.id.feedback_list_head2);
				holder2.name2 = (TextView) convertView
						.findViewById(R.id.feedback_list_name2);
				holder2.time2 = (TextView) convertView
						.findViewById(R.id.feedback_list_time2);
				holder2.content2 = (TextView) convertView
						.findViewById(R.id.feedback_list_content2);
				holder2.contentimg2 = (ImageView) convertView
						.findViewById(R.id.feedback_list_contentimg2);
				convertView.setTag(holder2);
				break;
			case 1:
				holder1 = new ViewHolder1();
				convertView = inflater.inflate(R.layout.feedback_listitem1,
						null);
				holder1.headimg1 = (RoundCornerImageView) convertView
						.findViewById(R.id.feedback_list_head);
				holder1.name1 = (TextView) convertView
						.findViewById(R.id.feedback_list_name);
				holder1.time1 = (TextView) convertView
						.findViewById(R.id.feedback_list_time);
				holder1.content1 = (TextView) convertView
						.findViewById(R.id.feedback_list_content);
				holder1.contentimg1 = (ImageView) convertView
						.findViewById(R.id.feedback_list_contentimg);
				convertView.setTag(holder1);
				break;
			}
		} else {
			switch (type) {
			case 0:
				holder2 = (ViewHolder2) convertView.getTag();
				break;
			case 1:
				holder1 = (ViewHolder1) convertView.getTag();
				break;
			}
		}

		// Must run before the switch, since the image branches use the imageLoader, configuration
		// and options it assigns.
		setImgHelp();
		switch (type) {
		case 0:
			AppUtils.loadHeadImg(feedbackData.getHead_url(),
					holder2.headimg2);
			holder2.name2.setText(feedbackData.getName());
			holder2.time2.setText(feedbackData.getTime());
			// msg_type "1" means the content is text; any other value treats content as an image
			// URL. Both views' visibility is set each time because a recycled row may still show
			// the other state.
			if (feedbackData.getMsg_type().equals("1")) {
				holder2.content2.setVisibility(View.VISIBLE);
				holder2.contentimg2.setVisibility(View.GONE);
				holder2.content2.setText(feedbackData.getContent());
			} else {
				holder2.content2.setVisibility(View.GONE);
				holder2.contentimg2.setVisibility(View.VISIBLE);
				imageLoader.init(configuration);
				imageLoader.displayImage(feedbackData.getContent(),
						holder2.contentimg2, options);
			}
			break;

		case 1:
			// Role 1 avatars load through the singleton with its default options, while role 0
			// avatars go through AppUtils.loadHeadImg.
			ImageLoader.getInstance().displayImage(feedbackData.getHead_url(), holder1.headimg1);
			holder1.name1.setText(feedbackData.getName());
			holder1.time1.setText(feedbackData.getTime());
			if (feedbackData.getMsg_type().equals("1")) {
				holder1.content1.setVisibility(View.VISIBLE);
				holder1.contentimg1.setVisibility(View.GONE);
				holder1.content1.setText(feedbackData.getContent());
			} else {
				holder1.content1.setVisibility(View.GONE);
				holder1.contentimg1.setVisibility(View.VISIBLE);
				imageLoader.init(configuration);
				
				imageLoader.displayImage(feedbackData.getContent(),
						holder1.contentimg1, options);
			}

			break;
		}
		return convertView;
	}

	/**
	 * Views of a role 0 row (feedback_listitem2).
	 */
	public class ViewHolder2 {
		public RoundCornerImageView headimg2;
		public TextView name2;
		public TextView time2;
		public TextView content2;
		public ImageView contentimg2;
	}

	/**
	 * Views of a role 1 row (feedback_listitem1).
	 */
	public class ViewHolder1 {
		public RoundCornerImageView headimg1;
		public TextView name1;
		public TextView time1;
		public TextView content1;
		public ImageView contentimg1;
	}

	/**
	 * Settings: 5 loader threads at priority 3, a 2 MB frequency-limited memory cache, a 50 MB
	 * disc cache of at most 100 MD5-named files, LIFO order so the newest request loads first, and
	 * 5 s connect and 30 s read timeouts.
	 */
	private void setImgHelp() {
		configuration = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(5).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.writeDebugLogs().build();
		// The white background drawable serves as stub, empty-URI and failure image; bitmaps are
		// cached in memory and on disc and decoded as RGB_565, and the view is cleared before each
		// load.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.wuse_background_white)
				.showImageForEmptyUri(R.drawable.wuse_background_white)
				.showImageOnFail(R.drawable.wuse_background_white)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.displayer(new FadeInBitmapDisplayer(0)).build();
		imageLoader = ImageLoader.getInstance();
	}


	@Override
	public int getItemViewType(int position) {
		// View type is taken straight from the item's role.
		return linkedList.get(position).getRole();
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts, matching roles 0 and 1.
		return 2;
	}
}
