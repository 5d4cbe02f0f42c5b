/*
 * Shows a back label and an image sized to the full screen width, with its height scaled to keep a
 * 534 by 932 ratio; the back label closes the screen through closeOpration.
 */
package com.TelnoDex.WuSe.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;

public class XiaoWuActivity extends StepActivity implements View.OnClickListener
{
	private TextView back;
	private ImageView image;
	@SuppressWarnings("unused")
	private ScrollView scroll;
	
	@Override
	protected void createContent() {
		setContentView(R.layout.xiaowuactivity);
	}
	
	/**
	 * Reads the default display's metrics into a new DisplayMetrics and returns the width in
	 * pixels.
	 */
	private int getScrweenwidth(){
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}
	
	@Override
	protected void findViews() {
		back=(TextView) findViewById(R.id.xiaowuactivity_textview);
		image=(ImageView) findViewById(R.id.xiaowuactivity_imageview);
	}

	@Override
	protected void initData()
	{
		int w=getScrweenwidth();
		// Multiplying before dividing keeps integer precision: a 1080-pixel width gives
		// 1080*932/534 = 1884 pixels of height.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w,w*932/534);
		image.setLayoutParams(params);
	}

	@Override
	protected void setListener() {
		//返回
		back.setOnClickListener(this);
	}

	@Override
	public void free() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaowuactivity_textview:
			closeOpration();
			break;

		default:
			break;
		}
	}

}
