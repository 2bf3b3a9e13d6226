/*
 * Runs off the UI thread and sends at most one sensor-switch request, and only if any area holds
 * an item whose state is not 1.
 */
package com.landalia.activity;

import com.p2p.core.P2PCore;

import java.util.ArrayList;

/**
 * After the learned items are shown, asks the device for their sensor switches, which
 * applySwitchStates then paints.
 */
public class ApplyStatusThread extends Thread {

	private final DefenceAreaControlActivity activity;
	private final ArrayList<int[]> defenceData;

	public ApplyStatusThread(DefenceAreaControlActivity activity, ArrayList<int[]> defenceData) {
		this.activity = activity;
		this.defenceData = defenceData;
	}

	@Override
	public void run() {
		for (int[] areaData : defenceData) {
			// With [[1,1,0,...]] the request goes out at the third value and the loop stops; if
			// every value is 1 nothing is sent.
			for (int state : areaData) {
				// 0 is a learned item; with none there is no switch to show
				if (state != 1) {
					P2PCore.getInstance().getSensorSwitch(activity.contact.contactId, activity.contact.contactPassword);
					return;
				}
			}
		}
	}
}
