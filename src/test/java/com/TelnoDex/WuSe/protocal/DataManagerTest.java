/*
 * Exercises DataManager and ObjectConverser under Robolectric against the StandIn server. The
 * tests cover a form request's POST and parameter order, a second read-write request answered with
 * no network call, a non-OK status routed to the fail listener, no progress dialog when none is
 * asked for, and a malformed JSON string still handed to the conversion listener. setUp starts
 * StandIn, marks external storage as mounted and builds a plain Activity that each DataManager
 * takes as its context through setContext.
 */
package com.TelnoDex.WuSe.protocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.orderjson.OrderJSONObject;
import com.TelnoDex.WuSe.protocal.DataManager.CACHEOPR;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

	private Activity activity;

	@Before
	public void setUp() {
		StandIn.start();
		// Reported as mounted before each test, so any code that checks the Environment state sees
		// external storage as available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void aRequestPostsItsParamsInOrderAndAReadWriteRequestIsThenServedFromTheCache() throws Exception {
		OrderJSONObject jparam = new OrderJSONObject();
		jparam.put("method", "shop.info");
		jparam.put("shopid", "1000068");
		final AtomicInteger successes = new AtomicInteger();
		SceneDataManager scene = new SceneDataManager();

		DataManager manager = new DataManager();
		manager.setContext(scene, "shop", activity);
		manager.setOnRequestSuccessListener(new DataManager.OnRequestSuccessListener() {
			@Override
			public void onSuccess() {
				successes.incrementAndGet();
			}
		});
		// Submitted with progress off and CACHEOPR.RW, so the reply is both used now and kept for
		// the later request with the same parameters.
		manager.submitFormRequest(jparam, false, CACHEOPR.RW, 1);
		StandInServer.Request request = StandIn.await("/api/v1");
		assertEquals("POST", request.method);
		// The key set prints in insertion order, which shows OrderJSONObject keeps put order:
		// method first, then shopid.
		assertEquals("[method, shopid]", request.params.keySet().toString());
		assertEquals(1, successes.get());
		assertEquals("小物的店", scene.getExistingList().getJSONObject("shop").getString("shopname"));

		// Clearing the recorded requests lets the emptiness check below prove that the second
		// submission never reached the server.
		StandInServer.clear();
		// A new key on the same scene shows that the cached reply is stored under shop_again,
		// apart from the earlier shop entry.
		manager.setContext(scene, "shop_again", activity);
		manager.setOnRequestSuccessListener(new DataManager.OnRequestSuccessListener() {
			@Override
			public void onSuccess() {
				successes.incrementAndGet();
			}
		});
		manager.submitFormRequest(jparam, false, CACHEOPR.RW, 1);
		// Nothing is awaited here because no request should be sent; settle lets pending work
		// finish before the asserts.
		StandIn.settle();
		assertTrue(StandInServer.requests().isEmpty());
		assertEquals(2, successes.get());
		assertEquals(2, scene.getExistingList().getJSONObject("shop_again").getJSONArray("items").length());
	}

	@Test
	public void aReplyWhoseStatusIsNotOkCallsTheFailListener() throws Exception {
		// Only statusCode 500 marks this reply as a failure; the body is otherwise well-formed
		// JSON.
		StandIn.answer("api/v1", "{\"statusCode\":500,\"description\":\"busy\",\"data\":{}}");
		final AtomicInteger failures = new AtomicInteger();
		DataManager manager = new DataManager();
		manager.setContext(new SceneDataManager(), "shop", activity);
		manager.setOnRequestFailListener(new DataManager.OnRequestFailListener() {
			@Override
			public void onFail() {
				failures.incrementAndGet();
			}
		});
		OrderJSONObject jparam = new OrderJSONObject();
		jparam.put("method", "shop.info");
		manager.submitFormRequest(jparam, false, CACHEOPR.NONE);
		StandIn.await("/api/v1");
		assertEquals(1, failures.get());
	}

	@Test
	public void aRequestAskedWithoutProgressShowsNoProgressDialog() throws Exception {
		DataManager manager = new DataManager();
		manager.setContext(new SceneDataManager(), "shop", activity);
		OrderJSONObject jparam = new OrderJSONObject();
		jparam.put("method", "shop.info");
		manager.submitFormRequest(jparam, false, CACHEOPR.NONE);
		// Checked before await, while the request is still outstanding, which is when a progress
		// dialog would be showing.
		assertNull(ShadowDialog.getLatestDialog());
		StandIn.await("/api/v1");
	}

	@Test
	public void aMalformedJsonStringStillReachesTheConversionListener() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// Seeded with a non-null marker, so the final assertNull proves that the listener ran and
		// passed null, not merely that it never ran.
		final Object[] result = { "unset" };
		ObjectConverser<SceneDataManager> converser = new ObjectConverser<SceneDataManager>();
		converser.setOnConversOverListener(new ObjectConverser.OnConversOverListener() {
			@Override
			public void onConvers(Object t) {
				result[0] = t;
				done.countDown();
			}
		});
		// The string ends inside an array, so parsing cannot succeed; the listener must still
		// fire, or the latch times out after five seconds.
		converser.transvas("{\"shop\": [", SceneDataManager.class);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertNull(result[0]);
	}
}
