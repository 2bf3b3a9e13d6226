/*
 * Singleton front for the app's server API. The first getInstance call stores the context and
 * builds the one shared ApiClient, which every static report and account method then uses. Each
 * method puts its fields into a map and posts it to the base URL plus a fixed path, leaving the
 * reply to the caller's callback. reportInstall first checks the stored token status and refreshes
 * or clears the token before it posts the install report. The static methods depend on getInstance
 * having run, because appContext and apiClient are set only there.
 */
package com.landalia.api;

import android.content.Context;
import android.util.Log;

import com.example.core.api.ApiCallback;
import com.example.cache.CacheManager;
import com.landalia.AppConfig;
import com.landalia.entity.DeviceInfo;
import com.landalia.global.DeviceInfoHelper;
import com.landalia.global.TokenHelper;
import com.p2p.core.manager.ManagerLock;

import java.util.HashMap;
import java.util.Map;

public final class ApiManager {

	static Context appContext;
	private static ApiManager instance;
	private static ApiClient apiClient;

	private ApiManager(Context context) {
		appContext = context;
		apiClient = new ApiClient(context);
	}

	/**
	 * The context passed to the first call is kept for the life of the process, and later calls
	 * ignore their argument.
	 */
	public synchronized static ApiManager getInstance(Context context) {
		if (instance == null) {
			synchronized (ManagerLock.class) {
				if (instance == null) {
					instance = new ApiManager(context);
				}
			}
		}
		return instance;
	}

	private static String buildUrl(String path) {
		// Concatenates without adding a slash, so the base must end where the path begins, e.g.
		// base X plus /user/register gives X/user/register.
		return new StringBuilder(String.valueOf(AppConfig.baseUrl)).append(path).toString();
	}

	/**
	 * Set while a token refresh is in flight so that reportInstall sends at most one refresh
	 * request; RefreshTokenCallback clears it on data or on failure.
	 */
	static boolean refreshing = false;

	/**
	 * 上报.</br>
	 */
	public static void reportInstall(ApiCallback<String> callback) {

		// Status 1 leads to a token refresh, status 2 clears the stored token, and any other
		// status leaves the token alone.
		switch (TokenHelper.getInstance().getStatus(appContext)) {
		case 1:
			RefreshTokenCallback refreshTokenCallback = new RefreshTokenCallback();
			// A cached refresh reply is replayed first, saving its token at once; a refresh already
			// in flight stays marked.
			String data = CacheManager.get("/user/refresh_token");
			if (data != null && !data.equals("")) {
				boolean inFlight = refreshing;
				refreshTokenCallback.onData(data);
				// The flag is restored here because onData always clears refreshing.
				refreshing = inFlight;
			}
			if (!refreshing) {
				refreshing = true;
				Log.i("business", "刷新token");
				apiClient.get(buildUrl("/user/refresh_token"), refreshTokenCallback);
			}
			break;
		case 2:
			TokenHelper.getInstance();
			TokenHelper.clearToken(appContext);
			break;
		default:
			break;
		}

		DeviceInfoHelper.getInstance();
		DeviceInfo deviceInfo = DeviceInfoHelper.getDeviceInfo(appContext);
		// Without device info no install report is sent and the callback is never invoked.
		if (deviceInfo != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("mobilesystemversion", deviceInfo.systemVersion);
			map.put("mobilemodel", deviceInfo.model);
			map.put("mobileplatform", deviceInfo.platform);
			map.put("clientversion", deviceInfo.appVersion);
			map.put("clientidentity", new StringBuilder(String.valueOf(deviceInfo.clientId)).append("|").append(deviceInfo.deviceId).toString());
			apiClient.post(buildUrl("/app/new_install"), map, callback);
		}
	}

	public static void reportDeviceAccess(String gcUserId, String account, int actionType, ApiCallback<String> callback) {
		// Exceptions from building or sending are swallowed, so such a failure reaches neither the
		// caller nor the callback.
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("DeviceId", account);
			map.put("GCUserId", gcUserId);
			// The action type is sent as its decimal text, e.g. 3 becomes "3".
			map.put("ActionType", String.valueOf(actionType));
			apiClient.post(buildUrl("/app/device_access_log"),map, callback);
		}catch (Exception e){
		}
	}

	public static void reportLogin(String gcUserId, String account, ApiCallback<String> callback) {
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			DeviceInfoHelper.getInstance();
			DeviceInfo deviceInfo = DeviceInfoHelper.getDeviceInfo(appContext);
			map.put("Account",  account);
			map.put("GCUserId", gcUserId);
			if (deviceInfo != null) {
				map.put("MobileSystemVersion", deviceInfo.systemVersion);
				map.put("MobileModel", deviceInfo.model);
			}
			apiClient.post(buildUrl("/app/login_log"), map, callback);
		} catch (Exception e) {
		}
	}

	/**
	 * Asks the server to send a verification code to the phone.
	 */
	public static void getPhoneCode(String countryCode, String phone, ApiCallback<String> callback) {
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("CountryCode", countryCode);
			map.put("Phone", phone);
			apiClient.post(buildUrl("/user/phone_code"), map, callback);
		} catch (Exception e) {
		}
	}

	/**
	 * Registers an account by email or phone; a missing country code or verification code is sent
	 * empty.
	 */
	public static void register(String version, String email, String countryCode, String phone, String pwd,
			String rePwd, String verifyCode, String option, ApiCallback<String> callback) {
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Version", version);
			map.put("Email", email);
			map.put("CountryCode", countryCode == null ? "" : countryCode);
			map.put("Phone", phone);
			map.put("Pwd", pwd);
			map.put("RePwd", rePwd);
			map.put("VerifyCode", verifyCode == null ? "" : verifyCode);
			map.put("Option", option);
			apiClient.post(buildUrl("/user/register"), map, callback);
		} catch (Exception e) {
		}
	}

	/**
	 * 检查更新：服务器回答最新的版本号，以及 version 是否已是最新
	 */
	public static void checkUpdate(String version, ApiCallback<String> callback) {
		// Unlike the other report methods this one has no try block, so any exception reaches the
		// caller.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", version);
		apiClient.post(buildUrl("/app/check_update"), map, callback);
	}

}
