/*
 * Checks that creating AppDownLoadService enqueues a DownloadManager request for the app's APK,
 * stores its id through JPrefreUtil, and starts the package installer once the download succeeds.
 * The test plays the system's part itself: it reads the shadowed request, fetches the file from
 * the request's URL, marks the request successful and idles the main looper so the service's
 * completion handling runs. The SDK level is lowered only around create(), which is where the
 * request is enqueued.
 */
package com.TelnoDex.WuSe.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.TelnoDex.WuSe.StandIn;
import com.TelnoDex.WuSe.tools.JPrefreUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppDownLoadServiceTest {

	@Test
	public void downloadsAppUrlAndStartsTheInstaller() throws Exception {
		StandIn.start();
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric's DownloadManager takes only the standard public folders from SDK 29 on, while
		// a device lets this app (targetSdk 22, legacy storage) name its own: enqueue as there.
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
		try {
			Robolectric.buildService(AppDownLoadService.class).create();
		} finally {
			// Restored in finally, so an exception from create cannot leave later code running at
			// the lowered SDK level.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}

		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// The id the service saved is the key to its request in the shadow DownloadManager;
		// without it getRequest has nothing to look up.
		long id = JPrefreUtil.getInstance(app).getAppDLId();
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
		assertEquals("http://api.shop.example/app/wuse.apk", request.getUri().toString());
		assertEquals("wuse.apk", request.getDestination().getLastPathSegment());

		// the system's part: fetch the file from the stand-in, then report success
		File apk = new File(request.getDestination().getPath());
		apk.getParentFile().mkdirs();
		try (InputStream in = new URL(request.getUri().toString()).openStream()) {
			Files.write(apk.toPath(), in.readAllBytes());
		}
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// Half a second of main-looper time lets the service see the status change and react
		// before the checks below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		// The written file must match the server's data file byte for byte, which ties the
		// request's URL to that resource.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/app/wuse.apk").toPath()), Files.readAllBytes(apk.toPath()));
		// newest first: the installer, after the request to remove the old app
		Intent install = shadowOf(app).getNextStartedActivity();
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Intent.ACTION_DELETE, shadowOf(app).getNextStartedActivity().getAction());
	}
}
