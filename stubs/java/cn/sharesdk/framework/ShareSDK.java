// Stand-in for ShareSDK's entry class, written for this project from the app's callers. No
// network, no real account. Tests set the user a sign-in reports with setSignInUser.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

	/** Platform names in the order getPlatformList gives them. */
	private static final String[] NAMES = { SinaWeibo.NAME, TencentWeibo.NAME, Renren.NAME,
			Douban.NAME, QZone.NAME, QQ.NAME, Wechat.NAME, WechatMoments.NAME };

	private static final HashMap<String, SignInUser> users = new HashMap<String, SignInUser>();

	static class SignInUser {
		final String userId;
		final HashMap<String, Object> res;

		SignInUser(String userId, HashMap<String, Object> res) {
			this.userId = userId;
			this.res = res;
		}
	}

	/**
	 * Test hook: from now on, showUser on the platform named platformName (e.g. QQ.NAME) reports
	 * onComplete with a copy of res, and its getDb().getUserId() then answers userId. A null res
	 * takes the user away again, so showUser reports onCancel.
	 */
	public static synchronized void setSignInUser(String platformName, String userId,
			HashMap<String, Object> res) {
		if (res == null) {
			users.remove(platformName);
		} else {
			users.put(platformName, new SignInUser(userId, new HashMap<String, Object>(res)));
		}
	}

	static synchronized SignInUser signInUser(String platformName) {
		return users.get(platformName);
	}

	/**
	 * Empty in this stub. ShareSDK's initSDK reads the app's configuration and sets the SDK up
	 * before platforms are used.
	 */
	public static void initSDK(Context context) {
	}

	/**
	 * Empty in this stub. ShareSDK uses this flag to decide whether web-view cookies are cleared
	 * on authorization.
	 */
	public static void removeCookieOnAuthorize(boolean remove) {
	}

	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		} else if (TencentWeibo.NAME.equals(name)) {
			return new TencentWeibo(context);
		} else if (Renren.NAME.equals(name)) {
			return new Renren(context);
		} else if (Douban.NAME.equals(name)) {
			return new Douban(context);
		} else if (QZone.NAME.equals(name)) {
			return new QZone(context);
		} else if (QQ.NAME.equals(name)) {
			return new QQ(context);
		} else if (Wechat.NAME.equals(name)) {
			return new Wechat(context);
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(context);
		}
		return null;
	}

	/**
	 * Always the same eight platforms, in NAMES order. ShareSDK's list holds the platforms the app
	 * has configured.
	 */
	public static Platform[] getPlatformList(Context context) {
		Platform[] list = new Platform[NAMES.length];
		for (int i = 0; i < NAMES.length; i++) {
			list[i] = getPlatform(context, NAMES[i]);
		}
		return list;
	}
}
