/*
 * Lists received red-bag records, each with a description, a time, a background chosen by the
 * record type, and a date header shown only where a new date group starts. Rows cache their views
 * in a ViewHolder tag, and a null or empty list yields no rows.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.bean.GetRedBag_ReceiveData;

import java.util.List;

public class GetRedBag_ReceiveAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	/**
	 * Item being bound; overwritten on each getView call.
	 */
	GetRedBag_ReceiveData datas;
	private List<GetRedBag_ReceiveData> list;
	

	public GetRedBag_ReceiveAdapter(Context context,
			List<GetRedBag_ReceiveData> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so getView is never asked for an item then.
		return (list != null && !list.isEmpty())?list.size():0;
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
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.getredbag_receive_listviewitem, null);
			holder.dateText = (TextView) convertView.findViewById(R.id.getredbag_receive_title_date);
			holder.backColor = (RelativeLayout) convertView.findViewById(R.id.getredbag_receive_backcolor);
			holder.messageText = (TextView) convertView.findViewById(R.id.getredbag_receive_message);
			holder.timeText = (TextView) convertView.findViewById(R.id.getredbag_receive_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Item fetched after the holder is ready, so both fresh and recycled rows are bound the
		// same way.
		datas = list.get(position);
		holder.messageText.setText(datas.getDesc());
		holder.timeText.setText(datas.getTime());
		// Types "1", "2" and "3" pick one of three backgrounds; any other type sets none, leaving
		// whatever background the recycled row already had.
		if(datas.getType().equals("1")){
			holder.backColor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.abdraw_redbag_receive_lan));
		}else if(datas.getType().equals("2")){
			holder.backColor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.abdraw_redbag_receive_fen));
		}else if(datas.getType().equals("3")){
			holder.backColor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.abdraw_redbag_receive_lv));
		}
		// Show the date header only where the date changes; the first item hides it for "today"
		if(position>=1){
			// Relies on the list being grouped by date. Example: dates A, A, B show a header at
			// position 2, hide it at 1, and at 0 show it unless A is the literal checked below.
			if(!list.get(position-1).getDate().equals(datas.getDate())){
				holder.dateText.setVisibility(View.VISIBLE);
				holder.dateText.setText(datas.getDate());
			}else{
				holder.dateText.setVisibility(View.GONE);
			}
		}else if(position == 0){
			if(!datas.getDate().equals("今天")){				
				holder.dateText.setVisibility(View.VISIBLE);
				holder.dateText.setText(datas.getDate());
			}else{
				holder.dateText.setVisibility(View.GONE);				
			}
		}
		return convertView;
	}
	/**
	 * Views of one record row, stored as the row's tag.
	 */
	public class ViewHolder{
		public TextView dateText;
		public RelativeLayout backColor;
		public TextView messageText;
		public TextView timeText;
	}
}
