/*
 * Dims the pressed GO button and returns false so normal click handling still runs.
 */
package com.landalia.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the GO button while it is pressed; the click itself still goes to the activity.
 */
class DoorBellGoTouchListener implements View.OnTouchListener {
	private final DoorBellActivity activity;

	DoorBellGoTouchListener(DoorBellActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_DOWN dims it; move, up and cancel all restore full alpha.
		view.setAlpha(event.getAction() == MotionEvent.ACTION_DOWN ? 0.5f : 1f);
		return false;
	}
}
