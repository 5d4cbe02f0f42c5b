/*
 * Shows the item list of one operation, fetched by POST with a fixed `operationid`. The `data`
 * object of the response is parsed with Gson into a `ChooseDa`, whose items feed a `ChooseAdapter`
 * on a `MyListView`. That list is nested inside a pull-to-refresh scroll view. Pulling down
 * repeats the request and replaces the adapter; pulling up does nothing. The back view closes the
 * screen through `closeOpration`.
 */
package com.TelnoDex.WuSe.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.ChooseAdapter;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.ChooseDa;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView;
import com.TelnoDex.WuSe.views.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

//帮你挑
public class ChooseActivity extends StepActivity implements View.OnClickListener {

	private TextView back, title;
	private ChooseAdapter chooseAdapter;
	private PullToRefreshScrollView scrolview;
	private MyListView choose_listview;
	private ChooseDa chooseData;

	@Override
	protected void createContent() {
		setContentView(R.layout.choose_help);
	}

	@Override
	protected void findViews() {
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		scrolview = (PullToRefreshScrollView) findViewById(R.id.choose_scrolview);
		// Inflated with no parent, then added as the scroll view's only content, so the list
		// scrolls with the refreshable scroll view.
		View view = LayoutInflater.from(this).inflate(R.layout.choose_listviewlayout, null);
		choose_listview = (MyListView) view.findViewById(R.id.choose_listview);
		scrolview.getRefreshableView().addView(view);
		scrolview.setPullLoadEnabled(true);
		// Pull-up and scroll loading are turned on, but the pull-up handler below is empty, so
		// they trigger no load.
		scrolview.setScrollLoadEnabled(true);
		scrolview.onPullDownRefreshComplete();
	}

	@Override
	protected void initData() {
		title.setText("帮你挑");
		getinfo();
		setScrollViewPullUpRefresh();
	}

	private void getinfo() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.shop.example/api/v1/operation/getoperation";
		// Fixed id, so this screen always shows the same operation.
		params.addBodyParameter("operationid","100012");
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, geturl,
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						scrolview.onPullDownRefreshComplete();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The indicator is stopped before parsing, so it ends even when `data` is
						// missing or parsing fails.
						scrolview.onPullDownRefreshComplete();
						try {
							JSONObject jsonData = new JSONObject(arg0.result)
									.optJSONObject("data");
							// A missing or non-object `data` returns early and leaves the current
							// list as it was.
							if (jsonData == null)
								return;
							Gson gson = new Gson();
							Type listType = new TypeToken<ChooseDa>() {
							}.getType();
							// `"" + jsonData` turns the JSONObject into its JSON text via
							// `toString`, which Gson then maps onto `ChooseDa`; the TypeToken of a
							// non-generic class is just that class.
							chooseData = gson.fromJson("" + jsonData, listType);
							// Each successful load builds a new adapter instead of updating the
							// old one.
							chooseAdapter = new ChooseAdapter(ChooseActivity.this, chooseData.getItems());
							choose_listview.setAdapter(chooseAdapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void free() {	
	}

	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener, so other ids fall through.
		switch (v.getId()) {
		case R.id.back:
			closeOpration();
			break;
		}
	}

	private void setScrollViewPullUpRefresh() {
		scrolview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull-down repeats the same request; success replaces the adapter.
				getinfo();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});
	}
}
