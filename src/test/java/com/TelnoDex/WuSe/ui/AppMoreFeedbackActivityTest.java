/*
 * Tests AppMoreFeedbackActivity's message list: loading history on open, sending text through the
 * editor's send action, pulling down for older messages, empty and error replies, touches with
 * nothing focused, and uploading a picked photo. setUp opens the screen and waits for its first
 * feedback/messageinfo request. rowText renders one adapter row to read a TextView, and reopen
 * rebuilds the screen after a test changes the reply. The Gallery provider answers the pick
 * result's content Uri with a row that points at a JPEG the test writes.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.pullrefresh.PullToRefreshScrollView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppMoreFeedbackActivityTest {

	/** The gallery: answers the picked image's row, with DATA not in column 1. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by the test before the pick; it becomes the DATA value of the returned row.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same single row, whatever the Uri, projection or selection; its
			// id 7 matches the Uri the test returns from the pick.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media._ID,
					MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { 7, "shot.jpg", path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private AppMoreFeedbackActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		StandIn.start();
		activity = Robolectric.buildActivity(AppMoreFeedbackActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AppMoreFeedbackActivity.class)).setup().get();
		StandIn.await("feedback/messageinfo");
		list = (ListView) activity.findViewById(R.id.feedback_listview);
	}

	private String rowText(int position, int id) {
		// Builds the row view fresh from the adapter with no recycled view, so it reads the row's
		// data whether or not the ListView has laid it out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private void send(String message) {
		EditText edit = (EditText) activity.findViewById(R.id.feedback_edittext);
		edit.setText(message);
		// The send is triggered from the editor action, as the keyboard's send key would trigger
		// it, not from a button.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	@Test
	public void listsTheMessagesAndSendsText() {
		StandInServer.Request first = StandInServer.last("feedback/messageinfo");
		// The first load asks with msgid 0 and requesttype 1 and yields three rows.
		assertEquals("0", first.params.get("msgid"));
		assertEquals("1", first.params.get("requesttype"));
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("分享到朋友圈的链接打不开", rowText(0, R.id.feedback_list_content2));
		assertEquals("物色小秘书", rowText(1, R.id.feedback_list_name));

		send("好的，谢谢");
		StandInServer.Request request = StandIn.await("feedback/committext");

		assertEquals("好的，谢谢", request.params.get("message"));
		// Three loaded rows plus two after the send make five, with the reply text last, at index
		// 4.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("不客气，有问题随时找我们", rowText(4, R.id.feedback_list_content));
		// The input is cleared once the send succeeds.
		assertEquals("", ((EditText) activity.findViewById(R.id.feedback_edittext)).getText().toString());
	}

	@Test
	public void anEmptyMessageIsNotSent() {
		send("");
		StandIn.settle();

		// An empty message never reaches the server, and the list keeps its three rows.
		assertNull(StandInServer.last("feedback/committext"));
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void pullingDownLoadsOlderMessagesBeforeTheOthers() {
		// Clearing after the opening load means the await below can only match the pull-down's own
		// request.
		StandInServer.clear();

		((PullToRefreshScrollView) activity.findViewById(R.id.feedback_scrollView)).doPullRefreshing(true, 0);
		StandInServer.Request request = StandIn.await("feedback/messageinfo");

		// The pull asks with msgid 101 rather than 0, and three more rows arrive, making six.
		assertEquals("101", request.params.get("msgid"));
		assertEquals(6, list.getAdapter().getCount());
	}

	private void reopen() {
		activity = Robolectric.buildActivity(AppMoreFeedbackActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AppMoreFeedbackActivity.class)).setup().get();
		StandIn.await("feedback/messageinfo");
		list = (ListView) activity.findViewById(R.id.feedback_listview);
		// Drops the reopened screen's own load, so a later await matches only the next request.
		StandInServer.clear();
	}

	private StandInServer.Request pullDown() {
		((PullToRefreshScrollView) activity.findViewById(R.id.feedback_scrollView)).doPullRefreshing(true, 0);
		return StandIn.await("feedback/messageinfo");
	}

	@Test
	public void withNoHistoryTheScreenOpensAndPullsDownWithNothingToShow() throws Exception {
		// An empty msg array gives an empty list on open.
		StandIn.answer("feedback/messageinfo", "{\"status\":200,\"desc\":\"ok\",\"data\":{\"msg\":[]}}");
		reopen();
		assertEquals(0, list.getAdapter().getCount());

		// With nothing loaded, the pull still asks with msgid 0 and adds nothing.
		assertEquals("0", pullDown().params.get("msgid"));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void aMessageSentAfterALoadWithoutDataShowsAndAnErrorReplyKeepsTheText() throws Exception {
		// A 500 reply without data leaves the list empty, yet a later send still adds its two
		// rows.
		StandIn.answer("feedback/messageinfo", "{\"status\":500,\"desc\":\"busy\"}");
		reopen();
		send("好的，谢谢");
		StandIn.await("feedback/committext");
		assertEquals(2, list.getAdapter().getCount());

		StandIn.answer("feedback/committext", "{\"status\":500,\"desc\":\"busy\"}");
		send("还在吗");
		StandIn.await("feedback/committext");
		// With an error reply to the send, no row is added and the typed text stays in the field.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("还在吗", ((EditText) activity.findViewById(R.id.feedback_edittext)).getText().toString());
	}

	@Test
	public void aFailedPullDownCompletesSoItCanBePulledAgain() throws Exception {
		// Every messageinfo request fails; the second pull must still produce a request, which
		// shows the first pull was completed.
		StandIn.fail("feedback/messageinfo");
		StandInServer.clear();
		assertNotNull(pullDown());
		StandInServer.clear();
		assertNotNull(pullDown());
	}

	@Test
	public void touchingTheScreenWithNothingFocusedIsHarmless() {
		// Focus is cleared first, so the touch below runs with nothing focused.
		if (activity.getCurrentFocus() != null) {
			activity.getCurrentFocus().clearFocus();
		}
		assertNull(activity.getCurrentFocus());
		// The touch is not consumed and throws nothing when no view has focus.
		assertFalse(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
	}

	@Test
	public void aPickedPhotoIsCompressedSavedAndUploaded() throws Exception {
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			// A 640 by 960 JPEG at quality 100, written to the cache dir, so the activity has a
			// real file to compress and upload.
			Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		Gallery.path = picked.getPath();
		// The authority registered here matches the content Uri handed back as the pick result.
		Robolectric.setupContentProvider(Gallery.class, "com.TelnoDex.WuSe.test.gallery");

		activity.findViewById(R.id.feedback_addimg).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The result is delivered for the exact pick Intent, with RESULT_OK and the gallery Uri as
		// its data.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.TelnoDex.WuSe.test.gallery/images/7")));
		StandInServer.Request request = StandIn.await("feedback/commitphoto");

		assertNotNull(request);
		// The files parameter is recorded as (part), which shows that the photo was sent as a
		// multipart part.
		assertEquals("(part)", request.params.get("files"));
		// Three loaded rows plus two after the upload make five, and a toast reports the upload.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
	}
}
