/*
 * Binds Buyuseritems entries to rows of personal_pager_item. getView keeps the four views in a
 * ViewHolder tag and loads the product picture with KDBaseAdapter's showImage.
 */
package com.TelnoDex.WuSe.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.personalpager.Buyuseritems;

import java.util.List;

/**
 * Rows of a buyer's page: when, what they did and the product it was about.
 */
public class PersonalpagerAdapter extends KDBaseAdapter<Buyuseritems> {

	public PersonalpagerAdapter(StepActivity context, List<Buyuseritems> list) {
		super(context);
		setDaList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder v;
		// The item is read before the recycle check, so both branches can use it. getDaList must
		// hold at least position + 1 entries.
		Buyuseritems item = getDaList().get(position);
		if (convertView == null) {
			v = new ViewHolder();
			convertView = View.inflate(getmActivity(), R.layout.personal_pager_item, null);
			v.time = (TextView) convertView.findViewById(R.id.personal_item_time);
			v.content = (TextView) convertView.findViewById(R.id.personal_item_content);
			v.image = (ImageView) convertView.findViewById(R.id.personal_item_image);
			v.name = (TextView) convertView.findViewById(R.id.personal_item_name);
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}
		// Every field is set on every bind, so a recycled row keeps nothing from the item it
		// showed before.
		v.time.setText(item.getTime());
		v.content.setText(item.getContent());
		v.name.setText(item.getProduct_name());
		showImage(v.image, item.getProduct_image());
		return convertView;
	}

	class ViewHolder {
		TextView time;
		TextView content;
		ImageView image;
		TextView name;
	}
}
