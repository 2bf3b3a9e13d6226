/*
 * Yields the numbers from min to max, both included: min 0 and max 59 give 60 items, and index 5
 * reads "5". The Context is taken but not kept.
 */
package com.landalia.adapter;

import android.content.Context;

/**
 * 滚轮的数字项：从 min 到 max
 */
public class NumberWheelAdapter {

	private final int min;
	private final int max;

	public NumberWheelAdapter(Context context, int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	public String getItemText(int index) {
		return String.valueOf(min + index);
	}
}
