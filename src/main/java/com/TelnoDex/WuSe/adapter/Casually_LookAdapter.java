/*
 * Shows a list of products, each row with an image, name, supplier or brand logo, price, earnings
 * and an add/remove toggle. getView binds each SearchProduct_ItemData to a recycled row. Tapping
 * the row opens the product detail screen for a result. Tapping the toggle posts to the shop add
 * or delete endpoint. A successful response flips the item's is_add flag and the toggle icon in
 * place, and records a flag in shared preferences through saveShopShared. Images load through the
 * ImageLoader and display options passed in by the caller.
 */
package com.TelnoDex.WuSe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.TelnoDex.WuSe.ui.Product_InfoActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Casually_LookAdapter extends KDBaseAdapter<SearchProduct_ItemData> {
	/**
	 * Hosting screen, used as the Context when RequestOptional fills in request parameters and for
	 * the add-failure toast.
	 */
	private StepActivity mActivity;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	ImageLoaderConfiguration configuration;

	/**
	 * The list is handed to the base class through setDaList, and getView reads rows back with
	 * getDaList.
	 */
	public Casually_LookAdapter(StepActivity context,
			List<SearchProduct_ItemData> arrList, ImageLoader imgLoader,
			DisplayImageOptions option) {
		super(context);
		this.mActivity = context;
		this.imageLoader = imgLoader;
		this.options = option;
		setDaList(arrList);
	}
 
	// 记录改变状态
	@SuppressLint("WorldReadableFiles")
	private void saveShopShared() {
		// Writes true under the key ADD_PRODUCT in the private preferences file of the same name;
		// commit writes it synchronously before returning. Every caller shown here runs it after a
		// successful add or delete, and nothing here writes false. The flag therefore only records
		// that the selection changed at least once.
		SharedPreferences spreferes = getmActivity().getSharedPreferences(
				"ADD_PRODUCT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spreferes.edit();
		editor.putBoolean("ADD_PRODUCT", true);
		editor.commit();
	}

	@Override
	public int getCount() {
		if (getDaList() != null && !getDaList().isEmpty()) {
			return getDaList().size();
		}
		return getDaList().size();
	}

	/**
	 * getView reads items straight from getDaList by position, so it does not rely on this method
	 * returning an item.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Caches the row's child views so a recycled row can be rebound without repeating the
	 * findViewById lookups.
	 */
	public class ViewHolder {
		private LinearLayout ProductInfoBtn;
		private ImageView ProductImg;
		private TextView productName;
		private ImageView ProductAdd;
		private ImageView ProductLogo;
		private TextView priceText;
		private TextView incomeText;

	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		final ViewHolder holder;
		final SearchProduct_ItemData product = getDaList().get(position);
		// A passed-in view is reused only if it carries a holder. Otherwise a fresh row is
		// inflated and its holder is stored as the tag.
		if (contentView != null && contentView.getTag() != null) {
			holder = (ViewHolder) contentView.getTag();
		} else {
			holder = new ViewHolder();
			contentView = View.inflate(getmActivity(),
					R.layout.casually_look_item, null);
			holder.ProductInfoBtn = (LinearLayout) contentView
					.findViewById(R.id.intent_productinfo);
			holder.ProductImg = (ImageView) contentView
					.findViewById(R.id.casually_look_img);
			holder.productName = (TextView) contentView
					.findViewById(R.id.casually_look_productName);
			holder.ProductAdd = (ImageView) contentView
					.findViewById(R.id.casually_lool_add);
			holder.ProductLogo = (ImageView) contentView
					.findViewById(R.id.casually_look_logo);
			holder.priceText = (TextView) contentView
					.findViewById(R.id.casually_look_price);
			holder.incomeText = (TextView) contentView
					.findViewById(R.id.casually_look_income);
			contentView.setTag(holder);
		}

		// 下载图片
		holder.ProductImg.setTag(product);
		// Loads the image at a 150 by 150 target size through the shared loader and sets the
		// bitmap from the listener instead of binding the view directly. The start, failure and
		// cancel callbacks do nothing, so a failed load leaves whatever bitmap the view already
		// had.
		imageLoader.loadImage(product.getImage_url(), new ImageSize(150, 150),
				options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap loadedImage) {
						// 行已被复用给别的商品时不设图片
						if (holder.ProductImg.getTag() == product)
							holder.ProductImg.setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
		// 商品名称
		holder.productName.setText(product.getProduct_name());

		// 添加下载logo
		if (product.getSupp_logo().length() > 1) {
			// A supplier logo value with more than one character is shown. An empty or
			// single-character value falls back to the brand's logo.
			showImage(holder.ProductLogo, product.getSupp_logo());

		} else {
			showImage(holder.ProductLogo, product.getBrand().getLogo());
		}

		// 价格
		holder.priceText.setText("售价：￥" + product.getPrice().getWuseprice());

		// 收入
		holder.incomeText.setText(Html.fromHtml("<font>收入：</font>"
				+ "<font color=#FF5B00>￥" + product.getEarnings() + "</font>"));

		// 判断添加状态
		if (product.isIs_add() == true) {
			// The toggle icon mirrors is_add: a check for a product already added, a plus for one
			// that can be added.
			holder.ProductAdd.setImageResource(R.drawable.commoditylist_icon_check);

		} else {
			holder.ProductAdd.setImageResource(R.drawable.commoditylist_icon_plus);
		}

		// 进入商品详情页面
		holder.ProductInfoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The detail screen receives the product id and this row's position under
				// Product_InfoActivity.POSTION.
				Intent intent = new Intent(getmActivity(),
						Product_InfoActivity.class);
				intent.putExtra("ProductID", product.getProduct_id());
				intent.putExtra(Product_InfoActivity.POSTION, position);
				// Started for a result with request code 2254, so the hosting activity's
				// onActivityResult receives the outcome under that code.
				getmActivity().startActivityForResult(intent, 2254);
			}
		});

		// 添加删除事件
		holder.ProductAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The is_add flag, read at click time, decides the request: an added product is
				// deleted and any other product is added. After a successful request the flag is
				// flipped, so the next tap sends the opposite call.
				if (product.isIs_add() == true) {
					// 删除
					Log.e("删除        ", "shanchu");
					RequestParams params = new RequestParams();
					// RequestOptional fills in the shared request parameters before the
					// product-specific skus field is added.
					RequestOptional.getInstance().initParam(mActivity, params);
					String geturl = "https://api.shop.example/api/v1/shop/deleteproducts";
					// The product id is sent as the skus body field. Appending an empty string
					// turns it into text whatever its type.
					params.addBodyParameter("skus", product.getProduct_id()
							+ "");
					HttpUtils httpUtils = new HttpUtils();
					// The POST runs asynchronously. A network failure is ignored, which leaves the
					// icon and the flag unchanged.
					httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {

								}

								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									try {
										// A body that is not valid JSON throws JSONException,
										// which is only printed, so the row stays as it was.
										JSONObject jsonObject = new JSONObject(
												responseInfo.result);
										JSONObject jsonData = jsonObject
												.optJSONObject("data");
										// Success requires a data object whose success field is
										// true. A missing data object or a false or absent field
										// counts as failure, and then nothing changes.
										boolean isDelete = jsonData != null && jsonData
												.optBoolean("success");
										if (isDelete) {
											holder.ProductAdd.setImageResource(R.drawable.commoditylist_icon_plus);
											// 改变状态
											product.setIs_add(false);
											saveShopShared();
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});

				} else {
					// 添加
					Log.e("添加        ", "shanchu");
					RequestParams params = new RequestParams();
					RequestOptional.getInstance().initParam(mActivity, params);
					String geturl = "https://api.shop.example/api/v1/shop/addproducts";
					params.addBodyParameter("skus", product.getProduct_id()
							+ "");
					HttpUtils httpUtils = new HttpUtils();
					httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {

								}

								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									try {
										// Same parsing as the delete branch: a malformed body is
										// printed and otherwise ignored.
										JSONObject jsonObject = new JSONObject(
												responseInfo.result);
										JSONObject jsonData = jsonObject
												.optJSONObject("data");
										boolean isAdded = jsonData != null && jsonData
												.optBoolean("success");
										// On failure, the toast shows data.message when a data
										// object came back and the top-level desc field otherwise.
										// optString yields an empty string when the field is
										// missing.
										if (isAdded) {
											holder.ProductAdd.setImageResource(R.drawable.commoditylist_icon_check);

											// 保存已经选中商品
											product.setIs_add(true);
											saveShopShared();
											Toast.makeText(getmActivity(),
													"商品添加成功", Toast.LENGTH_SHORT)
													.show();
										} else {
											// 添加不成功显示
											Toast.makeText(mActivity, jsonData == null ? jsonObject.optString("desc") : jsonData.optString("message"), Toast.LENGTH_SHORT).show();
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});

				}
			}
		});
		return contentView;
	}

	// 添加删除事件
	private void add_delete(String product_id, final ImageView addBtn,
			final int position, boolean isAdd) {
		// Sends the same add or delete requests as the row's toggle, taking the product id, the
		// button and the current state as arguments; isAdd true sends the delete. Unlike the
		// toggle listener, it changes only the button icon and the saved preference flag, not any
		// item's is_add field.
		Log.e("product_id=======", product_id);
		if (isAdd) {
			// 删除
			Log.e("删除        ", "shanchu");
			RequestParams params = new RequestParams();
			RequestOptional.getInstance().initParam(mActivity, params);
			String geturl = "https://api.shop.example/api/v1/shop/deleteproducts";
			params.addBodyParameter("skus", product_id + "");
			HttpUtils httpUtils = new HttpUtils();
			// Success is judged the same way as in the toggle: data.success must be true, and a
			// malformed body is only printed.
			httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {

						}

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								JSONObject jsonData = jsonObject
										.optJSONObject("data");
								boolean isDelete = jsonData != null && jsonData
										.optBoolean("success");
								if (isDelete) {
									addBtn.setImageResource(R.drawable.commoditylist_icon_plus);
									// 改变状态
									saveShopShared();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});

		} else {
			// 添加
			Log.e("添加        ", "shanchu");
			RequestParams params = new RequestParams();
			RequestOptional.getInstance().initParam(mActivity, params);
			String geturl = "https://api.shop.example/api/v1/shop/addproducts";
			params.addBodyParameter("skus", product_id + "");
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {

						}

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								JSONObject jsonData = jsonObject
										.optJSONObject("data");
								boolean isAdded = jsonData != null && jsonData
										.optBoolean("success");
								// A failed add here shows no toast; only success is reported.
								if (isAdded) {
									addBtn.setImageResource(R.drawable.commoditylist_icon_check);
									// 保存已经选中商品
									saveShopShared();
									Toast.makeText(getmActivity(), "商品添加成功",
											Toast.LENGTH_SHORT).show();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});

		}
	}
}
