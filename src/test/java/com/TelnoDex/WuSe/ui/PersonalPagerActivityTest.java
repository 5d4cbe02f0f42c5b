/*
 * Covers the buyer profile screen. Opened with a userid, it requests the buyer's first item page
 * and their user info, fills the name, origin and six statistic lines, and lists the items.
 * Pulling up at the end of the page requests the next page and merges it into the list. Without a
 * userid it toasts and finishes without asking for items. After a failed or empty page-2 load the
 * footer must be hidden and the page index must not advance, so the next pull asks for page 2
 * again.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalPagerActivityTest {

	private Context app;

	@Before
	public void setUp() {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
	}

	private static String text(PersonalPagerActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void buyerPageShowsTheBuyerTheirStatisticsAndPagesOfItems() throws Exception {
		Intent intent = new Intent(app, PersonalPagerActivity.class).putExtra("userid", "u1001");
		PersonalPagerActivity a = Robolectric.buildActivity(PersonalPagerActivity.class, intent).setup().get();
		// Both requests are awaited before the screen is read. The items request goes out with
		// pageindex 1 and pagesize 20.
		StandInServer.Request items = StandIn.await("dynamic/getbuyuseritems");
		StandInServer.Request info = StandIn.await("dynamic/getbuyeruserinfo");
		assertEquals("u1001", items.params.get("userid"));
		assertEquals("1", items.params.get("pageindex"));
		assertEquals("20", items.params.get("pagesize"));
		assertEquals("u1001", info.params.get("userid"));
		assertEquals("王小姐", text(a, R.id.personal_user_name));
		assertEquals("来自微信", text(a, R.id.personal_user_from));
		assertEquals("来过5次", text(a, R.id.personal_pager_textview1));
		assertEquals("赞过3个商品", text(a, R.id.personal_pager_textview2));
		assertEquals("买过2次商品", text(a, R.id.personal_pager_textview3));
		assertEquals("消费218.0元", text(a, R.id.personal_pager_textview4));
		assertEquals("抢到1次红包", text(a, R.id.personal_pager_textview5));
		assertEquals("共5.2元", text(a, R.id.personal_pager_textview6));
		assertEquals(View.VISIBLE, a.findViewById(R.id.personal_title_layout).getVisibility());
		ListView list = (ListView) a.findViewById(R.id.personal_dynamic_MyListView);
		assertEquals(3, list.getAdapter().getCount());

		// pulling up at the end loads the next page; a repeated item is not shown twice
		StandIn.answer("dynamic/getbuyuseritems", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"islastpage\":true,\"items\":["
				+ "{\"id\":\"b2003\",\"content\":\"抢到了 5.20元红包\"},{\"id\":\"b2004\",\"content\":\"赞了 针织衫\"},{\"id\":\"b2005\",\"content\":\"购买了 针织衫\"}]}}");
		// Three rows are listed, then three more arrive, but one repeats an id already shown, so
		// the list grows to five rather than six. islastpage true marks this page as the end.
		StandInServer.clear();
		pullUp((PullToRefreshScrollView) a.findViewById(R.id.personal_pager_PullToRefreshScrollView));
		items = StandIn.await("dynamic/getbuyuseritems");
		assertEquals("2", items.params.get("pageindex"));
		assertEquals(5, list.getAdapter().getCount());
	}

	@Test
	public void withoutAUserIdItSaysThereIsNoRecordAndCloses() {
		PersonalPagerActivity a = Robolectric.buildActivity(PersonalPagerActivity.class,
				new Intent(app, PersonalPagerActivity.class)).setup().get();
		// Finishing may happen only after queued work runs, so settle is repeated up to 30 times
		// or until isFinishing turns true.
		for (int i = 0; i < 30 && !a.isFinishing(); i++) {
			StandIn.settle();
		}
		assertTrue(a.isFinishing());
		assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());
		// A missing userid must stop the items request from being sent at all.
		assertEquals(null, StandInServer.last("dynamic/getbuyuseritems"));
	}

	/** The user drags up at the end of the page. */
	private static void pullUp(PullToRefreshScrollView scroll) {
		// Scrolling down by the content child's height puts the view at its end, which a pull-up
		// needs before Touch.pull drags by -250.
		ScrollView sv = scroll.getRefreshableView();
		sv.scrollTo(0, sv.getChildAt(0).getHeight());
		Touch.pull(scroll, -250);
	}

	@Test
	public void aFailedOrEmptyPullUpEndsTheFooterAndRetriesTheSamePage() throws Exception {
		Intent intent = new Intent(app, PersonalPagerActivity.class).putExtra("userid", "u1001");
		PersonalPagerActivity a = Robolectric.buildActivity(PersonalPagerActivity.class, intent).setup().get();
		StandIn.await("dynamic/getbuyuseritems");
		StandIn.await("dynamic/getbuyeruserinfo");
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) a.findViewById(R.id.personal_pager_PullToRefreshScrollView);

		// First a failing request, then an empty page with islastpage false. Both times the
		// request asks for page 2, and child 2 of the scroll view, the footer, must be gone
		// afterwards. So the index only advances after a page that has items.
		StandIn.fail("dynamic/getbuyuseritems");
		StandInServer.clear();
		pullUp(scroll);
		assertEquals("2", StandIn.await("dynamic/getbuyuseritems").params.get("pageindex"));
		assertEquals(View.GONE, scroll.getChildAt(2).getVisibility());

		StandIn.answer("dynamic/getbuyuseritems", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"islastpage\":false,\"items\":[]}}");
		StandInServer.clear();
		pullUp(scroll);
		assertEquals("2", StandIn.await("dynamic/getbuyuseritems").params.get("pageindex"));
		assertEquals(View.GONE, scroll.getChildAt(2).getVisibility());
	}
}
