/*
 * Shows the red-packet amount the user won and a rotating list of other winners, all parsed from a
 * JSON string passed in the launching Intent. initData calls OtherMoney, which formats and saves
 * the amount, builds one TextView per winner for the ViewPager and a single joined string for the
 * marquee, then starts a background thread. That thread posts the current page index to
 * viewHandler every 2.5 seconds, advancing it with whatOption. The thread and the touch listener
 * share the isRunning and isContinue flags. free() stops the loop, and the button leaves for the
 * tab screen.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.bean.RedBagLotterys;
import com.TelnoDex.WuSe.views.MarqueeButton;
import com.TelnoDex.WuSe.views.WangyuweiSpeedScroller;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包活动幸运儿页面
 */
public class RedBagOnActivity extends StepActivity implements View.OnClickListener{
	private TextView MoneyNumber,GetButton;
	private MarqueeButton redbag_textview_animation;
	private ViewPager redbag_onlayout_pager;
	private RedBagLotterys bagLotterys; 
	List<View> viewList;
	/**
	 * Index of the next page to show. It is advanced only by whatOption on the background thread
	 * and read there before it is posted.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Cleared while a finger is down or moving on the pager, so the carousel pauses during a
	 * manual swipe.
	 */
	private boolean isContinue = true;
	/**
	 * Volatile because free() clears it on one thread while the carousel thread reads it in its
	 * loop condition.
	 */
	private volatile boolean isRunning = true;
	private SharedPreferences spreferes;
	private SharedPreferences.Editor editor;	
	private String redJson;	
	String mymoney;
	public static final String REDJSON = "redJson";
	public static final String MONEY = "money";
	/**
	 * JSON key used to read the winner's own amount from redJson.
	 */
	private String money = MONEY;
	private List<RedBagLotterys> RedList = new ArrayList<RedBagLotterys>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	protected void createContent() {
		setContentView(R.layout.redbag_onlayout);
	}

	@Override
	protected void findViews() {
		MoneyNumber=(TextView) findViewById(R.id.redbag_moneynumber);
		GetButton=(TextView) findViewById(R.id.redbag_getbutton);
		redbag_onlayout_pager=(ViewPager) findViewById(R.id.redbag_onlayout_pager);
		redbag_textview_animation=(MarqueeButton) findViewById(R.id.redbag_textview_animation);	
	    try {
	
	        // Replaces ViewPager's private mScroller field with a WangyuweiSpeedScroller that uses
	        // an accelerate interpolator, which changes how page switches animate. Any reflection
	        // failure is swallowed, and the pager keeps its default scroller.
	        Field mScroller = ViewPager.class.getDeclaredField("mScroller");
	        mScroller.setAccessible(true);
	        Interpolator sInterpolator = new AccelerateInterpolator();
	        WangyuweiSpeedScroller scroller = new WangyuweiSpeedScroller(
	                redbag_onlayout_pager.getContext(), sInterpolator);
	        mScroller.set(redbag_onlayout_pager, scroller);
	    } catch (NoSuchFieldException e) {
	    } catch (IllegalArgumentException e) {
	    } catch (IllegalAccessException e) {
	    }

	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		redJson=intent.getStringExtra(REDJSON);
		// The preference file is opened before OtherMoney runs, because OtherMoney writes the
		// formatted amount into it.
		spreferes = getActivity().getSharedPreferences("REDBAG_MONEY", Context.MODE_PRIVATE);
		OtherMoney();
	}
	
	private void OtherMoney(){
		try {
			viewList=new ArrayList<View>();
			JSONObject redData = new JSONObject(redJson);
			mymoney = redData.optString(money);
			// The pattern "#0.00" always gives two decimals and at least one integer digit. For
			// example "3.5" becomes "3.50" and ".5" becomes "0.50".
			DecimalFormat df_success=new DecimalFormat( "#0.00" );
			MoneyNumber.setText(df_success.format(Float.parseFloat(mymoney))+"元");
			editor = spreferes.edit();
			// Saves the same two-decimal string under key REDBAG_MONEY. commit() writes it
			// synchronously before parsing continues.
			editor.putString("REDBAG_MONEY", (df_success.format(Float.parseFloat(mymoney))));
			editor.commit();
			JSONArray jsonArray=redData.optJSONArray("lotterys");
			String desc = "";
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonlotterys=jsonArray.optJSONObject(i);
				bagLotterys=new RedBagLotterys();
				bagLotterys.setMoney(jsonlotterys.optString("money")+"");
				bagLotterys.setCellphone(jsonlotterys.optString("cellphone")+"");
				bagLotterys.setDesc(jsonlotterys.optString("desc")+"");
				// Each winner is prefixed with a run of spaces, which keeps entries apart in the
				// scrolling marquee. For two winners A and B this gives "<spaces>A 刚刚领到1元<spaces>B
				// 刚刚领到2元".
				desc+="                              "+jsonlotterys.optString("cellphone")+"   "+"刚刚领到"+jsonlotterys.optString("money")+"元";
				TextView text=new TextView(getActivity());
				text.setTextColor(getResources().getColor(R.color.red_bag_golden));
				text.setGravity(Gravity.CENTER_HORIZONTAL);
				text.setText(jsonlotterys.optString("cellphone")+"   "+"刚刚领到"+jsonlotterys.optString("money")+"元");
				viewList.add(text);
				RedList.add(bagLotterys);
			}
			// Removes only the first space run, so the marquee starts with the first winner while
			// later entries stay padded.
			redbag_textview_animation.setText(desc.replaceFirst("                              ", "")+"");
			// Pages and bean list come from the same loop, so index i in both refers to the same
			// winner.
			redbag_onlayout_pager.setAdapter(new AdvAdapter(viewList, RedList));
			redbag_onlayout_pager.setOnTouchListener(new View.OnTouchListener(){
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					//通过判断用户的触摸动作来改变线程状态，从而实现自动轮播和暂停
					switch(event.getAction()){
	                case MotionEvent.ACTION_DOWN:
	                case MotionEvent.ACTION_MOVE:
	                	isContinue = false;
	                	break;
	                case MotionEvent.ACTION_UP:
	                	isContinue = true;
	                	break;
	                default:
	                	isContinue = true;
	                	break;
	            }
				// Returning false leaves the event to ViewPager, so the user can still swipe while
				// auto-advance is paused.
				return false;
				}
			});
			new Thread(new Runnable() {
				@Override
				public void run() {
		            while(isRunning){     //在页面关闭前的循环中，不断的对viewPage中的广告页进行索引设置。
		                if (isContinue){
		                    // The index is posted to the main-thread handler because the pager may
		                    // only be changed there. whatOption then advances it and sleeps 2.5 s
		                    // before the next pass.
		                    viewHandler.sendEmptyMessage(what.get());
		                    whatOption();
		                }
		             }
		        }
			}).start();
		} catch (JSONException e) {
			e.printStackTrace();	
		}
	}

	/**
	 * Created while the activity is being constructed, so it is bound to the main thread's looper
	 * and handleMessage runs on the UI thread.
	 */
	private final Handler viewHandler = new Handler(){
		public void handleMessage(Message msg) {
			redbag_onlayout_pager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		};
	};
	
    /**
     * Advances the index and wraps it past the last page back to the start. For 3 winners, 2
     * becomes 3, which exceeds 2, so 3 is reduced to 0. The sleep sets the 2500 ms carousel
     * period.
     */
    private void whatOption(){
        what.incrementAndGet();     //在原有的值上加1再获取，相当于++i  
        if (what.get() > RedList.size() -1)
        {
            what.getAndAdd(-RedList.size());
        }
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
        }
    }

	@Override
	protected void setListener() {
		GetButton.setOnClickListener(this);
	}
	
	@Override
	public void free() {
		// The carousel loop checks this flag before each pass, so the thread ends after its
		// current sleep at the latest.
		isRunning = false;
	}
	
	/**
	 * Serves the prebuilt TextViews as pages. Each view is its own key object, which is why
	 * isViewFromObject compares by identity.
	 */
	private final class AdvAdapter extends PagerAdapter {
		private List<View> views = null;;	//轮播的视图集合
		private List<RedBagLotterys> listDatas;
		
		public AdvAdapter(List<View> views, List<RedBagLotterys> listDatas) {
			this.views = views;
			this.listDatas = listDatas;
		}
		
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(views.get(arg1));
		}
		
		@Override
		public void finishUpdate(View arg0) {
			
		}
		
		@Override
		public int getCount() {
			return views.size();
		}
		
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(views.get(arg1), 0);
			return views.get(arg1);
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}
		
		@Override
		public Parcelable saveState() {
			return null;
		}
		
		@Override
		public void startUpdate(View arg0) {
			
		}
		
	}
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.redbag_getbutton:
			// Opens the tab screen with the string extra tab_pagNumber set to "3", then finishes
			// so this page leaves the back stack.
			Intent intent=new Intent(RedBagOnActivity.this,TabHostActivityDemo.class);
			intent.putExtra("tab_pagNumber","3");
			startActivity(intent);
			finish();
			break;
		}
	}
}
