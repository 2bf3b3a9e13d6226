/*
 * Holds one item's group and position and, on a tap, asks the activity for the learn-code dialog
 * of that slot; it shows the dialog on every tap it receives.
 */
package com.landalia.activity;

import android.view.View;

/**
 * A tap on an item with no code learns one.
 */
public class ItemClickListener implements View.OnClickListener {

	private final DefenceAreaControlActivity activity;
	private final int area;
	private final int position;

	public ItemClickListener(DefenceAreaControlActivity activity, int area, int position) {
		this.activity = activity;
		this.area = area;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.showLearnCodeDialog(area, position);
	}
}
