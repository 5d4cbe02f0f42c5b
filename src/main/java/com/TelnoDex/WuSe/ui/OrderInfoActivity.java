/*
 * Shows one order's details: reads the order number from the "OrderId" extra, posts it, and parses
 * the response's "data" object with Gson into OrderinfoData. A successful parse fills the summary
 * text, the product list and the trace list in turn. A progress bar shows from request start until
 * success or failure. Long-pressing the order number opens a popup above it; tapping the popup
 * copies that number to the clipboard via AppUtils and closes it.
 */
package com.TelnoDex.WuSe.ui;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.OrderInfoProductAdapter;
import com.TelnoDex.WuSe.adapter.OrderInfoTraceAdapter;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.orderinfo.OrderinfoData;
import com.TelnoDex.WuSe.protocal.RequestOptional;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoActivity extends StepActivity implements View.OnClickListener,View.OnLongClickListener {
	
	/**
	 * Extra key callers use for the order number, which is posted as "sonumber".
	 */
	public static final String ORDERID = "OrderId";
	private TextView title, back;
	private String OrderId;
	private TextView earningsText, TimeText, OrderNumberText,OrderstatusText,FriendNameText,FriendsourceText,FriendcellphoneText,freight_moneyText,redbag_moneyText,pay_moneyText;
	private ImageView friendHead;
	private MyListView ProductListView,TrackListView;
	private TransProgressBar progressBar;
	private OrderinfoData orderinfoData;
	private OrderInfoProductAdapter productAdapter;
	private OrderInfoTraceAdapter traceAdapter;
	
	@Override
	protected void createContent() {
		setContentView(R.layout.orderinfolayout);
		// Created here so it exists before initData starts the request and onStart shows it.
		progressBar = new TransProgressBar(this);
	}

	@Override
	protected void findViews() {
		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		
		earningsText = (TextView) findViewById(R.id.orderinfo_earningstext);
		TimeText = (TextView) findViewById(R.id.orderinfo_identtime);
		OrderNumberText = (TextView) findViewById(R.id.orderinfo_orderid);
		OrderstatusText = (TextView) findViewById(R.id.orderinfo_ordertype);
		
		friendHead = (ImageView) findViewById(R.id.orderinfo_friendHead);
		FriendNameText = (TextView) findViewById(R.id.orderinfo_nametext);
		FriendsourceText = (TextView) findViewById(R.id.orderinfo_user_source);
		FriendcellphoneText = (TextView) findViewById(R.id.orderinfo_cellphone);

		ProductListView = (MyListView) findViewById(R.id.orderinfo_productlistview);
		freight_moneyText = (TextView) findViewById(R.id.orderinfo_freight_money);
		redbag_moneyText = (TextView) findViewById(R.id.orderinfo_redbag_money);
		pay_moneyText = (TextView) findViewById(R.id.orderinfo_pay_money);
		
		TrackListView = (MyListView) findViewById(R.id.orderinfo_identlistview);
		// Only the trace list loses its dividers; the product list keeps the layout default.
		TrackListView.setDivider(null);
	}

	@Override
	protected void initData() {
		title.setText("订单详情");
		
		OrderId = getIntent().getStringExtra(ORDERID);
		
		Log.e("订单号：",""+OrderId);
		getOrderInfo();
	}
	
	private void getOrderInfo() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.app.example/api/v1/order/getorderinfo";
		params.addBodyParameter("sonumber", OrderId);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				progressBar.dismiss();
			}

			@Override
			public void onStart() {
				progressBar.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JSONObject jsonData;
				try {
					Log.e("order/getorderinfo==",arg0.result);
					// optJSONObject gives null when "data" is missing or not an object; then
					// jsonData + "" is the text "null", Gson returns null for it, and the views
					// stay unfilled.
					jsonData = new JSONObject(arg0.result).optJSONObject("data");
					Gson g = new Gson();
					Type listType = new TypeToken<OrderinfoData>() {
					}.getType();
					orderinfoData = g.fromJson(jsonData + "", listType);
					// All three fillers read orderinfoData, so they run only after a non-null
					// parse.
					if(orderinfoData!=null){
						setOrderInfoView();
						setProductListView();
						setorder_traceListView();
					}
					progressBar.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void setOrderInfoView() {
		//得到订单详情
		DecimalFormat df = new DecimalFormat("#0.00");
		earningsText.setText("￥"+df.format(orderinfoData.getEarnings()));
		TimeText.setText(orderinfoData.getOrder_info().getDate_time());
		OrderNumberText.setText("订单编号："+orderinfoData.getOrder_info().getSo_number());
		OrderstatusText.setText(orderinfoData.getOrder_info().getStatus_desc());
		FriendNameText.setText(orderinfoData.getOrder_info().getDeliver_info().getName());
		FriendsourceText.setText(orderinfoData.getOrder_info().getDeliver_info().getUser_source());
		FriendcellphoneText.setText(orderinfoData.getOrder_info().getDeliver_info().getCellphone());
		freight_moneyText.setText("￥"+df.format(orderinfoData.getOrder_info().getFreight_money()));
		redbag_moneyText.setText("￥"+df.format(orderinfoData.getOrder_info().getRedbag_money()));
		pay_moneyText.setText("￥"+df.format(orderinfoData.getOrder_info().getPay_money()));
		ImageLoader.getInstance().displayImage(orderinfoData.getOrder_info().getDeliver_info().getUser_head_img(), friendHead);
	}
	private void setProductListView(){
		// The product adapter also receives the order's status text alongside the product list.
		productAdapter = new OrderInfoProductAdapter(this, orderinfoData.getOrder_info().getProducts(),orderinfoData.getOrder_info().getStatus_desc());
		ProductListView.setAdapter(productAdapter);
	}
	private void setorder_traceListView(){
		traceAdapter = new OrderInfoTraceAdapter(this, orderinfoData.getOrder_info().getOrder_trace());
		TrackListView.setAdapter(traceAdapter);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		// Long-press on the order number opens the copy popup handled in onLongClick.
		OrderNumberText.setOnLongClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void free() {
		
	}

	/**
	 * Order number last shown in the popup; set during onLongClick and read when the popup is
	 * tapped.
	 */
	String copytext;
	@Override
	public boolean onLongClick(final View v) {
		LayoutInflater inflater = LayoutInflater.from(this);  
        View popupView = inflater.inflate(R.layout.popup, null);  
        // The popup is focusable, and its background drawable lets touches outside it and the back
        // key dismiss it.
        final PopupWindow popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);  
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  
          
        // 先测量大小
        popupView.measure(0, 0);
        int width = popupView.getMeasuredWidth();  
        int height = popupView.getMeasuredHeight();  
          
        int[] location = new int[2];  
        popupView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(OrderInfoActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
				AppUtils.copy(copytext, OrderInfoActivity.this);
				popupWindow.dismiss();
			}
		});  
        switch (v.getId()) {  
         
        case R.id.orderinfo_orderid:  
            // Before the order data arrives there is no number to copy, so no popup is shown.
            if (orderinfoData == null) break;
            v.getLocationOnScreen(location);  
            // Centers the popup over the view and puts it directly above: a view at x=100 with
            // width 200 and a popup 80 wide gives x = 100 + 100 - 40 = 160, and y is the view's
            // top minus the popup height.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,  
                    (location[0] + v.getWidth() / 2) - width / 2, location[1]  
                            - height);  
            copytext = orderinfoData.getOrder_info().getSo_number();
            break; 
            
		default:
			break;
        } 
		// Returns false, so the long press is reported as not handled.
		return false;
	}
	
}
