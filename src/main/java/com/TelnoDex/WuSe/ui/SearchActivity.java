/*
 * Shows a two-column, pull-to-refresh grid of products that come either from a search by keyword,
 * brand, category and supplier or from one promotion, depending on whether a promotionid extra was
 * passed. initData reads the intent extras and sends the first-page request through getProduct.
 * For promotions, getProduct first fetches promotion info to set the title and then chains to
 * getproductforprom. Pull-down resets pageindex to 1, clears items and set, and reloads. Pull-up
 * advances pageindex, and AppengetProduct appends the next page, stepping back on failure. A
 * shop-info request runs alongside the search to fill the link used by the preview action.
 */
package com.TelnoDex.WuSe.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.SearchProductAdapter;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.SearchProductData;
import com.TelnoDex.WuSe.bean.SearchProduct_ItemData;
import com.TelnoDex.WuSe.bean.WuSe_ShopInfo;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshGridView;
import com.TelnoDex.WuSe.tools.DemiTools;
import com.TelnoDex.WuSe.views.mydialog.Dialoginterface;
import com.TelnoDex.WuSe.views.mydialog.Floating_Add;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the back and action title views in setListener.
 */
public class SearchActivity extends StepActivity implements View.OnClickListener {
	/**
	 * Serves both as the extra key read in onActivityResult and as the starting value of
	 * myShopIsRefresh.
	 */
	public static final String MYSHOPISREFRESH = "A";

	/**
	 * These keys name the intent extras read in initData; PROMOTIONID and SUPPLIERID are also
	 * reused as request body parameter names.
	 */
	public static final String CATEGORY_ID = "category_id";
	public static final String BRAND_ID = "brand_id";
	public static final String NAME = "name";
	public static final String SUPPLIERID = "supplierid";
	/**
	 * Holds the last first-page response parsed by getProduct or getproductforprom;
	 * AppengetProduct parses into its own local instead.
	 */
	SearchProductData SearchproductData;
	public static final String PROMOTIONID = "promotionid";
	
	PullToRefreshGridView gridView;
	

	private RelativeLayout NoProductLayout;

	private SearchProductAdapter searchProductAdapter;
	WuSe_ShopInfo shopinfo;
	Dialog mydialog;

	/**
	 * 1-based page number sent with every request. Pull-down resets it, pull-up increments it
	 * before requesting, and a failed append decrements it so the same page is asked for again.
	 * For example, if a request for page 3 fails, the value goes back to 2 and the next pull-up
	 * asks for 3 again.
	 */
	int pageindex = 1;

	/**
	 * A new instance is created in the onStart of getProduct and getproductforprom;
	 * AppengetProduct and getShopinfo only show or dismiss whatever instance the field holds.
	 */
	private  TransProgressBar progressBar;
	private SharedPreferences Shpref;
	private SharedPreferences.Editor editor;
	private TextView title, back, action,NoProductText;

	private String SearchStr, brand_id, category_id, promotionid,name,
			supplierid,baiduExtra,jumpfrom;
	public static final String SEARCHSTR = "SearchStr";
	/**
	 * The list backing the adapter; it is cleared only on pull-down.
	 */
	private List<SearchProduct_ItemData> items;
	/**
	 * Records items already placed in items, using SearchProduct_ItemData's equals and hashCode,
	 * so repeats within a first-page load are dropped; only getProduct and getproductforprom
	 * consult it.
	 */
	private Set<SearchProduct_ItemData> set = new HashSet<SearchProduct_ItemData>();
	/**
	 * Becomes true once the server flags the last page; pull-up then only disables loading instead
	 * of sending a request.
	 */
	private boolean islastPager = false;
	private String myShopIsRefresh = MYSHOPISREFRESH;
	/**
	 * Filled by getShopinfo and passed as the url to the preview screen; stays null until that
	 * request succeeds.
	 */
	private String shareShopLink;

	@Override
	protected void createContent() {
		setContentView(R.layout.search_layout);
	}

	@Override
	protected void findViews() {
		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		action = (TextView) findViewById(R.id.action);
		
		NoProductLayout = (RelativeLayout) findViewById(R.id.search_noproduct_layout);
		NoProductText = (TextView) findViewById(R.id.search_noproduct_text);
		
		gridView = (PullToRefreshGridView) findViewById(R.id.searchGridView);
		// Two columns, a transparent selector, 10dp vertical spacing converted to pixels, and both
		// pull-up and scroll loading enabled.
		gridView.getRefreshableView().setNumColumns(2);
		gridView.getRefreshableView().setSelector(
				getResources().getDrawable(R.drawable.transparent));
		gridView.getRefreshableView().setVerticalSpacing(DemiTools.dip2px(SearchActivity.this, 10));
		gridView.setPullLoadEnabled(true);
		gridView.setScrollLoadEnabled(true);
		gridView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);

		// First-run guide: an empty stored value means the dialog was never shown. "1" is written
		// before the dialog is shown, so it appears once only.
		Shpref = getActivity().getSharedPreferences("FLOATING_ADD",
				Context.MODE_PRIVATE);
		String Floating_Add = Shpref.getString("FLOATING_ADD", "");
		// Show the floating guide dialog only the first time
		if (Floating_Add.length() == 0) {
			editor = Shpref.edit();
			editor.putString("FLOATING_ADD", "1");
			editor.commit();
			mydialog = new Floating_Add(this, R.style.Floating_Add);
			// After this point the dialog is reached only through wr; the click handler dismisses
			// it and then clears the reference.
			final WeakReference wr = new WeakReference(mydialog);
			mydialog = null;
			((Floating_Add) wr.get()).setDialogclick(new Dialoginterface() {

				@Override
				public void dialogclick() {
					((Floating_Add) wr.get()).dismiss();
					wr.clear();
				}
			});
			((Floating_Add) wr.get()).show();
		}

	}

	@Override
	protected void initData() {
		// The action view becomes the shop-preview button handled in onClick.
		action.setVisibility(View.VISIBLE);
		action.setText("预览小店");
		items = new ArrayList<SearchProduct_ItemData>();
		Intent intent = getIntent();
		
		baiduExtra = intent.getStringExtra("baidu");
		name=intent.getStringExtra(NAME);
		SearchStr = intent.getStringExtra(SEARCHSTR);
		brand_id = intent.getStringExtra(BRAND_ID);
		supplierid = intent.getStringExtra(SUPPLIERID);
		category_id = intent.getStringExtra(CATEGORY_ID);
		promotionid = intent.getStringExtra(PROMOTIONID);
		jumpfrom = intent.getStringExtra("JUMPFROM");

		// The title prefers a non-empty name extra and otherwise falls back to the search string.
		if (name != null&&!name.equals("")) {
			title.setText(name);
		}else {
			title.setText(SearchStr);
		}

		// promotionid fixes which endpoints every later load uses; passing null selects the search
		// path.
		if (promotionid != null) {
			getProduct(promotionid);
		} else {
			getProduct(null);
		}
		// The refresh listener is installed after the first request is sent, and the shop-info
		// request then runs concurrently with it.
		setScrollViewPullUpRefresh();
		getShopinfo();

	}

	/**
	 * Loads the first page. With a promotion id, two requests must succeed before the grid fills:
	 * promotion info, which sets the title, and then getproductforprom. Without one, the search
	 * filters go out with the current pageindex and a page size of 20.
	 */
	private void getProduct(final String promotionid) {
		RequestParams rp = new RequestParams();
		RequestOptional.getInstance().initParam(SearchActivity.this, rp);
		String geturl;
		if (promotionid != null) {
			geturl = "https://api.shop.example/api/v1/operation/getpromotioninfo";
			rp.addBodyParameter(PROMOTIONID, promotionid);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, geturl, rp,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// Failure only hides the bar and ends the pull-down animation; the
							// existing items stay.
							SearchActivity.this.progressBar.dismiss();
							gridView.onPullDownRefreshComplete();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							// Pull-down completion is not signalled here; getproductforprom does
							// it once its items are merged.
							SearchActivity.this.progressBar.dismiss();
							try {
								JSONObject jsonObject = new JSONObject(
										arg0.result);
								
								JSONObject jsonData = jsonObject
										.optJSONObject("data");
								// When data is absent, nothing else happens: no product request is
								// sent and no message is shown.
								if (jsonData != null) {
									String pro_name = jsonData
											.optString("pro_name");
									// An empty pro_name keeps the title set in initData.
									if (pro_name!=null&&!pro_name.equals("")) {
										title.setText(pro_name);
									}
									
									getproductforprom(promotionid);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onStart() {
							super.onStart();
							
							// Each first-page request replaces the field with a fresh bar that
							// later callbacks dismiss.
							progressBar=new TransProgressBar(SearchActivity.this);
							progressBar.show();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							super.onLoading(total, current, isUploading);
						}

					});
		} else {
			geturl = "https://api.shop.example/api/v1/search/searchproduct";
			rp.addBodyParameter("keyword", SearchStr);
			rp.addBodyParameter("brandid", brand_id);
			rp.addBodyParameter("categoryid", category_id);
			rp.addBodyParameter(SUPPLIERID, supplierid);
			rp.addBodyParameter("pageindex", pageindex + "");
			rp.addBodyParameter("pagesize", "20");
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, geturl, rp,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							SearchActivity.this.progressBar.dismiss();
							gridView.onPullDownRefreshComplete();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.e("wwwwwwwwwwwwwwwww", arg0.result);
							SearchActivity.this.progressBar.dismiss();
							gridView.onPullDownRefreshComplete();
							try {
								JSONObject jsonObject = new JSONObject(
										arg0.result);
								JSONObject jsonData = jsonObject
										.optJSONObject("data");
								Gson g = new Gson();
								// 如果获取json串的最外层是一个对象{},那么直接将json串转换成对象
								Type listType = new TypeToken<SearchProductData>() {
								}.getType();
								if (jsonData != null) {

									// Gson maps the data object straight onto SearchProductData.
									SearchproductData = g.fromJson(
											jsonData + "", listType);

									// A positive itemcount fills the grid; zero shows the
									// no-product layout with a message built from SearchStr.
									if (SearchproductData.getItemcount() > 0) {
										islastPager = SearchproductData
												.isIslastpage();
										// Pull-up loading stays off until the next pull-down turns
										// it back on.
										if (islastPager) {
											gridView.setPullLoadEnabled(false);
										}

										// Keeps server order and skips items the set already
										// holds, so a page listing A, B, A adds only A and B.
										for (int i = 0; i < SearchproductData
												.getItems().size(); i++) {
											if (set.add(SearchproductData
													.getItems().get(i))) {
												items.add(SearchproductData
														.getItems().get(i));
											}
										}
										// Each first-page load installs a new adapter and scrolls
										// to the top; AppengetProduct later only notifies this
										// instance.
										searchProductAdapter = new SearchProductAdapter(
												SearchActivity.this, items);
										gridView.getRefreshableView()
												.setAdapter(
														searchProductAdapter);
										gridView.getRefreshableView().scrollTo(
												0, 0);
									} else {
										NoProductLayout
												.setVisibility(View.VISIBLE);
										NoProductText.setText("对不起，没有找到”"
												+ SearchStr + "“相关商品");
									}
								} else {

									// With no data object, the server's desc text is shown as a
									// toast.
									Toast.makeText(SearchActivity.this,
											jsonObject.optString("desc"),
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {

								e.printStackTrace();
							}

						}

						@Override
						public void onStart() {
							super.onStart();
							progressBar=new TransProgressBar(SearchActivity.this);
							progressBar.show();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							super.onLoading(total, current, isUploading);
						}

					});
		}
	}

	/**
	 * Loads the first page of promotion products. Unlike the search path, it does not check
	 * itemcount, so an empty promotion leaves an empty grid and never shows the no-product layout.
	 */
	protected void getproductforprom(String promotionid) {
		RequestParams rp = new RequestParams();
		RequestOptional.getInstance().initParam(SearchActivity.this, rp);
		String geturl;
		geturl = "https://api.shop.example/api/v1/operation/promotionproducts";
		rp.addBodyParameter(PROMOTIONID, promotionid);
		rp.addBodyParameter("pageindex", pageindex + "");
		rp.addBodyParameter("pagesize", "20");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, rp,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SearchActivity.this.progressBar.dismiss();
						gridView.onPullDownRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						SearchActivity.this.progressBar.dismiss();
						Log.e("a-", arg0.result);
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							JSONObject jsonData = jsonObject
									.optJSONObject("data");
							Gson g = new Gson();
							// 如果获取json串的最外层是一个对象{},那么直接将json串转换成对象
							Type listType = new TypeToken<SearchProductData>() {
							}.getType();
							if (jsonData != null) {

								SearchproductData = g.fromJson(jsonData + "",
										listType);
								islastPager = SearchproductData.isIslastpage();

								if (islastPager) {
									gridView.setPullLoadEnabled(false);
								}
								for (int i = 0; i < SearchproductData.getItems()
										.size(); i++) {
									if (set.add(SearchproductData.getItems()
											.get(i))) {
										items.add(SearchproductData.getItems()
												.get(i));
									}

								}
								// Completion comes after the merge so the refresh header closes
								// with the new items in place.
								gridView.onPullDownRefreshComplete();
								searchProductAdapter = new SearchProductAdapter(
										SearchActivity.this, items);
								gridView.getRefreshableView().setAdapter(
										searchProductAdapter);
								gridView.getRefreshableView().scrollTo(0, 0);
							} else {

								Toast.makeText(SearchActivity.this,
										jsonObject.optString("desc"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {

							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {
						super.onStart();
						progressBar=new TransProgressBar(SearchActivity.this);
						progressBar.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

				});
	}

	/**
	 * Appends the page at the current pageindex in whichever mode is active, using the same
	 * parameters as the first-page requests. On success it notifies the existing adapter instead
	 * of replacing it, so the scroll position is kept.
	 */
	private void AppengetProduct() {
		RequestParams rp = new RequestParams();
		RequestOptional.getInstance().initParam(SearchActivity.this, rp);
		String geturl;
		if (promotionid != null) {
			geturl = "https://api.shop.example/api/v1/operation/promotionproducts";
			rp.addBodyParameter(PROMOTIONID, promotionid);
			rp.addBodyParameter("pageindex", pageindex + "");
			rp.addBodyParameter("pagesize", "20");
		} else {
			geturl = "https://api.shop.example/api/v1/search/searchproduct";
			rp.addBodyParameter("keyword", SearchStr);
			rp.addBodyParameter("brandid", brand_id);
			rp.addBodyParameter(SUPPLIERID, supplierid);
			rp.addBodyParameter("categoryid", category_id);
			rp.addBodyParameter("pageindex", pageindex + "");
			rp.addBodyParameter("pagesize", "20");
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, rp,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SearchActivity.this.progressBar.dismiss();
						// Rolls back the increment made in onPullUpToRefresh so a retry asks for
						// the same page.
						pageindex--;
						gridView.onPullUpRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						SearchActivity.this.progressBar.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							Log.e("aaaaaaaaaaa",arg0.result);
							JSONObject jsonData = jsonObject
									.getJSONObject("data");
							Gson g = new Gson();
							// 如果获取json串的最外层是一个对象{},那么直接将json串转换成对象
							Type listType = new TypeToken<SearchProductData>() {
							}.getType();

							SearchProductData pageData = g.fromJson(
									jsonData + "", listType);
							if (pageData.getItemcount() > 0) {
								islastPager = pageData.isIslastpage();
								Log.e("aaaaaaaa",
										islastPager + "");

								// Appended items go straight into items without checking the set.
								for (int i = 0; i < pageData
										.getItems().size(); i++) {
									items.add(pageData.getItems().get(
											i));
								}

								gridView.onPullUpRefreshComplete();
								searchProductAdapter.notifyDataSetChanged();
							// Disabling happens after the append, so the last page is still shown
							// before loading stops.
							if (islastPager) {
								gridView.setPullLoadEnabled(false);
							}
								
							}

						} catch (JSONException e) {
							// A parse error is treated like a network failure: the page is rolled
							// back and the footer animation ends.
							pageindex--;
							gridView.onPullUpRefreshComplete();
							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {
						super.onStart();
						// Reuses the bar created by the earlier first-page request instead of
						// creating one.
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
	protected void setListener() {
		action.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void free() {

	}

	/**
	 * Wires pull-down to a full reload and pull-up to paging.
	 */
	private void setScrollViewPullUpRefresh() {
		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Resets paging and re-enables pull-up, which may have been disabled on the last
				// page.
				pageindex = 1;
				gridView.setPullLoadEnabled(true);
				if (promotionid != null) {
					// Both items and set are cleared so the reloaded first page is not filtered
					// against old entries.
					items.clear();
					set.clear();
					getProduct(promotionid);
				} else {
					items.clear();
					set.clear();
					getProduct(null);
				}
				// Runs after the request is sent; the response replaces SearchproductData with a
				// new object anyway.
				if (SearchproductData!=null) {
					SearchproductData.setItems(null);
				}
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// The page is advanced before the call because AppengetProduct reads pageindex
				// when it builds the request.
				if (islastPager) {
					gridView.setPullLoadEnabled(false);
				} else {
					pageindex++;
					AppengetProduct();
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Handles results for request code 2254. When the returned MYSHOPISREFRESH extra equals
		// "B", the item at the index given by the POSTION extra is marked added and the grid is
		// redrawn.
		if (requestCode == 2254) {
			if (data != null) {
				myShopIsRefresh = data.getStringExtra(MYSHOPISREFRESH);
				if (myShopIsRefresh != null && myShopIsRefresh.equals("B")) {
					items.get(
							data.getIntExtra(Product_InfoActivity.POSTION, -1))
							.setIs_add(true);
					searchProductAdapter.notifyDataSetChanged();
					}
			}
		}

	}

	/**
	 * Fetches shop info only for its shop link; on failure or a missing data object, shareShopLink
	 * keeps its previous value.
	 */
	private void getShopinfo() {

		RequestParams rp = new RequestParams();
		RequestOptional.getInstance().initParam(this, rp);
		String geturl = "https://api.shop.example/api/v1/shop/info";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, rp,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SearchActivity.this.progressBar.dismiss();

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						Log.e("小店信息：", arg0.result);
						try {
							// getJSONObject throws when data is missing, and the catch below only
							// prints it.
							JSONObject jsonData = new JSONObject(arg0.result)
									.getJSONObject("data");
							Gson g = new Gson();
							Type listType = new TypeToken<WuSe_ShopInfo>() {
							}.getType();
							shopinfo = g.fromJson(jsonData + "", listType);
							  shareShopLink = shopinfo.getShop_link();

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {
						super.onStart();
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
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the web screen with sharing disabled, the shop link (possibly still null) and the
		// preview title.
		case R.id.action:
			Intent mIntent = new Intent(getActivity(),
					ProductInfoWebActivity.class);
			mIntent.putExtra("can_share", false);
			mIntent.putExtra("url", shareShopLink);
			mIntent.putExtra("title", getActivity()
					.getString(R.string.share_shop_preview));
			getActivity().startActivity(mIntent);
			break;
		// Back runs the same exit path as the hardware back key.
		case R.id.back:
			closeactivity();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// closeactivity runs first, and the key event is still passed to the superclass afterward.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			closeactivity();
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * When a non-empty baiduExtra was passed, TabHostActivityDemo is started before the inherited
	 * closeOpration runs; otherwise closeOpration runs alone.
	 */
	private void closeactivity(){
		if (baiduExtra!=null&&!baiduExtra.equals("")) {
			Intent intent = new Intent(SearchActivity.this,
					TabHostActivityDemo.class);
			startActivity(intent);

		} 
		closeOpration();
	}
}
