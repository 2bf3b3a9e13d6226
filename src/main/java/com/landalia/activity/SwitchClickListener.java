/*
 * Bound to one sensor switch row, keeping that switch's state from bind time along with its area
 * and position. A click hides the switch and shows the progress bar if one was given. It then
 * records the area, position and flipped state in the activity's pending fields before sending
 * setSensorSwitch with the same values.
 */
package com.landalia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.p2p.core.P2PCore;

/**
 * Sends the flipped sensor switch state to the device; the progress bar shows until the answer.
 */
public class SwitchClickListener implements View.OnClickListener {

	private final DefenceAreaControlActivity activity;
	private final ProgressBar progressBar;
	private final ImageView sw;
	private final int state;
	private final int area;
	private final int position;

	public SwitchClickListener(DefenceAreaControlActivity activity, ProgressBar progressBar, ImageView sw, int state,
			int area, int position) {
		this.activity = activity;
		this.progressBar = progressBar;
		this.sw = sw;
		this.state = state;
		this.area = area;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		sw.setVisibility(View.GONE);
		activity.pendingGroupIndex = area;
		activity.pendingItemIndex = position;
		// Any state other than 1 flips to 1, so 0 becomes 1 and a value of 2 also becomes 1.
		activity.pendingSwitchState = state == 1 ? 0 : 1;
		P2PCore.getInstance().setSensorSwitch(activity.contact.contactId, activity.contact.contactPassword, area,
				position, activity.pendingSwitchState);
	}
}
