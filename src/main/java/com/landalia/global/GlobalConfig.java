/*
 * Holds the signed-in account and the phone's network type as static fields. The account id lives
 * in private preferences: init loads it, setAccountId saves it, and signOut removes it along with
 * the token.
 */
package com.landalia.global;

import android.content.Context;

/**
 * 全局配置：当前登录的账号
 */
public final class GlobalConfig {

	static final String PREFS = "global_config";
	static final String KEY_ACCOUNT_ID = "accountId";
	/**
	 * 未命名账号
	 */
	public static final String NO_NAME_ACCOUNT = "517400";

	/**
	 * 当前登录的账号
	 */
	public static String accountId;

	public static void init(Context context) {
		// Before init runs, accountId is null; after it, accountId is the saved id or
		// NO_NAME_ACCOUNT.
		accountId = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getString(KEY_ACCOUNT_ID, NO_NAME_ACCOUNT);
	}

	/**
	 * 设置当前登录的账号，并保存供下次启动时读取
	 */
	public static void setAccountId(Context context, String id) {
		accountId = id;
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(KEY_ACCOUNT_ID, id).commit();
	}

	/**
	 * 手机当前的网络类型（NetworkType），网络变化时更新
	 */
	public static int networkType = NetworkType.NETWORK_WIFI;

	/**
	 * 注销：忘掉保存的账号和访问令牌
	 */
	public static void signOut(Context context) {
		accountId = NO_NAME_ACCOUNT;
		// With the key removed, the next init also falls back to NO_NAME_ACCOUNT.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_ACCOUNT_ID).commit();
		TokenHelper.clearToken(context);
	}
}
