/*
 * Binds order-trace entries to rows of orderinfo_trace_listviewitem, showing one date and one
 * description each. The two views are kept in a ViewHolder set as the row's tag.
 */
package com.TelnoDex.WuSe.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.orderinfo.Ordertrace_listData;

import java.util.List;

/**
 * Lists an order's trace: each entry's time and description, in the order received.
 */
public class OrderInfoTraceAdapter extends KDBaseAdapter<Ordertrace_listData> {

	public OrderInfoTraceAdapter(StepActivity mActivity,
			List<Ordertrace_listData> trace) {
		super(mActivity);

		setDaList(trace);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		Ordertrace_listData trace = getDaList().get(position);
		// A given view is reused only if it carries a tag. A view without one is replaced by a
		// fresh inflation, so a view that has no holder is never cast.
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			vh = new ViewHolder();
			convertView = View.inflate(getmActivity(),
					R.layout.orderinfo_trace_listviewitem, null);
			vh.datetext = (TextView) convertView
					.findViewById(R.id.orderinfo_tracedate);
			vh.desctext = (TextView) convertView
					.findViewById(R.id.orderinfo_tracedesc);
			convertView.setTag(vh);
		}
		vh.datetext.setText(trace.getTrackdate());
		vh.desctext.setText(trace.getDescription());

		return convertView;
	}

	public class ViewHolder {
		private TextView datetext;
		private TextView desctext;
	}
}
