/*
 * Robolectric tests for GrowLVActivity, the growth page showing the shop's level, totals and daily
 * tasks. open() builds the screen and waits for its three requests: daily progress, growth info
 * and shop info. The tests check how task counts become "done/target" text and how each task's
 * button is labelled. They also check the requests and screens that the buttons start, and how
 * error or empty replies end a pull-down or are ignored. setUp builds TabHostActivityDemo because
 * the "go now" button for recommending switches that host's current tab.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GrowLVActivityTest {

	private GrowLVActivity activity;

	@Before
	public void setUp() {
		StandIn.start();
		// The tab host reached through TabHostActivityDemo.getmTabHost() must exist before the
		// growth page is tapped.
		Robolectric.buildActivity(TabHostActivityDemo.class).setup();
	}

	private void open() {
		activity = Robolectric.buildActivity(GrowLVActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GrowLVActivity.class)).setup().get();
		// Waiting for all three requests means every text and button below has been filled in from
		// its reply.
		StandIn.await("account/dailyprocessbar");
		StandIn.await("account/growthinfo");
		StandIn.await("shop/info");
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void showsShopLevelTotalsAndDailyTasks() {
		open();
		// The daily progress request goes out as a secure request.
		assertTrue(StandInServer.last("account/dailyprocessbar").secure);

		assertEquals("小物的店", text(R.id.growla_myshopname));
		assertEquals("每天上新，好物推荐", text(R.id.growla_myshopdesc));
		assertEquals("120成长值", text(R.id.Growla_growUp));
		assertEquals("45个色币", text(R.id.Growla_virtualMoney));
		assertEquals("60", text(R.id.Growla_productNumber));
		assertEquals("80%", text(R.id.Growla_productRatio));
		assertEquals("12%", text(R.id.Growla_profitRatio));
		assertEquals("238人来过小店", text(R.id.growla_visitor));
		assertEquals("被喜欢过57次", text(R.id.growla_like));
		assertEquals("卖出12个订单", text(R.id.growla_order));
		assertEquals("共收入356.50元", text(R.id.growla_income));
		assertNotNull(((ImageView) activity.findViewById(R.id.Growla_lvicon)).getDrawable());

		// login 1/1 not yet claimed; products 1/2 not reached; recommend 5/5 already claimed
		assertEquals("1/1", text(R.id.growla_logintext));
		assertEquals("领取奖励", text(R.id.growla_loginBtn));
		assertEquals("1/2", text(R.id.growla_addProducttext));
		assertEquals("立即前往", text(R.id.growla_addProductBtn));
		assertEquals("5/5", text(R.id.growla_recommendtext));
		assertEquals(View.GONE, visibility(R.id.growla_recommendBtn));
		assertEquals(View.VISIBLE, visibility(R.id.growla_recommend_wancheng));
		assertEquals("8/20", text(R.id.growla_visittext));
		assertEquals("0/1", text(R.id.growla_feedbacktext));
		// The order task has no fixed target, so N is shown in place of a number.
		assertEquals("2/N", text(R.id.growla_ordertext));
		assertEquals("领取奖励", text(R.id.growla_orderBtn));
	}

	@Test
	public void claimedOrderTaskShowsDone() throws Exception {
		// Type 5 is the order task and type 1 is the login task, as the checks below show.
		StandIn.answer("account/dailyprocessbar", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"items\":["
				+ "{\"type\":5,\"pro_count\":3,\"checked\":true},{\"type\":1,\"pro_count\":0,\"checked\":false}]}}");
		open();

		assertEquals("3/N", text(R.id.growla_ordertext));
		// A claimed order task keeps its button with empty text instead of hiding it.
		assertEquals("", text(R.id.growla_orderBtn));
		assertEquals("0/1", text(R.id.growla_logintext));
		// The login task at 0 of 1 is not reached, so its button offers to go there.
		assertEquals("立即前往", text(R.id.growla_loginBtn));
	}

	@Test
	public void claimingARewardPostsItsTypeAndRaisesTheScore() {
		open();
		// Clears the recorded requests so the await below finds the reward request made by the
		// tap.
		StandInServer.clear();

		activity.findViewById(R.id.growla_loginBtn).performClick();
		StandInServer.Request request = StandIn.await("account/getdailyreward");

		assertNotNull(request);
		// The claim posts the task's type, 1 for the login task.
		assertEquals("1", request.params.get("type"));
		// The growth value rises from 120 to 122 and the coins from 45 to 47 without reloading the
		// page.
		assertEquals("122成长值", text(R.id.Growla_growUp));
		assertEquals("47个色币", text(R.id.Growla_virtualMoney));
		assertEquals(View.GONE, visibility(R.id.growla_loginBtn));
		assertEquals(View.VISIBLE, visibility(R.id.growla_login_wancheng));
	}

	@Test
	public void goNowButtonsOpenTheirScreens() throws Exception {
		StandIn.answer("account/dailyprocessbar", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"items\":["
				+ "{\"type\":2,\"pro_count\":1,\"checked\":false},{\"type\":3,\"pro_count\":2,\"checked\":false},"
				+ "{\"type\":4,\"pro_count\":8,\"checked\":false},{\"type\":10,\"pro_count\":0,\"checked\":false}]}}");
		open();

		// recommend 2/5: "go now" switches to the shop tab
		activity.findViewById(R.id.growla_recommendBtn).performClick();
		// Tab 1 of the tab host built in setUp becomes the current tab.
		assertEquals(1, TabHostActivityDemo.getmTabHost().getCurrentTab());

		activity.findViewById(R.id.growla_addProductBtn).performClick();
		Intent classification = shadowOf(activity).getNextStartedActivity();
		assertEquals(Classification.class.getName(), classification.getComponent().getClassName());
		// "0" opens Classification on the categories list.
		assertEquals("0", classification.getStringExtra("Classification_item"));

		activity.findViewById(R.id.growla_feedbackBtn).performClick();
		assertEquals(AppMoreFeedbackActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.action).performClick();
		assertEquals(SetActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.growla_Privilege_Btn).performClick();
		Intent level = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductInfoWebActivity.class.getName(), level.getComponent().getClassName());
		assertEquals("http://m.storefront.example/app/level", level.getStringExtra("url"));

		// visitors 8/20: "go now" opens the shop's share sheet; SNS goes on to ShareAccountNumber
		activity.findViewById(R.id.growla_visitBtn).performClick();
		android.app.Dialog sheet = ShadowDialog.getLatestDialog();
		// The share sheet is a dialog, not a new activity.
		assertTrue(sheet.isShowing());
		sheet.findViewById(R.id.myshare_SNS).performClick();
		Intent sns = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareAccountNumber.class.getName(), sns.getComponent().getClassName());
		assertEquals("shop", sns.getStringExtra("share_type"));
		assertEquals("http://m.storefront.example/shop/1000068", sns.getStringExtra("myshopLink"));
		// Picking SNS closes the sheet after starting the share screen.
		assertTrue(!sheet.isShowing());
	}

	/** The user drags the page down from its top; returns the header hint. */
	private View pullDown() {
		// Starting from the top is needed, because the pull only starts a refresh from there.
		PullToRefreshScrollView v = (PullToRefreshScrollView) activity.findViewById(R.id.growla_scrollview);
		v.getRefreshableView().scrollTo(0, 0);
		Touch.pull(v, 250);
		// Child 0 of the pull-to-refresh view is the refresh header, whose visibility shows
		// whether the refresh has ended.
		return v.getChildAt(0);
	}

	@Test
	public void aFailedOrEmptyGrowthReplyEndsThePullDown() throws Exception {
		StandIn.fail("account/growthinfo");
		open();
		StandInServer.clear();
		View header = pullDown();
		StandIn.await("account/growthinfo");
		assertEquals(View.GONE, header.getVisibility());
		// A failed growth request hides the header and shows the network toast.
		assertEquals("请检查网络连接!", ShadowToast.getTextOfLatestToast());

		// A status 500 reply with no data also has to end the refresh.
		StandIn.answer("account/growthinfo", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		StandInServer.clear();
		pullDown();
		StandIn.await("account/growthinfo");
		assertEquals(View.GONE, header.getVisibility());
	}

	@Test
	public void errorRepliesLeaveTheTasksAndAGoNowTapIsIgnored() throws Exception {
		String error = "{\"status\":500,\"desc\":\"系统繁忙\"}";
		StandIn.answer("account/dailyprocessbar", error);
		StandIn.answer("shop/info", error);
		open();
		// Remembers the newest dialog, so the check below can prove the tap opened no share sheet.
		android.app.Dialog shown = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.growla_visitBtn).performClick();
		// Without shop info there is nothing to share, so the visit button's tap opens nothing.
		assertEquals(shown, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aRewardErrorReplyLeavesTheTaskToClaim() throws Exception {
		StandIn.answer("account/getdailyreward", "{\"status\":500,\"desc\":\"系统繁忙\"}");
		open();
		activity.findViewById(R.id.growla_loginBtn).performClick();
		StandIn.await("account/getdailyreward");
		// After an error reply the claim button keeps its text and the growth value stays at 120.
		assertEquals("领取奖励", text(R.id.growla_loginBtn));
		assertEquals("120成长值", text(R.id.Growla_growUp));
	}

	@Test
	public void aShopWithoutAvatarSharesToSns() throws Exception {
		// The shop reply has a link but no headurl, and the SNS share must still start.
		StandIn.answer("shop/info", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"nickname\":\"小物的店\",\"shop_link\":\"http://m.storefront.example/shop/1\"}}");
		open();
		activity.findViewById(R.id.growla_visitBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.myshare_SNS).performClick();
		assertEquals(ShareAccountNumber.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
