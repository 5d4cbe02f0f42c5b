// Stand-in for ShareSDK's Platform, written for this project from the app's callers. No network,
// no real account, no client apps: a share reports onComplete; a sign-in (showUser) reports
// onCancel unless a test has set the user it reports with ShareSDK.setSignInUser. Callbacks are
// posted to the main looper, as the real SDK answers later, off the caller's stack.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

	/** Share type for a web page (the callers also pass it as the literal 4). */
	public static final int SHARE_WEBPAGE = 4;

	private static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_SHARE = 9;

	private final Context context;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public Context getContext() {
		return context;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** No account is ever authorised on this device. */
	public boolean isValid() {
		return false;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	/**
	 * share ignores its params in this stub and never reports onError. ShareSDK's Platform sends
	 * the content to the platform and reports onError when that fails.
	 */
	public void share(ShareParams params) {
		final PlatformActionListener l = listener;
		post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		});
	}

	/**
	 * The account argument is ignored here. In ShareSDK it names the user whose information is
	 * fetched, and null means the signed-in user.
	 */
	public void showUser(String account) {
		final PlatformActionListener l = listener;
		post(new Runnable() {
			@Override
			public void run() {
				ShareSDK.SignInUser user = ShareSDK.signInUser(getName());
				if (user == null) {
					if (l != null) {
						l.onCancel(Platform.this, ACTION_USER_INFOR);
					}
					return;
				}
				db.signIn(user.userId, user.res);
				if (l != null) {
					l.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>(user.res));
				}
			}
		});
	}

	public void removeAccount() {
		db.clear();
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static class ShareParams {
		private int shareType;
		private String url;
		private String title;
		private String titleUrl;
		private String text;
		private String comment;
		private String site;
		private String siteUrl;
		private String imageUrl;
		private String imagePath;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}
	}
}
