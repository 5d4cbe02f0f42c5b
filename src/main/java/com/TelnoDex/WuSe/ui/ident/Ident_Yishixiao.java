/*
 * Lists orders with orderstatus 4 in a pull-to-refresh list, twenty per page. onCreateView loads
 * page 1 through getOrderInfo, which refills listOrder and installs a new OrderListAdapter. A
 * pull-up raises pageindex, and appenOrderInfo adds that page to the same list and notifies the
 * adapter. Both requests share pageindex, listOrder, the progress dialog and the list view, and
 * both read the same data.items reply shape.
 */
package com.TelnoDex.WuSe.ui.ident;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.OrderListAdapter;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.OrderListData;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ident_Yishixiao extends Fragment {

	protected Context mContext;
	private PullToRefreshListView listView;
	/**
	 * Page number sent with every request, starting at 1; pull-down resets it, pull-up raises it
	 * first and lowers it again if the append fails.
	 */
	int pageindex = 1;
	private TransProgressBar progressBar;
	private OrderListAdapter Orderadapter; //适配器
	private OrderListData orderListData;
	/**
	 * Backing list handed to the adapter: getOrderInfo clears and refills it, while appenOrderInfo
	 * only adds, so appended pages show through notifyDataSetChanged.
	 */
	private List<OrderListData> listOrder = new ArrayList<OrderListData>();  //这里的Bean是自己封装的一个数据
	/**
	 * Shown when the first page comes back with no items and hidden otherwise; appends never touch
	 * it.
	 */
	private LinearLayout ident_no_databackground;  //无数据显示界面
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		progressBar = new TransProgressBar(getActivity());
		View view = inflater.inflate(R.layout.ident_viewpagerlayout, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.orderListView);
		ident_no_databackground=(LinearLayout) view.findViewById(R.id.ident_no_databackground);
		
		listView.setPullLoadEnabled(true);  //可以上拉加载更多
		listView.setScrollLoadEnabled(true);//可以自动加载更多
	
		
		// Loads page 1 at once; the listener set next drives all later page changes.
		getOrderInfo();
		setScrollViewPullUpRefresh();

		return view;
	}
	
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity.getApplicationContext();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}


	/****
	 * 
	 * 获取订单信息
	 * 
	 * **/
	private void getOrderInfo() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(getActivity(), params);
		params.addBodyParameter("pageindex", pageindex+"");
		params.addBodyParameter("pagesize", "20");
		params.addBodyParameter("orderstatus", "4");//3-已完成 4-已失效
		String geturl = "https://api.shop.example/api/v1/order/order";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String content) {
				if (progressBar != null) {
					progressBar.dismiss();
				}
				// Stops the pull-down indicator on failure too; pageindex is left alone, and after
				// a pull-down it is already 1.
				listView.onPullDownRefreshComplete();
			}
			
			@Override
			  public void onStart() {
				super.onStart();
				progressBar.show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("已失效订单", responseInfo.result);
				if (progressBar != null) {
					progressBar.dismiss();
				}
				try {
					
					JSONObject obj = new JSONObject(responseInfo.result);
					JSONArray array = obj.getJSONObject("data").getJSONArray("items");
					// Only the first-page load decides the empty-state view, from the reply's item
					// count.
					if(array.length()!=0){
						ident_no_databackground.setVisibility(View.GONE);
					}
					else
					{
						ident_no_databackground.setVisibility(View.VISIBLE);
					}
					// Cleared only after data.items parsed, so a failed request or a reply without
					// those keys leaves the old rows on screen.
					listOrder.clear();
					for (int i = 0; i < array.length(); i++) {
						// Missing keys do not throw: optString and optDouble fall back to
						// defaults, NaN for the numbers.
						JSONObject jsonItem = array.optJSONObject(i);
						orderListData = new OrderListData();
						orderListData.setStatus(jsonItem.optString("status"));
						orderListData.setIncome(jsonItem.optDouble("income"));
						orderListData.setPrice(jsonItem.optDouble("price"));
						orderListData.setOrderId(jsonItem.optString("orderId"));
						orderListData.setCreateTime(jsonItem.optString("createTime"));
						listOrder.add(orderListData);
					}
					listView.onPullDownRefreshComplete();
					
					// A new adapter is bound to listOrder on each first-page load; appenOrderInfo
					// needs it to exist to refresh the view.
					Orderadapter = new OrderListAdapter(getActivity(), listOrder);
					listView.getRefreshableView().setAdapter(Orderadapter);
					listView.getRefreshableView().setDivider(null);
				} catch (JSONException e) {
					e.printStackTrace();
					listView.onPullDownRefreshComplete();
				}
			}
		});
	}
	
	
	/****
	 * 
	 * 底部刷新数据
	 * 
	 * ***/
	private void appenOrderInfo() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(getActivity(), params);
		params.addBodyParameter("pageindex", pageindex+"");
		params.addBodyParameter("pagesize", "20");
		params.addBodyParameter("orderstatus", "4");
		String geturl = "https://api.shop.example/api/v1/order/order";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String content) {
				if (progressBar != null) {
					progressBar.dismiss();
				}
				// Undoes the increment from onPullUpToRefresh; e.g. with pages 1 and 2 shown,
				// pull-up sets 3, failure returns it to 2, and the next pull-up asks for 3 again.
				pageindex--;
				listView.onPullUpRefreshComplete();
			}
			
			@Override
			  public void onStart() {
				super.onStart();
				progressBar.show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (progressBar != null) {
					progressBar.dismiss();
				}
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Same reply shape as the first page; an empty items array adds nothing and
					// keeps pageindex on the page just requested.
					JSONArray array = obj.getJSONObject("data").getJSONArray("items");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonItem = array.optJSONObject(i);
						orderListData = new OrderListData();
						orderListData.setStatus(jsonItem.optString("status"));
						orderListData.setIncome(jsonItem.optDouble("income"));
						orderListData.setPrice(jsonItem.optDouble("price"));
						orderListData.setOrderId(jsonItem.optString("orderId"));
						orderListData.setCreateTime(jsonItem.optString("createTime"));
						listOrder.add(orderListData);
					}
					listView.onPullUpRefreshComplete();
					// Null until a first-page load succeeds; rows added before then wait in
					// listOrder with no adapter showing them.
					if (Orderadapter != null)
						Orderadapter.notifyDataSetChanged();
					listView.getRefreshableView().setDivider(null);
				} catch (JSONException e) {
					e.printStackTrace();
					// Same rollback as onFailure, for a reply that cannot be parsed.
					pageindex--;
					listView.onPullUpRefreshComplete();
				}
			}
		});
	}
	
	
	/*****
	 * 
	 * 设置上拉刷新
	 * 
	 * *****/
	private void setScrollViewPullUpRefresh() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageindex=1;
				getOrderInfo();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Raised before the call because appenOrderInfo reads pageindex when it builds the
				// params.
				pageindex++;
				appenOrderInfo();
			}
		});
	}
}
