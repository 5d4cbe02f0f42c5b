/*
 * Renders a list of products as rows showing image, name, supplier or brand logo, price and
 * earnings, plus an icon that toggles whether the product is added. Tapping the icon posts the
 * product id as "skus" to either the add or the delete endpoint, chosen by the product's current
 * is_add flag. When the JSON reply carries data.success true, the handler sets the icon and flips
 * is_add on the same product object held in the list. It then sends a Message with the product id
 * to the activity's default handler and marks a preference flag. Because is_add lives on the
 * shared product objects, later binds of the same position show the updated state.
 */
package com.TelnoDex.WuSe.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.Html;
import android.util.Log;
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
import com.TelnoDex.WuSe.ui.ChooseInfoActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseInfoAdapter extends KDBaseAdapter<SearchProduct_ItemData> {
	/**
	 * Used by the click callbacks for request parameters, toasts and the preferences file; the
	 * handler itself is reached through getmActivity().
	 */
	private StepActivity mActivity;

	public ChooseInfoAdapter(StepActivity mActivity,
			List<SearchProduct_ItemData> products) {
		super(mActivity);
		this.mActivity = mActivity;
		// The adapter keeps the caller's list reference, so is_add changes made by the click
		// handlers are visible to whoever else holds that list.
		setDaList(products);
	}

	@Override
	public int getCount() {
		// A null or empty list reports 0 rows, so getView is never asked for a position in a
		// missing list.
		return getDaList() == null || getDaList().isEmpty() ? 0
				: getDaList().size();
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

		// Final so the click listener below captures this exact object; the listener reads and
		// flips is_add on it at click time, not at bind time.
		final SearchProduct_ItemData product = getDaList().get(position);

		ViewHolder holder = null;
		// A recycled view is reused only if it already carries a holder; a view without a tag is
		// inflated fresh.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getmActivity(),
					R.layout.casually_look_item, null);

			holder.ProductInfoBtn = (LinearLayout) convertView
					.findViewById(R.id.intent_productinfo);
			holder.ProductImg = (ImageView) convertView
					.findViewById(R.id.casually_look_img);
			holder.productName = (TextView) convertView
					.findViewById(R.id.casually_look_productName);
			holder.ProductAdd = (ImageView) convertView
					.findViewById(R.id.casually_lool_add);
			holder.ProductLogo = (ImageView) convertView
					.findViewById(R.id.casually_look_logo);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.casually_look_price);
			holder.incomeText = (TextView) convertView
					.findViewById(R.id.casually_look_income);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		showImage(holder.ProductImg, product.getImage_url());
		holder.productName.setText(product.getProduct_name());
		// A supplier logo string longer than one character wins; a string of length 0 or 1 falls
		// back to the brand's logo.
		if (product.getSupp_logo().length() > 1)
			showImage(holder.ProductLogo, product.getSupp_logo());
		else {
			showImage(holder.ProductLogo, product.getBrand().getLogo());
		}
		holder.priceText.setText("售价：￥" + product.getPrice().getWuseprice());

		// Only the amount part is wrapped in a colored font tag, so the label stays in the default
		// text color.
		holder.incomeText.setText(Html.fromHtml("<font>收入：</font>"
				+ "<font color=#FF5B00>￥" + product.getEarnings()
				+ "</font>"));

		// Set on every bind because a recycled row still shows the icon of the product it
		// displayed before.
		if (product.isIs_add()) {
			holder.ProductAdd.setImageResource(R.drawable.commoditylist_icon_check);
		} else {
			holder.ProductAdd.setImageResource(R.drawable.commoditylist_icon_plus);
		}

		// The callbacks need a final reference, and holder itself is reassigned above, so it
		// cannot be captured directly.
		final ViewHolder holder2=holder;
		// A new listener replaces the old one on each bind, so a recycled row never acts on its
		// previous product.
		holder.ProductAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (product.isIs_add()) {// 已添加
					Log.e("删除        ", "shanchu");
					RequestParams params = new RequestParams();
					// Common request parameters are filled in first, and the product id is
					// appended after them.
					RequestOptional.getInstance().initParam(mActivity, params);
					String geturl = "https://api.storefront.example/api/v1/shop/deleteproducts";
					// The "+ \"\"" turns the id into the string body parameter; only one id is
					// sent per request.
					params.addBodyParameter("skus", product.getProduct_id() + "");
					HttpUtils httpUtils = new HttpUtils();
					httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
							new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException paramHttpException,
										String paramString) {
								}

								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									JSONObject jsonObject;
									try {
										jsonObject = new JSONObject(
												responseInfo.result);
										JSONObject jsonData = jsonObject
												.optJSONObject("data");
										// Nothing changes unless a "data" object exists and its
										// success is true; a reply that is not JSON ends in the
										// catch below with the row untouched.
										if (jsonData != null && jsonData.optBoolean("success")) {
											holder2.ProductAdd
													.setImageResource(R.drawable.commoditylist_icon_plus);
											product.setIs_add(false);
											Message msg = Message.obtain();
											// The activity's handler tells add from delete by
											// "what" and receives the product id in obj.
											msg.what = ChooseInfoActivity.CHOOSEINFO_DELETE;
											msg.obj = product.getProduct_id();
											getmActivity().getDefaultHandler().sendMessage(msg);
											saveShopShared();
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});
				} else {
					Log.e("添加        ", "shanchu");
					RequestParams params = new RequestParams();
					RequestOptional.getInstance().initParam(mActivity, params);
					String geturl = "https://api.storefront.example/api/v1/shop/addproducts";
					params.addBodyParameter("skus", product.getProduct_id() + "");
					HttpUtils httpUtils = new HttpUtils();
					httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
							new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException paramHttpException,
										String paramString) {
								}

								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									JSONObject jsonObject;
									try {
										jsonObject = new JSONObject(
												responseInfo.result);
										JSONObject jsonData = jsonObject
												.optJSONObject("data");
										// The add path mirrors the delete path, but it also
										// reports a failed reply to the user.
										if (jsonData != null && jsonData.optBoolean("success")) {
											holder2.ProductAdd
													.setImageResource(R.drawable.commoditylist_icon_check);
											product.setIs_add(true);
											Message msg = Message.obtain();
											msg.what = ChooseInfoActivity.CHOOSEINFO_ADD;
											msg.obj = product.getProduct_id();
											getmActivity().getDefaultHandler().sendMessage(msg);
											saveShopShared();
										}else{
											// Without a "data" object the top-level "desc" is
											// shown; otherwise data.message is shown.
											Toast.makeText(mActivity,
													jsonData == null ? jsonObject.optString("desc") : jsonData.optString("message"), Toast.LENGTH_SHORT).show();
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});
					
				}
			}
		});

		return convertView;
	}
	/**
	 * Caches the row's child views once per inflated row, so rebinding skips repeated findViewById
	 * calls.
	 */
	public class ViewHolder {
		/** 跳转详情 */
		private LinearLayout ProductInfoBtn;
		/** 产品图片 */
		private ImageView ProductImg;
		/** 产品名称 */
		private TextView productName;
		/** 添加到商店 */
		private ImageView ProductAdd;
		/** 品牌商图片 */
		private ImageView ProductLogo;

		/** 价格 */
		private TextView priceText;
		/** 收入 */
		private TextView incomeText;
	}

	/**
	 * When isadd is true the product is currently added, so the delete request is sent; otherwise
	 * the add request is sent. On success it only swaps the icon on addBtn. It leaves the product
	 * flag, the handler and the preferences untouched, and position is never read.
	 */
	private void add_delete(String product_id, final ImageView addBtn,
			int position, boolean isadd) {
		Log.e("product_id=======", product_id);
		if (isadd) {//已添加
			Log.e("删除        ", "shanchu");
			RequestParams params = new RequestParams();
			RequestOptional.getInstance().initParam(mActivity, params);
			String geturl = "https://api.storefront.example/api/v1/shop/deleteproducts";
			params.addBodyParameter("skus", product_id + "");
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException paramHttpException,
								String paramString) {
						}

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(responseInfo.result);
								JSONObject jsonData = jsonObject
										.optJSONObject("data");
								if (jsonData != null && jsonData.optBoolean("success")) {
									addBtn.setImageResource(R.drawable.commoditylist_icon_plus);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
		} else {//未添加
			Log.e("添加        ", "shanchu");
			RequestParams params = new RequestParams();
			RequestOptional.getInstance().initParam(mActivity, params);
			String geturl = "https://api.storefront.example/api/v1/shop/addproducts";
			params.addBodyParameter("skus", product_id + "");
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException paramHttpException,
								String paramString) {
						}

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(responseInfo.result);
								JSONObject jsonData = jsonObject
										.optJSONObject("data");
								if (jsonData != null && jsonData.optBoolean("success")) {
									addBtn.setImageResource(R.drawable.commoditylist_icon_check);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
		}

	}
	/**
	 * Stores true under "ADD_PRODUCT" in the private "ADD_PRODUCT" preferences file after both a
	 * successful add and a successful delete; nothing here ever stores false.
	 */
	private void saveShopShared() {
		SharedPreferences spreferes = mActivity.getSharedPreferences(
				"ADD_PRODUCT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spreferes.edit();
		editor.putBoolean("ADD_PRODUCT", true);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}

}
