/*
 * Shows one promotion's detail page: a header image and titles, the operator's avatar and name, a
 * description block, and a list of the promotion's products, with a button that adds every product
 * not yet added to the user's shop. A pull-down refresh clears the list and calls getChooseInfo,
 * and only when that request succeeds does getproduct load the product page into SearchproductData
 * and items. The free shop-slot count isshopsize is set from the info response and then kept up to
 * date locally by AddAllProduct, onHandleMessage and onActivityResult, which also switch the
 * add-all button between enabled and full. Successful adds set a flag in SharedPreferences.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.ChooseInfoAdapter;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.SearchProductData;
import com.TelnoDex.WuSe.bean.SearchProduct_ItemData;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView;
import com.TelnoDex.WuSe.views.MyListView;
import com.TelnoDex.WuSe.views.RoundCornerImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseInfoActivity extends StepActivity implements View.OnClickListener {
    private PullToRefreshScrollView PullscrollView;
    private TextView title,action,back;
    private RelativeLayout TopView;
    private ImageView topImg;
    private MyListView myListView;
    private TextView head_title,head_subtitle;
    private ChooseInfoAdapter chooseInfoAdapter;
    String baiduExtra;
    private TextView  listtiteName,listTime,content;

    private DisplayImageOptions options,options_chang;
    ImageLoaderConfiguration configuration;
    protected ImageLoader imageLoader;
    private TransProgressBar progressBar;
    private RoundCornerImageView headimg;
    private TextView product_all,product_sure,product_AllAdd;
    private LinearLayout chooseinfo_opertlViews;
    private View PullView;
    private List<SearchProduct_ItemData> items;
    SearchProduct_ItemData product;
    /**
     * Page number sent to the product request. Every pull-down resets it to 1, and pull-up loading
     * is disabled in findViews, so the shown code only ever asks for the first page of 20.
     */
    private int pageindex=1;
    /**
     * listSize is booth_total and shopSize is booth_used from the info response; shopSize is then
     * moved by one per local add or delete.
     */
    private int listSize=0,shopSize=0;
    /**
     * The last parsed product page. It is null until the first product response arrives, which is
     * why AddAllProduct checks for null before using it.
     */
    SearchProductData SearchproductData;
    private String shopLink;
    private String skusID,productID;
    /**
     * Message codes handled in onHandleMessage; the message's obj carries the product id as a
     * String.
     */
    public static final int CHOOSEINFO_DELETE = 11;
    public static final int CHOOSEINFO_ADD = 12;
    private String promotionid,OperateTime;
    /**
     * Used as the body key for the promotion id in both promotion requests; it has the same text
     * as the intent extra key read in initData.
     */
    public static final String PROMOTIONID = "promotionid";
    public static final String OPERATETIME = "OperateTime";
    /**
     * Free shop slots, booth_total minus booth_used. Every block that updates the add-all button
     * reads it: above zero enables the button, zero or less shows it as full.
     */
    private int isshopsize=0; //可以加入的小店数量
    /**
     * Count of products on the current page not yet added, built up in AddAllProduct before it is
     * capped by isshopsize.
     */
    private int isaddjoin=0; //可以加入的商品数量
    @Override
    protected void createContent() {
         setContentView(R.layout.chooseinfo_layout);
    }
    @Override
    protected void findViews() {
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        action = (TextView) findViewById(R.id.action);
        PullscrollView = (PullToRefreshScrollView) findViewById(R.id.chooseinfo_scrollview);
        // Turns off the over-scroll glow of the inner ScrollView, so the only visible feedback at
        // the top edge is the pull-to-refresh header.
        PullscrollView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The header, description block and product list all come from this separate layout. It is
        // added into the refreshable ScrollView below, so every lookup after this goes through
        // PullView and not the activity's own layout.
        PullView = LayoutInflater.from(this).inflate(R.layout.chooseinfo_scrollayout, null);
        TopView = (RelativeLayout) PullView.findViewById(R.id.chooseinfo_headView);
        topImg = (ImageView) PullView.findViewById(R.id.chooseinfo_img);
        head_title = (TextView) PullView.findViewById(R.id.chooseinfo_list_titleA);
        head_subtitle = (TextView) PullView.findViewById(R.id.chooseinfo_list_titleB);
        chooseinfo_opertlViews = (LinearLayout) PullView.findViewById(R.id.chooseinfo_opertlViews);
        headimg = (RoundCornerImageView) PullView.findViewById(R.id.chooseinfo_headimg);
        listtiteName = (TextView) PullView.findViewById(R.id.chooseinfo_head_listtitle);
        listTime = (TextView) PullView.findViewById(R.id.chooseinfo_head_time);
        content = (TextView) PullView.findViewById(R.id.chooseinfo_head_content);
        product_all = (TextView) PullView.findViewById(R.id.chooseinfo_producttotal);
        product_sure = (TextView) PullView.findViewById(R.id.chooseinfo_producttotal_add);
        product_AllAdd = (TextView) PullView.findViewById(R.id.chooseinfo_AllAdd);
        myListView = (MyListView) PullView.findViewById(R.id.chooseinfo_listview);
        // Placing the whole content inside the pull ScrollView makes the header and list scroll as
        // one and lets a pull-down anywhere reload them.
        PullscrollView.getRefreshableView().addView(PullView);
        // Only pull-down refresh is active, which is why onPullUpToRefresh can stay empty.
        PullscrollView.setPullLoadEnabled(false);
    }

    @Override
    protected void initData() {
        action.setVisibility(View.VISIBLE);
        // Label for the shop-preview action, which opens shopLink in onClick.
        action.setText("预览小店");
        items = new ArrayList<SearchProduct_ItemData>();
        // A non-empty "baidu" extra changes what closeactivity does when the user leaves the page.
        baiduExtra = this.getIntent().getStringExtra("baidu");
        promotionid =this.getIntent().getStringExtra("promotionid");
        OperateTime =this.getIntent().getStringExtra("OperateTime");
        // The header height depends on the screen width, so it is set before any image is loaded
        // into it.
        setTopViewHeight();
        initImg();
        // Starts a refresh. The listener installed by setScrollViewPullUpRefresh answers it by
        // clearing items, resetting the page and calling getChooseInfo.
        PullscrollView.doPullRefreshing(true, 0);
        setScrollViewPullUpRefresh();
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ChooseInfoActivity.this, Product_InfoActivity.class);
                // The list position is used directly as an index into the last parsed page. This
                // matches the adapter's list because items holds exactly that single page.
                intent.putExtra("ProductID", SearchproductData.getItems().get(position).getProduct_id());
                intent.putExtra(Product_InfoActivity.POSTION,position);
                // The detail screen's result comes back to onActivityResult, which only acts on
                // this same request code, 2254.
                startActivityForResult(intent,2254);
            }
        });

    }

    private void setTopViewHeight() {
        DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int scrweenwidth = metric.widthPixels;     // 屏幕宽度（像素）
        // Keeps a 640:360 aspect ratio at full width. For example, a 1080 px screen gives 1080 *
        // 360 / 640 = 607 px, with integer division dropping the .5.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scrweenwidth * 360 / 640);
        TopView.setLayoutParams(layoutParams);
    }


    /**
     * 这个是获得精选衣拾详情页的数据
     */
    private void getChooseInfo(){
        RequestParams params = new RequestParams();
        // RequestOptional adds its shared parameters to the body before the promotion id is added.
        RequestOptional.getInstance().initParam(this,params);
        String geturl = "https://api.shopapp.example/api/v1/operation/getpromotioninfo";
        params.addBodyParameter(PROMOTIONID, promotionid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl,params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On failure the spinner and refresh indicator are stopped here, and getproduct is
                // never called, so the list keeps whatever it had (empty after a pull-down).
                progressBar.dismiss();
                PullscrollView.onPullDownRefreshComplete();
            }
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    // getJSONObject throws if "data" is missing, and the catch below then stops
                    // the spinner and refresh indicator.
                    JSONObject jsonData = new JSONObject(arg0.result).getJSONObject("data");
                    // optString returns an empty string, not null, for a missing key, so the
                    // length check (at least 5 characters) is what actually hides the header when
                    // no image URL is sent.
                    if (jsonData.optString("pro_img") != null&&jsonData.optString("pro_img").length()>=5) {
                        TopView.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(jsonData.optString("pro_img"), topImg, options);
                    } else {
                        TopView.setVisibility(View.GONE);
                    }
                    // A JSON null comes back from optString as the text "null", so that text is
                    // filtered out to keep the default title.
                    if(jsonData.optString("page_title")!=null&&!jsonData.optString("page_title").equals("null")){
                        title.setText(jsonData.optString("page_title"));
                    }
                    // 当优惠描述有显示
                    if(jsonData.optString("desc").length()>0){
                        chooseinfo_opertlViews.setVisibility(View.VISIBLE);
                        content.setText(jsonData.optString("desc"));
                    }
                    else{
                        chooseinfo_opertlViews.setVisibility(View.GONE);
                    }

                    shopLink=jsonData.optString("shop_link");
                    listSize=jsonData.optInt("booth_total");
                    shopSize=jsonData.optInt("booth_used");

                    // For example, booth_total 30 and booth_used 25 leave 5 free slots. That
                    // number drives the button state and the limit in AddAllProduct.
                    isshopsize=listSize-shopSize;
                    JSONObject  objecttitle = jsonData.optJSONObject("pro_title");
                    JSONObject  objectoper = jsonData.optJSONObject("operator");
                    if(objectoper != null){

                        // Avatar and name come from the response, but the time shown is the
                        // OperateTime extra passed in by the caller.
                        imageLoader.displayImage(objectoper.optString("head"), headimg, options);
                            listtiteName.setText(objectoper.optString("name"));
                            listTime.setText(OperateTime);
                    }
                    // Titles are filled only when "pro_title" exists and is_show_name is true;
                    // otherwise the layout's own text stays.
                    if(objecttitle != null && objecttitle.optBoolean("is_show_name")){
                           if(objecttitle.optString("name_color_value")!=null){
                               String str=objecttitle.optString("name_color_value");
                               // The server value is taken without its hash sign, e.g. "FF6600"
                               // becomes "#FF6600". A value Color.parseColor cannot read throws,
                               // and the title then keeps its default color.
                               try{
                                   head_title.setTextColor(Color.parseColor("#"+str));
                               }catch(Exception ex){
                               }
                           }
                           if(objecttitle.optString("sub_name_color_value")!=null){
                               String str=objecttitle.optString("sub_name_color_value");
                               try{
                                   head_subtitle.setTextColor(Color.parseColor("#"+str));
                               }catch(Exception ex){
                               }
                           }
                        head_title.setText(objecttitle.optString("name"));
                        head_subtitle.setText(objecttitle.optString("sub_name"));

                  }
                   //小店数量的显示
                    product_sure.setText(" "+isshopsize+" ");
                    if(isshopsize>0){
                        product_AllAdd.setEnabled(true);
                        product_AllAdd.setFocusable(true);
                        product_AllAdd.setText("  全部加入小店  ");
                        product_AllAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orange_yellow));
                    }else{
                        product_AllAdd.setEnabled(false);
                        product_AllAdd.setFocusable(false);
                        product_AllAdd.setText("  小店已满  ");
                        product_AllAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_hui_borderbtn));
                    }
                    //这里来解析商品列表数据
                  getproduct();

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.dismiss();
                    PullscrollView.onPullDownRefreshComplete();
                }
            }
            @Override
            public void onStart() {
                super.onStart();
                // A new progress bar is created for each info request; the field is what the
                // callbacks of both requests later dismiss.
                progressBar = new TransProgressBar(ChooseInfoActivity.this);
                progressBar.show();
            }

        });

    }

    /**
     * 这个在ChooseInfo里面是获得商品数据
     */
    private void getproduct() {
        RequestParams params = new RequestParams();
        RequestOptional.getInstance().initParam(this,params);
        String geturl = "https://api.shopapp.example/api/v1/operation/promotionproducts";
        params.addBodyParameter(PROMOTIONID, promotionid);
        params.addBodyParameter("pageindex", pageindex+"");
        // Page size is fixed at 20.
        params.addBodyParameter("pagesize", "20");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl,params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                progressBar.dismiss();
                PullscrollView.onPullDownRefreshComplete();
            }
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The spinner from getChooseInfo and the pull-down indicator end here whether or
                // not parsing succeeds.
                progressBar.dismiss();
                PullscrollView.onPullDownRefreshComplete();
                try {
                    // optJSONObject gives null for a missing or non-object "data", and the whole
                    // update is then skipped.
                    JSONObject jsonData = new JSONObject(arg0.result).optJSONObject("data");
                    Gson g = new Gson();
                    Type listType = new TypeToken<SearchProductData>(){}.getType();
                    if(jsonData != null){
                        // Gson maps the "data" object onto SearchProductData. Concatenating it
                        // with an empty string turns the JSONObject into its JSON text first.
                        SearchproductData=g.fromJson(""+jsonData,listType);
                        String product_allstr = getActivity().getString(R.string.chooseinfo_productall);
                        // The total count from the response is put into the string resource's
                        // format placeholder as text.
                        product_all.setText(String.format(product_allstr,SearchproductData.getItemcount()+""));
                        // Products are appended to items, which the pull-down has just cleared, so
                        // after a refresh the list holds exactly this page.
                        for(int i=0;i<SearchproductData.getItems().size();i++){
                            items.add(SearchproductData.getItems().get(i));
                        }
                        // A new adapter is built on every load instead of notifying the old one.
                        chooseInfoAdapter=new ChooseInfoAdapter(ChooseInfoActivity.this, items);
                        myListView.setAdapter(chooseInfoAdapter);

                        post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Resets the outer ScrollView to the top after the list is
                                // replaced, so the header is shown and not the last scroll
                                // position.
                                PullscrollView.getRefreshableView().scrollTo(0, 0);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }
            @Override
            public void onStart() {
                super.onStart();
            }

        });
    }

    @Override
    protected void setListener() {
        // All three clickable views share this activity's onClick, which tells them apart by view
        // id.
        action.setOnClickListener(this);
        product_AllAdd.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void free() {

    }
    @Override
    public void onClick(View v) {
         switch (v.getId()) {
            case R.id.back:
                closeactivity();
                break;
            case R.id.chooseinfo_AllAdd:
                AddAllProduct();
                break;
            case R.id.action:
                // Opens the shop preview link taken from the info response ("shop_link") in a web
                // page, with sharing turned off.
                Intent intent1=new Intent(this,ProductInfoWebActivity.class);
                intent1.putExtra("can_share",false);
                intent1.putExtra("url", shopLink);
                intent1.putExtra("title", getActivity().getString(R.string.share_shop_preview));
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Adds as many not-yet-added products of the current page as there are free slots, in list
     * order, with one request. For example, with 8 products of which 3 are already added
     * (isaddjoin 5) and 4 free slots, addLimit is 4 and the first four unadded ids are sent as
     * "a,b,c,d".
     */
    private void AddAllProduct() {
        if(SearchproductData == null){
            return;
        }
        for(int i=0;i<SearchproductData.getItems().size();i++){
            if(!SearchproductData.getItems().get(i).isIs_add()){
                isaddjoin+=1;
            }
        }
        // 这里判断是否符合要求
        int addLimit=0;
        // addLimit is the smaller of the addable count and the free slots, so the request never
        // asks for more products than the shop can take.
        if(isaddjoin>isshopsize){
            addLimit=isshopsize;
        }else {
           addLimit=isaddjoin;
        }
        int count=0;
        final List<String> strSkuids=new ArrayList<String>();
        // skusID is rebuilt from null on each call, and each chosen id gets a trailing comma.
        skusID=null;
        for(int j=0;j<SearchproductData.getItems().size();j++){
            // Products already marked as added are skipped, and count stops the selection once
            // addLimit ids have been taken.
            if((!SearchproductData.getItems().get(j).isIs_add())&&(count<addLimit)){
              count+=1;
                 if(skusID==null){
                     skusID=SearchproductData.getItems().get(j).getProduct_id()+",";
                 }else{
                     skusID += SearchproductData.getItems().get(j).getProduct_id()+",";
                 }
                 strSkuids.add(SearchproductData.getItems().get(j).getProduct_id());
            }
        }
        // 没有可加入的商品
        if(strSkuids.isEmpty()){
            return;
        }
        // Removes the last trailing comma, so "a,b," becomes "a,b".
        skusID=skusID.substring(0,skusID.length()-1);
        Log.e("skus==========",skusID+"");
        RequestParams params = new RequestParams();
        RequestOptional.getInstance().initParam(this,params);
        String geturl = "https://api.shopapp.example/api/v1/shop/addproducts";
        params.addBodyParameter("skus", skusID+"");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl,params, new RequestCallBack<String>() {
            // A failed request leaves all counters and flags unchanged and shows nothing to the
            // user.
            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    JSONObject jsonData = new JSONObject(arg0.result).optJSONObject("data");
                    // Local state changes only when the server reports success inside "data"; any
                    // other response is ignored.
                    if(jsonData != null && jsonData.optBoolean("success")){
                        // Counters move by the number of ids actually sent, not by isaddjoin.
                        shopSize+=strSkuids.size();
                        isshopsize-= strSkuids.size();
                        product_sure.setText(" "+isshopsize+" ");
                        // Reaching exactly zero free slots switches the button to its disabled
                        // full state and shows a toast naming how many products were added.
                        if(isshopsize==0){
                           Toast.makeText(ChooseInfoActivity.this, "小店已满，成功添加"+strSkuids.size()+"款商品", Toast.LENGTH_SHORT).show();
                            product_AllAdd.setEnabled(false);
                            product_AllAdd.setFocusable(false);
                            product_AllAdd.setText("  小店已满  ");
                            product_AllAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_hui_borderbtn));
                        }else {
                            product_AllAdd.setEnabled(true);
                            product_AllAdd.setFocusable(true);
                            product_AllAdd.setText("  全部加入小店  ");
                            product_AllAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orange_yellow));
                            Toast.makeText(ChooseInfoActivity.this, "成功添加"+strSkuids.size()+"款商品", Toast.LENGTH_SHORT).show();
                        }
                        // Marks every sent id as added in the page data, so the list and later
                        // AddAllProduct calls treat them as taken.
                        for (int i=0;i<SearchproductData.getItems().size();i++){
                            for(int j=0;j< strSkuids.size();j++){
                                if(SearchproductData.getItems().get(i).getProduct_id().equals(strSkuids.get(j))){
                                    SearchproductData.getItems().get(i).setIs_add(true);
                                }
                            }
                        }
                        // items is refilled from the updated page and a new adapter is set, so the
                        // rows reflect the new added flags.
                        items.clear();
                        for(int i=0;i<SearchproductData.getItems().size();i++){
                            items.add(SearchproductData.getItems().get(i));
                        }
                        chooseInfoAdapter=new ChooseInfoAdapter(ChooseInfoActivity.this, items);
                        myListView.setAdapter(chooseInfoAdapter);
                        chooseInfoAdapter.notifyDataSetChanged();
                        skusID="";
                        strSkuids.clear();
                        // Persists that the shop contents changed after a successful bulk add.
                        saveShopShared();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onStart() {
                super.onStart();
            }

        });

    }

    /***
     * 修改小店返回 是否跟新小店数据
     * true 修改过有更新数据      false 未更新数据
     */
    private void saveShopShared() {
        // Writes the boolean true under key "ADD_PRODUCT" in the private preferences file of the
        // same name. commit writes synchronously before returning.
        SharedPreferences spreferes = getSharedPreferences("ADD_PRODUCT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spreferes.edit();
        editor.putBoolean("ADD_PRODUCT", true);
        editor.commit();
    }


    private void setScrollViewPullUpRefresh() {
        PullscrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing items and resetting the page before the info request means the product
                // response rebuilds the list from scratch.
                items.clear();
                pageindex=1;
                getChooseInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
    }
 //收到回调数据
    @Override
    protected void onHandleMessage(Message msg) {
        // Handles per-product add and delete messages carrying the product id in obj. Both assume
        // a product page has already been loaded into SearchproductData, and both update the page
        // data, counters and button without rebuilding the list adapter.
        switch (msg.what) {
            //删除
             case CHOOSEINFO_DELETE:
                    productID= (String) msg.obj ;
                    Log.e("SearchproductData===",productID+"");
                    for(int i=0;i<SearchproductData.getItems().size();i++){
                           if(SearchproductData.getItems().get(i).getProduct_id().equals(productID)){
                                // Every product with a matching id is unmarked, while the counters
                                // below move by exactly one.
                                SearchproductData.getItems().get(i).setIs_add(false);
                             }

                    }
                     // A delete frees one slot, so the button is enabled again once isshopsize
                     // rises above zero.
                     shopSize-=1;
                     isshopsize+=1;
                     product_sure.setText(" "+isshopsize+" ");
                     if(isshopsize>0){
                         product_AllAdd.setEnabled(true);
                         product_AllAdd.setFocusable(true);
                         product_AllAdd.setText("  全部加入小店  ");
                         product_AllAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orange_yellow));
                     }else{
                         product_AllAdd.setEnabled(false);
                         product_AllAdd.setFocusable(false);
                         product_AllAdd.setText("  小店已满  ");
                         product_AllAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_hui_borderbtn));
                     }

                 break;
            //增加
             case CHOOSEINFO_ADD:
                 productID= (String) msg.obj ;
                 Log.e("SearchproductData===",productID+"");
                 for(int i=0;i<SearchproductData.getItems().size();i++){
                     if(SearchproductData.getItems().get(i).getProduct_id().equals(productID)){
                         // Marks the matching product as added, then takes one free slot below.
                         SearchproductData.getItems().get(i).setIs_add(true);
                     }

                 }
                 shopSize+=1;
                 isshopsize-=1;
                 product_sure.setText(" "+isshopsize+" ");
                 if(isshopsize>0){
                     product_AllAdd.setEnabled(true);
                     product_AllAdd.setFocusable(true);
                     product_AllAdd.setText("  全部加入小店  ");
                     product_AllAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_orange_yellow));
                 }else{
                     product_AllAdd.setEnabled(false);
                     product_AllAdd.setFocusable(false);
                     product_AllAdd.setText("  小店已满  ");
                     product_AllAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_hui_borderbtn));
                 }
                 // Only the add case saves the shop-changed flag; the delete case does not call
                 // it.
                 saveShopShared();
                 break;

        }
        // The base class's handler runs after this class has handled the message.
        super.onHandleMessage(msg);
    }

    /**
     * Product_InfoActivity 返回onActivityResult
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on results from the detail screen started with request code 2254 that return a
        // product id, which is counted as one product added to the shop.
        if((requestCode == 2254)&&(data!=null) && (data.getStringExtra(Product_InfoActivity.PRODUCTID_ACTIVITY)!=null)){
            shopSize+=1;
            isshopsize-=1;
            product_sure.setText(" "+isshopsize+" ");
            // The returned id is matched against the page data to mark it as added, and items is
            // then rebuilt from that page for a new adapter.
            for(int i=0;i<SearchproductData.getItems().size();i++){
                if (data.getStringExtra(Product_InfoActivity.PRODUCTID_ACTIVITY).equals(SearchproductData.getItems().get(i).getProduct_id())){
                                     SearchproductData.getItems().get(i).setIs_add(true);
                }
            }
            items.clear();
            for(int i=0;i<SearchproductData.getItems().size();i++){
                items.add(SearchproductData.getItems().get(i));
            }
            chooseInfoAdapter=new ChooseInfoAdapter(this, items);
            myListView.setAdapter(chooseInfoAdapter);
            chooseInfoAdapter.notifyDataSetChanged();
        }

    }

    private  void initImg(){
        //图片缓存设置
        configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 *
                        1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .build();
        // A white placeholder is shown while loading, for empty URIs and on failure. Images are
        // cached in memory and on disc and decoded as RGB_565, which uses 2 bytes per pixel
        // instead of 4.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.wuse_background_white)
                .showImageForEmptyUri(R.drawable.wuse_background_white)
                .showImageOnFail(R.drawable.wuse_background_white)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key runs the same close logic as the back button before passing the event on to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            closeactivity();
        }
        return super.onKeyDown(keyCode, event);
    }
    private void closeactivity() {
        // When the page was opened with a non-empty "baidu" extra, TabHostActivityDemo is started
        // before closeOpration runs.
        if((baiduExtra!= null)&&!baiduExtra.equals("")){
            Intent intent = new Intent(ChooseInfoActivity.this,TabHostActivityDemo.class);
            startActivity(intent);
        }
        closeOpration();
    }
}
