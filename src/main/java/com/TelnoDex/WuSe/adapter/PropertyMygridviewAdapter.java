/*
 * Fills a grid with product properties through MyBaseAdapter. Each cell is one TextView held in
 * the Viewhodler tag of a recycled view. The inflater is created once in the constructor instead
 * of once per cell.
 */
package com.TelnoDex.WuSe.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.MyBaseAdapter;
import com.TelnoDex.WuSe.bean.productinfo.Product_DeailPropertys;

import java.util.List;

/**
 * 商品详情页的属性表格，每格显示 "名称：值"。
 */
public class PropertyMygridviewAdapter extends MyBaseAdapter<Product_DeailPropertys> {
	private LayoutInflater inflater;

	public PropertyMygridviewAdapter(Activity context,
			List<Product_DeailPropertys> list) {
		super(context);
		setDaList(list);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewhodler v;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.property_mygridview_item,
					null);
			v = new Viewhodler();
			v.tv = (TextView) convertView
					.findViewById(R.id.property_mygridview_item_tv);
			convertView.setTag(v);
		} else {
			v = (Viewhodler) convertView.getTag();
		}
		Product_DeailPropertys property = getDaList().get(position);
		// Name and value are joined with a full-width colon, so Color and Red give Color：Red.
		v.tv.setText(property.getName() + "：" + property.getValue());
		return convertView;
	}

	class Viewhodler {
		TextView tv;
	}
}
