/*
 * Binds trading records to rows of dealrecord_item. getView recycles rows through a tagged
 * ViewHolder, turns the numeric type into a label with typeName and formats the amount to two
 * decimals. The labels are read from the activity's string resources, so they follow the app's
 * current locale.
 */
package com.TelnoDex.WuSe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.MyBaseAdapter;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.DealRecordData;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Rows of the trading records: type, amount, date and description. The list is held by
 * reference, so the screen adds pages to it and calls notifyDataSetChanged.
 */
public class DealRecordListAdapter extends MyBaseAdapter<DealRecordData> {

	public DealRecordListAdapter(StepActivity activity, List<DealRecordData> list) {
		super(activity);
		setDaList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when none is given to recycle. The holder set as its tag lets
		// later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(getmActivity()).inflate(R.layout.dealrecord_item, null);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.dealrecord_type);
			holder.money = (TextView) convertView.findViewById(R.id.dealrecord_money);
			holder.date = (TextView) convertView.findViewById(R.id.dealrecord_date);
			holder.desc = (TextView) convertView.findViewById(R.id.dealrecord_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DealRecordData data = getDaList().get(position);
		holder.type.setText(typeName(data.getType()));
		// The pattern "#0.00" keeps at least one integer digit and exactly two decimals, so 12.5
		// shows as ￥12.50 and 0.3 as ￥0.30.
		DecimalFormat df = new DecimalFormat("#0.00");
		holder.money.setText("￥" + df.format(data.getMoney()));
		holder.date.setText(data.getDate());
		holder.desc.setText(data.getDesc());
		return convertView;
	}

	/**
	 * 1 收益, 2 提现, 3 话费充值; any other code shows as 其他.
	 */
	private String typeName(int type) {
		switch (type) {
		case 1:
			return getmActivity().getString(R.string.wealth_dealtype_income);
		case 2:
			return getmActivity().getString(R.string.wealth_dealtype_withdraw);
		case 3:
			return getmActivity().getString(R.string.wealth_dealtype_recharge);
		default:
			// Codes 0, negatives and anything above 3 all end here, so an unknown type still gets
			// a label instead of failing.
			return getmActivity().getString(R.string.wealth_dealtype_other);
		}
	}

	static class ViewHolder {
		TextView type;
		TextView money;
		TextView date;
		TextView desc;
	}
}
