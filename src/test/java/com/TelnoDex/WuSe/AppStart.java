// The start: Robolectric stands in for the Android host. It brings up the stand-in server, opens
// the launcher activity named in the manifest, lets the app run from screen to screen, prints
// each screen and saves a picture of the last one under target/screens/.
package com.TelnoDex.WuSe;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * At most this many screens are opened before the run stops.
	 */
	private static final int MAX_SCREENS = 6;
	private static final int WIDTH = 480, HEIGHT = 800;

	@Test
	public void start() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// -Dstart.token / -Dstart.welcome pick the other routes LaunchActivity takes.
		String token = System.getProperty("start.token");
		if (token != null) {
			app.getSharedPreferences("WUSE_TOKEN", Context.MODE_PRIVATE).edit().putString("WUSE_TOKEN", token).commit();
		}
		String welcome = System.getProperty("start.welcome");
		if (welcome != null) {
			app.getSharedPreferences("WUSE_WELCOME", Context.MODE_PRIVATE).edit().putString("WUSE_WELCOME", welcome).commit();
		}

		// The same launch intent a launcher would send.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity in the manifest", intent);
		Activity activity = open(intent);
		for (int screen = 1; ; screen++) {
			Intent next = null;
			// 50 steps of 100 ms app time, stopping early once the screen starts another activity.
			for (int step = 0; step < 50 && next == null; step++) { // up to 5 s of app time
				Thread.sleep(20); // lets the stand-in server's replies arrive
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// Reading the started intent also removes it, so each screen's next intent is seen
				// once.
				next = shadowOf(activity).getNextStartedActivity();
			}
			System.out.println("screen: " + activity.getClass().getSimpleName());
			printTexts(activity.getWindow().getDecorView());
			// The latest dialog may belong to an earlier screen, so it is printed only if it is
			// still showing.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("dialog:");
				printTexts(dialog.getWindow().getDecorView());
			}
			// Stops on no next screen, an intent without a component, or the screen limit.
			if (next == null || next.getComponent() == null || screen == MAX_SCREENS) {
				break;
			}
			activity = open(next);
		}
		// Only the last screen opened is saved as a picture.
		save(activity);
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// Robolectric's setup runs the activity through create, start and resume.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void printTexts(View view) {
		// Hidden subtrees are skipped, so only visible texts are printed, in tree order.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}

	private static void save(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view is measured and laid out at a fixed 480x800 so the picture always has
		// that size.
		root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, WIDTH, HEIGHT);
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
		// Makes target/screens if it does not exist yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved: " + file);
	}
}
