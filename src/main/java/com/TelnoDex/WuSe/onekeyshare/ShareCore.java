/*
 * Turns a generic key-value map into ShareSDK ShareParams and starts the share on one platform. It
 * also answers, separately, whether a platform name is in a fixed authorisable list. OnekeyShare
 * calls share once per platform, passing one shared listener.
 */
package com.TelnoDex.WuSe.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * Hands one share to a ShareSDK platform, and tells which platforms take an account binding.
 */
public class ShareCore {

	/**
	 * Platforms whose accounts can be bound (authorised) on the account page; the others (QQ,
	 * WeChat) only share through their own client apps.
	 */
	private static final String[] AUTHORIZABLE = { SinaWeibo.NAME, TencentWeibo.NAME,
			Renren.NAME, Douban.NAME, QZone.NAME };

	/**
	 * The context argument is not used. The answer depends only on whether the name equals an
	 * entry of AUTHORIZABLE, and a null name gives false.
	 */
	public static boolean canAuthorize(Context context, String platform) {
		for (String name : AUTHORIZABLE) {
			if (name.equals(platform)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shares data on plat; the result goes to callback. data holds the share fields under the
	 * keys title, text, url, comment, site and siteUrl (others are ignored); a share with a url is
	 * sent as a web page.
	 */
	public static void share(Platform plat, HashMap<String, Object> data,
			PlatformActionListener callback) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(valueOf(data, "title"));
		sp.setText(valueOf(data, "text"));
		sp.setComment(valueOf(data, "comment"));
		sp.setSite(valueOf(data, "site"));
		sp.setSiteUrl(valueOf(data, "siteUrl"));
		String url = valueOf(data, "url");
		sp.setUrl(url);
		// The same url serves both as the page address and as the title link.
		sp.setTitleUrl(url);
		// Without a url the share type stays at the ShareParams default.
		if (url != null) {
			sp.setShareType(Platform.SHARE_WEBPAGE);
		}
		// The listener is set on the platform object itself, so it replaces any listener set
		// earlier and receives this share's outcome.
		plat.setPlatformActionListener(callback);
		plat.share(sp);
	}

	private static String valueOf(HashMap<String, Object> data, String key) {
		Object value = data.get(key);
		// Non-string values are converted with String.valueOf, so an Integer 5 becomes "5". Absent
		// keys stay null, and the setters above receive null.
		return value == null ? null : String.valueOf(value);
	}
}
