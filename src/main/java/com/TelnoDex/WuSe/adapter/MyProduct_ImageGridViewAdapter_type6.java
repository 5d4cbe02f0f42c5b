/*
 * Fills a grid from Dynamic_Product items, each with its own image URL and its own target product.
 * A tap on a cell opens Product_InfoActivity for that cell's product. Cell size and image display
 * work as in the plain image grid, plus a background drawable on new cells. Each bound item is
 * logged.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.dynamic.Dynamic_Product;
import com.TelnoDex.WuSe.tools.DemiTools;
import com.TelnoDex.WuSe.ui.Product_InfoActivity;

import java.util.List;

public class MyProduct_ImageGridViewAdapter_type6 extends KDBaseAdapter<Dynamic_Product> {

	private StepActivity mActivity;

	public MyProduct_ImageGridViewAdapter_type6(StepActivity mActivity,
			List<Dynamic_Product> lists) {
		super(mActivity);
        setDaList(lists);
		
	}

	@Override
	public int getCount() {
		// Both branches yield getDaList().size(), so the count equals the list size.
		return  getDaList() != null && !getDaList().isEmpty() ? getDaList()
				.size() : getDaList().size();
	}

	@Override
	public Object getItem(int position) {
		return getDaList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int poston, View convertView, ViewGroup parent) {
		
		
		Log.e("MyProduct_ImageGridViewAdapter_type6", getDaList().get(poston).toString());
		
		String imgUrl = getDaList().get(poston).getImgUrl();
		
		ImageView imageView;
		if(convertView==null){
			imageView=new ImageView(getmActivity());
			int w=getScrweenwidth();
			// Four columns across the width minus the dip2px value of 80, then a height of width /
			// 3 × 4 with integer division first; e.g. 210 px gives 280 px.
			int imgWidth = (w-DemiTools.dip2px(getmActivity(), 80)) /4;
		
			int imgHeight = imgWidth/3*4;
			imageView.setLayoutParams(new AbsListView.LayoutParams(imgWidth, imgHeight));
			imageView.setAdjustViewBounds(false);
			  imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			  // Only freshly created cells get this background; recycled cells keep it from
			  // creation.
			  imageView.setBackgroundResource(R.drawable.dynamicstyle_imagebg);
			
		}else{
			imageView=(ImageView) convertView;
		}
	
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getmActivity(), Product_InfoActivity.class);
			
				// Looks up the item by the captured position when the click happens, so the list's
				// contents at click time decide the product id.
				intent.putExtra("ProductID", getDaList().get(poston).getTargetInfo().getParamters().getId());
				getmActivity().startActivity(intent);
				
			}
		});
		showImage( imageView,imgUrl);
		
		return imageView;
	}
	private int getScrweenwidth() {
		DisplayMetrics metric = new DisplayMetrics();
		getmActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}

	class viewholder{
		ImageView imageView;
	}
}
