/*
 * Shows one user's profile page: a header with their name, source, head image and six statistics,
 * above a list of their items that loads 20 at a time by pulling up. initData reads the user id
 * from the launching Intent and, if one is present, starts three requests in parallel: the first
 * item page, the profile info, and nothing else until the user pulls up. The pager, items, set and
 * islastpage fields are shared by the first-page and load-more callbacks, and the adapter those
 * appends rely on is created only by the first-page request. Without a user id, a background
 * thread waits three seconds and then posts a message whose handler shows "暂无记录" and calls
 * closeOpration.
 */
package com.TelnoDex.WuSe.ui;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.PersonalpagerAdapter;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.personalpager.Buyuser;
import com.TelnoDex.WuSe.bean.personalpager.Buyuseritems;
import com.TelnoDex.WuSe.bean.personalpager.PersonalUserInfo;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView;
import com.TelnoDex.WuSe.tools.JPrefreUtil;
import com.TelnoDex.WuSe.utils.AppUtils;
import com.TelnoDex.WuSe.views.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页（个人动态页面）
 */
public class PersonalPagerActivity extends StepActivity implements
        View.OnClickListener {
    /**
     * Close control; onClick routes its click to closeOpration.
     */
    private TextView back;
    private TransProgressBar progressBar;

    /**
     * Intent extra key that initData reads the target user id from.
     */
    public static final String USERID = "userid";
    /** 图片延迟加载时间毫秒 */
    public static final int IMG_LOAD_DELAY = 300;
    /**
     * view is the content inflated into the pull-to-refresh ScrollView and holds the header and
     * list; redline is looked up in the activity layout instead.
     */
    private View view, redline;
    private PullToRefreshScrollView scroll;
    private MyListView listview;
    private PersonalpagerAdapter adapter;
    private LinearLayout red_box;

    /**
     * Page index sent as pageindex, starting at 1; pull-up raises it before a request and a failed
     * load-more lowers it again.
     */
    private int pager = 1;
    private ImageView uer_icon;
    private TextView user_name, user_from, textview1, textview2, textview3,
            textview4, textview5, textview6;

    private String userid;

    /**
     * The list given to PersonalpagerAdapter; load-more appends to this same object, so
     * notifyDataSetChanged alone shows the new rows.
     */
    private List<Buyuseritems> items = new ArrayList<Buyuseritems>();
    /**
     * Mirrors items so an entry already shown is not added twice; membership follows the equals
     * and hashCode of Buyuseritems.
     */
    private Set<Buyuseritems> set = new HashSet<Buyuseritems>();
    /**
     * Set from each page's response; once true, pull-up no longer sends requests.
     */
    private boolean islastpage = false;

    @Override
    protected void createContent() {
        setContentView(R.layout.personal_homepage);
    }

    @Override
    protected void findViews() {
        back = (TextView) findViewById(R.id.personal_close);
        scroll = (PullToRefreshScrollView) findViewById(R.id.personal_pager_PullToRefreshScrollView);
        // Inflated with a null parent and then added to the refreshable ScrollView, so all header
        // and list views below are found in view, not in the activity layout.
        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.personal_dynamic_scroll, null);
        scroll.getRefreshableView().addView(view);
        redline = findViewById(R.id.personal_red_line);
        uer_icon = (ImageView) view.findViewById(R.id.personal_user_icon);
        user_name = (TextView) view.findViewById(R.id.personal_user_name);
        user_from = (TextView) view.findViewById(R.id.personal_user_from);
        textview1 = (TextView) view.findViewById(R.id.personal_pager_textview1);
        textview2 = (TextView) view.findViewById(R.id.personal_pager_textview2);
        textview3 = (TextView) view.findViewById(R.id.personal_pager_textview3);
        textview4 = (TextView) view.findViewById(R.id.personal_pager_textview4);
        textview5 = (TextView) view.findViewById(R.id.personal_pager_textview5);
        textview6 = (TextView) view.findViewById(R.id.personal_pager_textview6);
        red_box = (LinearLayout) view.findViewById(R.id.personal_title_layout);
        listview = (MyListView) view
                .findViewById(R.id.personal_dynamic_MyListView);
        listview.setDivider(null);
        // One progress dialog is shared by both list requests and by the no-user-id wait, and each
        // of these dismisses it.
        progressBar = new TransProgressBar(this);
    }

    private void setScrollViewPullUpRefresh() {
        // Only pull-up is enabled in initData, so the pull-down branch resets state but is not
        // reachable through the pull gesture as configured there.
        scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // Starting over from page 1 needs both collections cleared; otherwise the set
                // would reject the refetched items and the list would show nothing new.
                pager = 1;
                items.clear();
                set.clear();
                getbuyuseritems(userid);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // On the last page the footer is just closed; otherwise the page number is raised
                // first, so addbuyuseritems sends the next index, e.g. 1 becomes 2.
                if (!islastpage) {
                    pager += 1;
                    addbuyuseritems(userid);
                } else
                    scroll.onPullUpRefreshComplete();
            }
        });
    }

    @Override
    protected void initData() {
        // The user id comes only from the USERID extra; null or empty selects the timed close
        // path.
        userid = getIntent().getStringExtra(USERID);
        if (userid != null && !userid.equals("")) {
            // Logs the target id before the two requests start.
            Log.e("PersonalPagerActivity", userid);
            getbuyuseritems(userid);
            getbuyeruserinfo(userid);

            // Pull-up loading is turned on and pull-down refresh off, and any pending pull-down
            // indicator is cleared before the listener is attached.
            scroll.setPullLoadEnabled(true);
            scroll.setPullRefreshEnabled(false);
            scroll.onPullDownRefreshComplete();
            setScrollViewPullUpRefresh();

        } else {
            // With no user to show, the progress dialog stays up while run sleeps off the main
            // thread.
            progressBar.show();
            new Thread(run).start();
        }
    }

    /**
     * Sleeps three seconds on its own thread, then hands control back through the default handler;
     * an interrupt only prints the trace and the message is still sent.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // This code must match the case in onHandleMessage or the page would stay open behind
            // the progress dialog.
            getDefaultHandler().sendEmptyMessage(152634);
        }
    };

    @Override
    protected void onHandleMessage(Message msg) {
        // Only the code sent by run is handled; every other message is ignored.
        switch (msg.what) {
            case 152634:
                progressBar.dismiss();
                getDefaultHandler().removeCallbacks(run);
                // After the dialog is dismissed, closeOpration is called and a short toast tells
                // the user there are no records.
                closeOpration();
                Toast.makeText(getActivity(), "暂无记录", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void free() {
    }

    @Override
    public void onClick(View view) {
        // The close view is the only click target registered in setListener.
        switch (view.getId()) {
            case R.id.personal_close:
                closeOpration();
                break;
            default:
                break;
        }
    }

    /**
     * 第一页数据
     */
    private void getbuyuseritems(String id) {
        // RequestOptional fills the shared parameters before the three page-specific body fields
        // are added.
        RequestParams params = new RequestParams();
        RequestOptional.getInstance().initParam(this, params);
        String geturl = "https://api.app.example/api/v1/dynamic/getbuyuseritems";
        // Logs the id stored in preferences; that id is only logged, not sent, since the request
        // carries the id passed in.
        Log.e("pushuserid", JPrefreUtil.getInstance(getActivity()).getUserId());
        params.addBodyParameter("userid", id);
        // pageindex comes from pager, so a pull-down reset sends 1; pagesize is fixed at 20 items
        // per page.
        params.addBodyParameter("pageindex", pager + "");
        params.addBodyParameter("pagesize", "20");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failure here only hides the progress dialog and logs; the list and
                        // pager stay as they were.
                        progressBar.dismiss();
                        Log.e("getbuyeruserinfo==>onFailure", msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        progressBar.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    response.result);
                            // optString yields an empty string when data is missing, so the check
                            // below skips parsing for an absent key.
                            String data = jsonObject.optString("data");
                            Log.e("getbuyuseritems==>onSuccess", data);
                            if (data != null && !data.equals("")) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<Buyuser>() {
                                }.getType();
                                Buyuser buyuser = gson.fromJson(data, listType);
                                // The flag comes from the page itself; when it is true, pull-up
                                // loading is disabled immediately so no further page is requested.
                                islastpage = buyuser.isIslastpage();
                                if (islastpage) {
                                    scroll.setPullLoadEnabled(false);
                                }
                                List<Buyuseritems> buyuseritems = buyuser
                                        .getItems();
                                if (buyuseritems != null
                                        && buyuseritems.size() != 0) {
                                    for (int i = 0; i < buyuseritems.size(); i++) {
                                        Buyuseritems item = buyuseritems.get(i);
                                        // Each item also carries the last-page flag, giving the
                                        // adapter per-row access to it.
                                        item.setIslastpager(buyuser
                                                .isIslastpage());
                                        // Only items the set accepts are appended, so duplicates
                                        // within a page or across pages are dropped while order is
                                        // kept.
                                        if (set.add(item))
                                            items.add(item);
                                    }
                                    // The red line appears only when this page returned at least
                                    // one item.
                                    redline.setVisibility(View.VISIBLE);
                                }
                                // A new adapter is built over items on every first-page success
                                // and replaces the previous one; load-more depends on this adapter
                                // existing.
                                adapter = new PersonalpagerAdapter(
                                        PersonalPagerActivity.this, items);
                                listview.setAdapter(adapter);
                                // Closes any pull-down indicator and scrolls the content back to
                                // the top so the header is visible after a first-page load.
                                scroll.onPullDownRefreshComplete();
                                scroll.getRefreshableView()
                                        .scrollTo(0, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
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

    /**
     * 加载更多数据
     */
    private void addbuyuseritems(String id) {
        // Same request as getbuyuseritems, but with pager already raised by the pull-up handler,
        // and results are appended, not rebuilt.
        RequestParams params = new RequestParams();
        RequestOptional.getInstance().initParam(this, params);
        String geturl = "https://api.app.example/api/v1/dynamic/getbuyuseritems";
        Log.e("pushuserid", JPrefreUtil.getInstance(getActivity()).getUserId());
        params.addBodyParameter("userid", id);
        params.addBodyParameter("pageindex", pager + "");
        params.addBodyParameter("pagesize", "20");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        progressBar.dismiss();
                        // Undoing the increment lets the next pull-up ask for the same page again,
                        // e.g. a failed page 3 resets pager to 2 and the retry sends 3.
                        pager -= 1;
                        scroll.onPullUpRefreshComplete();
                        Log.e("getbuyeruserinfo==>onFailure", msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        progressBar.dismiss();
                        // The pull-up footer is closed before parsing, so it closes even if the
                        // response cannot be parsed.
                        scroll.onPullUpRefreshComplete();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    response.result);
                            String data = jsonObject.optString("data");
                            Log.e("addbuyuseritems==>onSuccess", data);
                            if (data != null && !data.equals("")) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<Buyuser>() {
                                }.getType();
                                Buyuser buyuser = gson.fromJson(data, listType);
                                islastpage = buyuser.isIslastpage();
                                if (islastpage) {
                                    scroll.setPullLoadEnabled(false);
                                }
                                List<Buyuseritems> buyuseritems = buyuser
                                        .getItems();
                                if (buyuseritems != null
                                        && buyuseritems.size() != 0) {
                                    // Repeats the enclosing check, so the loop runs under the same
                                    // condition.
                                    if (buyuseritems != null
                                            && buyuseritems.size() != 0) {
                                        for (int i = 0; i < buyuseritems.size(); i++) {
                                            Buyuseritems item = buyuseritems
                                                    .get(i);
                                            item.setIslastpager(buyuser
                                                    .isIslastpage());
                                            if (set.add(item))
                                                items.add(item);
                                        }

                                    }
                                    // Refreshes the adapter built in getbuyuseritems, which sees
                                    // the appended rows because it holds the same items list; this
                                    // is only reached when the page had items.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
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

    /**
     * 获取个人主页用户信息
     */
    private void getbuyeruserinfo(String id) {
        // Sends just the user id, with no paging, and fills the header; it does not touch the
        // progress dialog, the pager or the list state.
        RequestParams params = new RequestParams();
        RequestOptional.getInstance().initParam(this, params);
        String geturl = "https://api.app.example/api/v1/dynamic/getbuyeruserinfo";
        Log.e("pushuserid", JPrefreUtil.getInstance(getActivity()).getUserId());
        params.addBodyParameter("userid", id);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("getbuyeruserinfo==>onFailure", msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    response.result);
                            String data = jsonObject.optString("data");
                            Log.e("getbuyeruserinfo==>onSuccess", data);
                            if (data != null && !data.equals("")) {
                                Gson gson = new Gson();
                                // Parsed into a PersonalUserInfo whose user_info and statistics
                                // parts are read separately below.
                                Type listType = new TypeToken<PersonalUserInfo>() {
                                }.getType();
                                PersonalUserInfo personinfo = gson.fromJson(
                                        data, listType);
                                if (personinfo != null) {
                                    // The head image is first loaded through AppUtils and then
                                    // displayed again into the same ImageView through ImageLoader
                                    // with the options below.
                                    AppUtils.loadHeadImg(personinfo
                                            .getUser_info().getHead_url(), uer_icon);

                                    // pic_defalut appears while loading, for an empty URL and on
                                    // failure; loading waits IMG_LOAD_DELAY, 300 ms, caches in
                                    // memory and on disk, and decodes as RGB_565 at two bytes per
                                    // pixel.
                                    DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                                            .showStubImage(R.drawable.pic_defalut)
                                            .showImageForEmptyUri(
                                                    R.drawable.pic_defalut)
                                            .showImageOnFail(
                                                    R.drawable.pic_defalut)
                                            .delayBeforeLoading(IMG_LOAD_DELAY)
                                            .cacheInMemory(true)
                                            .cacheOnDisc(true)
                                            .bitmapConfig(Bitmap.Config.RGB_565)
                                            .build();
                                    ImageLoader
                                            .getInstance()
                                            .displayImage(
                                                    personinfo.getUser_info()
                                                            .getHead_url(),
                                                    uer_icon,
                                                    mDisplayImageOptions);
                                    user_name.setText(personinfo.getUser_info()
                                            .getName());
                                    user_from.setText(personinfo.getUser_info()
                                            .getSource());
                                    // Each statistic is wrapped in fixed Chinese text by string
                                    // concatenation; for example, a visitor_total of 5 produces
                                    // "来过5次".
                                    textview1.setText("来过"
                                            + personinfo.getStatistics()
                                            .getVisitor_total() + "次");
                                    textview2.setText("赞过"
                                            + personinfo.getStatistics()
                                            .getLike_product_total() + "个商品");
                                    textview3.setText("买过"
                                            + personinfo.getStatistics()
                                            .getBuy_product_total() + "次商品");
                                    textview4.setText("消费"
                                            + personinfo.getStatistics()
                                            .getExpenditure_amount() + "元");
                                    textview5.setText("抢到"
                                            + personinfo.getStatistics()
                                            .getRedbag_total() + "次红包");
                                    textview6.setText("共"
                                            + personinfo.getStatistics()
                                            .getRedbag_amount() + "元");
                                    // The statistics box becomes visible only after all six texts
                                    // are set from a parsed response, so a failed or empty
                                    // response leaves it in its layout state.
                                    red_box.setVisibility(View.VISIBLE);
                                }

                            }
                        } catch (JSONException e) {
                            // Only a JSON parse failure is caught here; the list callbacks also
                            // catch any other Exception.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
