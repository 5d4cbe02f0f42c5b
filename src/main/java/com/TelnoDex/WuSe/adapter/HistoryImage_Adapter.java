/*
 * Fills a grid from history image records via CustomAdapter: each cell loads the record's image
 * through the ImageLoader singleton and shows an overlay text unless the item is both in stock and
 * published. Cells cache their views in a ViewHolder tag.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.bean.HistroyImageData;
import com.custom.vg.list.CustomAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HistoryImage_Adapter extends CustomAdapter {

	LayoutInflater inflater;
	private Context context;
	private HistroyImageData data;
	/**
	 * The initial empty list is replaced by the constructor argument, which may be null; getCount
	 * then reports zero.
	 */
	private List<HistroyImageData> list = new ArrayList<HistroyImageData>();
	/**
	 * These fields hold values copied from the most recently bound record and are overwritten on
	 * every getView.
	 */
	String itemurl;
	String distributorproductid;
	int publishstatus;
	String headimage;
	String shopname;
	public HistoryImage_Adapter(Context context,
			List<HistroyImageData> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (list != null && !list.isEmpty())?list.size():0;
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
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.history_gridviewlayout, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.history_imageview);
			holder.image_luncecy = (TextView) convertView.findViewById(R.id.history_imageview_luncency);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		data = list.get(position);
		 String imageurl = data.getImageurl();
		 itemurl = data.getItemurl();
		 distributorproductid = data.getDistributorproductid();
		int inventory = data.getInventory();
		 publishstatus = data.getPublishstatus();
		 headimage = data.getHeadurl();
		 shopname = data.getShopname();
		// Uses the singleton's default display options.
		ImageLoader.getInstance().displayImage(imageurl, holder.imageView);
		// The overlay is hidden only while the item is in stock and published
		if(inventory >0 && publishstatus >0 ){
			// INVISIBLE keeps the overlay's layout space. Example: inventory 3 with publishstatus
			// 0 fails the check, so the overlay is shown.
			holder.image_luncecy.setVisibility(View.INVISIBLE);
		}else{
			holder.image_luncecy.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * Views of one grid cell, stored as the cell's tag.
	 */
	public class ViewHolder{
		public ImageView imageView;
		public TextView image_luncecy;
	}
}
