/*
 * Fills a grid with image URLs, one square-ish ImageView per URL, sized from the screen width.
 * Tapping any cell opens Product_InfoActivity with the product id of the single
 * DynamicProducyTarGet given at construction, so every cell leads to the same product. Images are
 * shown through KDBaseAdapter's showImage.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.dynamic.DynamicProducyTarGet;
import com.TelnoDex.WuSe.tools.DemiTools;
import com.TelnoDex.WuSe.ui.Product_InfoActivity;

import java.util.List;

public class MyProduct_ImageGridViewAdapter extends KDBaseAdapter<String> {
	
	private LayoutInflater inflater;
	private StepActivity mActivity;
	DynamicProducyTarGet dynamicProducyTarGet;

	public MyProduct_ImageGridViewAdapter(StepActivity mActivity,
			List<String> lists,DynamicProducyTarGet dynamicProducyTarGet) {
		super(mActivity);
        setDaList(lists);
        this.dynamicProducyTarGet=dynamicProducyTarGet;
		
	}

	@Override
	public int getCount() {
		return getDaList().size();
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
	public View getView(int postion, View convertView, ViewGroup parent) {
		ImageView imageView;
		
		if(convertView==null){
			imageView=new ImageView(getmActivity());
			int w=getScrweenwidth();
			// Four columns share the screen width minus the dip2px value of 80, e.g. 1080 px minus
			// 240 gives 210 px per cell.
			int imgWidth = (w-DemiTools.dip2px(getmActivity(), 80)) /4;
		
			// Divides before multiplying, so the height is a multiple of 4, e.g. 210 / 3 × 4 =
			// 280, and 211 also gives 280.
			int imgHeight = imgWidth/3*4;
			imageView.setLayoutParams(new AbsListView.LayoutParams(imgWidth,
					imgHeight));
			imageView.setAdjustViewBounds(false);
			  imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
		}else{
			imageView=(ImageView) convertView;
		}
		// Set again on each bind, because recycled cells keep the listener from their last use.
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getmActivity(), Product_InfoActivity.class);
				// Every cell sends the same id, taken from the constructor's target object.
				intent.putExtra("ProductID", dynamicProducyTarGet.getParamters().getId());
				getmActivity().startActivity(intent);
				
			}
		});
		showImage( imageView, getDaList().get(postion));
		return imageView;
	}
	private int getScrweenwidth() {
		DisplayMetrics metric = new DisplayMetrics();
		getmActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}

}
