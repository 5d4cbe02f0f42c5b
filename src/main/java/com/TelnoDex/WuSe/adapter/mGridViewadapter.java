/*
 * Shows visitors in a grid, each cell with a rounded avatar and a name, and lets a tap on the
 * avatar open that visitor's personal page. Cells are recycled through a holder kept in the view's
 * tag. Each avatar listener keeps only a position and reads the list again when tapped.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.dynamic.DynamicVisitor;
import com.TelnoDex.WuSe.ui.PersonalPagerActivity;
import com.TelnoDex.WuSe.views.RoundCornerImageView;

import java.util.List;

public class mGridViewadapter extends KDBaseAdapter<DynamicVisitor>{

	public mGridViewadapter(StepActivity context , List<DynamicVisitor> list) {
		super(context);
		setDaList(list);
	}

	@Override
	public int getCount() {
		// Zero for a null or empty list, otherwise the list size.
		return getDaList() != null && !getDaList().isEmpty() ? getDaList().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder v ;
		DynamicVisitor dynamicVisitor = getDaList().get(position);
		if (convertView == null) {
			v = new ViewHoder();
			convertView = View.inflate(getmActivity(),R.layout.dynamic_visitors_userfriend_icon, null);
			v.image = (RoundCornerImageView) convertView.findViewById(R.id.dynamic_user_friend_icon_1);
			v.tv = (TextView) convertView.findViewById(R.id.dynamic_user_friend_name);
			
			convertView.setTag(v);
		}else{
			v = (ViewHoder) convertView.getTag();
		}
		// Name and avatar are set on every bind, because a recycled cell may still show an earlier
		// visitor.
		v.tv.setText(dynamicVisitor.getName());
		showImage(v.image, dynamicVisitor.getHead_url());
		// When navigation is not allowed, the listener is set to null so that a recycled cell does
		// not keep the listener of an earlier visitor.
		if (dynamicVisitor.getTarget().isIs_goto()) {
			v.image.setOnClickListener(new MyOnClickListener(position));
		} else {
			v.image.setOnClickListener(null);
		}
		return convertView;
	}

	class ViewHoder{
		RoundCornerImageView image;
		TextView tv;
	}
	
	/**
	 * Stores a position rather than the visitor, so a click uses whatever item is at that index in
	 * the list when the tap happens.
	 */
	class MyOnClickListener implements  View.OnClickListener{
		int position;
		
		public MyOnClickListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			DynamicVisitor dynamicVisitor = getDaList().get(position);
			// Only target type 1 with target "8" navigates; every other combination ignores the
			// tap. The user id comes from the target's parameters.
			switch (dynamicVisitor.getTarget().getTarget_type()) {
			case 1:
				if (dynamicVisitor.getTarget().getTarget() == "8" || dynamicVisitor.getTarget().getTarget().equals("8")) {
					Intent intent =new Intent(getmActivity(), PersonalPagerActivity.class);
					intent.putExtra("userid", dynamicVisitor.getTarget().getParamters().getId());
					getmActivity().startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}
}
