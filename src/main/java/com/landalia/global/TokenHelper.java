/*
 * Keeps one access token in a private SharedPreferences file and judges how close it is to expiry.
 * saveToken writes all five fields in one commit, getAccessToken rebuilds them only when the
 * access_token key is present, and getStatus parses the stored expiration to choose between fine,
 * refresh soon and expired. clearToken empties the whole file, after which getAccessToken returns
 * null and getStatus returns 0.
 */
package com.landalia.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.landalia.entity.AccessToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 访问令牌，保存在 SharedPreferences
 */
public final class TokenHelper {

	static final String PREFS = "access_token";
	private static final TokenHelper INSTANCE = new TokenHelper();

	public static TokenHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * 0 = 正常（或没有令牌），1 = 进入过期前 refreshMinutes 分钟，需要刷新，2 = 已过期（或过期时间无法识别）
	 */
	public int getStatus(Context context) {
		AccessToken token = getAccessToken(context);
		if (token == null)
			return 0;
		long expiresAt;
		try {
			// Parsed in the device's default time zone; text that does not fit this pattern is
			// treated as expired.
			expiresAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(token.expiration).getTime();
		} catch (ParseException e) {
			return 2;
		}
		long now = System.currentTimeMillis();
		if (now >= expiresAt)
			return 2;
		// With expiry at 12:00:00 and refreshMinutes 30, the status turns 1 at 11:30:00 and 2 at
		// 12:00:00; with refreshMinutes 0 the two checks meet and status 1 never occurs.
		if (now >= expiresAt - token.refreshMinutes * 60000L)
			return 1;
		return 0;
	}

	/**
	 * 没有保存令牌时返回 null
	 */
	public static AccessToken getAccessToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Only the token key decides whether a token exists; the other fields fall back to their
		// defaults if missing.
		if (!prefs.contains("access_token"))
			return null;
		AccessToken token = new AccessToken();
		token.accessToken = prefs.getString("access_token", null);
		token.expiration = prefs.getString("expiration", "");
		token.refreshMinutes = prefs.getInt("refresh_minutes", 0);
		token.gid = prefs.getString("gid", null);
		token.userId = prefs.getString("user_id", null);
		return token;
	}

	public static void saveToken(Context context, AccessToken token) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("access_token", token.accessToken)
				.putString("expiration", token.expiration)
				.putInt("refresh_minutes", token.refreshMinutes)
				.putString("gid", token.gid)
				.putString("user_id", token.userId)
				.commit();
	}

	public static void clearToken(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
