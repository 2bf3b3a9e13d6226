/*
 * Holds the group and position fixed when the row is built, and hands them to the activity's clear
 * dialog.
 */
package com.landalia.activity;

import android.view.View;

/**
 * The clear button of a learned item clears its code.
 */
public class ClearItemClickListener implements View.OnClickListener {

	private final DefenceAreaControlActivity activity;
	private final int area;
	private final int position;

	public ClearItemClickListener(DefenceAreaControlActivity activity, int area, int position) {
		this.activity = activity;
		this.area = area;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.showClearCodeDialog(area, position);
	}
}
