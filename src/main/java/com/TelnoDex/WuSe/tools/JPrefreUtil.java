/*
 * Wraps one private SharedPreferences file behind a single process-wide instance, with a typed
 * getter or setter per key. getInstance binds that instance to the application context, so
 * activities can call it freely without the instance holding on to them. Every setter commits
 * synchronously, and every getter returns a fixed default (empty string, false or -1) when its key
 * was never written.
 */
package com.TelnoDex.WuSe.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用内的轻量配置（SharedPreferences "wuse_prefre"）：推送绑定信息、版本检测状态、
 * 新用户引导标记、apk 下载任务 id 等。
 */
public class JPrefreUtil {

	private static final String PREFRE_NAME = "wuse_prefre";

	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_CHANNEL_ID = "channel_id";
	private static final String KEY_SHOP_ID = "shop_id";
	private static final String KEY_SESSION_ID = "session_id";
	private static final String KEY_VERSION_STATUS = "version_status";
	private static final String KEY_HAS_DETECED_VERSION = "has_deteced_version";
	private static final String KEY_HAS_WARED_WHEN_NO_WEB = "has_wared_when_no_web";
	private static final String KEY_HAS_COMPITABLE_FOR_V_1_1_0 = "has_compitable_for_v_1_1_0";
	private static final String KEY_HAS_PROSS_ORDER_OPRATION = "has_pross_order_opration";
	private static final String KEY_APP_DL_ID = "app_dl_id";

	private static JPrefreUtil instance;

	/**
	 * Kept only to compare against the context passed to getInstance, which decides whether the
	 * instance must be rebuilt.
	 */
	private final Context mContext;
	private final SharedPreferences sp;

	private JPrefreUtil(Context context) {
		mContext = context;
		sp = context.getSharedPreferences(PREFRE_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized JPrefreUtil getInstance(Context context) {
		// Falls back to the given context when there is no application context, so an instance is
		// still built.
		Context appContext = context.getApplicationContext();
		if (appContext == null) {
			appContext = context;
		}
		// The application context is normally the same object on every call, so one instance is
		// made; a different context replaces it. synchronized keeps two threads from building two
		// instances.
		if (instance == null || instance.mContext != appContext) {
			instance = new JPrefreUtil(appContext);
		}
		return instance;
	}

	/** 推送 userId，未绑定时为空串 */
	public String getUserId() {
		return sp.getString(KEY_USER_ID, "");
	}

	/** 推送 channelId，未绑定时为空串 */
	public String getChannelId() {
		return sp.getString(KEY_CHANNEL_ID, "");
	}

	public String getShopid() {
		return sp.getString(KEY_SHOP_ID, "");
	}

	public String getSessionId() {
		return sp.getString(KEY_SESSION_ID, "");
	}

	/** 版本状态：1 表示已提示过新版本或已下载新版本 */
	public void setVersionStatus(int status) {
		// commit writes to disk before returning; its boolean result is ignored by every setter
		// here.
		sp.edit().putInt(KEY_VERSION_STATUS, status).commit();
	}

	public void setHasDetecedVersion(boolean has) {
		sp.edit().putBoolean(KEY_HAS_DETECED_VERSION, has).commit();
	}

	/** 无网络时是否已提示过 */
	public boolean hasHasWaredWhenNoWeb() {
		return sp.getBoolean(KEY_HAS_WARED_WHEN_NO_WEB, false);
	}

	public void setHasWaredWhenNoWeb(boolean has) {
		sp.edit().putBoolean(KEY_HAS_WARED_WHEN_NO_WEB, has).commit();
	}

	/** v1.1.0 的旧图片目录是否已清理 */
	public boolean has_compitable_for_v_1_1_0() {
		return sp.getBoolean(KEY_HAS_COMPITABLE_FOR_V_1_1_0, false);
	}

	public void setHas_compitable_for_v_1_1_0(boolean has) {
		sp.edit().putBoolean(KEY_HAS_COMPITABLE_FOR_V_1_1_0, has).commit();
	}

	/** 商品排序的新用户引导是否已显示过 */
	public boolean isHas_pross_order_opration() {
		return sp.getBoolean(KEY_HAS_PROSS_ORDER_OPRATION, false);
	}

	public void setHas_pross_order_opration(boolean has) {
		sp.edit().putBoolean(KEY_HAS_PROSS_ORDER_OPRATION, has).commit();
	}

	/** apk 下载任务（DownloadManager）的 id */
	public void setAppDLId(long id) {
		sp.edit().putLong(KEY_APP_DL_ID, id).commit();
	}

	public long getAppDLId() {
		// -1 means no download id is stored; removeAppDlId returns the store to that state.
		return sp.getLong(KEY_APP_DL_ID, -1L);
	}

	public void removeAppDlId() {
		sp.edit().remove(KEY_APP_DL_ID).commit();
	}
}
