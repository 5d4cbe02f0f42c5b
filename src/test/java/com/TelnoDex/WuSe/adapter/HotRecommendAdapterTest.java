/*
 * Checks that HotRecommendAdapter draws one cell per hot item and that clicking a cell starts the
 * screen its target calls for. A host activity is started first, the three items are parsed from
 * JSON with Gson, and a four-column grid is laid out so the cells exist. Each click is then
 * checked against the intent the activity started.
 */
package com.TelnoDex.WuSe.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.bean.newProduct.HotItemsData;
import com.TelnoDex.WuSe.bean.newProduct.HotListData;
import com.TelnoDex.WuSe.ui.Classification;
import com.TelnoDex.WuSe.ui.SearchActivity;
import com.TelnoDex.WuSe.ui.SpecialWebActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotRecommendAdapterTest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	@Test
	public void hotItemsShowTheirCellsAndACellOpensItsTargetsScreen() {
		// The activity only serves as the context for the grid and as the one whose started
		// intents are read.
		SpecialWebActivity activity = Robolectric.buildActivity(SpecialWebActivity.class,
				new Intent().putExtra("url", "http://m.storefront.example/guide.html").putExtra("title", "热门推荐"))
				.setup().get();
		// One item per route: target_type 1 with target "6" opens a category, target_type 2 opens
		// its paramters id as a web page, and target_type 1 with target "1" opens a search.
		HotListData hot = new Gson().fromJson("{\"items\": ["
				+ "{\"name\": \"连衣裙\", \"img_src\": \"http://img.shop.example/hot/1.jpg\", \"target\": \"6\", \"target_type\": 1,"
				+ " \"paramters\": {\"id\": \"\", \"categoryid\": \"12\"}},"
				+ "{\"name\": \"冬季专题\", \"img_src\": \"http://img.shop.example/hot/2.jpg\", \"target\": \"\", \"target_type\": 2,"
				+ " \"paramters\": {\"id\": \"http://m.storefront.example/winter.html\"}},"
				+ "{\"name\": \"热卖\", \"img_src\": \"http://img.shop.example/hot/3.jpg\", \"target\": \"1\", \"target_type\": 1,"
				+ " \"paramters\": {\"keyword\": \"连衣裙\"}}]}", HotListData.class);
		GridView grid = new GridView(activity);
		grid.setNumColumns(4);
		// 1080 matches the width the grid is measured at below.
		grid.setAdapter(new HotRecommendAdapter(activity, hot.getItems(), 1080));
		// Measuring and laying out is what makes the GridView create its cells. Three items fit in
		// one row of four, so all three are children.
		grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 1080, 1920);
		assertEquals(3, grid.getChildCount());

		grid.getChildAt(0).performClick();
		Intent category = shadowOf(activity).getNextStartedActivity();
		assertEquals(Classification.class.getName(), category.getComponent().getClassName());
		assertEquals("12", category.getStringExtra("categoryid"));
		// The category route also sends Classification_item "0".
		assertEquals("0", category.getStringExtra("Classification_item"));

		grid.getChildAt(1).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(SpecialWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.storefront.example/winter.html", web.getStringExtra("url"));

		// a keyword search keeps its keyword; the item's name goes as the page title
		grid.getChildAt(2).performClick();
		// Each call takes the intent from the latest click, since reading an intent removes it.
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("连衣裙", search.getStringExtra("SearchStr"));
		assertEquals("热卖", search.getStringExtra("name"));
	}
}
