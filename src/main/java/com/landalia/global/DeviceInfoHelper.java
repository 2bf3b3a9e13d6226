/*
 * Collects phone and app details into a DeviceInfo. clientId and deviceId are created once, stored
 * in private preferences and reused on every later call.
 */
package com.landalia.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.landalia.entity.DeviceInfo;

import java.util.UUID;

/**
 * 手机及应用信息；clientId 与 deviceId 首次生成后保存，以后每次相同
 */
public final class DeviceInfoHelper {

	static final String PREFS = "device_info";
	private static final DeviceInfoHelper INSTANCE = new DeviceInfoHelper();

	public static DeviceInfoHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * 读不到应用版本时返回 null
	 */
	public static DeviceInfo getDeviceInfo(Context context) {
		DeviceInfo info = new DeviceInfo();
		try {
			info.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The whole result is null rather than partly filled when the app's own package info
			// can't be read.
			return null;
		}
		info.systemVersion = Build.VERSION.RELEASE;
		info.model = Build.MODEL;
		info.platform = "android";
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// The check uses clientId only, and both ids are written together, so they are created
		// once as a pair.
		if (!prefs.contains("clientId")) {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// commit() writes synchronously, so the ids are stored before they are read back
			// below; deviceId is ANDROID_ID when available, otherwise a random UUID.
			prefs.edit().putString("clientId", UUID.randomUUID().toString())
					.putString("deviceId", androidId != null ? androidId : UUID.randomUUID().toString()).commit();
		}
		info.clientId = prefs.getString("clientId", null);
		info.deviceId = prefs.getString("deviceId", null);
		return info;
	}
}
