/*
 * Shows a shop's products in a drag-to-reorder list and posts the new order to the server. The
 * product list arrives as a parcelable intent extra. ReOrderAdapter shows the product names and
 * shares the same product list with the activity, so each drop must move both lists in the same
 * way. Only the run of on-sale products before the first off-sale one can be dragged. The complete
 * button sends each product's 1-based position. On success it sets a shared flag, returns a result
 * and closes.
 */
package com.TelnoDex.WuSe.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.MyShopProduct_ItemData;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.tools.AlertManager;
import com.TelnoDex.WuSe.tools.JPrefreUtil;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.views.DragSortListView;
import com.adobe.mobile.Analytics;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * findViews assigns the views that initData then uses (title, list), so findViews must run before
 * initData.
 */
public class ProductSortOrderActivity extends StepActivity implements
		View.OnClickListener {

	private TextView back;
	private TextView mTitle;
	private TextView complete;
	private DragSortListView dragSortListview;
	private LinearLayout layout_newuser_guide;// 新手引导。
	/**
	 * Passed to setResult as the result code on a successful save, with extra "F" set to "N".
	 */
	public static final int BEAUTIFY_SORTINTENT = 888;

	/**
	 * Built in initData from the names of products, so row i of the adapter and products.get(i)
	 * are the same product.
	 */
	private ReOrderAdapter rOrderAdapter;
	private ArrayList<MyShopProduct_ItemData> products;
	private TransProgressBar progressBar;
	private List<MyShopProduct_ItemData> OverProducts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Intent key under which callers put a parcelable ArrayList of MyShopProduct_ItemData;
	 * initData reads it and the activity expects it to be present.
	 */
	public static final String EXTRA_PRODUCT_LIST = "extra_product_list";

	protected static final String TAG = "ProductSortOrderActivity";

	/**
	 * A move is applied only when both the start and end rows lie in the draggable range set by
	 * overProductInit. Any other drop leaves both lists unchanged.
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// 停下时判断 是否在有效区间内
			if (AppUtils.inRange(from, fromBottomLine, topLine)
					&& AppUtils.inRange(to, fromBottomLine, topLine)) {
				// 在有效区间内可移动产品
				String item = rOrderAdapter.getItem(from);
				rOrderAdapter.notifyDataSetChanged();
				// Taking the name out and re-inserting it at the target row shifts the rows
				// between the two positions; swapProduct repeats the same move on the products so
				// images and sale state stay aligned.
				rOrderAdapter.remove(item);
				rOrderAdapter.insert(item, to);
				swapProduct(from, to);
			}
		}
	};

	/**
	 * Both stay -1 until overProductInit runs; after that fromBottomLine is always 0 and topLine
	 * is the index of the last draggable product.
	 */
	private int fromBottomLine = -1;
	private int topLine = -1;

	/**
	 * Despite the name this moves rather than swaps: for [A,B,C] with from 0 and to 2, removing A
	 * gives [B,C], then inserting at 2 gives [B,C,A]. Because the adapter holds this same list
	 * object, its getView sees the change too.
	 */
	private void swapProduct(int from, int to) {
		MyShopProduct_ItemData item = products.get(from);
		products.remove(from);
		products.add(to, item);
	}

	/**
	 * 设置可移动区间
	 */
	private void overProductInit() {
		// 据上而下。已上架在前、已下架在后
		fromBottomLine = 0;
		// If every product is on sale the whole list is draggable.
		topLine = products.size() - 1;

		for (int i = 0; i < products.size(); i++) {
			// getIssell must be non-null; any value other than "true" counts as off sale.
			if (!products.get(i).getIssell().equals("true")) {
				// 取第一个已下架的产品
				topLine = i - 1;
				break;
			}
		}
		List<Integer> nonDrag = new ArrayList<Integer>();
		// Every row after topLine is locked. For an empty list topLine is -1 and this adds
		// nothing.
		for (int i = topLine+1; i < products.size(); i++) {
			nonDrag.add(i);
		}

		dragSortListview.setNonDragPos(nonDrag);
	}

	@Override
	protected void createContent() {
		setContentView(R.layout.product_sortorder_activity);
		MobclickAgent.onEvent(getActivity(), "2026");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			closeOpration();
			break;
		case R.id.action:
			sortComplete();
			break;
		case R.id.layout_newuser_guide:
			hiddenGuide();
			break;

		default:
			break;
		}
	}

	/**
	 * 隐藏引导界面
	 */
	private void hiddenGuide() {
		layout_newuser_guide.setVisibility(View.GONE);
	}

	private void sortComplete() {
		// Each entry carries the product id and its 1-based position as a string, e.g. three
		// products give SortOrder "1", "2", "3" in list order.
		JSONArray array = new JSONArray();
		for (int i = 0; i < products.size(); i++) {
			JSONObject obj = new JSONObject();
			try {
				Log.e("ididididi", products.get(i).getId() + "");
				obj.put("ProductId", products.get(i).getId());
				obj.put("SortOrder", "" + (i + 1));
			} catch (JSONException e1) {
				// A failed put is only logged; the partly filled object is still added to the
				// array.
				e1.printStackTrace();
			}
			array.put(obj);
		}
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.wuse.example/api/v1/shop/modifyproductsorder";
		params.addBodyParameter("data", array.toString());
		HttpUtils httpUtils = new HttpUtils();
		// POST with the JSON text in the body field "data"; the spinner created in onStart is
		// dismissed in both success and failure.
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String data) {
						if (progressBar != null)
							progressBar.dismiss();
						// On a transport failure the text passed to the callback is shown as the
						// hint.
						showHintString(AlertManager.HintType.HT_FAILED, data);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (progressBar != null)
							progressBar.dismiss();
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							JSONObject obj = object.optJSONObject("data");
							// On success it stores the ADD_PRODUCT flag, returns
							// BEAUTIFY_SORTINTENT with F=N to the caller, and closes. On failure
							// it stays open showing the server message (or desc, when data is
							// missing).
							if (obj != null && obj.optBoolean("success")) {
								// The flag is written before the result is set and the screen is
								// closed.
								saveShopShared();
								showHintString(AlertManager.HintType.HT_FAILED, "排序成功");
								Intent intent = new Intent();
								intent.putExtra("F", "N");
								setResult(BEAUTIFY_SORTINTENT, intent);
								closeOpration();
							} else {
								showHintString(AlertManager.HintType.HT_FAILED,
										obj != null ? obj.optString("message") : object.optString("desc"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						progressBar = new TransProgressBar(getActivity());
						progressBar.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

				});
	}

	@Override
	protected void findViews() {
		dragSortListview = (DragSortListView) findViewById(R.id.sortlist);
		dragSortListview.setDropListener(onDrop);
		back = (TextView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		complete = (TextView) findViewById(R.id.action);
		layout_newuser_guide = (LinearLayout) findViewById(R.id.layout_newuser_guide);
		// The title-bar action view is made visible here and used as the "complete" button.
		complete.setVisibility(View.VISIBLE);
		complete.setText(getActivity().getString(
				R.string.product_sort_complete));
	}

	@Override
	protected void initData() {
		mTitle.setText(getActivity().getString(R.string.product_sort_title));
		products = getIntent().getParcelableArrayListExtra(EXTRA_PRODUCT_LIST);
		rOrderAdapter = new ReOrderAdapter(getActivity(), products,getProductNames());
		dragSortListview.setAdapter(rOrderAdapter);
		// Must run after products is loaded and the list view is found, since it reads both.
		overProductInit();
		newUserGuide();
	}

	private void newUserGuide() {
		// The guide is shown only when the flag is not yet set. The flag is then set at once, so
		// the guide shows on the first visit only, even if the user never taps it away.
		if (JPrefreUtil.getInstance(getActivity()).isHas_pross_order_opration()) {
			layout_newuser_guide.setVisibility(View.GONE);
		} else {
			layout_newuser_guide.setVisibility(View.VISIBLE);
		}
		JPrefreUtil.getInstance(getActivity()).setHas_pross_order_opration(true);
	}

	private List<String> getProductNames() {
		List<String> productNames = new ArrayList<String>();
		for (int i = 0; i < products.size(); i++) {
			productNames.add(products.get(i).getName());
		}
		return productNames;
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		complete.setOnClickListener(this);
		layout_newuser_guide.setOnClickListener(this);
	}

	@Override
	public void free() {
	}

	/**
	 * Rows use list_item_handle_right, with the name placed in R.id.text by ArrayAdapter itself;
	 * the extra views are filled from products by position.
	 */
	class ReOrderAdapter extends ArrayAdapter<String> {
		private List<MyShopProduct_ItemData> products;

		public ReOrderAdapter(Context context, int layout, int fieldId,
				List<String> objects) {
			super(context, layout, fieldId, objects);
		}

		public ReOrderAdapter(Context context,
				List<MyShopProduct_ItemData> products, List<String> objects) {

			super(context, R.layout.list_item_handle_right, R.id.text, objects);
			this.products = products;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			ImageView productImage = (ImageView) view
					.findViewById(R.id.product_img);
			ImageLoader.getInstance().displayImage(
					products.get(position).getImageurl(), productImage);
			view.findViewById(R.id.txt_item_title).setVisibility(View.GONE);
			TextView titleTXT = (TextView)view.findViewById(R.id.text);
			
			// Off-sale rows get the sold-out cover, lose the drag handle and show grey text;
			// on-sale rows get the handle and black text.
			if (!products.get(position).getIssell().equals("true")) {
				view.findViewById(R.id.product_txt_saleover_cover).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.drag_handle).setVisibility(View.GONE);
				// Shows the section header on the first off-sale row, at index topLine+1, or at
				// row 0 when nothing is on sale.
				if(position == 0 || position == topLine+1){
					view.findViewById(R.id.txt_item_title).setVisibility(
							View.VISIBLE);
				}
				titleTXT.setTextColor(ProductSortOrderActivity.this.getResources().getColor(android.R.color.darker_gray));
			} else {
				view.findViewById(R.id.product_txt_saleover_cover).setVisibility(
						View.INVISIBLE);
				view.findViewById(R.id.drag_handle).setVisibility(View.VISIBLE);
				titleTXT.setTextColor(ProductSortOrderActivity.this.getResources().getColor(android.R.color.black));
			}
			
			return view;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the sort screen state on every resume, with no extra context data.
		traceState();
	}

	private void traceState() {
		Analytics.trackState(getActivity().getString(R.string.data_analysis_sort), null);
	}

	@SuppressLint("WorldReadableFiles")
	private void saveShopShared() {
		// Writes true under "ADD_PRODUCT" in the private preferences file of the same name; commit
		// writes synchronously.
		SharedPreferences spreferes = getSharedPreferences("ADD_PRODUCT",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = spreferes.edit();
		editor.putBoolean("ADD_PRODUCT", true);
		editor.commit();
	}

}
