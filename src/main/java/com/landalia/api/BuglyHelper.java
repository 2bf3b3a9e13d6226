/*
 * Sets up crash reporting with the Bugly CrashReport SDK. init stores the context and returns the
 * shared instance and must come first. Only when enabled is true does initBugly set channel,
 * version and a report delay of 1000 and start reporting, with debug mode taken from DebugConfig.
 */
package com.landalia.api;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.CrashReport.UserStrategy;

/**
 * Bugly帮助类
 */
public final class BuglyHelper {

	private static Context appContext;

	public static boolean enabled = false;
	public static boolean initialized = false;

	public static BuglyHelper init(Context context) {
		appContext = context;
		return BuglyHolder.INSTANCE;
	}

	public static void initBugly(String channel, String version) {
		if (enabled) {
			UserStrategy strategy = new UserStrategy(appContext);
			strategy.setAppChannel(channel);
			strategy.setAppVersion(version);
			strategy.setAppReportDelay(1000);
			CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", DebugConfig.isEnabled(), strategy);
		}
	}

}
