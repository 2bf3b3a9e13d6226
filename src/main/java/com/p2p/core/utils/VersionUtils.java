/*
 * Reads this app's own versionName from the PackageManager through MyApp.appContext, and returns
 * an empty string if the package lookup fails.
 */
package com.p2p.core.utils;

import android.content.pm.PackageManager;

import com.landalia.global.MyApp;

/**
 * 应用的版本号
 */
public final class VersionUtils {

	/**
	 * 清单里的 versionName，例如 "1.0"
	 */
	public static String getVersion() {
		try {
			return MyApp.appContext.getPackageManager().getPackageInfo(MyApp.appContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
