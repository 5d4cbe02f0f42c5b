/*
 * Shows brands already sorted by sort letter and marks where each letter group starts. getView
 * asks getSectionForPosition for the row's letter and getPositionForSection for where that letter
 * first appears. Only the row at that first position shows the header. Brands with no sort letter
 * are filed under #.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.bean.SortModel;

import java.util.List;

/**
 * The A-Z brand list, already sorted by letter. The first brand under each letter shows the letter
 * above its name.
 */
public class SortAdapter extends BaseAdapter {

	private List<SortModel> list;
	private Context mContext;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.sort_brand_item, null);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.sort_brand_catalog);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.sort_brand_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 该位置是该字母的第一个品牌时显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			// The scan upper-cases each letter but the row's own section is not upper-cased.
			// Headers therefore line up only when sort letters are stored in upper case, such as
			// "N".
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(letterOf(mContent));
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(mContent.getName());
		return view;
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	/**
	 * The letter (as a char) the brand at this position is filed under.
	 */
	public int getSectionForPosition(int position) {
		// Returns the first sort letter widened to an int, for example 'A' for a brand filed under
		// A, or '#' when it has none.
		return letterOf(list.get(position)).charAt(0);
	}

	/**
	 * The first position filed under this letter, or -1 when no brand is.
	 */
	public int getPositionForSection(int section) {
		// This is a linear scan from the top and runs once for each bound row. On a sorted list
		// the first match is the first row of that letter's group.
		for (int i = 0; i < getCount(); i++) {
			char firstChar = letterOf(list.get(i)).toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// -1 never equals a real position, so a row whose letter is not found shows no header.
		return -1;
	}

	private String letterOf(SortModel model) {
		return model.getSortLetters() == null ? "#" : model.getSortLetters();
	}
}
