/*
 * Posts an EXPAND message to the activity's uiHandler with the group number in arg1 and 0 in arg2,
 * so the expanding happens on the UI thread.
 */
package com.landalia.activity;

/**
 * Opens a group: its item list is shown on the UI thread.
 */
public class ExpandAreaThread extends Thread {

	private final DefenceAreaControlActivity activity;
	private final int area;

	public ExpandAreaThread(DefenceAreaControlActivity activity, int area) {
		this.activity = activity;
		this.area = area;
	}

	@Override
	public void run() {
		activity.uiHandler.obtainMessage(UiHandlerCallback.EXPAND, area, 0).sendToTarget();
	}
}
