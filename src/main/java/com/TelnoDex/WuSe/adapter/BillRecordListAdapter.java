/*
 * Binds phone recharge records to list rows for a StepActivity screen. The constructor passes the
 * caller's list to MyBaseAdapter through setDaList, and getView reads each record back by position
 * through getDaList. Rows are recycled, and each row keeps a ViewHolder in its tag.
 */
package com.TelnoDex.WuSe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.MyBaseAdapter;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.BillRecordData;

import java.util.List;

/**
 * Rows of the phone recharge records: phone number, amount, date and description. The list is
 * held by reference, so the screen adds pages to it and calls notifyDataSetChanged.
 */
public class BillRecordListAdapter extends MyBaseAdapter<BillRecordData> {

	public BillRecordListAdapter(StepActivity activity, List<BillRecordData> list) {
		super(activity);
		setDaList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when the list has none to recycle. Its four text views are looked
		// up once and stored as the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(getmActivity()).inflate(R.layout.billrecord_item, null);
			holder = new ViewHolder();
			holder.phone = (TextView) convertView.findViewById(R.id.billrecord_phone);
			holder.money = (TextView) convertView.findViewById(R.id.billrecord_money);
			holder.date = (TextView) convertView.findViewById(R.id.billrecord_date);
			holder.desc = (TextView) convertView.findViewById(R.id.billrecord_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BillRecordData data = getDaList().get(position);
		holder.phone.setText(data.getCell_phone());
		// The amount is the raw long with no decimal formatting, so a money of 1500 shows as
		// ￥1500.
		holder.money.setText("￥" + data.getMoney());
		holder.date.setText(data.getDate());
		holder.desc.setText(data.getDesc());
		return convertView;
	}

	static class ViewHolder {
		TextView phone;
		TextView money;
		TextView date;
		TextView desc;
	}
}
