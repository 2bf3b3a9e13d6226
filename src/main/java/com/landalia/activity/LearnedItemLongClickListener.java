/*
 * On a long press, opens the item-name dialog for its group and position through the activity's
 * static helper.
 */
package com.landalia.activity;

import android.view.View;

/**
 * A long press on a learned item renames it.
 */
public class LearnedItemLongClickListener implements View.OnLongClickListener {

	private final DefenceAreaControlActivity activity;
	private final int area;
	private final int position;

	public LearnedItemLongClickListener(DefenceAreaControlActivity activity, int area, int position) {
		this.activity = activity;
		this.area = area;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		DefenceAreaControlActivity.showItemNameDialog(activity, area, position);
		// Returning true consumes the long press, so no regular click follows.
		return true;
	}
}
