/*
 * Shows a paged list of trading records from the tradingrecord endpoint, 20 per page. initData
 * loads page 1 and installs the refresh listener. Pulling down resets pager to 1 and reloads
 * through getDealInfo, which replaces the rows and builds a new adapter. Pulling up increments
 * pager and calls appentDealInfo, which adds rows to the same listDeal and notifies the current
 * adapter. pager is the shared page cursor, and the append path undoes its increment when a page
 * fails.
 */
package com.TelnoDex.WuSe.ui;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.DealRecordListAdapter;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.DealRecordData;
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

public class DealRecordActivity extends StepActivity {

	private PullToRefreshListView listView;
	private DealRecordListAdapter Orderadapter;
	private TextView title;
	private TextView back;
	private DealRecordData dealListData;
	private TextView dealrecord_nulllayout;
	private TransProgressBar progressBar;
	/**
	 * Page index sent as pageindex, starting at 1. It is changed only by the refresh listener and
	 * by the append path's failure rollback.
	 */
	int pager = 1;
	/**
	 * Both loaders add to this list and it is handed to the adapter, so rows build up across pages
	 * until a loaded first page replaces them.
	 */
	private List<DealRecordData> listDeal = new ArrayList<DealRecordData>();

	@Override
	protected void createContent() {
		this.setContentView(R.layout.dealrecordlayout);
	}

	@Override
	protected void findViews() {
		listView = (PullToRefreshListView) findViewById(R.id.dealRecordListView);
		title = (TextView) findViewById(R.id.title);
		dealrecord_nulllayout = (TextView) findViewById(R.id.dealrecord_nulllayout);
		back = (TextView) findViewById(R.id.back);
		// Enables pull-up, without which onPullUpToRefresh never fires and only page 1 is ever
		// shown.
		listView.setPullLoadEnabled(true);

	}

	@Override
	protected void initData() {
		title.setText("交易记录");

		// pager is still 1 here, so this asks for the first 20 records.
		getDealInfo();
		setScrollViewPullUpRefresh();

	}

	/**
	 * Loads page pager, which is 1 from both callers. A network failure only stops the pull-down
	 * indicator and leaves the current rows and adapter as they were.
	 */
	private void getDealInfo() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(getActivity(), params);
		params.addBodyParameter("pageindex", pager + "");
		params.addBodyParameter("pagesize", "20");
		String geturl = "https://api.shopapp.example/api/v1/account/tradingrecord";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				listView.onPullDownRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("交易记录", responseInfo.result);
				try {

					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// getJSONObject and getJSONArray throw when a key is missing, so a malformed
					// reply goes to the catch before listDeal is cleared.
					JSONObject optJSONObject = jsonObject.getJSONObject("data");
					JSONArray jsonArray = optJSONObject.getJSONArray("items");
					// The fresh first page replaces the old rows; a failed load keeps them.
					listDeal.clear();
					// An empty first page leaves listDeal cleared and swaps the list for the
					// placeholder text.
					if (jsonArray.length() != 0) {
						dealrecord_nulllayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonItem = jsonArray.optJSONObject(i);
							dealListData = new DealRecordData();
							// The opt getters fill missing keys with defaults: 0 for type, NaN for
							// money and "" for date and desc.
							dealListData.setType(jsonItem.optInt("type"));
							dealListData.setMoney(jsonItem.optDouble("money"));
							dealListData.setDate(jsonItem.optString("date"));
							dealListData.setDesc(jsonItem.optString("desc"));
							listDeal.add(dealListData);
						}
						listView.onPullDownRefreshComplete();
						// A new adapter over the same listDeal is set on each non-empty first
						// page, so later appends notify this one.
						Orderadapter = new DealRecordListAdapter(getActivity(), listDeal);
						listView.getRefreshableView().setAdapter(Orderadapter);
						listView.getRefreshableView().setDivider(null);
					} else {
						dealrecord_nulllayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);

					}
				} catch (JSONException e) {
					e.printStackTrace();
					listView.onPullDownRefreshComplete();
				}
			}
		});

	}

	/**
	 * Appends the next page to listDeal. Orderadapter exists once an earlier getDealInfo returned
	 * items; until then the rows wait in listDeal.
	 */
	private void appentDealInfo() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(getActivity(), params);
		params.addBodyParameter("pageindex", pager + "");
		params.addBodyParameter("pagesize", "20");
		String geturl = "https://api.shopapp.example/api/v1/account/tradingrecord";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The page was not loaded, so the next pull-up asks for it again.
				pager--;
				listView.onPullUpRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					JSONObject optJSONObject = jsonObject.getJSONObject("data");
					JSONArray jsonArray = optJSONObject.getJSONArray("items");
					// For example, after one pull-up pager is 2 and these 20 rows are added after
					// the first 20, as positions 21 to 40.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonItem = jsonArray.optJSONObject(i);
						dealListData = new DealRecordData();
						dealListData.setType(jsonItem.optInt("type"));
						dealListData.setMoney(jsonItem.optDouble("money"));
						dealListData.setDate(jsonItem.optString("date"));
						dealListData.setDesc(jsonItem.optString("desc"));
						listDeal.add(dealListData);
					}
					listView.onPullUpRefreshComplete();
					// Without an adapter the rows stay in listDeal and are not shown; a later
					// non-empty getDealInfo clears them.
					if (Orderadapter != null) {
						Orderadapter.notifyDataSetChanged();
					}
					listView.getRefreshableView().setDivider(null);
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed page is rolled back like a network failure, so the same page is
					// requested again.
					pager--;
					listView.onPullUpRefreshComplete();
				}
			}
		});

	}

	@Override
	protected void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back label leaves through StepActivity's closeOpration.
				DealRecordActivity.this.closeOpration();
			}

		});

	}

	@Override
	public void free() {

	}

	private void setScrollViewPullUpRefresh() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restarting at 1 keeps later pull-ups in step with the rows that getDealInfo
				// shows.
				pager = 1;
				getDealInfo();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Incremented before the request, so going from 1 to 2 asks for pageindex 2. A
				// failure puts pager back to 1.
				pager++;
				appentDealInfo();
			}

		});
	}

}
