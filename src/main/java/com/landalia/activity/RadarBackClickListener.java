/*
 * Click listener for the back button of RadarAddFirstActivity. It only finishes that activity,
 * returning to whatever screen opened it.
 */
package com.landalia.activity;

import android.view.View;

/**
 * Back on the first automatic search screen: closes it.
 */
public class RadarBackClickListener implements View.OnClickListener {

	private final RadarAddFirstActivity activity;

	public RadarBackClickListener(RadarAddFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
