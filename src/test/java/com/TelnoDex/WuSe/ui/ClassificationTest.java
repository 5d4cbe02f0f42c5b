/*
 * Robolectric tests for the Classification screen, driven by the "Classification_item" extra: "1"
 * lists brands A to Z with a letter side bar, and "0" lists categories as expandable groups. Each
 * test opens the screen and checks the search request it sends to StandIn. It then settles pending
 * work so the rows exist, and checks the SearchActivity Intent that a tapped row starts. StandIn
 * is restarted before every test, so replies and recorded requests do not carry over between
 * tests.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.views.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ClassificationTest {

	@Before
	public void setUp() {
		// Every test depends on this running first, because the screen sends its search request
		// while it is being built in open().
		StandIn.start();
	}

	private Classification open(Intent intent) {
		// setup() takes the activity through create, start and resume, so the search request has
		// already gone out when this returns.
		return Robolectric.buildActivity(Classification.class, intent).setup().get();
	}

	private Intent classification(String item) {
		return new Intent(RuntimeEnvironment.getApplication(), Classification.class)
				.putExtra("Classification_item", item);
	}

	/**
	 * Reads a brand row's name by adapter position, so it only works for rows currently on screen.
	 */
	private String brandAt(ListView list, int position) {
		// getChildAt counts only visible rows, so the adapter position is shifted by the first
		// visible one. For example, position 6 with first visible 6 gives child 0.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return ((TextView) row.findViewById(R.id.sort_brand_name)).getText().toString();
	}

	@Test
	public void brandsAtoZJumpByLetterAndOpenTheirSearch() {
		// The brandid extra is set, yet the brand search is expected to go out with an empty
		// keyword.
		Classification activity = open(classification("1").putExtra("brandid", "12"));
		StandInServer.Request request = StandIn.await("search/searchbrand");
		assertEquals("", request.params.get("keyword"));
		// Lets the reply be handled and the list laid out; before this the list has no adapter or
		// child rows.
		StandIn.settle();

		ListView list = (ListView) activity.findViewById(R.id.sortlist_country_lvcountry);
		// The default brand reply fills 18 rows.
		assertEquals(18, list.getAdapter().getCount());
		// 阿迪达斯, 安踏 under A come first; 百丽 starts B
		assertEquals("阿迪达斯", brandAt(list, 0));
		assertEquals("安踏", brandAt(list, 1));
		assertEquals("百丽", brandAt(list, 2));
		View firstRow = list.getChildAt(0);
		// Only the first row of a letter shows the letter header, here A.
		assertEquals("A", ((TextView) firstRow.findViewById(R.id.sort_brand_catalog)).getText().toString());

		// touching L on the side bar brings Levi's, the first brand under L, to the top
		SideBar sideBar = (SideBar) activity.findViewById(R.id.sidrbar);
		// Aims at the middle of slot 11 of SideBar.letters, 11.5 slot heights from the top. That
		// keeps the touch inside one letter instead of on a border between two.
		float y = sideBar.getHeight() * (11.5f / SideBar.letters.length);
		long t = SystemClock.uptimeMillis();
		sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y, 0));
		StandIn.settle();
		// The jump scrolls the first brand under L to the top, which leaves the six rows 0 to 5
		// above it.
		assertEquals(6, list.getFirstVisiblePosition());
		assertEquals("Levi's", brandAt(list, 6));

		// a brand opens the search for it
		View row = list.getChildAt(7 - list.getFirstVisiblePosition());
		// Taps the row after the first L brand. Its brand_id and name are passed on as the
		// search's brand and search text.
		list.performItemClick(row, 7, 7);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("18", started.getStringExtra("brand_id"));
		assertEquals("李宁", started.getStringExtra("SearchStr"));
		assertEquals("Classification", started.getStringExtra("JUMPFROM"));
	}

	@Test
	public void categoriesAndTheirChildrenOpenTheSearch() {
		Classification activity = open(classification("0").putExtra("categoryid", "200"));
		StandInServer.Request request = StandIn.await("search/searchcategory");
		// For categories, the categoryid extra is sent as the search keyword.
		assertEquals("200", request.params.get("keyword"));
		StandIn.settle();

		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.mExpandableListView);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertEquals("新品", ((TextView) list.getChildAt(0)
				.findViewById(R.id.classfiction_first_listview_textview)).getText().toString());
		// the first category has no children; the third (男装) has its own two
		assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(2));

		// Flat position 2 is the third group. Tapping it expands it, and the settle lets its two
		// children take flat positions 3 and 4.
		list.performItemClick(list.getChildAt(2), 2, 2);
		StandIn.settle();
		// The three groups occupy flat positions 0 to 2, so position 3 is the first child of the
		// expanded third group.
		View child = list.getChildAt(3 - list.getFirstVisiblePosition());
		assertEquals("衬衫", ((TextView) child.findViewById(R.id.classfication_second_listview_text))
				.getText().toString());
		list.performItemClick(child, 3, 3);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
		// A child opens the search by its own category_id, not by its group's.
		assertEquals("301", started.getStringExtra("category_id"));
		assertEquals("衬衫", started.getStringExtra("SearchStr"));
		assertEquals("Classification", started.getStringExtra("JUMPFROM"));
	}

	@Test
	public void touchingTheSideBarBeforeTheBrandsLoadedDoesNothing() throws Exception {
		// With the brand request failing no adapter is ever set, so the side-bar touch below must
		// be ignored without throwing.
		StandIn.fail("search/searchbrand");
		Classification activity = open(classification("1"));
		StandIn.await("search/searchbrand");
		SideBar sideBar = (SideBar) activity.findViewById(R.id.sidrbar);
		long t = SystemClock.uptimeMillis();
		// A y of 5 lands in the topmost letter slot.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 5, 0));
		assertEquals(null, ((ListView) activity.findViewById(R.id.sortlist_country_lvcountry)).getAdapter());
	}
}
