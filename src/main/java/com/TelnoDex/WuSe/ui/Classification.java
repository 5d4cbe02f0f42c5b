/*
 * Shows a two-page pager of product categories and brands, and opens SearchActivity for whichever
 * entry the user taps. findViews builds the two pages and picks the start page from an intent
 * extra, setListener wires tab clicks, paging, the letter bar and both lists to those views, and
 * initData sends two POST requests. Each response is parsed on a new thread into fields the
 * activity shares (SourceDateList, productdatas, productinfudatas). The thread then sends message
 * 110 or 111, and onHandleMessage binds the matching adapter. Tab labels are restyled from three
 * places: tab clicks, page changes and the start-page extra.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.ClassificationViewPagerAdapter;
import com.TelnoDex.WuSe.adapter.MyExpandableListViewAdapter;
import com.TelnoDex.WuSe.adapter.SortAdapter;
import com.TelnoDex.WuSe.base.CharacterParser;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.PinyinComparator;
import com.TelnoDex.WuSe.bean.ProductData;
import com.TelnoDex.WuSe.bean.ProductInfodata;
import com.TelnoDex.WuSe.bean.SortModel;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.views.SideBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Two-page screen: page 0 is the category tree and page 1 is the A–Z brand list with a side
 * letter bar. Both lists load from the network when the screen opens, and each tab label is
 * restyled to match the page shown.
 */
public class Classification extends StepActivity implements View.OnClickListener {

    private ViewPager mPager;//页卡内容
    private ClassificationViewPagerAdapter adapter;
    private List<View> views;// Tab页面列表
    /**
     * Page last seen by onPageSelected, 0 by default; it is compared with the new position so the
     * labels change only when the page really changes.
     */
    private int currIndex;// 当前页卡编号
    private ImageView back;
    private TextView lab_category, lab_brand;
    View categoryPage, brandPage;

    //品牌
    private ListView sortListView;
    private SideBar sideBar;
    private SortAdapter sortadapter;
    //汉字转换成拼音的类
    private CharacterParser characterParser;
    /**
     * Brand rows built by filledData on the worker thread; onHandleMessage sorts this list in
     * place before binding, and the letter bar and row clicks then read it through sortadapter.
     */
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    private TransProgressBar progressBar;

    //分类
    private ExpandableListView listview;
    /**
     * Flattened brand maps with the keys brand_id, brand_name and sort_order, replaced by a new
     * list each time a brand response is parsed.
     */
    List<Map<String, String>> list;

    private String categoryid;
    private String brandid;
    /**
     * 加载分类还是品牌,0:分类  1：品牌
     */
    public static final String CLASSIFICATION_ITEM = "Classification_item";
    private String Classification_item = "0";
    /**
     * Top-level category being parsed; the category loop reuses this one field for every item.
     */
    private ProductData data;
    private List<ProductData> productdatas = new ArrayList<ProductData>();
    /**
     * One child list per entry of productdatas, in the same order, so a single group index picks
     * both a group and its children; a group without children holds an empty list.
     */
    private List<List<ProductInfodata>> productinfudatas = new ArrayList<List<ProductInfodata>>();
    public static final String CATEGORYID = "categoryid";
    public static final String BRANDID = "brandid";
    /**
     * Sent as the JUMPFROM extra on every SearchActivity launch from this screen, from both the
     * brand list and the category list.
     */
    public String JUMPFROM = "Classification";

    @Override
    public void onClick(View v) {
        /**
         * 页卡标题
         */
        switch (v.getId()) {
            // Back arrow closes the screen.
            case R.id.classfication_image_back:
                finish();
                break;
            // Category tab: show page 0, style the category label as selected (tab_a,
            // txtview_hint_color) and the brand label as unselected (tab_b).
            case R.id.cursor_category:
                mPager.setCurrentItem(0);
                lab_brand.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wuse_columnlist_tab_b));
                lab_brand.setTextColor(this.getResources().getColor(
                        R.color.action_bar_editsearch_hint_color));
                lab_category.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wuse_columnlist_tab_a));
                lab_category.setTextColor(this.getResources().getColor(R.color.txtview_hint_color));
                break;
            // Brand tab: show page 1, style the brand label as selected (tab_d) and the category
            // label as unselected (tab_c), the mirror of the case above.
            case R.id.cursor_brand:
                mPager.setCurrentItem(1);
                lab_brand.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wuse_columnlist_tab_d));
                lab_brand.setTextColor(this.getResources().getColor(R.color.txtview_hint_color));
                lab_category.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wuse_columnlist_tab_c));
                lab_category.setTextColor(this.getResources().getColor(
                        R.color.action_bar_editsearch_hint_color));
                break;

            default:
                break;
        }
    }

    @Override
    public void free() {
    }

    @Override
    protected void initData() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        // Both requests run at the same time, and each parse ends in its own handler message, so
        // either list may fill first.
        getDataByBrand();
        getDataByCategory();
    }

    private void getDataByBrand() {

        progressBar = new TransProgressBar(this);
        RequestParams params = new RequestParams();
        RequestOptional.getInstance().initParam(this, params);
        // Posts an empty keyword along with the common parameters that RequestOptional.initParam
        // puts into params.
        String geturl = "https://api.shop.example/api/v1/search/searchbrand";
        params.addBodyParameter("keyword", "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                progressBar.dismiss();
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressBar.dismiss();
                Log.e("getDataByBrand", responseInfo.result);
                try {
                    // The body's data object holds an items array, and each item carries its own
                    // brands array.
                    JSONObject jsonData = new JSONObject(responseInfo.result).optJSONObject("data");
                    final JSONArray jsonArray_list = jsonData.optJSONArray("items");
                    // Parsing runs on a new thread, stored in parseBrands so that onDestroy can
                    // pass it to removeCallback.
                    new Thread(parseBrands = new Runnable() {
                        @Override
                        public void run() {
                            list = new ArrayList<Map<String, String>>();
                            for (int j = 0; j < jsonArray_list.length(); j++) {
                                JSONObject jsonObjectlist = jsonArray_list.optJSONObject(j);
                                JSONArray childs = jsonObjectlist.optJSONArray("brands");
                                for (int k = 0; k < childs.length(); k++) {
                                    JSONObject jsonchild = childs.optJSONObject(k);
                                    // optString returns an empty string for a missing key, so
                                    // missing and blank names both skip the entry. Example: two
                                    // items with 3 and 2 brands, one name blank, give a list of 4
                                    // maps.
                                    if (jsonchild.optString("brand_name") == null || jsonchild.optString("brand_name").equals("")) {
                                        continue;
                                    }
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("brand_id", jsonchild.optString("brand_id"));
                                    map.put("brand_name", jsonchild.optString("brand_name"));
                                    map.put("sort_order", jsonchild.optString("sort_order"));
                                    list.add(map);
                                }
                                Log.e("list", String.valueOf(list.size()));
                            }
                            // filledData turns the maps into SortModel rows; message 110 then has
                            // onHandleMessage sort and bind them.
                            SourceDateList = filledData(list);
                            getDefaultHandler().sendEmptyMessage(110);
                        }
                    }).start();

                } catch (Exception e) {
                }

            }

            // Shows the bar before the request goes out; onSuccess and onFailure both dismiss it.
            @Override
            public void onStart() {
                super.onStart();
                progressBar.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }
        });
    }

    Runnable parseBrands;
    Runnable parseCategories;

    /**
     * The keyword comes from the "categoryid" intent extra, the same key as CATEGORYID.
     */
    private void getDataByCategory() {

        progressBar = new TransProgressBar(this);
        RequestParams params = new RequestParams();
        RequestOptional.getInstance().initParam(this, params);
        String geturl = "https://api.shop.example/api/v1/search/searchcategory";
        params.addBodyParameter("keyword", getIntent().getStringExtra(CATEGORYID));
        HttpUtils httpUtils = new HttpUtils();
        // Same request and progress pattern as getDataByBrand, but the response is a two-level
        // category tree.
        httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                progressBar.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                progressBar.dismiss();
                try {
                    JSONObject jsonData = new JSONObject(arg0.result).optJSONObject("data");
                    Log.e("getDataByCategory", arg0.result);
                    // Each item is a top-level category; the ones with children carry them in a
                    // childs array.
                    final JSONArray jsonArray_list = jsonData.optJSONArray("items");
                    // Top-level items go to productdatas, and one child list per item to
                    // productinfudatas; it is filled only for items whose is_have_child is the
                    // exact string "true".
                    new Thread(parseCategories = new Runnable() {
                        @Override
                        public void run() {
                            for (int j = 0; j < jsonArray_list.length(); j++) {
                                JSONObject jsonObjectlist = jsonArray_list.optJSONObject(j);
                                //解析一级目录
                                data = new ProductData();
                                data.setCat_id(jsonObjectlist.optString("cat_id"));
                                data.setCat_img(jsonObjectlist.optString("cat_img"));
                                data.setCat_name(jsonObjectlist.optString("cat_name"));
                                data.setIs_have_child(jsonObjectlist.optString("is_have_child"));
                                data.setSort_order(jsonObjectlist.optString("sort_order"));
                                productdatas.add(data);
                                //解析二级目录
                                List<ProductInfodata> mProductInfodatas = new ArrayList<ProductInfodata>();
                                // optString gives an empty string when is_have_child is absent, so
                                // equals always has a receiver; any value other than "true" leaves
                                // this item's child list empty.
                                if (data.getIs_have_child().equals("true")) {
                                    JSONArray jsonArray_child = jsonObjectlist.optJSONArray("childs");
                                    for (int i = 0; i < jsonArray_child.length(); i++) {
                                        JSONObject child = jsonArray_child.optJSONObject(i);
                                        ProductInfodata pid = new ProductInfodata();
                                        pid.setCat_id(child.optString("cat_id"));
                                        pid.setCat_img(child.optString("cat_img"));
                                        pid.setIs_have_child(child.optString("is_have_child"));
                                        pid.setCat_name(child.optString("cat_name"));
                                        pid.setSort_order(child.optString("sort_order"));
                                        mProductInfodatas.add(pid);
                                    }
                                }
                                // The child list is added even when empty, which keeps
                                // productinfudatas index-aligned with productdatas for the adapter
                                // and the child click handler.
                                productinfudatas.add(mProductInfodatas);
                                Log.e("productinfudatas", String.valueOf(productinfudatas.size()));
                            }
                            // The list is logged here, once this thread has filled it.
                            Log.e("productdatas", productdatas.toString());
                            // Message 111 makes onHandleMessage bind both lists to the expandable
                            // list.
                            getDefaultHandler().sendEmptyMessage(111);
                        }
                    }).start();

                } catch (Exception e) {
                }
            }

            @Override
            public void onStart() {
                super.onStart();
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
        // 110 and 111 are sent by the brand and category worker threads once the fields they read
        // are filled.
        switch (msg.what) {
            case 110:
                // Sorted in place with PinyinComparator, so SortAdapter and the letter bar see the
                // sorted order.
                Collections.sort(SourceDateList, pinyinComparator);
                sortadapter = new SortAdapter(this, SourceDateList);
                sortListView.setAdapter(sortadapter);
                break;
            case 111:
                listview.setAdapter(new MyExpandableListViewAdapter(productdatas, productinfudatas, this));
                // Hides the default group arrow and the dividers.
                listview.setGroupIndicator(null);
                listview.setDivider(null);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both runnables go to removeCallback before the base class tears down; a field is still
        // null if its response never arrived.
        removeCallback(parseBrands);
        removeCallback(parseCategories);
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        // Uses the views found in findViews; if this ran first these fields would be null.
        back.setOnClickListener(this);
        lab_category.setOnClickListener(this);
        lab_brand.setOnClickListener(this);

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // Moving back to page 0 from page 1 restyles the labels the same way as a
                        // click on the category tab.
                        if (currIndex == 1) {
                            lab_brand.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_columnlist_tab_b));
                            lab_brand.setTextColor(getResources().getColor(R.color.action_bar_editsearch_hint_color));
                            lab_category.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_columnlist_tab_a));
                            lab_category.setTextColor(getResources().getColor(R.color.txtview_hint_color));
                        }
                        break;
                    case 1:
                        // Moving to page 1 from page 0 gives the brand-tab styling.
                        if (currIndex == 0) {
                            lab_brand.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_columnlist_tab_d));
                            lab_brand.setTextColor(getResources().getColor(R.color.txtview_hint_color));
                            lab_category.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuse_columnlist_tab_c));
                            lab_category.setTextColor(getResources().getColor(R.color.action_bar_editsearch_hint_color));
                        }
                        break;
                    default:
                        break;
                }
                // Recorded after the switch so the next change compares against the page just
                // shown.
                currIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = sortadapter == null ? -1 : sortadapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                String source_brand_id = ((SortModel) sortadapter.getItem(position)).getBrand_id();
                String source_name = ((SortModel) sortadapter.getItem(position)).getName();
                Intent mIntent = new Intent(Classification.this, SearchActivity.class);
                mIntent.putExtra("JUMPFROM", JUMPFROM);
                mIntent.putExtra("brand_id", source_brand_id);
                mIntent.putExtra("SearchStr", source_name);
                startActivity(mIntent);
            }
        });

        // The group position and the child position within it both index
        // productinfudatas directly.
        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent,
                                        View v, int groupPosition, int childPosition, long id) {

                Intent mIntent = new Intent(Classification.this, SearchActivity.class);
                // Sends the child category's id, and its name as the search text.
                mIntent.putExtra("category_id", productinfudatas.get(groupPosition).get(childPosition).getCat_id());
                //跳转到搜索的key
                mIntent.putExtra("SearchStr", productinfudatas.get(groupPosition).get(childPosition).getCat_name());
                mIntent.putExtra("JUMPFROM", JUMPFROM);
                startActivity(mIntent);
                // Returning false reports the click to the ExpandableListView as not handled.
                return false;
            }

        });
    }

    @Override
    protected void createContent() {
        setContentView(R.layout.classfication);
    }

    @Override
    protected void findViews() {
        // Everything in the pages is found after setContentView in createContent, which must run
        // first.
        back = (ImageView) findViewById(R.id.classfication_image_back);
        LayoutInflater inflater = getLayoutInflater();

        // The order added to views fixes the page indexes: categoryPage is page 0 and brandPage is
        // page 1, whatever the inflation order.
        brandPage = inflater.inflate(R.layout.classfication_brand, null);
        categoryPage = inflater.inflate(R.layout.classfication_category, null);
        views = new ArrayList<View>();
        views.add(categoryPage);
        views.add(brandPage);
        // The expandable category list lives in page 0's layout and the sort list and letter bar
        // in page 1's, so they are looked up in the inflated pages rather than the activity.
        listview = (ExpandableListView) categoryPage.findViewById(R.id.mExpandableListView);
        mPager = (ViewPager) findViewById(R.id.classfication_vPager);
        adapter = new ClassificationViewPagerAdapter(views, this);
        mPager.setAdapter(adapter);
        lab_category = (TextView) findViewById(R.id.cursor_category);
        lab_brand = (TextView) findViewById(R.id.cursor_brand);
        // CLASSIFICATION_ITEM holds the start page as a string, and Integer.parseInt throws
        // NumberFormatException on a non-numeric value. Example: "1" opens the brand page with the
        // brand label styled as selected; a number other than 0 or 1 has no case, so the labels
        // keep their layout look.
        if (getIntent().getStringExtra(CLASSIFICATION_ITEM) != null) {
            mPager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra(CLASSIFICATION_ITEM)));
            switch (Integer.parseInt(getIntent().getStringExtra(CLASSIFICATION_ITEM))) {
                case 0:
                    lab_brand.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wuse_columnlist_tab_b));
                    lab_brand.setTextColor(this.getResources().getColor(
                            R.color.action_bar_editsearch_hint_color));
                    lab_category.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wuse_columnlist_tab_a));
                    lab_category.setTextColor(this.getResources().getColor(R.color.txtview_hint_color));
                    break;
                case 1:
                    lab_brand.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wuse_columnlist_tab_d));
                    lab_brand.setTextColor(this.getResources().getColor(R.color.txtview_hint_color));
                    lab_category.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wuse_columnlist_tab_c));
                    lab_category.setTextColor(this.getResources().getColor(
                            R.color.action_bar_editsearch_hint_color));
                    break;
            }
        } else {
            // Without the extra the category page is shown and the labels keep their layout look.
            mPager.setCurrentItem(0);
        }
        sideBar = (SideBar) brandPage.findViewById(R.id.sidrbar);
        sortListView = (ListView) brandPage.findViewById(R.id.sortlist_country_lvcountry);
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<Map<String, String>> date) {
        // One SortModel per map, in the same order, holding the name, the brand id and a section
        // letter taken from the name's pinyin.
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).get("brand_name"));
            sortModel.setBrand_id(date.get(i).get("brand_id"));

            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).get("brand_name"));
            // Only pinyin of two or more characters sets a letter; a shorter result leaves that
            // row's sort letter unset. Example: pinyin "apple" gives "A", while "3com" gives "3",
            // which fails [A-Z] and becomes "#".
            if (pinyin.length() > 1) {
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
            }

            mSortList.add(sortModel);
        }
        Log.e("List<SortModel>==", mSortList.toString());
        // Returned unsorted; the sort happens in onHandleMessage under message 110.
        return mSortList;

    }
}
