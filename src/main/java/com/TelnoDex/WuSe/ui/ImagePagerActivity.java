/*
 * Turns a JSON list of image addresses from the intent into one ImageView page each, loaded
 * asynchronously by BitmapUtils, and opens the pager at the given index. A text indicator shows
 * page/total and follows the page-change listener; tapping any image closes the screen. initData
 * uses the views found in findViews, so those StepActivity hooks must run in that order.
 */
package com.TelnoDex.WuSe.ui;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.adapter.ClassificationViewPagerAdapter;
import com.TelnoDex.WuSe.base.StepActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商品大图：extras images 为 JSON 串 [{"image_src":...}]，image_index 为起始页（字符串）。
 * 点击图片返回。
 */
public class ImagePagerActivity extends StepActivity {

	private ViewPager pager;
	private TextView indicator;
	private List<View> viewList;

	@Override
	protected void createContent() {
		setContentView(R.layout.image_pager_layout);
	}

	@Override
	protected void findViews() {
		pager = (ViewPager) findViewById(R.id.image_pager);
		indicator = (TextView) findViewById(R.id.image_pager_indicator);
	}

	@Override
	protected void initData() {
		viewList = new ArrayList<View>();
		BitmapUtils utils = new BitmapUtils(this);
		try {
			// Malformed JSON throws here or in the loop; pages built before that stay, and the
			// pager is still set up below.
			JSONArray images = new JSONArray(getIntent().getStringExtra("images"));
			for (int i = 0; i < images.length(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// optString gives an empty string when the element has no image_src.
				utils.display(imageView, images.optJSONObject(i).optString("image_src"));
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeOpration();
					}
				});
				viewList.add(imageView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pager.setAdapter(new ClassificationViewPagerAdapter(viewList, this));
		int index = 0;
		try {
			// parseInt throws NumberFormatException for a missing or non-numeric extra, so the
			// pager then starts at page 0.
			index = Integer.parseInt(getIntent().getStringExtra("image_index"));
		} catch (NumberFormatException e) {
		}
		pager.setCurrentItem(index);
		showIndicator(index);
	}

	private void showIndicator(int position) {
		// Position is zero-based, so index 2 of 10 pages shows 3/10.
		indicator.setText((position + 1) + "/" + viewList.size());
	}

	@Override
	protected void setListener() {
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void free() {
	}
}
