/*
 * Feeds a two-level expandable list of categories. Group rows come from a list of ProductData and
 * show an image banner above the name. Child rows come from a parallel list of ProductInfodata
 * lists and show only the name. The outer and inner lists are matched by index, so `lists` needs
 * an entry for every group position in `list`. Both row builders reuse recycled views through a
 * holder kept in the view's tag. Each call sizes its content from the screen width, read through
 * the StepActivity's window manager.
 */
package com.TelnoDex.WuSe.adapter;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.ProductData;
import com.TelnoDex.WuSe.bean.ProductInfodata;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
	private StepActivity context;
	private List<ProductData> list;
	private List<List<ProductInfodata>> lists;
	private LayoutInflater inflater;
	protected ImageLoader imageLoader;
	/**
	 * Milliseconds the image loader waits before fetching each group image.
	 */
	public static final int IMG_LOAD_DELAY = 300;
	 

	public MyExpandableListViewAdapter(List<ProductData> productdatas,
			List<List<ProductInfodata>> productinfudatas, StepActivity context) {
		super();
		this.list = productdatas;
		this.lists = productinfudatas;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {

		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Indexes the outer child list by group position; an outer list shorter than the group
		// list throws IndexOutOfBoundsException here.
		return lists.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Hands back the child's category name string rather than the ProductInfodata object.
		return lists.get(groupPosition).get(childPosition).getCat_name();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHoder v;
		// Inflates and looks up views only for a fresh row; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.classfication_first_listview, null);

			v = new ViewHoder();
			v.tv = (TextView) convertView
					.findViewById(R.id.classfiction_first_listview_textview);
			v.image = (ImageView) convertView
					.findViewById(R.id.classfiction_first_listview_image);
			convertView.setTag(v);
		} else {
			v = (ViewHoder) convertView.getTag();
		}

		// Built anew on each call; the placeholder, empty-URI and failure cases all show the same
		// white background, and RGB_565 uses 2 bytes per pixel instead of 4.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.wuse_background_white)
				.showImageForEmptyUri(R.drawable.wuse_background_white)
				.showImageOnFail(R.drawable.wuse_background_white)
				.delayBeforeLoading(IMG_LOAD_DELAY)
				.cacheInMemory(true).cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		v.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

		int w = getScrweenwidth();
		// Banner height is a fifth of the screen width, e.g. 1080 px wide gives a 1080 × 216
		// image.
		v.image.setLayoutParams(new RelativeLayout.LayoutParams(w, w / 5));
		ImageLoader.getInstance().displayImage(
				list.get(groupPosition).getCat_img(), v.image, options);
		v.tv.setText(list.get(groupPosition).getCat_name());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHoder v;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.classfication_second_listview,
					null);
			v = new ViewHoder();
			v.tv = (TextView) convertView
					.findViewById(R.id.classfication_second_listview_text);
			convertView.setTag(v);
		} else {
			v = (ViewHoder) convertView.getTag();
		}
		int w = getScrweenwidth();
		// Child row height is a seventh of the width, e.g. 1080 / 7 = 154 px after integer
		// division.
		v.tv.setLayoutParams(new RelativeLayout.LayoutParams(w, w / 7));
		v.tv.setText(lists.get(groupPosition).get(childPosition).getCat_name());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
	 * Shared by both row kinds; child rows fill only `tv`, so `image` stays null there.
	 */
	class ViewHoder {
		TextView tv;
		ImageView image;
	}
	/**
	 * Reads the current display width in pixels on every call.
	 */
	private int getScrweenwidth() {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}

}
