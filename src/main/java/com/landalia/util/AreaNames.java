package com.landalia.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 名称与时间的格式
 */
public final class AreaNames {

	/**
	 * The record plan period as the device takes it, e.g. (8, 30, 17, 0) -> "08:30-17:00".
	 */
	public static String formatPlanTime(int hourFrom, int minuteFrom, int hourTo, int minuteTo) {
		return String.format(Locale.US, "%02d:%02d-%02d:%02d", hourFrom, minuteFrom, hourTo, minuteTo);
	}

	/**
	 * Where screen captures are saved; it may not exist yet.
	 */
	public static File getImageDirectory(Context context) {
		return new File(context.getExternalFilesDir(null), "screenshot");
	}
}
