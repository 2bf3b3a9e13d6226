/*
 * Places a year wheel from 2010 to the current year and a month wheel from 1 to 12 side by side,
 * each taking half the width. Both start at today's year and month, and getMonth turns the two
 * wheel indexes back into a "yyyy-MM" string.
 */
package com.landalia.wheel.timelayout;

import android.content.Context;
import android.widget.LinearLayout;

import com.landalia.adapter.NumberWheelAdapter;
import com.landalia.wheel.widget.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年、月两个滚轮，开始时停在当前年月
 */
public class TimeWheelLayout extends LinearLayout {

	static final int FIRST_YEAR = 2010;

	final WheelView yearWheel;
	final WheelView monthWheel;

	public TimeWheelLayout(Context context) {
		super(context);
		Calendar now = Calendar.getInstance();
		yearWheel = new WheelView(context, null);
		yearWheel.setViewAdapter(new NumberWheelAdapter(context, FIRST_YEAR, now.get(Calendar.YEAR)));
		yearWheel.setCurrentItem(now.get(Calendar.YEAR) - FIRST_YEAR);
		monthWheel = new WheelView(context, null);
		monthWheel.setViewAdapter(new NumberWheelAdapter(context, 1, 12));
		// Calendar.MONTH counts from zero, the same as the wheel index; getMonth adds 1 back, so
		// index 2 reads as "03".
		monthWheel.setCurrentItem(now.get(Calendar.MONTH));
		addView(yearWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(monthWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	/**
	 * 选中的年月，如 "2024-03"
	 */
	public String getMonth() {
		return String.format(Locale.US, "%04d-%02d", FIRST_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1);
	}

}
