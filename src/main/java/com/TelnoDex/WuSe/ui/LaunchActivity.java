/*
 * Splash screen that prepares app state and then routes the user onward. onCreate sets the Config
 * context, starts push work if it is not yet bound, resets the version-check flags and clears the
 * stored "Verisions" preferences. initData writes the ISREDBAG flag and starts a TimeCounter. When
 * the counter finishes, switchOpr chooses the next screen: a saved WUSE_TOKEN opens
 * TabHostActivityDemo, otherwise a non-empty WUSE_WELCOME value opens NewLoginActivity, and an
 * empty one opens WelcomeActivity.
 */
package com.TelnoDex.WuSe.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.StepActivity;
import com.TelnoDex.WuSe.protocal.TimeCounter;
import com.TelnoDex.WuSe.tools.JPrefreUtil;
import com.TelnoDex.WuSe.utils.Utils;
import com.adobe.mobile.Config;
import com.baidu.android.pushservice.PushManager;

public class LaunchActivity extends StepActivity implements View.OnClickListener {

	private static final int WAIT_TIME = 2000;
	private boolean isRedBag = false;
	private boolean isGetRed = true;
	private String ShareBeathno;

	@Override
	protected void createContent() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.launch_activity);

	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void setListener() {

	}

	private void applicationInit() {
		JPrefreUtil.getInstance(getActivity()).setHasDetecedVersion(false);
		JPrefreUtil.getInstance(getActivity()).setHasWaredWhenNoWeb(false);
		// Emptying "Verisions" makes LoginActivity.GetVersions find an empty value again, so the
		// version dialog logic runs once per launch.
		getSharedPreferences("Verisions", MODE_PRIVATE).edit().clear().commit();
	}

	@Override
	protected void initData() {
		isRedBag = true;
		final SharedPreferences preferences = getSharedPreferences("ISREDBAG",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		// The boolean is concatenated with "" to make a string, so the preference holds the text
		// "true", not a boolean.
		editor.putString("ISREDBAG", isRedBag + "");
		editor.commit();
		// Nothing else calls switchOpr, so the splash stays until this counter reports finish. The
		// two arguments are 2000 and 3000.
		TimeCounter timer = new TimeCounter(WAIT_TIME, WAIT_TIME + 1000);
		timer.setOnFinishListener(new TimeCounter.OnFinishListener() {

			@Override
			public void onFinish() {
				switchOpr();
			}
		});
		timer.start();
	}

	private void switchOpr() {
		SharedPreferences share = this.getActivity().getSharedPreferences(
				"WUSE_TOKEN", Context.MODE_PRIVATE);
		String token = share.getString("WUSE_TOKEN", "");
		Intent intent;
		// A missing token reads as "", so length > 0 means a token was saved by a login. Both
		// isRedBag branches open TabHostActivityDemo with the same transition and finish this
		// activity, so Back does not return to the splash.
		if (token.length() > 0) {
			if (isRedBag) {
				intent = new Intent(getActivity(), TabHostActivityDemo.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				finish();

			} else {
				intent = new Intent(getActivity(), TabHostActivityDemo.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				finish();
			}
		} else {
			SharedPreferences welcomes = this.getActivity()
					.getSharedPreferences("WUSE_WELCOME",
							Context.MODE_PRIVATE);
			String welcomes_isYes = welcomes.getString("WUSE_WELCOME", "");
			if (welcomes_isYes != null) {
				// The value defaults to "", so the check for null always passes. Any non-empty
				// stored value counts as the welcome pages having been seen.
				if (welcomes_isYes.length() > 0) {
					intent = new Intent(getActivity(), NewLoginActivity.class);
					startActivity(intent);
					this.closeOpration();
				} else {
					intent = new Intent(getActivity(), WelcomeActivity.class);
					startActivity(intent);
					this.closeOpration();
				}
			}
		}
	}

	@Override
	public void free() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Config gets the application context before push setup and the preference resets run.
		super.onCreate(savedInstanceState);
		Config.setContext(this.getApplicationContext());
		initWithApiKey();
		applicationInit();
	}

	private void initWithApiKey() {
		// Push work starts only when Utils.hasBind reports no binding, using the manifest value
		// that Utils.getMetaValue finds under "api_key".
		if (!Utils.hasBind(getApplicationContext())) {
			PushManager.startWork(getApplicationContext(),
					0, Utils.getMetaValue(
							this.getActivity(), "api_key"));
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
