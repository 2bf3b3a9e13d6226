/*
 * Adds no behavior: every argument goes to SwitchClickListener, so a click sends the flipped state
 * exactly as it does there, only under a separate type.
 */
package com.landalia.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * The same switch toggle, for the switches painted by applySwitchStates.
 */
public class SwitchStateClickListener extends SwitchClickListener {

	public SwitchStateClickListener(DefenceAreaControlActivity activity, ProgressBar progressBar, ImageView sw,
			int state, int area, int position) {
		super(activity, progressBar, sw, state, area, position);
	}
}
