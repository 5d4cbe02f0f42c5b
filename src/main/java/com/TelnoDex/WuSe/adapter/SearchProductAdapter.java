/*
 * Binds search results to rows of search_product_item and wires two actions on each row. Tapping
 * the info area starts Product_InfoActivity for a result, passing the product id and the row
 * position. Tapping the + button posts the product id as skus through xUtils HttpUtils. On success
 * the item is marked as added, the list is redrawn and a flag is stored in shared preferences.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.SearchProduct_ItemData;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.ui.Product_InfoActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search results, two to a row: image, name, price and earnings, and a + that adds the product to
 * the shop (a check once added). Tapping the product opens its detail for result 2254, which tells
 * the search screen whether it was added there.
 */
public class SearchProductAdapter extends KDBaseAdapter<SearchProduct_ItemData> {

	public SearchProductAdapter(StepActivity context,
			List<SearchProduct_ItemData> arrList) {
		super(context);
		setDaList(arrList);
	}

	// 记录改变状态
	private void saveShopShared() {
		// Writes true under the key ADD_PRODUCT in the preferences file of the same name; nothing
		// in this adapter clears it. commit writes synchronously on the calling thread.
		SharedPreferences spreferes = getmActivity().getSharedPreferences(
				"ADD_PRODUCT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spreferes.edit();
		editor.putBoolean("ADD_PRODUCT", true);
		editor.commit();
	}

	class ViewHolder {
		LinearLayout productInfoBtn;
		ImageView productImg;
		TextView productName;
		ImageView productAdd;
		ImageView productLogo;
		TextView priceText;
		TextView incomeText;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		final ViewHolder holder;
		final SearchProduct_ItemData product = getDaList().get(position);
		// Recycled views that carry no holder tag are replaced by a fresh inflation.
		if (contentView != null && contentView.getTag() != null) {
			holder = (ViewHolder) contentView.getTag();
		} else {
			holder = new ViewHolder();
			contentView = View.inflate(getmActivity(),
					R.layout.search_product_item, null);
			holder.productInfoBtn = (LinearLayout) contentView
					.findViewById(R.id.search_item_productinfo);
			holder.productImg = (ImageView) contentView
					.findViewById(R.id.search_item_img);
			holder.productName = (TextView) contentView
					.findViewById(R.id.search_item_name);
			holder.productAdd = (ImageView) contentView
					.findViewById(R.id.search_item_add);
			holder.productLogo = (ImageView) contentView
					.findViewById(R.id.search_item_logo);
			holder.priceText = (TextView) contentView
					.findViewById(R.id.search_item_price);
			holder.incomeText = (TextView) contentView
					.findViewById(R.id.search_item_income);
			contentView.setTag(holder);
		}

		showImage(holder.productImg, product.getImage_url());
		// The supplier logo is used only when it is longer than one character. Otherwise the
		// brand's logo is used, if a brand is present.
		if (product.getSupp_logo() != null && product.getSupp_logo().length() > 1) {
			showImage(holder.productLogo, product.getSupp_logo());
		} else if (product.getBrand() != null) {
			showImage(holder.productLogo, product.getBrand().getLogo());
		}
		holder.productName.setText(product.getProduct_name());
		// getPrice() is read without a null check, so every search result must carry a price
		// object.
		holder.priceText.setText("售价：￥" + product.getPrice().getWuseprice());
		// Html.fromHtml shows a plain label followed by the earnings in orange, so earnings of 5.2
		// render as 收入：￥5.2.
		holder.incomeText.setText(Html.fromHtml("<font>收入：</font>"
				+ "<font color=#FF5B00>￥" + product.getEarnings() + "</font>"));
		// The icon follows isIs_add on every bind, so after a successful add the redraw turns the
		// + into a check.
		holder.productAdd.setImageResource(product.isIs_add()
				? R.drawable.commoditylist_icon_check
				: R.drawable.commoditylist_icon_plus);

		// 进入商品详情页面
		holder.productInfoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row position goes along under Product_InfoActivity.POSTION, so the result
				// can name the row it concerns.
				Intent intent = new Intent(getmActivity(),
						Product_InfoActivity.class);
				intent.putExtra("ProductID", product.getProduct_id());
				intent.putExtra(Product_InfoActivity.POSTION, position);
				// The call goes through the adapter's activity, so the result for request 2254 is
				// delivered to that activity's onActivityResult and not to this adapter.
				getmActivity().startActivityForResult(intent, 2254);
			}
		});

		// 添加到小店
		holder.productAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A product already marked as added sends no request, so taps after a successful
				// add do nothing.
				if (product.isIs_add()) {
					return;
				}
				RequestParams params = new RequestParams();
				// RequestOptional adds the shared request parameters first, and skus is added
				// after them.
				RequestOptional.getInstance().initParam(getmActivity(), params);
				String geturl = "https://api.shop.example/api/v1/shop/addproducts";
				params.addBodyParameter("skus", product.getProduct_id());
				// A new HttpUtils is created for each tap. Its callback holds this row's product
				// and this adapter until the response arrives.
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error, String msg) {
								// On failure the toast shows the xUtils failure message unchanged.
								Toast.makeText(getmActivity(), msg,
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// The add counts as a success only when the response has a data
								// object whose success is true. Any other reply shows a toast with
								// data's message, or with the top-level desc when data is missing.
								try {
									JSONObject jsonData = new JSONObject(
											responseInfo.result).optJSONObject("data");
									if (jsonData != null
											&& jsonData.optBoolean("success")) {
										// The flag is set on the item object inside the adapter's
										// list, so it survives notifyDataSetChanged and every
										// later bind.
										product.setIs_add(true);
										notifyDataSetChanged();
										saveShopShared();
										Toast.makeText(getmActivity(), "商品添加成功",
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(getmActivity(),
												jsonData == null ? new JSONObject(responseInfo.result).optString("desc")
														: jsonData.optString("message"),
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									// A response that is not valid JSON is only logged, and the
									// user sees no toast.
									e.printStackTrace();
								}
							}
						});
			}
		});
		return contentView;
	}
}
