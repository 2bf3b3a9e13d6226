/*
 * Sends one COLLAPSE message to the activity's UI handler, with the group index in arg1 and its
 * layout as obj, so the views change on the handler's thread.
 */
package com.landalia.activity;

import android.widget.RelativeLayout;

/**
 * Closes a group: its item list is hidden on the UI thread.
 */
public class CollapseAreaThread extends Thread {

	private final DefenceAreaControlActivity activity;
	private final int area;
	private final RelativeLayout areaLayout;

	public CollapseAreaThread(DefenceAreaControlActivity activity, int area, RelativeLayout areaLayout) {
		this.activity = activity;
		this.area = area;
		this.areaLayout = areaLayout;
	}

	@Override
	public void run() {
		activity.uiHandler.obtainMessage(UiHandlerCallback.COLLAPSE, area, 0, areaLayout).sendToTarget();
	}
}
