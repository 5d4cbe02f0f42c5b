/*
 * Lists order records, each row showing a short date and an HTML-styled line with the order amount
 * and the income, the income in an accent color. fetchData swaps in a new list and refreshes the
 * view.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.bean.IndentInfoData;

import java.util.List;

public class Indent_Infoadapter extends BaseAdapter {
	private Context context;
	private List<IndentInfoData> listinfo;
	private IndentInfoData data;

	public Indent_Infoadapter(Context context, List<IndentInfoData> listinfo) {
		super();
		this.context = context;
		this.listinfo = listinfo;
	}
	/**
	 * Replaces the list reference rather than merging; notifyDataSetChanged makes the ListView
	 * query count and rows again.
	 */
	public void fetchData(List<IndentInfoData> listinfo) {
		this.listinfo = listinfo;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The list must be non-null here, both from the constructor and from fetchData.
		return listinfo.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is used, so both findViewById lookups run on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ident_manage_listviewitem, null);
		}
		TextView texttime = (TextView) convertView
				.findViewById(R.id.ident_managetime);
		TextView textinfo = (TextView) convertView
				.findViewById(R.id.indentinfoing);
		data = listinfo.get(position);
		texttime.setText(data.getShortdate());
		// Example: soamount 120 and income 5 render the amount 120 followed by 元, a line break,
		// then 5.0元 in the accent color, since ".0元" is appended as text whatever the income is.
		textinfo.setText(
				Html.fromHtml("<font>订单金额：" + data.getSoamount() + "元<br/>收益：</font>"
						+ "<font color=#e40150>" + data.getIncome() + ".0元"
						+ "</font>")
				 );
		return convertView;
	}
}
