/*
 * Renders a grid of tip images from a list of TipsSiftItemsData and opens a screen for the item
 * the user taps. The list and the image loader showImage come from KDBaseAdapter, and cells are
 * recycled through a ViewHolder kept in each view's tag. On a tap, target type 1 treats the target
 * as a code from "1" to "6" that picks a search, promotion search, product, order, brand or
 * category screen, with the item's parameters passed as extras. Any other target type treats the
 * target as an address and opens it in the web screen.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.newProduct.TipsSiftItemsData;
import com.TelnoDex.WuSe.ui.Classification;
import com.TelnoDex.WuSe.ui.OrderInfoActivity;
import com.TelnoDex.WuSe.ui.Product_InfoActivity;
import com.TelnoDex.WuSe.ui.SearchActivity;
import com.TelnoDex.WuSe.ui.SpecialWebActivity;

import java.util.List;

public class TipsSiftAdapter extends KDBaseAdapter<TipsSiftItemsData> {

	public static final int IMG_LOAD_DELAY = 300;
	private int scrweenwidth = 0;
	
	public TipsSiftAdapter(StepActivity mActivity , List<TipsSiftItemsData> list , int scrweenwidth) {
		super(mActivity);
		this.scrweenwidth = scrweenwidth;
		setDaList(list);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give a count of zero, so the grid shows no cells.
		return getDaList() != null && !getDaList().isEmpty() ? getDaList().size()	: 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the data object at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The item is read before any view setup so that the click listener below can keep a final
		// reference to this position's data.
		final TipsSiftItemsData datas = getDaList().get(position);
		// A view is inflated only when there is none to recycle; a recycled view brings its holder
		// back through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getmActivity(), R.layout.tips_gridview_item, null);
			holder.imageview = (ImageView)convertView.findViewById(R.id.TipsSift_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The image is set on every bind, because a recycled cell may still show the image of an
		// earlier item.
		showImage(holder.imageview, datas.getImg_src());
	
		// A new listener is attached on every bind, so a recycled cell acts for the item now at
		// this position and not for the item it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//如果 跳转目标类型为1
				if(datas.getTarget_type() == 1){
				//如果是关键字跳转方式
					//搜索页
					if (datas.getTarget().equals("1")) {
						// Code "1" opens search with the supplier, category, brand and keyword
						// taken from the item's parameters.
						Intent intent = new Intent(getmActivity(), SearchActivity.class);
						
						intent.putExtra("supplierid", datas.getParamters().getSupplierid());
						intent.putExtra("category_id", datas.getParamters().getCategoryid());
						intent.putExtra("brand_id", datas.getParamters().getBrandid());
						intent.putExtra("SearchStr", datas.getParamters().getKeyword());
						
						// The item name goes under "name", so "SearchStr" keeps the keyword, as
						// the home tiles send them.
						intent.putExtra("name", datas.getName());
						getmActivity().startActivity(intent);
					
					// 促销搜索页
					} else if (datas.getTarget().equals("2")) {
						Intent intent = new Intent(getmActivity(), SearchActivity.class);
						// The id field of the parameters is reused by codes "2", "3" and "4" as
						// the promotion, product and order id.
						intent.putExtra("promotionid", datas.getParamters().getId());
						getmActivity().startActivity(intent);
					//打开商品详情页
					} else if (datas.getTarget().equals("3")) {
						Intent intent_productInfo =new Intent(getmActivity(), Product_InfoActivity.class);
						intent_productInfo.putExtra("ProductID", datas.getParamters().getId());
						getmActivity().startActivity(intent_productInfo);
					//打开订单详情页
					} else if (datas.getTarget().equals("4")) {
						Intent intent_productInfo =new Intent(getmActivity(), OrderInfoActivity.class);
						intent_productInfo.putExtra("OrderId", datas.getParamters().getId());
						getmActivity().startActivity(intent_productInfo);
					//进入品牌详情列表
					} else if (datas.getTarget().equals("5")) {
						Intent intent = new Intent(getmActivity(), Classification.class);
						intent.putExtra("brandid", datas.getParamters().getBrandid());
						// The Classification screen gets "1" for a brand list here and "0" for a
						// category list under code "6".
						intent.putExtra("Classification_item", "1");
						getmActivity().startActivity(intent);
					//进入分类详情列表
					} else if (datas.getTarget().equals("6")) {
						Intent intent = new Intent(getmActivity(), Classification.class);
						intent.putExtra("categoryid", datas.getParamters().getCategoryid());
						intent.putExtra("Classification_item", "0");
						getmActivity().startActivity(intent);
					}
				}else{ //如果是地址跳转方式
					// Reached for every target type other than 1; a null target does nothing.
					// Under type 1, a code outside "1" to "6" also does nothing.
					if (datas.getTarget()!=null) {
						Intent intentweb = new Intent(getmActivity(), SpecialWebActivity.class);
						intentweb.putExtra("url", datas.getTarget());
						// Logs the address at error level before the web screen is started.
						Log.e("SpecialWebActivity", datas.getTarget());
						getmActivity().startActivity(intentweb);	
					}
				}
			}
		});
		
		return convertView;
	}
	
	private static class ViewHolder{
		ImageView imageview;
	}
}
