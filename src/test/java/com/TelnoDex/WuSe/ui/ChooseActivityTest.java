package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseActivityTest {

	@Before
	public void setUp() {
		StandIn.start();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int icon(ListView list, int position) {
		ImageView add = (ImageView) list.getChildAt(position).findViewById(R.id.casually_lool_add);
		return shadowOf(add.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void picksOpenAPromotionThatAddsAllUpToTheFreeBoothsAndOneRow() {
		ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, new Intent()).setup().get();
		assertEquals("100012", StandIn.await("operation/getoperation").params.get("operationid"));
		ListView picks = (ListView) choose.findViewById(R.id.choose_listview);
		assertEquals(2, picks.getAdapter().getCount());
		assertEquals("通勤穿搭", ((TextView) picks.getChildAt(0).findViewById(R.id.choose_list_titleA)).getText().toString());
		picks.getChildAt(0).findViewById(R.id.choose_listitemBtn).performClick();
		Intent intent = shadowOf(choose).getNextStartedActivity();
		assertEquals(ChooseInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("5001", intent.getStringExtra("promotionid"));
		assertEquals("2026-12-10", intent.getStringExtra("OperateTime"));

		ChooseInfoActivity info = Robolectric.buildActivity(ChooseInfoActivity.class, intent).setup().get();
		assertEquals("5001", StandIn.await("operation/promotionproducts").params.get("promotionid"));
		assertEquals("通勤穿搭", text(info, R.id.title));
		assertEquals("小物", text(info, R.id.chooseinfo_head_listtitle));
		assertEquals("2026-12-10", text(info, R.id.chooseinfo_head_time));
		assertEquals("共4款商品", text(info, R.id.chooseinfo_producttotal));
		assertEquals(" 2 ", text(info, R.id.chooseinfo_producttotal_add));
		ListView products = (ListView) info.findViewById(R.id.chooseinfo_listview);
		assertEquals(4, products.getAdapter().getCount());

		// two free booths: the first two products not yet in the shop go in
		info.findViewById(R.id.chooseinfo_AllAdd).performClick();
		assertEquals("30001,30003", StandIn.await("shop/addproducts").params.get("skus"));
		assertEquals(" 0 ", text(info, R.id.chooseinfo_producttotal_add));
		assertEquals("  小店已满  ", text(info, R.id.chooseinfo_AllAdd));
		assertFalse(info.findViewById(R.id.chooseinfo_AllAdd).isEnabled());
		assertEquals(R.drawable.commoditylist_icon_check, icon(products, 2));
		assertEquals(R.drawable.commoditylist_icon_plus, icon(products, 3));

		// removing one row frees a booth
		StandInServer.clear();
		products.getChildAt(1).findViewById(R.id.casually_lool_add).performClick();
		assertEquals("30002", StandIn.await("shop/deleteproducts").params.get("skus"));
		assertEquals(R.drawable.commoditylist_icon_plus, icon(products, 1));
		assertEquals(" 1 ", text(info, R.id.chooseinfo_producttotal_add));
		products.getChildAt(3).findViewById(R.id.casually_lool_add).performClick();
		assertEquals("30004", StandIn.await("shop/addproducts").params.get("skus"));
		assertEquals(R.drawable.commoditylist_icon_check, icon(products, 3));
		assertEquals(" 0 ", text(info, R.id.chooseinfo_producttotal_add));
	}
	@Test
	public void fullShopCannotAddAll() throws Exception {
		StandIn.answer("operation/getpromotioninfo", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"page_title\":\"通勤穿搭\",\"desc\":\"\",\"booth_total\":10,\"booth_used\":10,\"pro_title\":{\"is_show_name\":false}}}");
		Intent intent = new Intent().putExtra("promotionid", "5001").putExtra("OperateTime", "2026-12-10");
		ChooseInfoActivity info = Robolectric.buildActivity(ChooseInfoActivity.class, intent).setup().get();
		StandIn.await("operation/promotionproducts");
		assertEquals(" 0 ", text(info, R.id.chooseinfo_producttotal_add));
		assertEquals("  小店已满  ", text(info, R.id.chooseinfo_AllAdd));
		assertFalse(info.findViewById(R.id.chooseinfo_AllAdd).isEnabled());
		assertEquals(android.view.View.GONE, info.findViewById(R.id.chooseinfo_opertlViews).getVisibility());
	}
}
