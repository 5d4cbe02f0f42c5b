/*
 * Shows the user's records as a paged, pull-to-refresh list that is filled from a POST request
 * carrying `pageindex` and a fixed `pagesize` of 20. Pulling down resets `pager` to 1, and
 * `getDealInfo` then replaces the contents of `listBill` and builds a new adapter over it. Pulling
 * up increments `pager`, and `appentDealInfo` adds the next page to the same list and notifies the
 * existing adapter. `findViews` must run before `initData`, because `initData` uses `title` and
 * `listView`.
 */
package com.TelnoDex.WuSe.ui;

import android.widget.ListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.BillRecordListAdapter;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.BillRecordData;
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

/**
 * 充值记录
 */
public class BillRecordActivity extends StepActivity {

	private PullToRefreshListView listView;
	private TransProgressBar progressBar;
	private BillRecordListAdapter Billapter;
	private BillRecordData BillData;
	private TextView title;
	/**
	 * Page number sent as `pageindex`. For example, after the first load it is 1; a pull-up makes
	 * it 2, and if that request fails it goes back to 1, so the next pull-up asks for page 2
	 * again.
	 */
	int pager = 1;
	/**
	 * Backing list shared by both loaders and the adapter; the adapter reads this same list, so
	 * appended rows show after `notifyDataSetChanged`.
	 */
	private List<BillRecordData> listBill = new ArrayList<BillRecordData>();

	@Override
	protected void createContent() {
		setContentView(R.layout.dealrecordlayout);
	}

	@Override
	protected void findViews() {

		listView = (PullToRefreshListView) findViewById(R.id.dealRecordListView);
		listView.getRefreshableView().setDivider(null);
		// Enables pull-up, which reaches `onPullUpToRefresh` and loads the next page.
		listView.setPullLoadEnabled(true);
		title = (TextView) findViewById(R.id.title);
	}

	@Override
	protected void initData() {
		title.setText("充值记录");
		getDealInfo();
		setScrollViewPullUpRefresh();
	}

	/**
	 * Loads page `pager` and replaces the list. The response must hold a `data.items` array; if it
	 * is missing, `getJSONObject`/`getJSONArray` throw, and the catch below handles it.
	 */
	private void getDealInfo() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(getActivity(), params);
		params.addBodyParameter("pageindex", pager + "");
		params.addBodyParameter("pagesize", "20");
		String geturl = "https://api.shop.example/api/v1/account/costrecord";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On a network failure only the pull-down indicator is ended; rows already
						// shown stay.
						listView.onPullDownRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONArray jsonArray = new JSONObject(responseInfo.result)
									.getJSONObject("data").getJSONArray("items");
							// Cleared only after the items array was found, so an unparseable
							// response leaves the old rows in place.
							listBill.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = jsonArray.optJSONObject(i);
								BillData = new BillRecordData();
								// `optString` yields "" and `optLong` yields 0 for missing keys,
								// so an item without some fields still becomes a row.
								BillData.setCell_phone(jsonItem
										.optString("cell_phone"));
								BillData.setMoney(jsonItem.optLong("money"));
								BillData.setDate(jsonItem.optString("date"));
								BillData.setDesc(jsonItem.optString("desc"));
								listBill.add(BillData);
							}
							listView.onPullDownRefreshComplete();
							// A fresh adapter is built on every pull-down, but always over the
							// same `listBill`.
							Billapter = new BillRecordListAdapter(getActivity(),
									listBill);
							listView.getRefreshableView()
									.setAdapter(Billapter);
							listView.getRefreshableView().setDivider(null);
						} catch (JSONException e) {
							e.printStackTrace();
							listView.onPullDownRefreshComplete();
						}

					}
				});
	}

	/**
	 * Same request as `getDealInfo`, but for the page already advanced by `onPullUpToRefresh`; new
	 * rows are appended without clearing.
	 */
	private void appentDealInfo() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(getActivity(), params);
		params.addBodyParameter("pageindex", pager + "");
		params.addBodyParameter("pagesize", "20");
		String geturl = "https://api.shop.example/api/v1/account/costrecord";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Undoes the increment from `onPullUpToRefresh`, so the failed page is
						// requested again on the next pull-up.
						pager--;
						listView.onPullUpRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONArray jsonArray = new JSONObject(responseInfo.result)
									.getJSONObject("data").getJSONArray("items");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = jsonArray.optJSONObject(i);
								BillData = new BillRecordData();
								BillData.setCell_phone(jsonItem
										.optString("cell_phone"));
								BillData.setMoney(jsonItem.optLong("money"));
								BillData.setDate(jsonItem.optString("date"));
								BillData.setDesc(jsonItem.optString("desc"));
								listBill.add(BillData);
							}
							listView.onPullUpRefreshComplete();
							// The adapter is null until a pull-down load has succeeded; until
							// then, appended rows are not displayed, and the next pull-down clears
							// them.
							if (Billapter != null) {
								Billapter.notifyDataSetChanged();
							}
							listView.getRefreshableView().setDivider(null);
						} catch (JSONException e) {
							e.printStackTrace();
							// A parse error rolls back the page like a network failure does.
							pager--;
							listView.onPullUpRefreshComplete();
						}

					}
				});
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void free() {
	}

	private void setScrollViewPullUpRefresh() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pager = 1;
				getDealInfo();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Incremented before the call because `appentDealInfo` reads `pager` when it
				// builds its parameters.
				pager++;
				appentDealInfo();
			}
		});
	}
}
