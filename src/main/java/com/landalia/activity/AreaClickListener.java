/*
 * Toggles a group by the current visibility of its content layout.
 */
package com.landalia.activity;

import android.view.View;

/**
 * A tap on a group header opens or closes its list of items.
 */
public class AreaClickListener implements View.OnClickListener {

	private final DefenceAreaControlActivity activity;
	private final int area;

	public AreaClickListener(DefenceAreaControlActivity activity, int area) {
		this.activity = activity;
		this.area = area;
	}

	@Override
	public void onClick(View v) {
		if (activity.getContentLayout(area).getVisibility() == View.VISIBLE) {
			activity.collapseArea(area);
		} else {
			activity.expandArea(area);
		}
	}
}
