/*
 * Serves DoorBellActivity; unlike the DoorBellNew threads, it sends both outcomes to the single
 * messageHandler.
 */
package com.landalia.activity;

import android.content.Intent;

/**
 * Opens the live view of the ringing device with the typed password.
 */
class DoorBellPasswordMonitorThread extends Thread {
	private final DoorBellActivity activity;
	private final String password;

	DoorBellPasswordMonitorThread(DoorBellActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void run() {
		Intent intent = MonitorCall.call(activity.contactId, password, -1);
		// what tells the outcomes apart: OPENED carries the Intent, FAILED carries a null obj, so
		// the handler must check what before using obj.
		activity.messageHandler.obtainMessage(intent != null ? MonitorCall.OPENED : MonitorCall.FAILED, intent)
				.sendToTarget();
	}
}
