/*
 * Shows a seller's growth page: the shop header, a level card with totals, and a list of daily
 * tasks whose progress and reward buttons come from the server. Three separate POST requests (shop
 * info, growth info, daily progress) each fill their own views when they return, and pull-down
 * refresh or any resume repeats all three. Flags set while parsing progress decide whether a task
 * button claims a reward through getDailyreward or sends the user to do the task. The visit and
 * order tasks open a share sheet, which needs shopinfo from the shop-info request. SP and SB hold
 * the displayed score and coins, so a claimed reward can add to them locally.
 */
package com.TelnoDex.WuSe.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.sharesdk.wechat.friends.Wechat.ShareParams;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.BaseDialog;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.GrowlaData;
import com.TelnoDex.WuSe.bean.WuSe_ShopInfo;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.views.mydialog.Dialoginterface;
import com.TelnoDex.WuSe.views.mydialog.Floating_Levle;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the title bar, level card and task buttons itself. The share sheet and the
 * dialogs use their own anonymous listeners.
 */
public class GrowLVActivity extends StepActivity implements OnClickListener {

    private TextView title;
    private TextView action;
    private TextView back;
    /**
     * Pull-to-refresh wrapper. Its inner ScrollView receives the inflated scrollView body in
     * findViews, and its refresh listener reruns all three requests.
     */
    private PullToRefreshScrollView growla_scrollview;
    /**
     * Inflated page body. Every card and task view below is looked up inside it, not in the
     * activity layout.
     */
    View scrollView;
    private LinearLayout levelback;
    private TextView name;
    private TextView desc;
    private ImageView headimg;
    private ImageView LvICon;
    private LinearLayout Privilege_Btn;
    private TextView productNumber;
    private TextView productsOpenPercent;
    private TextView commissionPercent;
    private TextView growthScore;
    private TextView virtualMoney;

    /**
     * Overlay shown while a WeChat or Moments share runs. SDK callbacks dismiss it, and so does a
     * successful growth load.
     */
    private TransProgressBar progressBar;
    private TextView visitor;
    private TextView like;
    private TextView order;
    private TextView income;
    /**
     * Static handle that createContent sets to the most recent instance, so other code can reach
     * this activity. Nothing here ever clears it.
     */
    public static GrowLVActivity instance = null;

    private TextView LoginText;
    private TextView LoginBtn;
    private ImageView LoginImg;
    private TextView AddProductText;
    private TextView AddProductBtn;
    private ImageView AddProductImg;
    private TextView RecommendText;
    private TextView RecommendBtn;
    private ImageView RecommendImg;
    private TextView FeedBackText;
    private TextView FeedBackBtn;
    private ImageView FeedBackImg;
    private TextView VisitText;
    private TextView VisitBtn;
    private ImageView VisitImg;
    private TextView OrderText;
    private TextView OrderBtn;
    private ImageView OrderImg;

    /**
     * Task flags written by setTodayGrowLayout. A flag becomes true once the server count meets
     * the task's target, and then the matching button claims a reward in onClick instead of
     * navigating.
     */
    private boolean Login_is = false;
    private boolean AddProduct_is = false;
    private boolean Recommend_is = false;
    private boolean FeedBack_is = false;
    private boolean Visit_is = false;
    private boolean Order_is = false;
    /**
     * Last growth payload parsed by Gson. setGrowView reads it and needs it to be non-null.
     */
    private GrowlaData growlaData;
    /**
     * Coin count (SB) and growth score (SP) as displayed. Both are seeded from growlaData and
     * raised locally when getDailyreward succeeds, then overwritten by the next growth fetch.
     */
    private int SB;
    private int SP;
    private String myshopHead;// 我的小店头像
    private String myshopName;// 我的小店名称
    private String myshopDesc;// 我的小店描述
    /**
     * Share link and image are copied from shopinfo each time the share sheet opens, so the share
     * listeners use the values current at that moment.
     */
    private String shareLink;
    private String shareImg;
    /**
     * Bottom share sheet, rebuilt on every getShareinfo call. Share callbacks dismiss whichever
     * instance this field holds when they complete.
     */
    private BaseDialog actionDialog;
    WuSe_ShopInfo shopinfo;
    private LinearLayout WXBtn;// 微信图标
    private LinearLayout WXMomentsBtn;// 微信朋友圈图标
    private LinearLayout QQBtn;// QQ图标
    private LinearLayout QQZoneBtn;// QQ空间图标
    private LinearLayout SNSBtn;// SNS图标
    private LinearLayout PriveBtn; // 预览图标
    private LinearLayout CopyBtn;// 复制图标
    private LinearLayout TwoCodeBtn;// 二维码
    private RelativeLayout share_dialog_layout;
    private TextView share_dialog_dmiss;

    private TextView sharehint_dimiss;// 分享提示关闭按钮
    private TextView sharehint_sure;// 确定分享按钮
    /**
     * Confirmation dialog shown before a Moments share when the stored share record holds two
     * dates' worth of characters.
     */
    private BaseDialog sharehint;// 当日分享提示dialog

    // 以下是获得今天日期的方法
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
    /**
     * The yyyy/MM/dd pattern gives 10 characters for a four-digit year, and the Moments logic
     * compares stored lengths against 10 and 20. The value is computed once when the instance is
     * created, so it does not change if the activity stays alive past midnight.
     */
    String strcurDate = formatter.format(curDate);// 当前日期

    private Editor editor;
    /**
     * Preferences file that records whether the first-visit level dialog has already been shown.
     */
    private SharedPreferences Shpref;

    // 定义dialog
    Dialog mydialog;

    /**
     * Sets the layout and creates the progress overlay. The WeChat share paths show that overlay
     * and several callbacks dismiss it. Also publishes this instance through the static field.
     */
    @Override
    protected void createContent() {
        setContentView(R.layout.growla_layout);
        progressBar = new TransProgressBar(getActivity());
        instance = this;
    }

    @Override
    protected void findViews() {
        // Binds the title bar from the activity layout, then configures the pull-to-refresh view
        // and fills it with the inflated body.
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        action = (TextView) findViewById(R.id.action);
        // scrollview 相关
        growla_scrollview = (PullToRefreshScrollView) findViewById(R.id.growla_scrollview);
        growla_scrollview.getRefreshableView().setScrollbarFadingEnabled(true);
        // Over-scroll glow is turned off, so only the refresh header reacts to pulling.
        growla_scrollview.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        growla_scrollview.setVerticalScrollBarEnabled(true);
        growla_scrollview.setPullLoadEnabled(true);
        growla_scrollview.setScrollLoadEnabled(true);

        // Inflated without a parent and attached further down. A ScrollView accepts only one
        // direct child, so this body must be its only content.
        scrollView = LayoutInflater.from(this).inflate(R.layout.growla_scrollview_layout, null);

        levelback = (LinearLayout) scrollView.findViewById(R.id.growla_levelback);
        name = (TextView) scrollView.findViewById(R.id.growla_myshopname);
        desc = (TextView) scrollView.findViewById(R.id.growla_myshopdesc);
        headimg = (ImageView) scrollView.findViewById(R.id.growla_headimg);
        LvICon = (ImageView) scrollView.findViewById(R.id.Growla_lvicon);
        Privilege_Btn = (LinearLayout) scrollView.findViewById(R.id.growla_Privilege_Btn);
        productNumber = (TextView) scrollView.findViewById(R.id.Growla_productNumber);
        productsOpenPercent = (TextView) scrollView.findViewById(R.id.Growla_productRatio);
        commissionPercent = (TextView) scrollView.findViewById(R.id.Growla_profitRatio);
        growthScore = (TextView) scrollView.findViewById(R.id.Growla_growUp);
        virtualMoney = (TextView) scrollView.findViewById(R.id.Growla_virtualMoney);
        visitor = (TextView) scrollView.findViewById(R.id.growla_visitor);
        like = (TextView) scrollView.findViewById(R.id.growla_like);
        order = (TextView) scrollView.findViewById(R.id.growla_order);
        income = (TextView) scrollView.findViewById(R.id.growla_income);

        LoginText = (TextView) scrollView.findViewById(R.id.growla_logintext);
        LoginBtn = (TextView) scrollView.findViewById(R.id.growla_loginBtn);
        LoginImg = (ImageView) scrollView.findViewById(R.id.growla_login_wancheng);
        AddProductText = (TextView) scrollView.findViewById(R.id.growla_addProducttext);
        AddProductBtn = (TextView) scrollView.findViewById(R.id.growla_addProductBtn);
        AddProductImg = (ImageView) scrollView.findViewById(R.id.growla_addProduct_wancheng);
        RecommendText = (TextView) scrollView.findViewById(R.id.growla_recommendtext);
        RecommendBtn = (TextView) scrollView.findViewById(R.id.growla_recommendBtn);
        RecommendImg = (ImageView) scrollView.findViewById(R.id.growla_recommend_wancheng);
        FeedBackText = (TextView) scrollView.findViewById(R.id.growla_feedbacktext);
        FeedBackBtn = (TextView) scrollView.findViewById(R.id.growla_feedbackBtn);
        FeedBackImg = (ImageView) scrollView.findViewById(R.id.growla_feedback_wancheng);
        VisitText = (TextView) scrollView.findViewById(R.id.growla_visittext);
        VisitBtn = (TextView) scrollView.findViewById(R.id.growla_visitBtn);
        VisitImg = (ImageView) scrollView.findViewById(R.id.growla_visit_wancheng);
        OrderText = (TextView) scrollView.findViewById(R.id.growla_ordertext);
        OrderBtn = (TextView) scrollView.findViewById(R.id.growla_orderBtn);
        OrderImg = (ImageView) scrollView.findViewById(R.id.growla_order_wancheng);


        // Adds the body as the ScrollView's single child. A second addView on the same ScrollView
        // would throw, because it takes only one child.
        growla_scrollview.getRefreshableView().addView(scrollView);
        // Resets the header to idle and turns off the pull-up loading enabled above. That leaves
        // pull-down as the only gesture that reloads data; scroll loading stays on, but the
        // pull-up listener does nothing.
        growla_scrollview.onPullDownRefreshComplete();
        growla_scrollview.setPullLoadEnabled(false);

    }

    @Override
    protected void initData() {
        // Uses views bound in findViews, so findViews must run first. The back button keeps its
        // background but is hidden, and the settings action is shown.
        action.setVisibility(View.VISIBLE);
        back.setBackgroundDrawable(getResources().getDrawable(R.drawable.backbtnalph));
        back.setVisibility(View.INVISIBLE);
        title.setText("成长");
        action.setText(" 设置");

        initDatainfo();

        setScrollViewPullUpRefresh();

    }

    /**
     * Fires the shop info, growth info and daily progress requests in that order. They run
     * concurrently and may complete in any order, and each touches only its own views. Only the
     * growth request ends a pull-down refresh.
     */
    private void initDatainfo() {
        initinfo();
        initGrow();
        initTodayGrow();

    }

    /**
     * Posts the common parameters to the daily progress endpoint and hands the raw body to
     * setTodayGrowLayout. A failure is ignored, so the task rows keep their previous state.
     */
    private void initTodayGrow() {
        RequestParams params = new RequestParams();

        // Every request in this class starts from the parameters filled in by
        // RequestOptional.initParam.
        RequestOptional.getInstance().initParam(this, params);

        String geturl = "https://api.storefront.example/api/v1/account/dailyprocessbar";

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                setTodayGrowLayout(arg0.result.toString());
            }

        });

    }

    /**
     * Walks data.items and updates one task row per item, chosen by its type string. The types and
     * targets are: 1 login (1), 2 add product (2), 3 recommend (5), 4 visits (20), 10 feedback
     * (1), and 5 orders (at least 1, shown as count/N). Reaching the target turns the button
     * orange with the claim label and sets the row's flag; a true checked value then swaps the
     * button for the done image. Below target, the button turns grey with the go label and the
     * flag is cleared. Unknown types are skipped.
     */
    private void setTodayGrowLayout(String json) {

        try {
            JSONObject jsondata = new JSONObject(json);

            // getJSONObject and getJSONArray throw if data or items is missing, which jumps to the
            // catch and leaves every row unchanged. An empty items array also changes nothing.
            JSONArray jsonArrayItem = jsondata.getJSONObject("data").getJSONArray("items");

            JSONObject jsonItem = null;

            for (int i = 0; i < jsonArrayItem.length(); i++) {

                // optString returns the type as text even when the server sends a number, so a
                // numeric 1 still matches "1".
                jsonItem = jsonArrayItem.optJSONObject(i);

                if (jsonItem.optString("type").equals("1")) {
                    // optInt gives 0 when pro_count is missing or not numeric, so such a row shows
                    // 0/1 and stays below target. With pro_count 1 the row shows 1/1 and enters
                    // the claim state. If checked is also true, the button disappears and the done
                    // image shows instead.
                    LoginText.setText(jsonItem.optInt("pro_count") + "/1");
                    if (jsonItem.optInt("pro_count") >= 1) {
                        LoginBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orangered_borderbtn));
                        LoginBtn.setText("领取奖励");
                        Login_is = true;

                        // checked is read only after the target is met. A missing value counts as
                        // false and keeps the claim button visible.
                        if (jsonItem.optBoolean("checked")) {
                            LoginBtn.setText("");
                            LoginBtn.setVisibility(View.GONE);
                            LoginImg.setVisibility(View.VISIBLE);
                        } else {
                            LoginBtn.setVisibility(View.VISIBLE);
                            LoginImg.setVisibility(View.GONE);
                        }
                    } else {
                        // Below target, the visibility of the button and the done image is not
                        // touched, so the row keeps whatever visibility an earlier pass set.
                        LoginBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_grey_borderbtn));
                        LoginBtn.setText("立即前往");
                        Login_is = false;
                    }
                } else {
                    if (jsonItem.optString("type").equals("2")) {

                        // With pro_count 1 the row shows 1/2, stays grey and clears AddProduct_is.
                        // With pro_count 2 it shows 2/2 and enables claiming.
                        AddProductText.setText(jsonItem.optString("pro_count") + "/2");
                        if (jsonItem.optInt("pro_count") >= 2) {
                            AddProductBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orangered_borderbtn));
                            AddProductBtn.setText("领取奖励");
                            AddProduct_is = true;

                            if (jsonItem.optBoolean("checked")) {
                                AddProductBtn.setText("");
                                AddProductBtn.setVisibility(View.GONE);
                                AddProductImg.setVisibility(View.VISIBLE);
                            } else {
                                AddProductBtn.setVisibility(View.VISIBLE);
                                AddProductImg.setVisibility(View.GONE);
                            }

                        } else {
                            AddProductBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_grey_borderbtn));
                            AddProductBtn.setText("立即前往");
                            AddProduct_is = false;
                        }

                    } else {
                        if (jsonItem.optString("type").equals("3")) {

                            // The recommend target is 5. A count of 4 shows 4/5 and keeps the go
                            // action, which switches tabs in onClick.
                            RecommendText.setText(jsonItem.optString("pro_count") + "/5");
                            if (jsonItem.optInt("pro_count") >= 5) {
                                RecommendBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orangered_borderbtn));
                                RecommendBtn.setText("领取奖励");
                                Recommend_is = true;

                                if (jsonItem.optBoolean("checked")) {
                                    RecommendBtn.setText("");
                                    RecommendBtn.setVisibility(View.GONE);
                                    RecommendImg.setVisibility(View.VISIBLE);
                                } else {
                                    RecommendBtn.setVisibility(View.VISIBLE);
                                    RecommendImg.setVisibility(View.GONE);
                                }

                            } else {
                                RecommendBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_grey_borderbtn));
                                RecommendBtn.setText("立即前往");
                                Recommend_is = false;
                            }

                        } else {
                            if (jsonItem.optString("type").equals("4")) {

                                // The visit target is 20. At 19 the button still opens the share
                                // sheet through onClick.
                                VisitText.setText(jsonItem.optString("pro_count") + "/20");
                                if (jsonItem.optInt("pro_count") >= 20) {
                                    VisitBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orangered_borderbtn));
                                    VisitBtn.setText("领取奖励");
                                    Visit_is = true;

                                    if (jsonItem.optBoolean("checked")) {
                                        VisitBtn.setText("");
                                        VisitBtn.setVisibility(View.GONE);
                                        VisitImg.setVisibility(View.VISIBLE);
                                    } else {
                                        VisitBtn.setVisibility(View.VISIBLE);
                                        VisitImg.setVisibility(View.GONE);
                                    }

                                } else {
                                    VisitBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_grey_borderbtn));
                                    VisitBtn.setText("立即前往");
                                    Visit_is = false;
                                }

                            } else {
                                // Type 10 is the feedback task. Its place in this chain does not
                                // matter, because each item carries exactly one type.
                                if (jsonItem.optString("type").equals("10")) {

                                    FeedBackText.setText(jsonItem.optString("pro_count") + "/1");
                                    if (jsonItem.optInt("pro_count") >= 1) {
                                        FeedBackBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orangered_borderbtn));
                                        FeedBackBtn.setText("领取奖励");
                                        FeedBack_is = true;

                                        if (jsonItem.optBoolean("checked")) {
                                            FeedBackBtn.setText("");
                                            FeedBackBtn.setVisibility(View.GONE);
                                            FeedBackImg.setVisibility(View.VISIBLE);
                                        } else {
                                            FeedBackBtn.setVisibility(View.VISIBLE);
                                            FeedBackImg.setVisibility(View.GONE);
                                        }

                                    } else {
                                        FeedBackBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_grey_borderbtn));
                                        FeedBackBtn.setText("立即前往");
                                        FeedBack_is = false;
                                    }

                                } else {
                                    if (jsonItem.optString("type").equals("5")) {

                                        // The order row has no fixed target. Any count of at least
                                        // 1 enables claiming, and the label shows the count over
                                        // N.
                                        OrderText.setText(jsonItem.optString("pro_count") + "/N");
                                        if (jsonItem.optInt("pro_count") >= 1) {
                                            OrderBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orangered_borderbtn));
                                            OrderBtn.setText("领取奖励");
                                            Order_is = true;

                                            // Unlike the other rows, a claimed order task keeps
                                            // its button visible and only swaps the background to
                                            // the done drawable. Order_is stays true, so a later
                                            // tap calls getDailyreward(5) again.
                                            if (jsonItem.optBoolean("checked")) {
                                                OrderBtn.setText("");
                                                OrderBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.growlv_wanchen));
                                            } else {
                                                OrderBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orangered_borderbtn));
                                            }

                                        } else {
                                            OrderBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_grey_borderbtn));
                                            OrderBtn.setText("立即前往");
                                            Order_is = false;
                                        }

                                    }
                                }
                            }

                        }

                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches growth info, converts data into growlaData with Gson and renders it through
     * setGrowView. This is the only request that ends the pull-down refresh, whether it succeeds,
     * fails to parse or fails on the network. It is also the only one that tells the user about a
     * network failure.
     */
    private void initGrow() {
        RequestParams params = new RequestParams();

        RequestOptional.getInstance().initParam(this, params);

        String geturl = "https://api.storefront.example/api/v1/account/growthinfo";

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                growla_scrollview.onPullDownRefreshComplete();
                Toast.makeText(GrowLVActivity.this, "请检查网络连接!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("initGrow", arg0.result);
                JSONObject jsondata;
                try {
                    jsondata = new JSONObject(arg0.result).getJSONObject("data");
                    Gson g = new Gson();
                    // The TypeToken just yields the GrowlaData type. The data object is turned
                    // back into a string and parsed again by Gson.
                    Type listType = new TypeToken<GrowlaData>() {
                    }.getType();
                    growlaData = g.fromJson("" + jsondata, listType);
                    // Also closes the progress overlay, which a WeChat share may have left
                    // showing.
                    if (progressBar != null) {
                        progressBar.dismiss();
                    }
                    growla_scrollview.onPullDownRefreshComplete();
                    setGrowView();
                } catch (JSONException e1) {
                    growla_scrollview.onPullDownRefreshComplete();
                    e1.printStackTrace();
                }

            }

        });

    }

    /**
     * Copies the score and coins into SP and SB, picks the level card background from the numeric
     * level, and fills the level and statistics texts. The mapping is: 0 to level1, 1–3 to level2,
     * 4–6 to level3, 7–9 to level4, 10–12 to level5, and 13 and above to level6. A negative level
     * keeps the previous background. For example, level 8 gives level4 and the icon lvicon_8.
     */
    private void setGrowView() {
        SP = growlaData.getGrowthScore();
        SB = growlaData.getVirtualMoney();
        // The level arrives as a string. parseInt throws NumberFormatException for a non-numeric
        // value, and initGrow's JSONException handler does not catch that.
        int level = Integer.parseInt(growlaData.getLevelInfo().getLevel());
        if (level == 0)
            levelback.setBackgroundDrawable(getResources().getDrawable(R.drawable.level1));
        else {
            if (level >= 1 && level < 4)
                levelback.setBackgroundDrawable(getResources().getDrawable(R.drawable.level2));
            else {
                if (level >= 4 && level < 7)
                    levelback.setBackgroundDrawable(getResources().getDrawable(R.drawable.level3));
                else {
                    if (level >= 7 && level < 10)
                        levelback.setBackgroundDrawable(getResources().getDrawable(R.drawable.level4));
                    else {
                        if (level >= 10 && level < 13)
                            levelback.setBackgroundDrawable(getResources().getDrawable(R.drawable.level5));
                        else {
                            if (level >= 13)
                                levelback.setBackgroundDrawable(getResources().getDrawable(R.drawable.level6));
                        }
                    }
                }
            }
        }
        // The icon is looked up by name from the level text, so the level string must match an
        // existing lvicon_ resource.
        LvICon.setImageBitmap(getRes("" + growlaData.getLevelInfo().getLevel()));
        productNumber.setText("" + growlaData.getLevelInfo().getProductsCount());
        productsOpenPercent.setText("" + growlaData.getLevelInfo().getProductsOpenPercent());
        commissionPercent.setText("" + growlaData.getLevelInfo().getCommissionPercent());
        // Score and coins are shown from SP and SB rather than from growlaData. That lets
        // getDailyreward update the same texts later by adding to these fields.
        growthScore.setText(SP + "成长值");
        virtualMoney.setText(SB + "个色币");
        visitor.setText(growlaData.getAdditional().getVisitor() + "人来过小店");
        like.setText("被喜欢过" + growlaData.getAdditional().getLike() + "次");
        order.setText("卖出" + growlaData.getAdditional().getOrder() + "个订单");
        income.setText("共收入" + growlaData.getAdditional().getIncome() + "元");

    }

    /**
     * Routes the title bar, level card and task buttons to onClick. The share sheet buttons get
     * their listeners when getShareinfo builds the dialog.
     */
    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        action.setOnClickListener(this);
        Privilege_Btn.setOnClickListener(this);
        LvICon.setOnClickListener(this);
        LoginBtn.setOnClickListener(this);
        AddProductBtn.setOnClickListener(this);
        RecommendBtn.setOnClickListener(this);
        FeedBackBtn.setOnClickListener(this);
        VisitBtn.setOnClickListener(this);
        OrderBtn.setOnClickListener(this);

    }

    /**
     * Each task button checks its flag from setTodayGrowLayout. When the flag is true, the button
     * claims the reward with the task's type number (1, 2, 3, 10, 4 or 5); otherwise it sends the
     * user to the task. The login button has no go action, so a tap below target does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:

                break;
            case R.id.action:
                Intent intentHelp = new Intent(GrowLVActivity.this, SetActivity.class);
                startActivity(intentHelp);
                break;
            // The level icon and the privilege button both open the level explanation page in the
            // in-app web view, with sharing turned off.
            case R.id.Growla_lvicon:
            case R.id.growla_Privilege_Btn:
                Intent Privilege = new Intent(getActivity(), ProductInfoWebActivity.class);
                Privilege.putExtra("can_share", false);
                Privilege.putExtra("url", "http://m.storefront.example/app/level");
                Privilege.putExtra("title", getActivity().getString(R.string.mylv_explain));
                startActivity(Privilege);
                break;
            case R.id.growla_loginBtn:
                if (Login_is) {
                    getDailyreward(1);
                }
                break;
            case R.id.growla_addProductBtn:
                if (AddProduct_is) {
                    getDailyreward(2);
                } else {
                    // Opens Classification with item "0" so the user can add products.
                    Intent intentClass = new Intent(GrowLVActivity.this, Classification.class);
                    intentClass.putExtra("Classification_item", "0");
                    startActivity(intentClass);
                }

                break;
            case R.id.growla_recommendBtn:
                if (Recommend_is) {
                    getDailyreward(3);
                } else {
                    // Switches the host's tab bar to tab 1 and repaints each tab's icon and text
                    // color by hand to match. The selection styling is set here, not by the tab
                    // host.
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

                    // Index 1 is the tab whose button gets the orange text color below.
                    mTabHost.setCurrentTab(1);

                    wuseimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_home_a));
                    mywuse.setTextColor(getResources().getColor(R.color.tabhost_textcolor));

                    shopimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_shop_b));
                    myshop.setTextColor(getResources().getColor(R.color.app_text_orange2));

                    dontaiimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_dynamic_a));
                    mydongtai.setTextColor(getResources().getColor(R.color.tabhost_textcolor));

                    incomeimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_money_b));
                    myincome.setTextColor(getResources().getColor(R.color.tabhost_textcolor));

                    lvimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_growup_a));
                    mylv.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
                }
                break;
            case R.id.growla_feedbackBtn:
                if (FeedBack_is) {
                    getDailyreward(10);
                } else {
                    Intent intentClass = new Intent(GrowLVActivity.this, AppMoreFeedbackActivity.class);
                    startActivity(intentClass);
                }

                break;
            case R.id.growla_visitBtn:
                if (Visit_is) {
                    getDailyreward(4);
                } else {
                    // The visit and order tasks are advanced by sharing the shop. The sheet opens
                    // only after shop info has loaded.
                    getShareinfo();
                }
                break;
            case R.id.growla_orderBtn:
                if (Order_is) {
                    getDailyreward(5);
                } else {
                    getShareinfo();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Does nothing until initinfo has filled shopinfo. Otherwise it opens a bottom-anchored share
     * sheet, copies the link, head image, name and description into fields, and wires each target.
     * WeChat, WeChat Moments, QQ and QZone go through ShareSDK; account sharing, preview, copy and
     * QR code go to in-app screens or actions. Successful SDK shares and the in-app actions close
     * the sheet. SDK errors only close the progress overlay, leaving the sheet open for another
     * try.
     */
    private void getShareinfo() {
        if (shopinfo == null) {
            return;
        }
        // A new dialog is created on each call and replaces the previous reference in
        // actionDialog.
        actionDialog = new BaseDialog(GrowLVActivity.this, R.style.half_transbac);
        actionDialog.getWindow().setGravity(Gravity.BOTTOM);
        actionDialog.setContentView(R.layout.share_dialog);
        actionDialog.show();

        // shareImg and myshopHead both hold the shop's head image URL.
        shareLink = shopinfo.getShop_link();
        shareImg = shopinfo.getHeadurl();
        myshopHead = shopinfo.getHeadurl();
        myshopName = shopinfo.getNickname();
        myshopDesc = shopinfo.getShopdesc();
        WXBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_Wechat);
        WXBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The overlay stays up until the SDK reports an error or completion. A cancel
                // leaves it showing, because onCancel is empty.
                progressBar.show();
                // Webpage share: the link, a title from the shop name, text from the description,
                // and a thumbnail from the head image URL.
                ShareParams sp = new ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE); // 网页类型
                sp.setUrl(shareLink);
                sp.setTitle(myshopName);
                sp.setText(myshopDesc);
                sp.setImageUrl(shareImg);

                Platform wechat = ShareSDK.getPlatform(GrowLVActivity.this, Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        Log.e("------微信分享------", "微信分享失败  " + arg2.getMessage());
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }

                    }

                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                        Log.e("------微信分享------", "微信分享成功");
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        // Only a completed share closes the sheet.
                        actionDialog.dismiss();
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                    }
                });
                wechat.share(sp);

            }
        });
        WXMomentsBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_WechatMoments);
        WXMomentsBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TIME preference holds either one date string (10 characters) or today's date
                // twice (20 characters). shaveWechatMoments writes it after each successful
                // Moments share.
                SharedPreferences shareTime = getSharedPreferences("TIME", Context.MODE_PRIVATE);
                String timehint = shareTime.getString("TIME", "");
                // Only the length is compared. A 20-character record means two Moments shares were
                // logged on the same day, so a confirmation dialog appears first; any other length
                // starts the share at once. For example, after two shares today the stored string
                // is 20 characters long and the dialog shows.
                if (timehint.length() == (strcurDate.length() * 2)) {
                    sharehint = new BaseDialog(GrowLVActivity.this, R.style.half_transbac);
                    sharehint.getWindow().setGravity(Gravity.CENTER);
                    sharehint.setContentView(R.layout.sharehint_time);
                    sharehint.show();
                    sharehint_dimiss = (TextView) sharehint.findViewById(R.id.sharehint_dmiss);
                    sharehint_sure = (TextView) sharehint.findViewById(R.id.sharehint_sure);
                    // Confirming runs the same Moments share as the direct path below. It closes
                    // the hint right after starting the share, without waiting for the SDK
                    // callback.
                    sharehint_sure.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            progressBar.show();
                            ShareParams sp = new ShareParams();
                            sp.setShareType(Platform.SHARE_WEBPAGE); // 网页类型
                            sp.setTitle(myshopName);
                            sp.setUrl(shareLink);
                            sp.setText(myshopDesc);
                            sp.setImageUrl(shareImg);

                            Platform wexchatMom = ShareSDK.getPlatform(GrowLVActivity.this, WechatMoments.NAME);
                            wexchatMom.setPlatformActionListener(new PlatformActionListener() {

                                @Override
                                public void onError(Platform arg0, int arg1, Throwable arg2) {
                                    Log.e("------微信朋友圈分享------", "微信朋友圈分享失败   " + arg2.getMessage());
                                    if (progressBar != null) {
                                        progressBar.dismiss();
                                    }

                                }

                                @Override
                                public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                                    Log.e("------微信朋友圈分享------", "微信朋友圈分享成功");
                                    // Records the share date before closing the overlay and the
                                    // sheet, so the next Moments tap sees the updated record.
                                    shaveWechatMoments();
                                    if (progressBar != null) {
                                        progressBar.dismiss();
                                    }
                                    actionDialog.dismiss();
                                }

                                @Override
                                public void onCancel(Platform arg0, int arg1) {

                                }
                            });
                            wexchatMom.share(sp);
                            sharehint.dismiss();
                        }
                    });

                    // Closing the hint cancels the share, and the share sheet stays open.
                    sharehint_dimiss.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            sharehint.dismiss();
                        }
                    });
                } else {
                    progressBar.show();
                    ShareParams sp = new ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE); // 网页类型
                    sp.setTitle(myshopName);
                    sp.setUrl(shareLink);
                    sp.setText(myshopDesc);
                    sp.setImageUrl(shareImg);

                    Platform wexchatMom = ShareSDK.getPlatform(GrowLVActivity.this, WechatMoments.NAME);
                    wexchatMom.setPlatformActionListener(new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            Log.e("------微信朋友圈分享------", "微信朋友圈分享失败   " + arg2.getMessage());
                            if (progressBar != null) {
                                progressBar.dismiss();
                            }

                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            Log.e("------微信朋友圈分享------", "微信朋友圈分享成功");
                            shaveWechatMoments();
                            if (progressBar != null) {
                                progressBar.dismiss();
                            }
                            actionDialog.dismiss();
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                        }
                    });
                    wexchatMom.share(sp);
                }
            }
        });
        QQBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_QQ);
        QQBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // QQ and QZone shares use the title-link form (title URL, site and site URL) with
                // no webpage share type. They do not show the progress overlay, but their
                // callbacks still dismiss it if it is present.
                ShareParams sp = new ShareParams();
                sp.setTitle(myshopName);
                sp.setTitleUrl(shareLink); // 标题的超链接
                sp.setText(myshopDesc);
                sp.setComment(myshopName);
                sp.setSite("物色");
                sp.setSiteUrl(shareLink);
                sp.setImageUrl(shareImg);
                Platform qq = ShareSDK.getPlatform(GrowLVActivity.this, QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        actionDialog.dismiss();
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {

                    }
                });
                qq.share(sp);
            }

        });
        QQZoneBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_QZone);
        QQZoneBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareParams sp = new ShareParams();
                sp.setTitle(myshopName);
                sp.setTitleUrl(shareLink); // 标题的超链接
                sp.setText(myshopDesc);
                sp.setComment(myshopName);
                sp.setSite("物色");
                sp.setSiteUrl(shareLink);
                sp.setImageUrl(shareImg);
                Platform qzone = ShareSDK.getPlatform(GrowLVActivity.this, QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }

                    }

                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        actionDialog.dismiss();

                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {

                    }
                });
                qzone.share(sp);
            }

        });

        SNSBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_SNS);
        SNSBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("myshopHead=========", "" + myshopHead);
                // Passes the cached shop fields to ShareAccountNumber with share_type "shop". The
                // sheet closes right away rather than after sharing.
                Intent SNSintent = new Intent(GrowLVActivity.this, ShareAccountNumber.class);
                SNSintent.putExtra("share_type", "shop");
                SNSintent.putExtra("myshopHead", myshopHead);
                SNSintent.putExtra("myshopName", myshopName);
                SNSintent.putExtra("myshopDesc", myshopDesc);
                SNSintent.putExtra("myshopLink", shareLink);
                startActivity(SNSintent);
                actionDialog.dismiss();
            }

        });

        PriveBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_prive);
        PriveBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProductInfoWebActivity.class);
                intent.putExtra("can_share", false);
                // Appends preview=true to the link as plain text. The link must already contain a
                // query string for the ampersand to start a new parameter.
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
                // Copies the link through AppUtils and confirms with a toast.
                AppUtils.copy(shareLink, GrowLVActivity.this);
                Toast.makeText(GrowLVActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                actionDialog.dismiss();
            }

        });
        TwoCodeBtn = (LinearLayout) actionDialog.findViewById(R.id.myshare_twoCode);
        TwoCodeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the shop fields straight from shopinfo rather than the cached copies. It
                // also passes the shop id, which the other targets do not need.
                Intent intent = new Intent(GrowLVActivity.this, Two_CodeActivity.class);
                intent.putExtra("shopURL", shareLink);
                intent.putExtra("shopHead", shopinfo.getHeadurl());
                intent.putExtra("shopid", shopinfo.getShopid());
                intent.putExtra("shopName", shopinfo.getNickname());
                intent.putExtra("shopDesc", shopinfo.getShopdesc());
                startActivity(intent);
                actionDialog.dismiss();
            }

        });

        // Tapping the sheet's outer layout dismisses it, which works as a tap-outside close.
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
     * Posts the task type to the reward endpoint. If data.success is true, it updates the matching
     * row locally: the done image replaces the button, and SP and SB both grow by the task's fixed
     * amount (login 2, add product 4, recommend 5, visits 20, feedback 10). For example, SP 100
     * and SB 30 become 102 and 32 after a login claim. The order task instead flips between the go
     * and claim states. Network failures are ignored, and for types other than 5 a false success
     * changes nothing.
     */
    private void getDailyreward(final int type) {
        RequestParams params = new RequestParams();

        RequestOptional.getInstance().initParam(this, params);
        String geturl = "https://api.storefront.example/api/v1/account/getdailyreward";

        // The type is sent as text and also captured by the callback to pick the row to update. It
        // must match one of the numbers onClick passes.
        params.addBodyParameter("type", String.valueOf(type));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                JSONObject jsonData;
                try {
                    // A missing data object throws JSONException and skips every update.
                    jsonData = new JSONObject(arg0.result).getJSONObject("data");
                    if (type == 1) {
                        if (jsonData.optBoolean("success")) {
                            LoginBtn.setText("");
                            LoginBtn.setVisibility(View.GONE);
                            LoginImg.setVisibility(View.VISIBLE);
                            // These increments only update the display, so the next growth fetch
                            // replaces them with server values. The login flag stays true, but the
                            // button is gone and can't be tapped again.
                            SP += 2;
                            SB += 2;
                            growthScore.setText(SP + "成长值");
                            virtualMoney.setText(SB + "个色币");
                        }

                    } else {
                        if (type == 2) {
                            if (jsonData.optBoolean("success")) {
                                AddProductBtn.setText("");
                                AddProductBtn.setVisibility(View.GONE);
                                AddProductImg.setVisibility(View.VISIBLE);
                                SP += 4;
                                SB += 4;
                                growthScore.setText(SP + "成长值");
                                virtualMoney.setText(SB + "个色币");
                            }
                        } else {
                            if (type == 3) {
                                if (jsonData.optBoolean("success")) {
                                    RecommendBtn.setText("");
                                    RecommendBtn.setVisibility(View.GONE);
                                    RecommendImg.setVisibility(View.VISIBLE);
                                    SP += 5;
                                    SB += 5;
                                    growthScore.setText(SP + "成长值");
                                    virtualMoney.setText(SB + "个色币");
                                }
                            } else {
                                if (type == 4) {
                                    if (jsonData.optBoolean("success")) {
                                        VisitBtn.setText("");
                                        VisitBtn.setVisibility(View.GONE);
                                        VisitImg.setVisibility(View.VISIBLE);
                                        SP += 20;
                                        SB += 20;
                                        growthScore.setText(SP + "成长值");
                                        virtualMoney.setText(SB + "个色币");
                                    }
                                } else {
                                    if (type == 10) {
                                        if (jsonData.optBoolean("success")) {
                                            FeedBackBtn.setText("");
                                            FeedBackBtn.setVisibility(View.GONE);
                                            FeedBackImg.setVisibility(View.VISIBLE);
                                            SP += 10;
                                            SB += 10;
                                            growthScore.setText(SP + "成长值");
                                            virtualMoney.setText(SB + "个色币");
                                        }
                                    } else {
                                        if (type == 5) {
                                            if (jsonData.optBoolean("success")) {
                                                // A successful order claim returns the button to the
                                                // grey go state with Order_is false, so the next tap
                                                // opens the share sheet. A refused claim sets the
                                                // claim state again. No score or coin change is
                                                // shown for this task.
                                                OrderBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_grey_borderbtn));
                                                OrderBtn.setText("立即前往");
                                                Order_is = false;
                                            } else {
                                                OrderBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orangered_borderbtn));
                                                OrderBtn.setText("领取奖励");
                                                Order_is = true;
                                            }
                                        }
                                    }

                                }

                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Loads shop info into shopinfo, which getShareinfo requires, and fills the header name,
     * description and avatar. Null fields leave the previous text or image in place. Failures are
     * ignored, so the share sheet can't open until a load succeeds.
     */
    private void initinfo() {
        RequestParams params = new RequestParams();

        RequestOptional.getInstance().initParam(this, params);

        String geturl = "https://api.storefront.example/api/v1/shop/info";

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                JSONObject jsondata;
                try {
                    jsondata = new JSONObject(arg0.result).getJSONObject("data");
                    Gson g = new Gson();
                    Type listType = new TypeToken<WuSe_ShopInfo>() {
                    }.getType();
                    // Replaced on every successful load, so shares started afterwards use the new
                    // values.
                    shopinfo = g.fromJson("" + jsondata, listType);
                    if (shopinfo.getNickname() != null) {
                        name.setText(shopinfo.getNickname());
                    }
                    if (shopinfo.getShopdesc() != null) {
                        desc.setText(shopinfo.getShopdesc());
                    }
                    if (shopinfo.getHeadurl() != null) {
                        AppUtils.loadHeadImg(shopinfo.getHeadurl(), headimg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void free() {

    }

    /**
     * Set by the first exit call and cleared by mHandler two seconds later. A second exit call
     * while it is true leaves the app.
     */
    boolean isExit;
    /**
     * Any message clears isExit. exit posts an empty message with a 2000 ms delay.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Double-press exit: the first call shows a hint and opens a 2-second window. A second call
     * inside that window sends the user to the home screen and then kills the process.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), R.string.index_hint, Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            // killProcess ends the whole app process, not just this activity, right after the home
            // intent is started.
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Resolves a drawable id from the name lvicon_ plus the given text, using ShareSDK's resource
     * lookup helper, and decodes it into a bitmap.
     */
    private Bitmap getRes(String name) {
        String resName = "lvicon_" + name;
        int resId = cn.sharesdk.framework.utils.R.getBitmapRes(this, resName);
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * Only pull-down does anything: it reruns all three requests, and initGrow's callbacks end the
     * refresh. Pull-up does nothing, which matches pull loading being turned off in findViews.
     */
    private void setScrollViewPullUpRefresh() {

        // 设置刷新监听
        growla_scrollview.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initDatainfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });

    }

    @Override
    protected void onResume() {

        // Shows the floating level dialog once, until this preference is cleared. Every resume
        // also reloads all page data and re-registers the host's level-tab listener so it refers
        // to this page.
        Shpref = getActivity().getSharedPreferences("FLOATING_LEVEL", Context.MODE_PRIVATE);

        // An empty value means a first visit. The flag is committed before the dialog shows, so
        // the dialog appears only once even if the app is closed while it is open.
        if ((Shpref.getString("FLOATING_LEVEL", "")).length() == 0) {
            editor = Shpref.edit();
            editor.putString("FLOATING_LEVEL", "1");
            editor.commit();

            // 只在首次进入时弹出一次
            mydialog = new Floating_Levle(GrowLVActivity.this, R.style.Floating_Levle);
            // The field is cleared and the dialog is reached through the weak reference. The final
            // local f still holds a strong reference for the click callback, so wr.get() returns
            // the dialog when show is called.
            final WeakReference<Dialog> wr = new WeakReference<Dialog>(mydialog);
            mydialog = null;

            final Floating_Levle f = (Floating_Levle) wr.get();
            f.setDialogclick(new Dialoginterface() {

                @Override
                public void dialogclick() {
                    // Clicking the dialog's action closes it if it is showing and clears the weak
                    // reference.
                    if (f != null) {
                        if (f != null && f.isShowing()) {
                            f.dismiss(); // 直接取消掉

                            wr.clear();
                        }
                    }

                }
            });
            ((Floating_Levle) wr.get()).show();

        }

        super.onResume();
        // Reloads on every resume, so returning from a task screen refreshes the counts and
        // buttons.
        initDatainfo();

        // The host's level tab button gets a new listener on each resume, replacing any previous
        // one.
        TabHostActivityDemo.getlvBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // 防止两秒内重复点击
                long currentTime = System.currentTimeMillis();

                int currentTab = TabHostActivityDemo.mTabHost.getCurrentTab();

                // Taps within 2000 ms of the last accepted tap are ignored. clickTime starts at 0,
                // so the first tap always passes. For example, with taps at t and t+1500 ms, only
                // the first one acts.
                if ((currentTime - clickTime) > 2000) {
                    // Tab 4 is this page. A tap while already here scrolls to the top and starts a
                    // pull-down refresh at once; otherwise it switches to tab 4 and repaints the
                    // tab bar by hand.
                    if (currentTab == 4) {
                        growla_scrollview.getRefreshableView().scrollTo(0, 0);
                        growla_scrollview.doPullRefreshing(true, 0L);
                    } else {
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

                        mTabHost.setCurrentTab(4);
                        lvimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_growup_b));
                        mylv.setTextColor(getResources().getColor(R.color.app_text_orange2));

                        wuseimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_home_a));
                        mywuse.setTextColor(getResources().getColor(R.color.tabhost_textcolor));

                        shopimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_shop_a));
                        myshop.setTextColor(getResources().getColor(R.color.tabhost_textcolor));

                        dontaiimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_dynamic_a));
                        mydongtai.setTextColor(getResources().getColor(R.color.tabhost_textcolor));

                        incomeimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_money_b));
                        myincome.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
                    }
                    clickTime = currentTime;
                }
            }
        });

    }

    /**
     * Time of the last accepted level-tab tap, used for the 2-second debounce.
     */
    private long clickTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2 seconds: the first shows a hint and stores the time, and
        // the second finishes only this activity. The event is always consumed, so the default
        // back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // 返回了true表示已经处理了这个keyDown事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press always
     * shows it.
     */
    private long mExitTime;

    /**
     * 记录微信朋友圈分享日期
     */
    private void shaveWechatMoments() {

        // Keeps a record of at most two same-day Moments shares in the TIME preference, which the
        // Moments button checks. With D as today's 10-character date: a value of 20 or more
        // characters resets to D; exactly D becomes DD (20 characters, so the next Moments tap
        // asks for confirmation); any other 10-character date becomes D; empty becomes D. For
        // example, two successful shares today store DD, and a share the next day finds 20
        // characters and resets to that day's date.
        SharedPreferences date = getSharedPreferences("TIME", Context.MODE_PRIVATE);

        Editor editor = date.edit();

        if (date.getString("TIME", "").length() >= (strcurDate.length() * 2)) {
            editor.putString("TIME", strcurDate);
            editor.commit();
        } else if (date.getString("TIME", "").equals(strcurDate)) {
            editor.putString("TIME", date.getString("TIME", "") + strcurDate);
            editor.commit();
        } else if (!date.getString("TIME", "").equals(strcurDate) && date.getString("TIME", "").length() == strcurDate.length()) {
            editor.putString("TIME", strcurDate);
            editor.commit();
        } else if (date.getString("TIME", "").length() == 0) {
            editor.putString("TIME", strcurDate);
            editor.commit();
        } else if (date.getString("TIME", "").length() >= (strcurDate.length() * 2)) {
            if (!date.getString("TIME", "").substring(11, 20).equals(strcurDate)) {
                editor.putString("TIME", strcurDate);
                editor.commit();
            }
        }

    }

}
