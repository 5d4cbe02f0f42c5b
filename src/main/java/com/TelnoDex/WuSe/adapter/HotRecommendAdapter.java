/*
 * Shows hot-recommendation tiles in a grid, building on KDBaseAdapter for the item list, the
 * activity and image loading. Each cell is sized to a square taking a quarter of the screen width
 * left after spacing, shows the tile image, and on click starts a screen chosen by the item's
 * target_type and target code, passing the item's parameters as intent extras.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.newProduct.HotItemsData;
import com.TelnoDex.WuSe.tools.DemiTools;
import com.TelnoDex.WuSe.ui.Classification;
import com.TelnoDex.WuSe.ui.OrderInfoActivity;
import com.TelnoDex.WuSe.ui.SearchActivity;
import com.TelnoDex.WuSe.ui.SpecialWebActivity;

import java.util.List;

public class HotRecommendAdapter extends KDBaseAdapter<HotItemsData> {

	/**
	 * Same value as the base-class constant it hides.
	 */
	public static final int IMG_LOAD_DELAY = 300;

	private static class ViewHolder {
		ImageView imageview;
		LinearLayout hotrecommend_image_linear;
	}
	/**
	 * Screen width in pixels from the caller, used only to size cells.
	 */
	private int scrweenwidth;
	
	public HotRecommendAdapter(StepActivity mActivity,
			List<HotItemsData> list,
			int scrweenwidth) {
		super(mActivity);
		this.scrweenwidth = scrweenwidth;
		// The list may be null; getCount then returns zero.
		setDaList(list);
	}

	@Override
	public int getCount() {
		return (getDaList() != null && !getDaList().isEmpty())?getDaList().size():0;
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listener below captures this row's item; a new listener is set on
		// every bind, so a recycled row never keeps an older item's action.
		final HotItemsData datas = getDaList().get(position);
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(getmActivity(), R.layout.hotrecommend_gridview_item, null);
			holder.imageview = (ImageView) convertView.findViewById(R.id.hotrecommend_image);

			holder.hotrecommend_image_linear = (LinearLayout) convertView.findViewById(R.id.hotrecommend_image_linear);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Four square cells per row after 30dp of spacing
		int imgWidth = (scrweenwidth - DemiTools.dip2px(getmActivity(), 30))/4;
		// Example: a 1080 px screen where 30dp converts to 90 px gives (1080 - 90) / 4 = 247 px
		// per side, with integer division dropping the remainder.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				imgWidth, imgWidth);
		holder.hotrecommend_image_linear.setLayoutParams(layoutParams);
		holder.hotrecommend_image_linear.setGravity(Gravity.RIGHT);
		showImage(holder.imageview, datas.getImg_src());
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// target_type 1 routes by target code "1" to "6", and an unlisted code does
				// nothing; any other target_type opens the web screen.
				if (datas.getTarget_type() == 1) {
					if (datas.getTarget().equals("1")) {
						Intent intent = new Intent(getmActivity(),
								SearchActivity.class);
						// The keyword goes under "SearchStr" and the item name under "name", as the
						// home tiles send them.
						intent.putExtra("supplierid", datas.getParamters()
								.getSupplierid());
						intent.putExtra("category_id", datas.getParamters()
								.getCategoryid());
						intent.putExtra("brand_id", datas.getParamters()
								.getBrandid());
						intent.putExtra("SearchStr", datas.getParamters()
								.getKeyword());
						intent.putExtra("name", datas.getName());
						getmActivity().startActivity(intent);
					} else if (datas.getTarget().equals("2")) {
						// Codes "2" and "3" both open SearchActivity with only the promotion id.
						Intent intent = new Intent(getmActivity(),
								SearchActivity.class);
						intent.putExtra("promotionid", datas.getParamters()
								.getId());
						getmActivity().startActivity(intent);

					} else if (datas.getTarget().equals("3")) {
						Intent intent_productInfo = new Intent(getmActivity(),
								SearchActivity.class);
						intent_productInfo.putExtra("promotionid", datas
								.getParamters().getId());
						getmActivity().startActivity(intent_productInfo);

					} else if (datas.getTarget().equals("4")) {// 该类型为点击订单详情——详情页带参“订单id”
						Intent intent_productInfo = new Intent(getmActivity(),
								OrderInfoActivity.class);
						intent_productInfo.putExtra("OrderId", datas
								.getParamters().getId());
						getmActivity().startActivity(intent_productInfo);

					} else if (datas.getTarget().equals("5")) {
						// Code "5" opens Classification by brand with Classification_item "1";
						// code "6" opens it by category with "0".
						Intent intent = new Intent(getmActivity(),
								Classification.class);
						intent.putExtra("brandid", datas.getParamters()
								.getBrandid());
						intent.putExtra("Classification_item", "1");
						getmActivity().startActivity(intent);
					} else if (datas.getTarget().equals("6")) {
						Intent intent = new Intent(getmActivity(),
								Classification.class);
						intent.putExtra("categoryid", datas.getParamters()
								.getCategoryid());
						intent.putExtra("Classification_item", "0");
						getmActivity().startActivity(intent);
					}
				} else {
					Intent intentweb = new Intent(getmActivity(),
							SpecialWebActivity.class);
					// The parameters' id field is passed as the page URL here.
					intentweb.putExtra("url", datas.getParamters().getId());
					getmActivity().startActivity(intentweb);
				}
			}
		});
		return convertView;
	}

}
