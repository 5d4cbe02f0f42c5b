/*
 * Shows the user's earnings screen. A pull-to-refresh scroll view holds the balance figures,
 * order-status shortcuts, deal-record links, withdraw and top-up entries, and a help popup.
 * initMoney posts to the account endpoint and stores the figures in fields that later clicks read,
 * so the withdraw/top-up decision in getBankCardInfo(int) depends on that response having arrived.
 * findViews must run before initData and setListener, because both use the views it finds.
 * onResume shows a first-visit dialog once and rebinds the bottom-tab income button to either
 * refresh this screen or switch to it.
 */
package com.TelnoDex.WuSe.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.base.TransProgressBar;
import com.TelnoDex.WuSe.bean.WuSeBankCardInfo;
import com.TelnoDex.WuSe.protocal.RequestOptional;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshBase;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView;
import com.TelnoDex.WuSe.views.mydialog.Dialoginterface;
import com.TelnoDex.WuSe.views.mydialog.Floating_Wealth;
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
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener handles every clickable view on the screen; onClick dispatches on the view id.
 */
public class MyWealthActivity extends StepActivity implements View.OnClickListener{

	private RelativeLayout to_bank;
	private RelativeLayout to_bill;
	private RelativeLayout see_order;
	private RelativeLayout DealRecordBtn;
	private RelativeLayout DealRecordBtn_;
	/**
	 * Created in createContent. Shown when the account request starts and dismissed when it
	 * succeeds or fails.
	 */
	private TransProgressBar progressBar;
	private TextView MaxBank;
	private TextView MaxPhone;
	private TextView action;
	private TextView back;
	private TextView title;
	private LinearLayout pendingpayment;
	private LinearLayout processing;
	private LinearLayout complete;
	private LinearLayout failure;
	private ImageView wealth_help;
	private PopupWindow popupWindow;
	private WuSeBankCardInfo bankCardInfo;
	private TextView income_estimation;
	private TextView income_balance;
	private TextView money_text_animation;
	/**
	 * Available balance from the last successful account response. It stays 0 until then and is
	 * passed to the withdraw/top-up screen as a string.
	 */
	private double usablemoney=0;
	/**
	 * Frozen or estimated amount from the account response, shown in income_estimation.
	 */
	private double frostmoney=0;
	/**
	 * Defaults to false, so until initMoney succeeds, the withdraw and top-up entries always show
	 * the bind-card prompt instead of opening the money screen.
	 */
	private boolean isbindbank;
	/**
	 * Whole-number minimums from the account response. optInt gives 0 when a key is absent, so the
	 * hint text would then read ￥0.
	 */
	private int minrecharge; //充值
	private int minextract; //提现
	/**
	 * Set for two seconds by exit(). A second exit() call inside that window sends the user home
	 * and kills the process.
	 */
	boolean isExit;
	private PullToRefreshScrollView wealth_scrollview;
	View scrollView;
	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first back
	 * press always shows the toast.
	 */
	private long mExitTime;
    /**
     * Set only briefly in onResume before being cleared, so it never keeps the first-visit dialog
     * alive.
     */
    Dialog mydialog;
	@Override
	protected void createContent() {
		setContentView(R.layout.wealthlayout);
		// Created before the request callbacks can run, which is why onStart calls show() without
		// a null check.
		progressBar = new TransProgressBar(getActivity());
		
	}

	@Override
	protected void findViews() {
		findViewById(R.id.back).setOnClickListener(this);
		back = (TextView)findViewById(R.id.back);
		title = (TextView)findViewById(R.id.title);
		action = (TextView)findViewById(R.id.action);
		back.setBackgroundDrawable(getResources().getDrawable(R.drawable.backbtnalph));
		// The pull-to-refresh view wraps a ScrollView. Over-scroll glow is disabled on the inner
		// view so it does not compete with the pull gesture.
		wealth_scrollview = (PullToRefreshScrollView)findViewById(R.id.wealth_scrollview);
		wealth_scrollview.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The scrollable content is inflated as a separate tree, so every lookup below goes
		// through scrollView rather than the activity's own findViewById.
		scrollView = LayoutInflater.from(this).inflate(R.layout.wealth_scrollview_layout, null);
		money_text_animation = (TextView) scrollView.findViewById(R.id.money_text_animation);
		MaxBank = (TextView)scrollView.findViewById(R.id.wealth_banknumbertext);
		MaxPhone = (TextView)scrollView.findViewById(R.id.wealth_phonenumbertext);
		see_order = (RelativeLayout)scrollView.findViewById(R.id.see_order);
		pendingpayment = (LinearLayout)scrollView.findViewById(R.id.wealth_pendingpayment);
		processing = (LinearLayout)scrollView.findViewById(R.id.wealth_processing);
		complete = (LinearLayout)scrollView.findViewById(R.id.wealth_complete);
		failure = (LinearLayout)scrollView.findViewById(R.id.wealth_failure);
		wealth_help = (ImageView)scrollView.findViewById(R.id.wealth_help);
		DealRecordBtn = (RelativeLayout)scrollView.findViewById(R.id.wealth_dealRecordBtn);
		DealRecordBtn_ = (RelativeLayout)scrollView.findViewById(R.id.wealth_dealRecordBtn_);
		income_estimation = (TextView)scrollView.findViewById(R.id.wealth_income_estimation);
		income_balance = (TextView)scrollView.findViewById(R.id.wealth_income_balance);
		to_bank = (RelativeLayout)scrollView.findViewById(R.id.wealth_to_bank);
		to_bill = (RelativeLayout)scrollView.findViewById(R.id.wealth_to_bill);
		// The inflated content only becomes visible once it is added to the inner ScrollView.
		wealth_scrollview.getRefreshableView().addView(scrollView);
		// Resets the header to its idle state before any refresh has happened.
		wealth_scrollview.onPullDownRefreshComplete();
	}

	@Override
	protected void initData() {
		title.setText("财富");
		action.setText("我的银行卡");
		action.setVisibility(View.VISIBLE);
		// Runs after findViews, since it writes to title, action and money_text_animation.
		setRedMoney();
	    initMoney();
	    setScrollViewPullUpRefresh();
	}

	/*
	 * 
	 * 获取所领取的红包余额
	 * */
	private void setRedMoney() {
		SharedPreferences sp = getActivity().getSharedPreferences("REDBAG_MONEY", MODE_PRIVATE);
		String REDBAG_MONEY = sp.getString("REDBAG_MONEY", "");
		// An empty stored value means there is nothing new to animate, so nothing is shown.
		if(REDBAG_MONEY!=null && REDBAG_MONEY.length()>0){
			SharedPreferences.Editor editor = sp.edit();
			// The stored amount is cleared before the animation runs, so each amount plays only
			// once, even if the screen is recreated.
			editor.putString("REDBAG_MONEY", "");
			editor.commit();
			money_text_animation.setVisibility(View.VISIBLE);
			DecimalFormat df = new DecimalFormat("#0.00");
			// The stored string is shown exactly as saved, for example "+ 5.00", without
			// reformatting.
			money_text_animation.setText("+ "+REDBAG_MONEY);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.income_animation);
			money_text_animation.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					// Hides the floating label once the animation ends, so it does not stay over
					// the balance.
					money_text_animation.setVisibility(View.GONE);
				}
			});
		}
	}

	/*
	 * 收益余额
	 * */
	private void initMoney() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.wuse.example/api/v1/account/account";
		HttpUtils httpUtils = new HttpUtils();
		// The same request serves both the first load and pull-down refresh. Every outcome calls
		// onPullDownRefreshComplete so the refresh header never stays stuck.
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl,params,new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				if(progressBar!=null){
					progressBar.dismiss();
				}
				wealth_scrollview.onPullDownRefreshComplete();
			}

			@Override
			public void onStart() {
				progressBar.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.e("收益信息：", response.result);
				try {
					if(progressBar!=null){
						progressBar.dismiss();
					}
					JSONObject jsontext = new JSONObject(response.result);
					// getJSONObject throws when "data" is missing. The catch below then leaves the
					// shown figures and stored fields as they were.
					JSONObject jsonData = jsontext.getJSONObject("data");
					// optDouble and optBoolean fall back to NaN and false when a key is absent. A
					// missing isbindbank therefore counts as no bound card.
					usablemoney = jsonData.optDouble("usablemoney");
					frostmoney = jsonData.optDouble("frostmoney");
					isbindbank = jsonData.optBoolean("isbindbank");
					minextract = jsonData.optInt("minextract");
					minrecharge = jsonData.optInt("minrecharge");
					DecimalFormat df = new DecimalFormat("#0.00");
					// "#0.00" always keeps two decimals and at least one integer digit. For
					// example, 12.5 shows as ￥12.50 and 0.5 as ￥0.50.
					income_estimation.setText("￥"+df.format(frostmoney));
					income_balance.setText("￥"+df.format(usablemoney));
					MaxBank.setText("余额大于￥"+minextract+"可提现");
					MaxPhone.setText("余额大于￥"+minrecharge+"可充值");
					wealth_scrollview.onPullDownRefreshComplete();
				} catch (JSONException e) {
					e.printStackTrace();
					wealth_scrollview.onPullDownRefreshComplete();
				}
			}
		});
	}

	@Override
	protected void setListener() {
		action.setOnClickListener(this);
		see_order.setOnClickListener(this);
		pendingpayment.setOnClickListener(this);
		processing.setOnClickListener(this);
		complete.setOnClickListener(this);
		failure.setOnClickListener(this);
		wealth_help.setOnClickListener(this);
		to_bank.setOnClickListener(this);
		to_bill.setOnClickListener(this);
		DealRecordBtn.setOnClickListener(this);
		DealRecordBtn_.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action:
			getBankCardInfo();
			break;
		case R.id.see_order:
			Intent intent_order = new Intent(this,Indent_ManageActivity.class);
			// The order-management screen receives a tab index. Both "see order" and "pending
			// payment" open index 0, while processing, complete and failure open 1, 2 and 3.
			intent_order.putExtra("orderIndex", 0);
			startActivity(intent_order);
			break;
		case R.id.wealth_pendingpayment:
			Intent intent_pend = new Intent(this,Indent_ManageActivity.class);
			intent_pend.putExtra("orderIndex", 0);
			startActivity(intent_pend);
			break;
		case R.id.wealth_processing:
			Intent intent_proce = new Intent(this,Indent_ManageActivity.class);
			intent_proce.putExtra("orderIndex", 1);
			startActivity(intent_proce);
			break;
		case R.id.wealth_complete:
			Intent intent_compl = new Intent(this,Indent_ManageActivity.class);
			intent_compl.putExtra("orderIndex", 2);
			startActivity(intent_compl);
			break;
		case R.id.wealth_failure:
			Intent intent_fail = new Intent(this,Indent_ManageActivity.class);
			intent_fail.putExtra("orderIndex", 3);
			startActivity(intent_fail);
			break;
		case R.id.wealth_dealRecordBtn:
		// Both deal-record rows fall through to the same target.
		case R.id.wealth_dealRecordBtn_:
			Intent intentDeal = new Intent(MyWealthActivity.this,DealRecordActivity.class);
			startActivity(intentDeal);
			break;
		case R.id.wealth_help:
			// The first tap creates the popup, which initPopuptWindow already shows. On later taps
			// getPopupWindow dismisses the existing popup, and the next line shows it again at a
			// 2-pixel vertical offset.
			getPopupWindow();
			popupWindow.showAsDropDown(v, 0, 2);
			break;
		case R.id.wealth_to_bank:
			// The numeric code is read by getBankCardInfo(int): 100 requests withdrawal and 30
			// requests top-up.
			getBankCardInfo(100);
			break;
		case R.id.wealth_to_bill:
			getBankCardInfo(30);
			break;
		default:
			break;
		}
	}

	@Override
	public void free() {
	}

	/*
	 * 获取当前绑定银行卡的信息
	 * */
	private void getBankCardInfo() {
		RequestParams params = new RequestParams();
		RequestOptional.getInstance().initParam(this, params);
		String geturl = "https://api.wuse.example/api/v1/account/currentbankinfo";
		HttpUtils httpUtils = new HttpUtils();
		// This request shows no progress bar, and a failed call does nothing, so a tap on "my bank
		// card" can end with no visible result.
		httpUtils.send(HttpRequest.HttpMethod.POST, geturl,params,new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				try {
					JSONObject jsontext =new JSONObject(response.result);
					JSONObject jsonData = jsontext.getJSONObject("data");
					Gson gson = new Gson();
					// Gson parses the "data" object, turned back into a JSON string, straight into
					// the bean. A null card number is treated as "no card bound".
					Type listType = new TypeToken<WuSeBankCardInfo>(){}.getType();
					bankCardInfo = gson.fromJson(""+jsonData, listType);
					if(bankCardInfo.getCardNum()==null){
						Intent intent = new Intent(MyWealthActivity.this,Income_BindBank_BasicActivity.class);
						// With no card, the binding flow opens in "NEW" mode. Otherwise
						// MyBankCardActivity gets the whole raw response rather than the parsed
						// bean.
						intent.putExtra("type", "NEW");
						startActivity(intent);
					}else{
						Intent intent = new Intent(MyWealthActivity.this,MyBankCardActivity.class);
						intent.putExtra("currentbankinfo", response.result);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/*
	 * 判断是否绑定银行卡和支付密码
	 * */
	private void getBankCardInfo(int type) {
			// This check uses the isbindbank value from the last account response, not a fresh
			// request.
			if(!isbindbank){//判断是否绑定银行卡
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// setCancelable(false) means the dialog can only be left through one of its two
				// buttons.
				builder.setMessage("为保护您资金安全，请先设置银行卡和支付密码")
				       .setCancelable(false)
				       .setPositiveButton("确认",new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
									Intent intent = new Intent(MyWealthActivity.this,Income_BindBank_BasicActivity.class);
									// This binding flow opens in "INCOME" mode, unlike the "NEW"
									// mode used from the toolbar action.
									intent.putExtra("type", "INCOME");
									startActivity(intent);
					           }
				       })
				       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                dialog.cancel();
					           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			}else{
				Intent intentDraw = new Intent(this,Income_WithDraw_DepositActivity.class);
				// Maps the caller's code to the screen mode: 30 gives "BILL", 100 gives "DRAW",
				// and any other value leaves MoneyType unset.
				if(type==30){
					intentDraw.putExtra("MoneyType", "BILL");
				}else if(type==100){
					intentDraw.putExtra("MoneyType", "DRAW");
				}
				// The balance is passed as a string made by concatenation. For example, 12.5
				// becomes "12.5", not the two-decimal form shown on screen.
				intentDraw.putExtra("available_balance", ""+usablemoney);
				startActivity(intentDraw);
			}
	}

	/** 
	 * 获取PopupWindow实例
	 */
	private void getPopupWindow() {
		if (null != popupWindow) {
			popupWindow.dismiss();
			return;
		} else {
			initPopuptWindow();
		}
	}

	/** 
	 * 创建PopupWindow 
	 */
	protected void initPopuptWindow() {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.popwindow_item, null, false);
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setFocusable(true);
		// A non-null background is set together with focusable, so a touch outside the popup
		// dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(wealth_help);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean canClose = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Within two seconds counts as a second press. For example, a press at t and another
			// at t+1500 gives 1500, which is not over 2000, so the activity finishes. A press at
			// t+2500 shows the toast again and resets mExitTime.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				String msg = "再按一次退出程序";
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// The back key is always consumed here, so the superclass never sees it. Other keys go
			// to the superclass.
			canClose = true;
		} else {
			canClose = super.onKeyDown(keyCode, event);
		}
		return canClose;
	}
	
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), R.string.index_hint, Toast.LENGTH_SHORT).show();
			// Message 0 arrives on the main thread after two seconds, and mHandler then clears
			// isExit.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
	
	/*
	 * 下拉刷新收益余额
	 * */
	private void setScrollViewPullUpRefresh() {
		// Only the pull-down direction does anything. It reloads the account figures through
		// initMoney.
		wealth_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
	    	@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	    		initMoney();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});
	}
	private SharedPreferences Shpref;
	private SharedPreferences.Editor editor;
	/**
	 * Time of the last accepted tap on the tab income button. Taps within 2000 ms of it are
	 * ignored.
	 */
	private long clickTime = 0;
	@Override
	protected void onResume() {
		Shpref = getActivity().getSharedPreferences("FLOATING_WEALTH",MODE_PRIVATE); 
		// An empty FLOATING_WEALTH value marks a first visit. It is set to "1" before the dialog
		// is shown, so the dialog appears only once per install's stored preferences.
		if(Shpref.getString("FLOATING_WEALTH", "").length()==0){
			editor = Shpref.edit();
			editor.putString("FLOATING_WEALTH", "1");
			editor.commit();
			
			mydialog = new Floating_Wealth(MyWealthActivity.this,R.style.Floating_Wealth);
			final WeakReference<Dialog> wr = new WeakReference<Dialog>(mydialog);
			// After this the dialog is held only by the final local f, which the click callback
			// also captures, and by the weak reference that the callback clears on dismiss.
			mydialog =null;
			final Floating_Wealth f = (Floating_Wealth) wr.get();
			f.setDialogclick(new Dialoginterface() {
				
				@Override
				public void dialogclick() {
					// The click callback closes the dialog only while it is still showing, so a
					// repeated click does nothing.
					if(f != null && f.isShowing()){
						f.dismiss();
						wr.clear();
						
					}
				}
			});
			((Floating_Wealth) wr.get()).show();
		}
		// The listener is rebound on every resume, so its closure always points at this instance's
		// scroll view.
		TabHostActivityDemo.getincomeBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTime = System.currentTimeMillis();
				int currentTab = TabHostActivityDemo.mTabHost.getCurrentTab();  
				// Debounces repeated taps. A tap within two seconds of the last accepted one is
				// dropped, and clickTime is not updated then.
				if (currentTime - clickTime > 2000) {
					// Index 3 is treated as this screen's tab. Tapping it while it is already
					// selected scrolls to the top and starts a pull-down refresh, which runs
					// initMoney.
					if(currentTab==3){
						wealth_scrollview.getRefreshableView().scrollTo(0, 0);
						wealth_scrollview.doPullRefreshing(true, 0);
					}else{
						TabHost mTabHost = TabHostActivityDemo.getmTabHost();
						RadioButton mydongtai = TabHostActivityDemo.getmdongtaiBtn();//动态
						ImageView dontaiimg = TabHostActivityDemo.getmdontaiimg();
						RadioButton myincome = TabHostActivityDemo.getmincomeBtn();//收益
						ImageView incomeimg = TabHostActivityDemo.getmincomeimg();
						RadioButton mylv = TabHostActivityDemo.getmlvBtn();//成长
						ImageView lvimg = TabHostActivityDemo.getmlvimg();
						RadioButton myshop = TabHostActivityDemo.getmshopBtn();//购物
						ImageView shopimg = TabHostActivityDemo.getmshopimg();
						ImageView wuseimg = TabHostActivityDemo.getmwuseimg();
						RadioButton mywuse = TabHostActivityDemo.getmwuseBtn();
						// When another tab is selected, switching to index 3 is followed by manual
						// restyling: the income button gets the orange text color, and the other
						// four buttons get the default tab color with their icons reset.
						mTabHost.setCurrentTab(3);
						
						incomeimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_money_a));
						myincome.setTextColor(getResources().getColor(R.color.app_text_orange2));
						
						wuseimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_home_a));
						mywuse.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
						
						shopimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_shop_a));
						myshop.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
						
						dontaiimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_dynamic_a));
						mydongtai.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
						
						lvimg.setImageDrawable(getResources().getDrawable(R.drawable.wuse_growup_a));
						mylv.setTextColor(getResources().getColor(R.color.tabhost_textcolor));
					}
					clickTime = currentTime;
				}
			}
		});
		// The superclass onResume is called only after the dialog check and the listener binding.
		super.onResume();
	}
	
}
