/*
 * Binds dynamic-feed entries to rows of dynamic_listview_item. getView fills the poster header
 * from getFrom(), shows or hides the product block and the visitors grid for each entry, and loads
 * pictures through KDBaseAdapter's showImage. Rows are recycled, so the product block and the grid
 * are made visible or gone on every bind, and a reused row never keeps an earlier entry's layout.
 */
package com.TelnoDex.WuSe.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.dynamic.DynamicItem;
import com.TelnoDex.WuSe.views.MyGridView;

import java.util.List;

/**
 * Rows of the dynamic feed: who posted, when, the text, the product picture with its name and
 * price when the entry is about a product, and the visitors' avatars (mGridViewadapter) when it
 * lists visitors.
 */
public class DynamicListViewAdapter extends KDBaseAdapter<DynamicItem> {

	public DynamicListViewAdapter(StepActivity context, List<DynamicItem> list) {
		super(context);
		setDaList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder v;
		DynamicItem item = getDaList().get(position);
		if (convertView == null) {
			v = new ViewHolder();
			convertView = View.inflate(getmActivity(), R.layout.dynamic_listview_item, null);
			v.icon = (ImageView) convertView.findViewById(R.id.dynamic_item_icon);
			v.name = (TextView) convertView.findViewById(R.id.dynamic_item_name);
			v.time = (TextView) convertView.findViewById(R.id.dynamic_item_time);
			v.content = (TextView) convertView.findViewById(R.id.dynamic_item_content);
			v.product = convertView.findViewById(R.id.dynamic_item_product);
			v.productImage = (ImageView) convertView.findViewById(R.id.dynamic_item_product_image);
			v.productName = (TextView) convertView.findViewById(R.id.dynamic_item_product_name);
			v.productPrice = (TextView) convertView.findViewById(R.id.dynamic_item_product_price);
			v.visitors = (MyGridView) convertView.findViewById(R.id.dynamic_item_visitors);
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}
		// When there is no poster, name and time are cleared, so a recycled row shows none of an
		// earlier poster's text.
		if (item.getFrom() != null) {
			v.name.setText(item.getFrom().getName());
			v.time.setText(item.getFrom().getTime());
			showImage(v.icon, item.getFrom().getHead_url());
		} else {
			v.name.setText("");
			v.time.setText("");
		}
		v.content.setText(item.getContent());
		// The product block shows only for a non-empty product name. The price becomes an empty
		// string when getPrice() is null; a wuseprice of 39 shows as ¥39.
		if (item.getProduct_name() != null && item.getProduct_name().length() > 0) {
			v.product.setVisibility(View.VISIBLE);
			v.productName.setText(item.getProduct_name());
			v.productPrice.setText(item.getPrice() != null ? "¥" + item.getPrice().getWuseprice() : "");
			showImage(v.productImage, item.getProduct_image());
		} else {
			v.product.setVisibility(View.GONE);
		}
		// A new mGridViewadapter is made on every bind, so the grid always shows this entry's
		// visitors. A null or empty visitor list hides the grid.
		if (item.getVisitors() != null && !item.getVisitors().isEmpty()) {
			v.visitors.setVisibility(View.VISIBLE);
			v.visitors.setAdapter(new mGridViewadapter(getmActivity(), item.getVisitors()));
		} else {
			v.visitors.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		TextView time;
		TextView content;
		View product;
		ImageView productImage;
		TextView productName;
		TextView productPrice;
		MyGridView visitors;
	}
}
