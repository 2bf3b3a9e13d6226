/*
 * Click listener for the next button. It starts LocalDeviceListActivity from the activity's
 * context field, leaving the first search screen open underneath so that back returns to it.
 */
package com.landalia.activity;

import android.content.Intent;
import android.view.View;

/**
 * Next on the first automatic search screen: opens the LAN search.
 */
public class RadarNextClickListener implements View.OnClickListener {

	private final RadarAddFirstActivity activity;

	public RadarNextClickListener(RadarAddFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.context.startActivity(new Intent(activity.context, LocalDeviceListActivity.class));
	}
}
