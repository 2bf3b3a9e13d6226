/*
 * Opens the rename dialog for the group index it was built with.
 */
package com.landalia.activity;

import android.view.View;

/**
 * A long press on a group header renames the group.
 */
public class AreaLongClickListener implements View.OnLongClickListener {

	private final DefenceAreaControlActivity activity;
	private final int area;

	public AreaLongClickListener(DefenceAreaControlActivity activity, int area) {
		this.activity = activity;
		this.area = area;
	}

	@Override
	public boolean onLongClick(View v) {
		DefenceAreaControlActivity.showGroupNameDialog(activity, area);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
