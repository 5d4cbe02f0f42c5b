/*
 * Shows the seller's own shop. The page has a header with avatar, background, name, description
 * and product count, a paged product list inside a pull-to-refresh scroll view, and a share sheet.
 * initData starts a shop-info request and a page-1 product request, which may finish in either
 * order. Products that arrive first wait in pendingItems, because the adapter needs the shop id,
 * nickname and head URL. Pull-down resets pager to 1 and repeats both requests; pull-up advances
 * pager and appends. Sharing re-fetches a product page to decide whether to warn about an empty
 * shop before opening the platform dialog.
 */
package com.TelnoDex.WuSe.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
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
import com.TelnoDex.WuSe.adapter.MyShopProduct_Adapter;
import com.TelnoDex.WuSe.base.BaseDialog;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.MyShopProductData;
import com.TelnoDex.WuSe.bean.MyShopProduct_ItemData;
import com.TelnoDex.WuSe.bean.WuSe_ShopInfo;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.views.MyListView;
import com.TelnoDex.WuSe.views.RoundCornerImageView;
import com.TelnoDex.WuSe.views.mydialog.Dialoginterface;
import com.TelnoDex.WuSe.views.mydialog.Floating_Shop;
import com.TelnoDex.WuSe.views.scrollListener.ObservableScrollView;
import com.TelnoDex.WuSe.views.scrollListener.ScrollViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的小店
 */
public class MySmallShopActivity extends StepActivity implements OnClickListener, ScrollViewListener {
    private ImageView Add_Product, beautify, ShareBtn;

    private RoundCornerImageView mysmallshop_head;//商铺头像
    private TextView shopname;//商铺昵称
    private TextView shopdesc;//商铺简介
    private TextView shopalready;//商铺商品个数
    private MyListView myListView;
    /**
     * Pull-to-refresh container. Its refreshable view holds the inflated shopScrollView, so the
     * header and the list scroll together and share one pull gesture.
     */
    private PullToRefreshScrollView scrollView;
    private RelativeLayout mysmallshop_head_layout, NoProductLin;//没有商品显示的页面
    private LinearLayout linearlayout;//放置listView的linerLayout
    private ImageView Shopbackground;

    private MyShopProduct_Adapter myShopProduct_Adapter;
    private BaseDialog actionDialog;//分享弹窗
    private View shopScrollView;

    private LinearLayout WXBtn, WXMomentsBtn, QQBtn, QQZoneBtn, SNSBtn, PriveBtn, CopyBtn, TwoCodeBtn;//分享平台按钮
    private BaseDialog sharehint;//温馨提示
    private TextView sharehint_dimiss, sharehint_sure, share_dialog_dmiss;
    private RelativeLayout share_dialog_layout;
    private SharedPreferences Shpref;
    private Editor editor;
    /**
     * Screen width in pixels, read once in findViews. It is used only to size the header.
     */
    private int scrweenwidth;

    private IWXAPI wxApi;

    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares against it.
     */
    private long mExitTime;
    /**
     * Message code that showProducts posts so that onHandleMessage scrolls the container back to
     * the top.
     */
    public final static int SCROLLVIEW_TOP = 1011;
    Dialog mydialog;
    private String WXtitle, WXdesc, WXimgUrl, WXlink;
    /**
     * Serves both as the result-extra key read in onActivityResult and as the initial value of
     * myShopIsRefresh. Only a returned value of "N" triggers a reload.
     */
    public final static String MYSHOPISREFRESH = "F";
    private String myShopIsRefresh = MYSHOPISREFRESH;
    /**
     * Copied from the latest product page. It decides whether pull-up may request another page.
     */
    private boolean islastpage = false;
    private List<MyShopProductData> listdata = new ArrayList<MyShopProductData>();//存储遗购列表数据
    MyShopProductData productData;//待遗购商品实体类
    WuSe_ShopInfo shopinfo;//商铺信息实体类
    /**
     * Non-null only while products have arrived before shopinfo. getShopInfo renders them and then
     * sets this back to null.
     */
    private List<MyShopProduct_ItemData> pendingItems;//商铺信息到达前收到的商品
    /**
     * Raw body of whichever product request succeeded last, including the 10-item page fetched by
     * getShareproduct. The SNS share button forwards it as it stands.
     */
    private String productJsonStr;//商品列表返回的Json字符串
    /**
     * myshopHead, myshopName and myshopDesc are copied from shopinfo in getShopInfo; the share
     * buttons read them from here.
     */
    private String myshopHead;//分享头像
    private String myshopName;//分享名字
    private String myshopDesc;//分享简介
    String shareImg;
    private String shareLink;//分享链接
    /**
     * One player created with the activity and handed to every adapter that showProducts builds.
     */
    final MediaPlayer mediaPlayer = new MediaPlayer();//播放语音

    // 日期格式
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
    // 获取当前日期
    Date curDate = new Date(System.currentTimeMillis());
    // 系统当前日期
    String strcurDate = formatter.format(curDate);

    /**
     * Product count taken from the shop info's goodsp.already. It is decremented locally when the
     * adapter reports a deletion, so the header can change without a reload.
     */
    private int shopProductSize;
    /**
     * Replaced with a new instance on every getShopInfo call. The product-request callbacks
     * dismiss it without a null check, so getShopInfo must run before getProducts; initData,
     * IsAddProduct and pull-down all keep that order.
     */
    private TransProgressBar progressBar;
    /**
     * Time of the last accepted press on the shared shop tab button. Presses within 2000 ms of it
     * are ignored.
     */
    private long clickTime = 0L;

    /**
     * Initialises ShareSDK before any ShareSDK.getPlatform call in the share dialog, and creates
     * and registers the WeChat API object with the app id.
     */
    protected void createContent() {
        setContentView(R.layout.mysmallshop_layout);
        ShareSDK.initSDK(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    protected void findViews() {
        // All header and list views come from a separately inflated layout that is added to the
        // scroll view at the end. That is why their lookups go through shopScrollView rather than
        // the activity.
        scrollView = (PullToRefreshScrollView) findViewById(R.id.mysmallshop_scrollview);
        scrollView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Enables pull-up paging from the start; the product responses turn it off once islastpage
        // is true.
        scrollView.setPullLoadEnabled(true);
        scrollView.setScrollLoadEnabled(true);
        shopScrollView = LayoutInflater.from(this).inflate(R.layout.mysmallshop_scrollview_layout, null);
        mysmallshop_head_layout = (RelativeLayout) shopScrollView.findViewById(R.id.mysmallshop_head_layout);
        mysmallshop_head = (RoundCornerImageView) shopScrollView.findViewById(R.id.mysmallshop_head);
        Shopbackground = (ImageView) shopScrollView.findViewById(R.id.mysmallshop_backimg);
        shopname = (TextView) shopScrollView.findViewById(R.id.mysmallshop_name);
        shopdesc = (TextView) shopScrollView.findViewById(R.id.mysmallshop_desc);
        shopalready = (TextView) shopScrollView.findViewById(R.id.mysmallshop_already);
        linearlayout = (LinearLayout) shopScrollView.findViewById(R.id.mysmallshop_mylistview_linearlayout);
        myListView = (MyListView) shopScrollView.findViewById(R.id.myshop_product_listview);
        NoProductLin = (RelativeLayout) shopScrollView.findViewById(R.id.mysmallshop_noProduct);
        scrollView.getRefreshableView().addView(shopScrollView);
        scrollView.onPullDownRefreshComplete();
        // These three buttons belong to the activity layout itself, outside the scrolling content.
        Add_Product = (ImageView) findViewById(R.id.mysmallshop_add_product);
        beautify = (ImageView) findViewById(R.id.mysmallshop_beautify);
        ShareBtn = (ImageView) findViewById(R.id.mysmallshop_share_);

        // The header height is set to half the screen width. For example, a 1080 px wide screen
        // gives a 540 px tall header.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        scrweenwidth = metric.widthPixels;
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, scrweenwidth / 2);
        mysmallshop_head_layout.setLayoutParams(layoutParams);
    }

    /**
     * Both requests are sent at once and no completion order is assumed; pendingItems covers
     * products arriving first. The refresh listener is attached afterwards.
     */
    protected void initData() {
        getShopInfo();
        getProducts();
        setScrollViewPullUpRefresh();
    }

    protected void onResume() {
        // FLOATING_SHOP is empty only until this first run writes "1". Writing it before showing
        // the guide dialog means the dialog never appears again, even if it is never dismissed.
        Shpref = getActivity().getSharedPreferences("FLOATING_SHOP", Context.MODE_PRIVATE);
        if (Shpref.getString("FLOATING_SHOP", "").length() == 0) {
            editor = Shpref.edit();
            editor.putString("FLOATING_SHOP", "1");
            editor.commit();
            mydialog = new Floating_Shop(this, R.style.Floating_Shop);
            // The dialog stays reachable through the final local f, which the click listener
            // captures, so wr.get() still returns it when show is called below.
            final WeakReference<Dialog> wr = new WeakReference<Dialog>(mydialog);
            mydialog = null;
            final Floating_Shop f = ((Floating_Shop) wr.get());

            // The dialog's own action dismisses it and clears the weak reference.
            f.setDialogclick(new Dialoginterface() {
                @Override
                public void dialogclick() {
                    if (f != null && f.isShowing()) {
                        f.dismiss();
                        wr.clear();
                    }
                }
            });

            ((Floating_Shop) wr.get()).show();
        }
        super.onResume();
        SharedPreferences s = getActivity().getSharedPreferences("REFERENCE_MYSMALLSHOP", Context.MODE_PRIVATE);
        s.edit();
        // Reloads from page 1 if the ADD_PRODUCT flag is set when the screen comes back.
        IsAddProduct();
        // The shop tab button's listener is reinstalled on every resume, so its closure always
        // refers to this instance's scroll view and clickTime.
        TabHostActivityDemo.getshopBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                int currentTab = TabHostActivityDemo.mTabHost.getCurrentTab();
                // Debounce: with presses at 0, 1500 and 2600 ms, the first is handled, the second
                // is ignored (1500 is not over 2000), and the third is handled (2600 − 0 > 2000).
                if ((currentTime - clickTime) > 2000) {
                    // Tab 1 is the tab this branch highlights as the shop. When it is already
                    // current, the list jumps to the top and a pull-down refresh is started in
                    // code, which runs onPullDownToRefresh.
                    if (currentTab == 1) {
                        scrollView.getRefreshableView().scrollTo(0, 0);
                        scrollView.doPullRefreshing(true, 0);
                    } else {
                        // Otherwise the button switches to tab 1 and repaints every tab icon and
                        // label, highlighting only the shop entry.
                        TabHost mTabHost = TabHostActivityDemo.getmTabHost();
                        RadioButton mydongtai = TabHostActivityDemo.getmdongtaiBtn();
                        ImageView dontaiimg = TabHostActivityDemo.getmdontaiimg();
                        RadioButton myincome = TabHostActivityDemo.getmincomeBtn();
                        ImageView incomeimg = TabHostActivityDemo.getmincomeimg();
                        RadioButton mylv = TabHostActivityDemo.getmlvBtn();
                        ImageView lvimg = TabHostActivityDemo.getmlvimg();
                        RadioButton myshop = TabHostActivityDemo.getmshopBtn();
                        ImageView shopimg = TabHostActivityDemo.getmshopimg();
                        ImageView wuseimg = TabHostActivityDemo.getmwuseimg();
                        RadioButton mywuse = TabHostActivityDemo.getmwuseBtn();
                        mTabHost.setCurrentTab(1);
                        shopimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_shop_b));
                        myshop.setTextColor(getResources().getColor(R.color.app_text_orange2));
                        wuseimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_home_a));
                        mywuse.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
                        dontaiimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_dynamic_a));
                        mydongtai.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
                        incomeimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_money_b));
                        myincome.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
                        lvimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_growup_a));
                        mylv.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
                    }
                    // Only handled presses move clickTime, so ignored presses do not extend the
                    // 2000 ms window.
                    clickTime = currentTime;
                }
            }
        });
    }

    /**
     * Consumes the ADD_PRODUCT flag. When it is true, paging restarts at page 1 and both requests
     * repeat. The flag is then cleared, so later resumes do not reload again.
     */
    private void IsAddProduct() {
        SharedPreferences sp = getActivity().getSharedPreferences("ADD_PRODUCT", Context.MODE_PRIVATE);
        boolean isAdd = sp.getBoolean("ADD_PRODUCT", false);
        if (isAdd != false) {
            pager = 1;
            getShopInfo();
            getProducts();
            Editor editor = sp.edit();
            editor.putBoolean("ADD_PRODUCT", false);
            editor.commit();
        }
    }

    protected void onStart() {
        super.onStart();
    }

    int flags = 0;

    //遗购商品列表
    int pager = 1;

    /**
     * Loads page `pager` with 20 items per page. On success the list is replaced, not appended, so
     * callers reset pager to 1 first.
     */
    private void getProducts() {
        RequestParams params = new RequestParams();
        // Shared request fields are filled by RequestOptional before the paging fields are added.
        RequestOptional.getInstance().initParam(this, params);
        String geturl = "https://api.store.example/api/v1/shop/products";
        params.addBodyParameter("pageindex", pager + "");
        params.addBodyParameter("pagesize", "20");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String message) {
                // Ends the pull-down indicator on failure too, so the header does not stay in its
                // refreshing state.
                scrollView.onPullDownRefreshComplete();
                progressBar.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("小店商品列表", responseInfo.result + "");
                scrollView.onPullDownRefreshComplete();
                progressBar.dismiss();
                try {
                    productJsonStr = responseInfo.result;
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    // Only status 200 is parsed. Any other status shows the server's desc text as
                    // a toast and leaves the current list untouched.
                    if (jsonObject.optInt("status") == 200) {
                        Gson g = new Gson();
                        // The TypeToken names a plain class, so the result is the same as passing
                        // MyShopProductData.class.
                        Type listType = new TypeToken<MyShopProductData>() {
                        }.getType();
                        productData = g.fromJson(jsonData + "", listType);
                        islastpage = productData.isIslastpage();
                        // Pull-up stays possible only while more pages exist. This is also the
                        // only place that turns it back on after the last page was reached.
                        scrollView.setPullLoadEnabled(!islastpage);
                        // An empty first page shows the no-product placeholder, which is clickable
                        // and leads to the add-product tab, in place of the list.
                        if (productData.getItems().size() == 0) {
                            NoProductLin.setVisibility(View.VISIBLE);
                            myListView.setVisibility(View.GONE);
                            linearlayout.setVisibility(View.GONE);
                        } else {
                            NoProductLin.setVisibility(View.GONE);
                            myListView.setVisibility(View.VISIBLE);
                            linearlayout.setVisibility(View.VISIBLE);
                        }
                        // The adapter is built from shopinfo fields, so rendering waits for
                        // getShopInfo when it has not arrived yet.
                        if (shopinfo == null) {
                            pendingItems = productData.getItems();
                        } else {
                            showProducts(productData.getItems());
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.optString("desc"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The shop-info request may already be showing the same progress bar, so it is
                // shown only when hidden.
                if (progressBar != null && !progressBar.isShowing()) {
                    progressBar.show();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);

            }
        });
    }

    /**
     * Builds a fresh adapter every time, which drops any appended pages; a pull-down refresh
     * therefore restarts the list at page 1. Requires shopinfo to be non-null.
     */
    private void showProducts(List<MyShopProduct_ItemData> items) {
        Log.e("aaaaaaaaaaaaaaa", shopinfo.getShopid() + "-" + shopinfo.getNickname());
        myShopProduct_Adapter = new MyShopProduct_Adapter(MySmallShopActivity.this, items, shopinfo.getShopid(), shopinfo.getNickname(), shopinfo.getHeadurl(), mediaPlayer, myListView);
        myListView.setDivider(null);
        myListView.setAdapter(myShopProduct_Adapter);
        // Keeps the list from taking focus away from the surrounding scroll view.
        myListView.setFocusable(false);
        // The scroll to the top is posted instead of done inline, so it happens when
        // onHandleMessage processes SCROLLVIEW_TOP.
        getDefaultHandler().sendEmptyMessage(SCROLLVIEW_TOP);
    }

    /**
     * Loads the next page and appends it to the existing adapter. It relies on showProducts having
     * created myShopProduct_Adapter.
     */
    private void addperntProducts() {
        RequestParams params = new RequestParams();
        RequestOptional.getInstance().initParam(this, params);
        String geturl = "https://api.store.example/api/v1/shop/products";
        params.addBodyParameter("pageindex", pager + "");
        params.addBodyParameter("pagesize", "20");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String message) {
                // Undoes the increment made before the request, so the next pull-up asks for the
                // same page. For example, pager 3 fails, falls back to 2, and the next pull-up
                // requests 3 again.
                pager--;
                scrollView.onPullUpRefreshComplete();
                progressBar.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("小店商品列表", responseInfo.result + "");
                progressBar.dismiss();
                try {
                    productJsonStr = responseInfo.result;
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (jsonObject.optInt("status") == 200) {
                        Gson g = new Gson();
                        Type listType = new TypeToken<MyShopProductData>() {
                        }.getType();
                        productData = g.fromJson(jsonData + "", listType);
                        islastpage = productData.isIslastpage();
                        // Only turns paging off; pull-up is re-enabled by the next full
                        // getProducts.
                        if (islastpage) {
                            scrollView.setPullLoadEnabled(false);
                        }
                        // The pull-up indicator is completed here only for status 200 responses.
                        scrollView.onPullUpRefreshComplete();
                        myShopProduct_Adapter.append(productData.getItems());
                        myShopProduct_Adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.optString("desc"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }
        });
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Both the add button and the empty-shop placeholder leave this screen by switching
            // the host to tab 0 and highlighting its home icon.
            case R.id.mysmallshop_add_product:
            case R.id.mysmallshop_noProduct://跳入添加商品
                TabHost mTabHost = TabHostActivityDemo.getmTabHost();
                RadioButton mydongtai = TabHostActivityDemo.getmdongtaiBtn();
                ImageView dontaiimg = TabHostActivityDemo.getmdontaiimg();
                RadioButton myincome = TabHostActivityDemo.getmincomeBtn();
                ImageView incomeimg = TabHostActivityDemo.getmincomeimg();
                RadioButton mylv = TabHostActivityDemo.getmlvBtn();
                ImageView lvimg = TabHostActivityDemo.getmlvimg();
                RadioButton myshop = TabHostActivityDemo.getmshopBtn();
                ImageView shopimg = TabHostActivityDemo.getmshopimg();
                ImageView wuseimg = TabHostActivityDemo.getmwuseimg();
                RadioButton mywuse = TabHostActivityDemo.getmwuseBtn();
                mTabHost.setCurrentTab(0);
                mTabHost.setCurrentTab(0);
                wuseimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_home_b));
                mywuse.setTextColor(getResources().getColor(R.color.app_text_orange2));
                shopimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_shop_a));
                myshop.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
                dontaiimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_dynamic_a));
                mydongtai.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
                incomeimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_money_b));
                myincome.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
                lvimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_growup_a));
                mylv.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
                break;
            // Tapping the edit button, avatar, name or description opens the editor, but only once
            // a non-empty shop link is known. Its result comes back in onActivityResult under
            // BEAUTIFY_MYSMALLSHOP.
            case R.id.mysmallshop_beautify:
            case R.id.mysmallshop_head:
            case R.id.mysmallshop_name:
            case R.id.mysmallshop_desc:
                if (shopinfo != null && shopinfo.getShop_link() != null && !shopinfo.getShop_link().equals("")) {
                    intent = new Intent(this, BeautifyTheShopActivity.class);
                    intent.putExtra("shop_preiv", shopinfo.getShop_link());
                    startActivityForResult(intent, BeautifyTheShopActivity.BEAUTIFY_MYSMALLSHOP);
                }
                break;
            case R.id.mysmallshop_share_://分享
                getShareproduct();
                break;
        }
    }

    /**
     * Fetches page `pager` with 10 items only to learn whether the shop has products. A non-empty
     * page opens the share sheet directly; an empty one first shows a hint dialog where confirming
     * still opens it.
     */
    private void getShareproduct() {
        RequestParams params = new RequestParams();
        RequestOptional.getInstance().initParam(this, params);
        String geturl = "https://api.store.example/api/v1/shop/products";
        params.addBodyParameter("pageindex", pager + "");
        params.addBodyParameter("pagesize", "10");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String message) {
                if (progressBar != null) {
                    progressBar.dismiss();
                }
            }

            @Override
            public void onStart() {
                if (progressBar != null) {
                    progressBar.show();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                try {
                    // This overwrites productJsonStr, so a later SNS share forwards this 10-item
                    // response rather than the displayed list.
                    productJsonStr = responseInfo.result;
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (jsonObject.optInt("status") == 200) {
                        Gson g = new Gson();
                        Type listType = new TypeToken<MyShopProductData>() {
                        }.getType();
                        productData = g.fromJson(jsonData + "", listType);
                        if (productData != null) {
                            if (productData.getItems().size() > 0) {
                                ShowShare();
                            } else {
                                // The hint dialog offers two choices: dismiss cancels, sure closes
                                // it and continues to ShowShare.
                                sharehint = new BaseDialog(MySmallShopActivity.this, R.style.half_transbac);
                                sharehint.getWindow().setGravity(Gravity.CENTER);
                                sharehint.setContentView(R.layout.sharehint);
                                sharehint.show();
                                sharehint_dimiss = (TextView) sharehint.findViewById(R.id.sharehint_dmiss);
                                sharehint_sure = (TextView) sharehint.findViewById(R.id.sharehint_sure);
                                sharehint_dimiss.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sharehint.dismiss();
                                    }
                                });
                                sharehint_sure.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sharehint.dismiss();
                                        ShowShare();
                                    }
                                });
                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.optString("desc"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds a new bottom share dialog on each call and wires every platform button. shareLink and
     * shareImg come from shopinfo, so the shop info must already be loaded.
     */
    private void ShowShare() {
        actionDialog = new BaseDialog(this, R.style.half_transbac);
        actionDialog.getWindow().setGravity(Gravity.BOTTOM);
        actionDialog.setContentView(R.layout.share_dialog);
        actionDialog.show();
        shareLink = shopinfo.getShop_link();
        shareImg = shopinfo.getHeadurl();
        // WeChat chat share as a web page card with link, title, text and image. The progress bar
        // is dismissed in onError and onComplete.
        WXBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_Wechat);
        WXBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.show();
                Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(shareLink);
                sp.setTitle(myshopName);
                sp.setText(myshopDesc);
                sp.setImageUrl(shareImg);
                Platform wechat = ShareSDK.getPlatform(MySmallShopActivity.this, Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int action, Throwable t) {
                        Log.e("------微信分享------", "微信分享失败  " + t.getMessage());
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        // Failures are matched by the exception's simple class name, so no SDK
                        // exception types are needed at compile time. Matching names post 326583,
                        // which onHandleMessage turns into the not-installed toast.
                        String expName = t.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName) || "WechatFavoriteNotSupportedException".equals(expName)) {
                            getDefaultHandler().sendEmptyMessage(326583); // 微信客户端不存在
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                        Log.e("------微信分享------", "微信分享成功");
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        // Success closes the whole share sheet.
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
                // TIME holds today's date string once or twice concatenated. With the "yyyy/MM/dd"
                // pattern a date is 10 characters, so a length of 20 means two recorded Moments
                // shares and triggers the sharehint_time confirmation first. Only the length is
                // compared.
                SharedPreferences spreferes = getSharedPreferences("TIME", Context.MODE_PRIVATE);
                int wechatmen_number = spreferes.getString("TIME", "").length();
                if (wechatmen_number == (strcurDate.length() * 2)) {
                    sharehint = new BaseDialog(MySmallShopActivity.this, R.style.half_transbac);

                    sharehint.getWindow().setGravity(Gravity.CENTER);
                    sharehint.setContentView(R.layout.sharehint_time);
                    sharehint.show();
                    sharehint_dimiss = (TextView) sharehint.findViewById(R.id.sharehint_dmiss);
                    sharehint_sure = (TextView) sharehint.findViewById(R.id.sharehint_sure);
                    sharehint_sure.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Wechat.ShareParams sp = new Wechat.ShareParams();
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setTitle(myshopName);
                            sp.setUrl(shareLink);
                            sp.setText(myshopDesc);
                            sp.setImageUrl(shareImg);
                            Platform wexchatMom = ShareSDK.getPlatform(MySmallShopActivity.this, WechatMoments.NAME);
                            wexchatMom.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onError(Platform platform, int action, Throwable t) {
                                    Log.e("------微信朋友圈分享------", "微信朋友圈分享失败   " + t.getMessage());
                                    String expName = t.getClass().getSimpleName();
                                    if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName) || "WechatFavoriteNotSupportedException".equals(expName)) {
                                        getDefaultHandler().sendEmptyMessage(326584); // 微信客户端不存在
                                    }
                                }

                                @Override
                                public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                                    Log.e("------微信朋友圈分享------", "微信朋友圈分享成功");
                                    // Each successful Moments share is recorded through
                                    // shaveWechatMoments, which feeds the length check above.
                                    shaveWechatMoments();
                                    actionDialog.dismiss();
                                }

                                @Override
                                public void onCancel(Platform platform, int action) {

                                }
                            });
                            wexchatMom.share(sp);

                            // The hint closes as soon as sharing starts, without waiting for the
                            // platform callback.
                            sharehint.dismiss();
                        }
                    });
                    sharehint_dimiss.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sharehint.dismiss();
                        }
                    });
                } else {
                    // Below the limit, sharing starts at once; in this branch failures are only
                    // logged, with no not-installed toast.
                    Wechat.ShareParams sp = new Wechat.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(myshopName);
                    sp.setUrl(shareLink);
                    sp.setText(myshopDesc);
                    sp.setImageUrl(shareImg);
                    Platform wexchatMom = ShareSDK.getPlatform(MySmallShopActivity.this, WechatMoments.NAME);
                    wexchatMom.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onError(Platform platform, int action, Throwable t) {
                            Log.e("------微信朋友圈分享------", "微信朋友圈分享失败   " + t.getMessage());
                        }

                        @Override
                        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                            Log.e("------微信朋友圈分享------", "微信朋友圈分享成功");
                            shaveWechatMoments();
                            actionDialog.dismiss();
                        }

                        @Override
                        public void onCancel(Platform platform, int action) {

                        }
                    });
                    wexchatMom.share(sp);
                }
            }
        });
        // QQ share fills the title URL, comment and site fields, using the shop link for both the
        // title and the site link.
        QQBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_QQ);
        QQBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.setTitle(myshopName);
                sp.setTitleUrl(shareLink);
                sp.setText(myshopDesc);
                sp.setComment(myshopName);
                sp.setSite("物色");
                sp.setSiteUrl(shareLink);
                sp.setImageUrl(shareImg);
                Platform qq = ShareSDK.getPlatform(MySmallShopActivity.this, QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int action, Throwable t) {
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        actionDialog.dismiss();
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                    }
                });
                qq.share(sp);
            }
        });
        // QZone gets the same fields as the QQ share.
        QQZoneBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_QZone);
        QQZoneBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.setTitle(myshopName);
                sp.setTitleUrl(shareLink);
                sp.setText(myshopDesc);
                sp.setComment(myshopName);
                sp.setSite("物色");
                sp.setSiteUrl(shareLink);
                sp.setImageUrl(shareImg);
                Platform qzone = ShareSDK.getPlatform(MySmallShopActivity.this, QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int action, Throwable t) {
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        actionDialog.dismiss();
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                    }
                });
                qzone.share(sp);
            }
        });
        // Hands the raw product JSON and the cached shop fields to ShareAccountNumber under the
        // "shop" share type.
        SNSBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_SNS);
        SNSBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent SNSintent = new Intent(MySmallShopActivity.this, ShareAccountNumber.class);
                SNSintent.putExtra("share_type", "shop");
                SNSintent.putExtra("shopproduct_JsonStr", productJsonStr);
                SNSintent.putExtra("myshopHead", myshopHead);
                SNSintent.putExtra("myshopName", myshopName);
                SNSintent.putExtra("myshopDesc", myshopDesc);
                SNSintent.putExtra("myshopLink", shareLink);
                startActivity(SNSintent);
                actionDialog.dismiss();
            }
        });
        // Opens the shop link in preview mode with sharing turned off. The "&preview=true" suffix
        // assumes shareLink already carries a query string.
        PriveBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_prive);
        PriveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProductInfoWebActivity.class);
                intent.putExtra("can_share", false);
                intent.putExtra("url", shareLink + "&preview=true");
                intent.putExtra("title", getActivity().getString(R.string.share_shop_preview));
                getActivity().startActivity(intent);
                actionDialog.dismiss();
            }
        });
        CopyBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_copy);
        CopyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the shop link on the clipboard through AppUtils and confirms with a toast.
                AppUtils.copy(shareLink, MySmallShopActivity.this);
                Toast.makeText(MySmallShopActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                actionDialog.dismiss();
            }
        });
        // Passes the shop link plus head, id, name and description read directly from shopinfo to
        // Two_CodeActivity.
        TwoCodeBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_twoCode);
        TwoCodeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MySmallShopActivity.this, Two_CodeActivity.class);
                intent.putExtra("shopURL", shareLink);
                intent.putExtra("shopHead", shopinfo.getHeadurl());
                intent.putExtra("shopid", shopinfo.getShopid());
                intent.putExtra("shopName", shopinfo.getNickname());
                intent.putExtra("shopDesc", shopinfo.getShopdesc());
                startActivity(intent);
                actionDialog.dismiss();
            }
        });
        // Tapping the dialog's outer layout or its cancel text both close the sheet.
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
     * 获取商铺信息
     */
    private void getShopInfo() {
        // A new progress bar is created on each call before the request starts, and the product
        // callbacks use this same field.
        progressBar = new TransProgressBar(this);
        RequestParams params = new RequestParams();
        RequestOptional.getInstance().initParam(this, params);
        String geturl = "https://api.store.example/api/v1/shop/info";

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String message) {
                progressBar.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("小店信息：", responseInfo.result);
                progressBar.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    // A response without data returns quietly, leaving the previous shopinfo and
                    // any pendingItems as they were.
                    if (jsonData == null) {
                        return;
                    }
                    Gson g = new Gson();
                    Type listType = new TypeToken<WuSe_ShopInfo>() {
                    }.getType();
                    shopinfo = g.fromJson(jsonData + "", listType);

                    shopname.setText(shopinfo.getNickname());
                    shopdesc.setText(shopinfo.getShopdesc());

                    // For example, goodsp.already = 5 shows "共5件商品". The same value seeds
                    // shopProductSize, which later deletions count down.
                    shopProductSize = shopinfo.getGoodsp().getAlready();
                    shopalready.setText("共" + shopProductSize + "件商品");

                    // Cached so the share buttons can work without going back to shopinfo.
                    myshopHead = shopinfo.getHeadurl();
                    myshopName = shopinfo.getNickname();
                    myshopDesc = shopinfo.getShopdesc();

                    AppUtils.loadHeadImg(shopinfo.getHeadurl(), mysmallshop_head);
                    AppUtils.loadBackImg(shopinfo.getBackurl(), Shopbackground);
                    // Renders products that finished loading before the shop info, then clears
                    // them so they are not drawn twice.
                    if (pendingItems != null) {
                        showProducts(pendingItems);
                        pendingItems = null;
                    }

                    // Name and head URL are also persisted under SHOPINFO.
                    SharedPreferences spreferes = getActivity().getSharedPreferences("SHOPINFO", Context.MODE_PRIVATE);
                    Editor editor = spreferes.edit();
                    editor.putString("shopname", myshopName);
                    editor.putString("shopimage", myshopHead);
                    editor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Unlike getProducts, this shows the bar without checking whether it is already
                // visible.
                progressBar.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case SCROLLVIEW_TOP:
                scrollView.scrollTo(0, 0);
                break;
            // Sent by the adapter after a deletion. For example, a count of 5 becomes "共4件商品" and
            // the list redraws.
            case MyShopProduct_Adapter.SIGN_WHAT_PRODUCT_REDUCE://删除商品
                shopProductSize--;
                shopalready.setText("共" + shopProductSize + "件商品");
                myShopProduct_Adapter.notifyDataSetChanged();
                break;
            // Sent by the adapter when the last product is gone: the placeholder replaces the list
            // without a reload.
            case MyShopProduct_Adapter.SIGN_WHAT_PRODUCT_ZUIHOU:
                NoProductLin.setVisibility(View.VISIBLE);
                myListView.setVisibility(View.GONE);
                linearlayout.setVisibility(View.GONE);
                break;
            // Both WeChat failure codes, from the chat and Moments shares, lead to the same
            // not-installed toast.
            case 326583:
            case 326584:
                Toast.makeText(getActivity(), "尚未安装微信客户端", Toast.LENGTH_SHORT).show();
                break;
        }
        // The base class sees every message after the cases handled here.
        super.onHandleMessage(msg);
    }

    /**
     * Routes the header views and buttons to onClick. findViews must have run first, or these
     * fields are still null.
     */
    protected void setListener() {
        ShareBtn.setOnClickListener(this);
        Add_Product.setOnClickListener(this);
        NoProductLin.setOnClickListener(this);
        beautify.setOnClickListener(this);
        mysmallshop_head.setOnClickListener(this);
        shopname.setOnClickListener(this);
        shopdesc.setOnClickListener(this);
    }

    public void free() {
    }

    /**
     * Reacts only to the shop editor's result when it carries data. The extra is read under the
     * key "F", and only the value "N" reloads the shop info; products are not refetched.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == BeautifyTheShopActivity.BEAUTIFY_MYSMALLSHOP && intent != null) {
            myShopIsRefresh = intent.getStringExtra(MYSHOPISREFRESH);
            if (myShopIsRefresh != null && myShopIsRefresh.equals("N")) {
                getShopInfo();
            }
        }
    }

    /**
     * Back has to be pressed twice within 2000 ms to finish. For example, a press at 10000 ms
     * shows the toast, 11500 finishes, but 12500 would show the toast again. The back key is
     * always consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    /**
     * Pull-down restarts paging and reloads both header and products; pull-up pages forward.
     */
    private void setScrollViewPullUpRefresh() {
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pager = 1;
                getShopInfo();
                getProducts();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // On the last page the gesture only disables further pull-ups, and pager stays
                // unchanged.
                if (islastpage) {
                    scrollView.setPullLoadEnabled(false);
                } else {
                    // pager is advanced before the request and rolled back in addperntProducts if
                    // the request fails.
                    pager++;
                    addperntProducts();
                }
            }
        });
    }

    /**
     * Records a successful Moments share in TIME, using strcurDate, which is fixed when the
     * activity instance is created. With today's string D: an empty value becomes D, D becomes DD,
     * and a 20-character value resets to D.
     */
    private void shaveWechatMoments() {
        SharedPreferences preferences = getSharedPreferences("TIME", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // A value already two dates long (20 characters with this pattern) restarts the count, so
        // the share after a confirmed third one leaves TIME holding D.
        if (preferences.getString("TIME", "").length() >= (strcurDate.length() * 2)) {
            editor.putString("TIME", strcurDate);
            editor.commit();
        } else if (preferences.getString("TIME", "").equals(strcurDate)) {
            editor.putString("TIME", preferences.getString("TIME", "") + strcurDate);
            editor.commit();
        } else if (!preferences.getString("TIME", "").equals(strcurDate) && (preferences.getString("TIME", "").length() == (strcurDate.length()))) {
            editor.putString("TIME", strcurDate);
            editor.commit();
        } else if (preferences.getString("TIME", "").length() == 0) {
            editor.putString("TIME", strcurDate);
            editor.commit();
        } else if (preferences.getString("TIME", "").length() >= strcurDate.length() * 2) {
            if (!preferences.getString("TIME", "").substring(11, 20).equals(strcurDate)) {
                editor.putString("TIME", strcurDate);
                editor.commit();
            }

        }
    }
}
