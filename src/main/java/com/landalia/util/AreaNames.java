/*
 * Stateless helpers for device settings and alarm lists: plan periods, default group names, the
 * screenshot folder, alarm times and the order of files.
 */
package com.landalia.util;

import android.content.Context;

import com.citysmart.qinyan2.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * 名称与时间的格式
 */
public final class AreaNames {

	/**
	 * The record plan period as the device takes it, e.g. (8, 30, 17, 0) -> "08:30-17:00".
	 */
	public static String formatPlanTime(int hourFrom, int minuteFrom, int hourTo, int minuteTo) {
		// Locale.US keeps the digits ASCII in any language; values are not range-checked, so (25,
		// 0, 8, 5) gives "25:00-08:05".
		return String.format(Locale.US, "%02d:%02d-%02d:%02d", hourFrom, minuteFrom, hourTo, minuteTo);
	}

	/**
	 * The name a defence area group has until the user names it: group 0 holds the remote
	 * controls, the others are numbered.
	 */
	public static String getDefaultAreaName(Context context, int area) {
		return area == 0 ? context.getString(R.string.remote_control) : context.getString(R.string.defence_group, area);
	}

	/**
	 * Where screen captures are saved; it may not exist yet.
	 */
	public static File getImageDirectory(Context context) {
		return new File(context.getExternalFilesDir(null), "screenshot");
	}

	/**
	 * An alarm time in milliseconds as "yyyy-MM-dd HH:mm:ss"; its first 7 characters are the month
	 * the alarm filter compares.
	 */
	public static String formatTime(Context context, String time) {
		// time must be a decimal millisecond count, otherwise Long.parseLong throws
		// NumberFormatException; the default time zone applies, so 0 gives 1970-01-01 00:00:00 in
		// UTC.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong(time)));
	}

	/**
	 * Newest first (last modified), files of one time by name.
	 */
	public static File[] sortFiles(File[] files) {
		// Sorts a copy, so the caller's array keeps its order.
		File[] sorted = files.clone();
		Arrays.sort(sorted, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				int byTime = Long.compare(b.lastModified(), a.lastModified());
				// Equal times fall back to ascending name, so two files modified in the same
				// millisecond, a.jpg and b.jpg, list a.jpg first.
				return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
			}
		});
		return sorted;
	}
}
