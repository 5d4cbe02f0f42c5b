/*
 * Shows banks in the picker dialog. getView reuses the row view it is given, but looks up the icon
 * and name views again on every call. The icon URL goes to Universal Image Loader, which loads the
 * image off the main thread and then sets it into the ImageView.
 */
package com.TelnoDex.WuSe.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.MyBaseAdapter;
import com.TelnoDex.WuSe.bean.Banklistdata;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Bank rows of the bank picker: the bank's icon and name. A clicked position indexes the same
 * list the screen holds.
 */
public class DialogAdapter extends MyBaseAdapter<Banklistdata> {

	public DialogAdapter(Activity context, List<Banklistdata> list) {
		super(context);
		setDaList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated, so a recycled row keeps its layout and just gets the new
		// bank's name and icon.
		if (convertView == null) {
			convertView = LayoutInflater.from(getmActivity()).inflate(R.layout.dialog_bank_item, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.bank_item_icon);
		TextView name = (TextView) convertView.findViewById(R.id.bank_item_name);
		Banklistdata data = getDaList().get(position);
		name.setText(data.getShowname());
		ImageLoader.getInstance().displayImage(data.getIcon(), icon);
		return convertView;
	}
}
