/*
 * Shows the shop's page templates in a grid, saves the one the user taps to the server, and hands
 * the chosen template image back to the calling screen when it closes. initData starts SenceData,
 * which fetches the templates into list, records the in-use index in seletor, and hooks grid
 * clicks that post the choice and move the in-use flag. closeOpration packs beautify_temp,
 * templte_imageurl and istimplte_dialog into the result intent. A separate share flow starts from
 * dialog(): it loads products and asks the red-bag competency endpoint, then either uses the
 * returned link and description or loads shop info, and finally opens ShowShare's bottom sheet,
 * whose buttons read the share fields those responses filled.
 */
package com.TelnoDex.WuSe.ui;

import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.Beautify_TempalteAdapter;
import com.TelnoDex.WuSe.base.BaseDialog;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.Beautify_TemplateData;
import com.TelnoDex.WuSe.bean.MyShopProductData;
import com.TelnoDex.WuSe.bean.Shop;
import com.TelnoDex.WuSe.bean.WuSe_ShopInfo;
import com.TelnoDex.WuSe.onekeyshare.OnekeyShare;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.tools.AlertManager.HintType;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.adobe.mobile.Analytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Beautify_TemplateActivity extends StepActivity implements OnClickListener {

	private TextView btnBack;
	private GridView TemplateGridview;
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
	Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
	String strcurDate = formatter.format(curDate);
	private TextView title;
	private Beautify_TemplateData data;
	/**
	 * Set only after a successful save, to the same image_src as templte_imageurl; if the user
	 * closes without saving a choice it stays null in the returned intent.
	 */
	private String beautify_temp; // 模版返回地址
	public static final String BEAUTIFY_TEMP = "beautify_temp";
	/**
	 * Starts as the TEMPLTE_IMAGEURL extra read in initData, so closing without a new choice
	 * returns the caller's own value unchanged.
	 */
	private String templte_imageurl; // 模版图片路径
	public static final String TEMPLTE_IMAGEURL = "templte_imageurl";
	public static final String ISTEMPLTE_DIALOG = "istimplte_dialog";
	/**
	 * Returned as a string, not a boolean; nothing in this class assigns it again, so callers
	 * always receive "false".
	 */
	private String istimplte_dialog = "false";
    public static final String SHOPINFO_JSON = "shopinfo_json";
	private String shopinfo_json;
	/**
	 * Passed to setResult as the result code, not used as a request code, so the caller compares
	 * it against resultCode in its result handler.
	 */
	public static final int BEAUTIFY_TEMPINTENT = 800;

	Beautify_TempalteAdapter adapter;
	private Shop myShop;
	Dialog dialog;
	public static final int SIGN_SHAREINTEGAR = 518;
	// OnKeyShare
	OnekeyShare oks;

	private String myshopHead;
	private BaseDialog actionDialog;
	private LinearLayout WXBtn, WXMomentsBtn, QQBtn, QQZoneBtn, SNSBtn,PriveBtn,CopyBtn,TwoCodeBtn;
	private RelativeLayout share_dialog_layout;
	private TextView share_dialog_dmiss;
	private String sharedesc;
	private String sharelink;
	public static String sharehint;
	private String comment;
	private String settext;
	private String share_imageurl;
	private String sharetitle;
	MyShopProductData productData;
	WuSe_ShopInfo shopinfo;
	/**
	 * Filled in server order by SenceData; the adapter is built over this same list, so a grid
	 * position is also an index into it.
	 */
	private List<Beautify_TemplateData> list = new ArrayList<Beautify_TemplateData>();
	/**
	 * k is just a copy of the loop index; seletor holds the index of the template flagged is_use.
	 * If several items are flagged, the last one wins; if none is, seletor stays at 0.
	 */
	int k;
	int seletor;
	private String shareUrl;
	private String productJsonStr;
	/**
	 * Chosen by the competency response; the SNS button reads it to decide which share_type it
	 * sends.
	 */
	private boolean isredbag;
	private boolean isshare = true;
	@Override
	protected void createContent() {
		setContentView(R.layout.beautify_templatelayout);
		// The SDK is initialised here so that the getPlatform calls made later from the share
		// sheet have it ready.
		ShareSDK.initSDK(this);
	}

	@Override
	protected void findViews() {
		title = (TextView) findViewById(R.id.title);
		btnBack = (TextView) findViewById(R.id.back);
		TemplateGridview = (GridView) findViewById(R.id.beautify_templategridview);
	}
	private String share_img = "http://img.shop.example/kd/img/share_redbag_image.jpg";
	JSONObject jsonObject_img = new JSONObject();
	@Override
	protected void initData() {
		title.setText(getString(R.string.deautify_template_text));
		templte_imageurl = getIntent().getStringExtra(TEMPLTE_IMAGEURL);
		// The request runs asynchronously, so initData returns before any template has arrived and
		// the grid starts out empty.
		SenceData();
	}

	private void SenceData() {
		RequestParams params = new RequestParams();
		// Every request in this class runs its params through RequestOptional.initParam before
		// adding its own body fields.
		RequestOptional.getInstance().initParam(this, params);
		String geturl;
		geturl = "https://api.shop.example/api/v1/shop/getshoptemplates";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					JSONObject jsonObjectData = jsonObject.optJSONObject("data");
					// A response without a data object returns quietly: the adapter is never set
					// and the grid stays empty.
					if (jsonObjectData == null) {
						return;
					}
					JSONArray arrayitem = jsonObjectData.optJSONArray("items");
					// Example: items flagged is_use false, true, false give three list entries,
					// and seletor ends at 1.
					for (int i = 0; i < arrayitem.length(); i++) {
						k = i;
						JSONObject jsonObjectitem = arrayitem.getJSONObject(i);
						data = new Beautify_TemplateData();
						data.setName(jsonObjectitem.optString("name"));
						data.setTemp_id(jsonObjectitem.optInt("temp_id"));
						data.setImage_src(jsonObjectitem.optString("image_src"));
						data.setSort_order(jsonObjectitem.optInt("sort_order"));
						data.setIs_use(jsonObjectitem.optBoolean("is_use"));
						list.add(data);
						
						if (list.get(k).isIs_use()) {
							seletor = k;
						}
					}
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					int screenWidth = dm.widthPixels;
					int heightPixels = dm.heightPixels;
					// The screen width in pixels goes to the adapter so it can size the cells from
					// it.
					adapter = new Beautify_TempalteAdapter(Beautify_TemplateActivity.this, list, screenWidth);
					TemplateGridview.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// The listener is attached right away, before the response arrives; until the adapter is
		// set there are no cells to tap.
		TemplateGridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RequestParams params = new RequestParams();
				RequestOptional.getInstance().initParam(Beautify_TemplateActivity.this, params);
				String geturl = "https://api.shop.example/api/v1/shop/saveshoptemplate";
				// The server receives the template id as a decimal string body field, for example
				// 12 becomes "12".
				params.addBodyParameter("templateid", list.get(position).getTemp_id() + "");
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Beautify_TemplateActivity.this.showHintString(HintType.HT_FAILED, msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
							String date = sDateFormat.format(new Date());
							SharedPreferences preferce = getSharedPreferences("TODAY_TEMPLATE", Context.MODE_PRIVATE);
							Editor editor = getSharedPreferences("TODAY_TEMPLATE", Context.MODE_PRIVATE).edit();
							// If the body is not valid JSON this throws, the catch below skips the
							// flag swap, and the grid keeps its old selection.
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							JSONObject jsonObjectData = jsonObject.optJSONObject("data");
							
							// The old flag is cleared before the new one is set, so exactly one
							// item stays marked. Example: seletor 1 and a tap on 3 leave item 1
							// false, item 3 true and seletor 3; tapping the current item clears it
							// and then sets it again.
							list.get(seletor).setIs_use(false);
							list.get(position).setIs_use(true);
							
							
							beautify_temp = list.get(position).getImage_src();
							templte_imageurl = list.get(position).getImage_src();
							// Redraws the grid from the changed flags; seletor is updated after
							// this, so the next tap clears the item chosen now.
							adapter.notifyDataSetChanged();
							seletor = position;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});

	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Going back passes through closeOpration, so the result intent is always set before
			// the screen finishes.
			closeOpration();
			break;
		}

	}

	@Override
	public void free() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		traceState();
	}
	private void traceState() {
		// Reports this screen to analytics under a name from string resources, with no extra
		// context data.
		Analytics.trackState(getActivity().getString(R.string.data_analysis_butify_templete), null);
	}
	@Override
	public void closeOpration() {
        Intent intent = new Intent();  //Itent就是我们要发送的内容  
    	intent.putExtra(BEAUTIFY_TEMP, beautify_temp);
    	intent.putExtra(TEMPLTE_IMAGEURL, templte_imageurl);
    	intent.putExtra(ISTEMPLTE_DIALOG, istimplte_dialog);
    	// setResult must come before super.closeOpration so the result is in place when the screen
    	// closes.
    	Beautify_TemplateActivity.this.setResult(BEAUTIFY_TEMPINTENT, intent);     
		super.closeOpration();
	}

	/**
	 * Asks for confirmation, then loads the products whose first image the chat shares carry and
	 * checks red-bag eligibility before sharing.
	 */
	protected void dialog() {
		Builder builder = new Builder(Beautify_TemplateActivity.this);
		builder.setMessage(getResources().getString(R.string.share_today_addproduct));
		builder.setTitle("提示");
		builder.setPositiveButton("立即分享", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The two requests are started together and are not chained; whichever returns
				// first does not wait for the other.
				getProducts();
				ISShareRedBag();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Asks the server whether a red-bag share is allowed. If so, the share sheet uses the link and
	 * description from that response; otherwise getshopinfo fills the share fields and opens the
	 * sheet. A failed request does nothing at all.
	 */
	private void ISShareRedBag() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(Beautify_TemplateActivity.this, params);
		String geturl;
		geturl = "https://api.shop.example/api/v1/redbag/competency";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonobjec = new JSONObject(responseInfo.result);
					JSONObject jsondata = jsonobjec.optJSONObject("data");
					// A response without data stops here and no share sheet opens.
					if (jsondata == null) {
						return;
					}
					JSONObject objectshare = jsondata.optJSONObject("share_redbag");
					isredbag = objectshare.optBoolean("is_competeny");
					// In the red-bag path sharetitle is not changed here, so the title shown is
					// whatever an earlier shop-info load left, possibly null.
					if (isredbag) {		
						sharelink = objectshare.optString("link");
						sharedesc = objectshare.optString("desc");
						ShowShare();
					} else {
						getshopinfo();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void ShowShare() {
		// Uses the half-transparent style and bottom gravity, so the sheet appears at the foot of
		// the screen over the template grid.
		actionDialog = new BaseDialog(Beautify_TemplateActivity.this, R.style.half_transbac);
		actionDialog.getWindow().setGravity(Gravity.BOTTOM);
		actionDialog.setContentView(R.layout.share_dialog);
		actionDialog.show();
		WXBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_Wechat);
		WXBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(sharetitle);
				sp.setTitleUrl(sharelink);
				// The text is the description followed directly by the link with no separator; for
				// example desc "Hi" and link L give "HiL".
				sp.setText( sharedesc+sharelink );
				// WeChat uses the title as its comment, while the other three platform buttons use
				// the description.
				sp.setComment(sharetitle);
				sp.setSite("物色");
				sp.setSiteUrl(sharelink);
				// The first product's image goes along once getProducts, started with the share, has
				// brought at least one product; without one the share carries no image.
				if (productData != null && productData.getItems() != null && productData.getItems().size() > 0)
					sp.setImageUrl(productData.getItems().get(0).getImageurl());
				Platform wechat = ShareSDK.getPlatform(Beautify_TemplateActivity.this, Wechat.NAME);
				// Only a completed share closes the sheet; an error is logged and the sheet stays
				// open for another try, and a cancel changes nothing.
				wechat.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action, Throwable t) {
						Log.e("------Wechat分享------", "Wechat分享失败");
					}

					@Override
					public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
						Log.e("------Wechat分享------", "Wechat分享成功");
						actionDialog.dismiss();
					}

					@Override
					public void onCancel(Platform platform, int action) {
					}
				});
				wechat.share(sp);
			}
		});

		WXMomentsBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_WechatMoments);
		WXMomentsBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Apart from the comment field and the target platform, these parameters match the
				// WeChat button's.
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(sharetitle);
				sp.setTitleUrl(sharelink);
				sp.setText( sharedesc+sharelink );
				sp.setComment(sharedesc);
				sp.setSite("物色");
				sp.setSiteUrl(sharelink);
				if (productData != null && productData.getItems() != null && productData.getItems().size() > 0)
					sp.setImageUrl(productData.getItems().get(0).getImageurl());
				Platform wechatMoments = ShareSDK.getPlatform(Beautify_TemplateActivity.this, WechatMoments.NAME);
				wechatMoments.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action, Throwable t) {
						Log.e("------WechatMoments分享------", "WechatMoments分享失败");
					}

					@Override
					public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
						Log.e("------WechatMoments分享------", "WechatMoments分享成功");
						actionDialog.dismiss();
					}

					@Override
					public void onCancel(Platform platform, int action) {
					}
				});
				wechatMoments.share(sp);
			}
		});

		QQBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_QQ);
		QQBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The QQ and QZone buttons fill the same Wechat.ShareParams type; the platform
				// fetched from ShareSDK further down decides where it goes.
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(sharetitle);
				sp.setTitleUrl(sharelink);
				sp.setText( sharedesc+sharelink );
				sp.setComment(sharedesc);
				sp.setSite("物色");
				sp.setSiteUrl(sharelink);
				if (productData != null && productData.getItems() != null && productData.getItems().size() > 0)
					sp.setImageUrl(productData.getItems().get(0).getImageurl());
				Platform qq = ShareSDK.getPlatform(Beautify_TemplateActivity.this, QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action, Throwable t) {
						Log.e("------QQ分享------", "QQ分享失败");
					}

					@Override
					public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
						Log.e("------QQ分享------", "QQ分享成功");
						actionDialog.dismiss();
					}

					@Override
					public void onCancel(Platform platform, int action) {
					}
				});
				qq.share(sp);
			}
		});

		QQZoneBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_QZone);
		QQZoneBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setTitle(sharetitle);
				sp.setTitleUrl(sharelink);
				sp.setText( sharedesc+sharelink );
				sp.setComment(sharedesc);
				sp.setSite("物色");
				sp.setSiteUrl(sharelink);
				if (productData != null && productData.getItems() != null && productData.getItems().size() > 0)
					sp.setImageUrl(productData.getItems().get(0).getImageurl());
				Platform qzone = ShareSDK.getPlatform(Beautify_TemplateActivity.this, QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action, Throwable t) {
						Log.e("------QZone分享------", "QZone分享失败");
					}

					@Override
					public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
						Log.e("------QZone分享------", "QZone分享成功");
						actionDialog.dismiss();
					}

					@Override
					public void onCancel(Platform platform, int action) {
					}
				});
				qzone.share(sp);
			}
		});
		
		SNSBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_SNS);
		SNSBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The red-bag share sends only its type; the shop share also carries the raw
				// product response body, which is still null if getProducts has not answered yet.
				Intent SNSintent = new Intent(Beautify_TemplateActivity.this, ShareAccountNumber.class);
				if (isredbag) {
					SNSintent.putExtra("share_type", "redbag");
				} else {
					SNSintent.putExtra("share_type", "shop");
					SNSintent.putExtra("shopproduct_JsonStr", productJsonStr);
				}

				// The head image, title, description and link come from whichever path filled
				// them, so their values depend on which of those paths ran.
				SNSintent.putExtra("myshopHead", myshopHead);
				SNSintent.putExtra("myshopName", sharetitle);
				SNSintent.putExtra("myshopDesc", sharedesc);
				SNSintent.putExtra("myshopLink", sharelink);
				startActivity(SNSintent);
				actionDialog.dismiss();
			}
		});
		
		PriveBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_prive);
		PriveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ProductInfoWebActivity.class);
				// Tells the preview page not to offer sharing of its own.
				intent.putExtra("can_share", false);
				// Requires shopinfo, which only getshopinfo assigns. After the red-bag path it has
				// not been filled, so there is no shop link to preview.
				if (shopinfo == null) {
					return;
				}
				intent.putExtra("url", shopinfo.getLink());
				intent.putExtra("title", getActivity().getString(R.string.share_shop_preview));
				getActivity().startActivity(intent);
				actionDialog.dismiss();
			}
		});
		
		CopyBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_copy);
		CopyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// The app's shared AppUtils.copy is called here, not the static copy at the
					// end of this class.
					AppUtils.copy(sharelink,Beautify_TemplateActivity.this);
					Toast.makeText(Beautify_TemplateActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
					actionDialog.dismiss();
			}
		});
		
		TwoCodeBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_twoCode);
		TwoCodeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Beautify_TemplateActivity.this, Two_CodeActivity.class);
				intent.putExtra("shopURL", sharelink);
				intent.putExtra("shopHead", myshopHead);
				intent.putExtra("shopName", sharetitle);
				intent.putExtra("shopDesc", sharedesc);
				startActivity(intent);
				actionDialog.dismiss();
			}
		});
		
		// Tapping the background layout outside the buttons closes the sheet, as does the dismiss
		// text below.
		share_dialog_layout = (RelativeLayout) actionDialog.findViewById(R.id.share_dialog_layout);
		share_dialog_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				actionDialog.dismiss();
			}
		});

		share_dialog_dmiss = (TextView) actionDialog.findViewById(R.id.share_dialog_dmiss);
		share_dialog_dmiss.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				actionDialog.dismiss();
			}
		});
	}

	/**
	 * Loads the shop's profile, maps the data object onto WuSe_ShopInfo with Gson, copies its head
	 * image, nickname and description into the share fields, and then opens the share sheet. A
	 * failed request or a missing data object shows nothing.
	 */
	private void getshopinfo() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(Beautify_TemplateActivity.this, params);
		String geturl;
		geturl = "https://api.shop.example/api/v1/shop/info";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					JSONObject jsonData = jsonObject.optJSONObject("data");
					if (jsonData == null) {
						return;
					}
					Gson g = new Gson();
					Type listType = new TypeToken<WuSe_ShopInfo>() {
					}.getType();
					// The data object is turned back into JSON text by string concatenation, and
					// Gson then parses that text into the shop info type.
					shopinfo = g.fromJson("" + jsonData, listType);
					myshopHead = shopinfo.getHeadurl();
					sharetitle = shopinfo.getNickname();
					sharedesc = shopinfo.getShopdesc();
					// The sheet opens only after the share fields are filled, so its buttons read
					// this shop's values.
					ShowShare();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Fetches the first page of the shop's products; ShowShare uses the first item's image and the
	 * SNS button forwards the raw body.
	 */
	private void getProducts() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(Beautify_TemplateActivity.this, params);
		String geturl;
		geturl = "https://api.shop.example/api/v1/shop/products";
		// Page 1 with page size 5, so at most five products come back, and the sheet uses only the
		// first of them.
		params.addBodyParameter("pageindex", "1");
		params.addBodyParameter("pagesize", "5");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// The raw body is stored before parsing, so it is kept even if the parsing
					// below throws.
					productJsonStr = responseInfo.result;
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					JSONObject jsonData = jsonObject.optJSONObject("data");
					Gson g = new Gson();
					Type listType = new TypeToken<MyShopProductData>() {
					}.getType();
					// If data is missing, the concatenation yields the text "null", Gson returns
					// null, and productData stays null, so shares go out without an image.
					productData = g.fromJson("" + jsonData, listType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
	// 实现文本复制功能
		public static void copy(String content, Context context) {
			// 得到剪贴板管理器
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// The text is trimmed before it is placed on the clipboard; passing null content
			// throws a NullPointerException.
			cmb.setText(content.trim());
		}
}
