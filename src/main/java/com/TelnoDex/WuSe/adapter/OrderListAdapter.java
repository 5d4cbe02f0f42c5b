/*
 * Binds OrderListData to rows of orderlist_item. getView fills five labels and formats income and
 * price to two decimals. It also sets a click listener that opens OrderInfoActivity with the order
 * id under OrderInfoActivity.ORDERID. The list comes in through setDaList and is read back from
 * MyBaseAdapter by position.
 */
package com.TelnoDex.WuSe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.MyBaseAdapter;
import com.TelnoDex.WuSe.bean.OrderListData;
import com.TelnoDex.WuSe.ui.OrderInfoActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Order rows of the order tabs: status, income, amount, order number and time. A tap on a row
 * opens OrderInfoActivity with the row's order id.
 */
public class OrderListAdapter extends MyBaseAdapter<OrderListData> {

	public OrderListAdapter(Activity context, List<OrderListData> listOrder) {
		super(context);
		setDaList(listOrder);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(getmActivity()).inflate(
					R.layout.orderlist_item, null);
			vh.statustext = (TextView) convertView.findViewById(R.id.orderlist_status);
			vh.incometext = (TextView) convertView.findViewById(R.id.orderlist_income);
			vh.pricetext = (TextView) convertView.findViewById(R.id.orderlist_price);
			vh.orderidtext = (TextView) convertView.findViewById(R.id.orderlist_orderid);
			vh.timetext = (TextView) convertView.findViewById(R.id.orderlist_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final OrderListData data = getDaList().get(position);
		// Income and price both go through "#0.00", so 7 shows as ￥7.00 and 3.456 rounds to ￥3.46.
		DecimalFormat df = new DecimalFormat("#0.00");
		vh.statustext.setText(data.getStatus());
		vh.incometext.setText("收益：￥" + df.format(data.getIncome()));
		vh.pricetext.setText("订单金额：￥" + df.format(data.getPrice()));
		vh.orderidtext.setText("订单编号：" + data.getOrderId());
		vh.timetext.setText(data.getCreateTime());
		// The listener is replaced on every bind and captures this position's final data. A
		// recycled row therefore opens the order it now shows, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getmActivity(), OrderInfoActivity.class);
				intent.putExtra(OrderInfoActivity.ORDERID, data.getOrderId());
				// The activity is started from the adapter's own activity, so it joins that
				// activity's task and needs no new-task flag.
				getmActivity().startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		private TextView statustext;
		private TextView incometext;
		private TextView pricetext;
		private TextView orderidtext;
		private TextView timetext;
	}
}
