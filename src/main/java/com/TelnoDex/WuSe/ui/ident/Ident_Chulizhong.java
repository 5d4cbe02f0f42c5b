/*
 * Lists orders sent with orderstatus "2" in a pull-to-refresh list, 20 per page, loaded by POST
 * through xUtils. onCreateView inflates the layout, starts the first load and then attaches the
 * refresh listener. Pull down resets pageindex, and getOrderInfo replaces listOrder and the
 * adapter. Pull up advances pageindex, and appenOrderInfo adds to listOrder and notifies the
 * existing adapter. Both loaders share listOrder, progressBar, listView and pageindex, and both
 * parse data.items into OrderListData rows.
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

public class Ident_Chulizhong extends Fragment
{
	/**
	 * Rows shown by the adapter: getOrderInfo clears and refills it, while appenOrderInfo only
	 * adds to it.
	 */
	private List<OrderListData> listOrder=new ArrayList<OrderListData>();
	private OrderListAdapter Orderadapter;
	private PullToRefreshListView listView;
	/**
	 * Built in onCreateView; each request shows it in onStart and dismisses it on success or
	 * failure.
	 */
	private TransProgressBar progressBar;
	private OrderListData orderListData;
	protected Context mContext;
	/**
	 * Empty-state view, made visible only when getOrderInfo gets an empty items array; appends
	 * leave it as it is.
	 */
	private LinearLayout ident_no_databackground;
	/**
	 * One-based page index sent as pageindex. It is reset to 1 on pull down, incremented before
	 * each append and stepped back when that append fails.
	 */
	int pageindex = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		progressBar=new TransProgressBar(getActivity());
		View view = inflater.inflate(R.layout.ident_viewpagerlayout, container, false);
		listView=(PullToRefreshListView) view.findViewById(R.id.orderListView);
		
		ident_no_databackground=(LinearLayout) view.findViewById(R.id.ident_no_databackground);
		
		listView.setPullLoadEnabled(true);
		listView.setScrollLoadEnabled(true);
		// The first load runs with pageindex at 1, before the refresh listener is attached.
		getOrderInfo();
		setScrollViewPullUpRefresh();
		return view;
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the application context rather than the activity itself.
        mContext = activity.getApplicationContext();
    }

	/**
	 * Loads the page at pageindex into listOrder and puts a new adapter over it. Used for the first
	 * load and for pull down.
	 */
	private void getOrderInfo()
	{
		RequestParams params = new RequestParams();
		// initParam fills params first; the paging and status fields are then added to the same
		// params.
		RequestOptional.getInstance().initParam(getActivity(),params);
		params.addBodyParameter("pageindex",pageindex+"");
		params.addBodyParameter("pagesize","20");
		params.addBodyParameter("orderstatus","2");
		
		String geturl="https://api.shop.example/api/v1/order/order";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,geturl,params,new RequestCallBack<String>()
				{
				@Override
				public void onFailure(HttpException arg0, String arg1)
				{
					// On failure the progress bar is dismissed and the pull down completes; nothing is
					// retried and pageindex keeps the value the caller set.
					if (progressBar!=null)
					{
						progressBar.dismiss();
					}
					listView.onPullDownRefreshComplete();
				}
				
				@Override
				public void onStart()
				{
					super.onStart();
					progressBar.show();
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> arg0)
				{
					if (progressBar!=null)
					{
						progressBar.dismiss();
					}
					
					Log.e("wwwwwwwwwwwwwwww", arg0.result);
					try
					{
						JSONObject jsonObject=new JSONObject(arg0.result);
						JSONObject optJSONObject = jsonObject.getJSONObject("data");
						JSONArray jsonArray = optJSONObject.getJSONArray("items");
						if (jsonArray.length()!=0)
						{
							ident_no_databackground.setVisibility(View.GONE);
						}else
						{
							ident_no_databackground.setVisibility(View.VISIBLE);
						}
						// Clearing happens only after "data" and "items" were read, so a body
						// missing either throws before this point and keeps the old rows.
						listOrder.clear();
						for (int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject jsonItem = jsonArray.optJSONObject(i);
							orderListData=new OrderListData();
							// The opt getters return defaults instead of throwing for absent
							// fields, so optDouble gives NaN for a missing income or price.
							orderListData.setStatus(jsonItem.optString("status"));
							orderListData.setIncome(jsonItem.optDouble("income"));
							orderListData.setPrice(jsonItem.optDouble("price"));
							orderListData.setOrderId(jsonItem.optString("orderId"));
							orderListData.setCreateTime(jsonItem.optString("createTime"));
							listOrder.add(orderListData);
						}
						listView.onPullDownRefreshComplete();
						// A new adapter is built here because this path clears listOrder.
						Orderadapter=new OrderListAdapter(getActivity(), listOrder);
						listView.getRefreshableView().setAdapter(Orderadapter);
						listView.getRefreshableView().setDivider(null);
					} catch (JSONException e)
					{
						// A malformed body only finishes the pull down; listOrder and the adapter
						// stay as they were.
						e.printStackTrace();
						listView.onPullDownRefreshComplete();
					}
				}
				});
	}
	/**
	 * Appends the page at pageindex to listOrder. Rows show through Orderadapter once an earlier
	 * getOrderInfo has succeeded.
	 */
	private void appenOrderInfo()
	{
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(getActivity(),params);
		params.addBodyParameter("pageindex",pageindex+"");
		params.addBodyParameter("pagesize","20");
		params.addBodyParameter("orderstatus","2");
		
		String geturl="https://api.shop.example/api/v1/order/order";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,geturl,params,new RequestCallBack<String>()
				{
				@Override
				public void onFailure(HttpException arg0, String arg1)
				{
					if (progressBar!=null)
					{
						progressBar.dismiss();
					}
					// Undoes the increment done by onPullUpToRefresh so the next pull up asks for
					// this page again. When page 3 fails, pageindex goes from 2 to 3 and back to
					// 2, and the retry sends 3 again.
					pageindex--;
					listView.onPullUpRefreshComplete();
				}
				
				@Override
				public void onStart()
				{
					super.onStart();
					progressBar.show();
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> arg0)
				{
					if (progressBar!=null)
					{
						progressBar.dismiss();
					}
					try
					{
						JSONObject jsonObject=new JSONObject(arg0.result);
						JSONObject optJSONObject = jsonObject.getJSONObject("data");
						JSONArray jsonArray = optJSONObject.getJSONArray("items");
						// Rows are appended in server order; an empty items array adds nothing yet
						// leaves pageindex advanced.
						for (int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject jsonItem = jsonArray.optJSONObject(i);
							orderListData=new OrderListData();
							orderListData.setStatus(jsonItem.optString("status"));
							orderListData.setIncome(jsonItem.optDouble("income"));
							orderListData.setPrice(jsonItem.optDouble("price"));
							orderListData.setOrderId(jsonItem.optString("orderId"));
							orderListData.setCreateTime(jsonItem.optString("createTime"));
							listOrder.add(orderListData);
						}
						listView.onPullUpRefreshComplete();
						if (Orderadapter!=null)
							Orderadapter.notifyDataSetChanged();
						listView.getRefreshableView().setDivider(null);
					} catch (JSONException e)
					{
						e.printStackTrace();
						// Same step back as onFailure, so a body without "data" or "items" is
						// requested again on the next pull up.
						pageindex--;
						listView.onPullUpRefreshComplete();
					}
				}
				});
	}
	
	/**
	 * Example: after the first load pageindex is 1; two pull ups request pages 2 and 3, and a pull
	 * down then sends 1 and replaces every row with that page.
	 */
	private void setScrollViewPullUpRefresh()
	{
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				pageindex=1;
				getOrderInfo();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				pageindex++;
				appenOrderInfo();
			}
		});
	}
	
}
