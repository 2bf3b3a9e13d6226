/*
 * Reports like DoorBellNewMonitorThread, but calls the activity's current contactId with a typed
 * password instead of a stored contact.
 */
package com.landalia.activity;

import android.content.Intent;

/**
 * Opens the live view of the ringing device with the typed password.
 */
class DoorBellNewPasswordMonitorThread extends Thread {
	private final DoorBellNewActivity activity;
	private final String password;

	DoorBellNewPasswordMonitorThread(DoorBellNewActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void run() {
		// The type argument is -1 here, as no Contact supplies one.
		Intent intent = MonitorCall.call(activity.contactId, password, -1);
		if (intent != null) {
			activity.messageHandler.obtainMessage(MonitorCall.OPENED, intent).sendToTarget();
		} else {
			activity.eventHandler.sendEmptyMessage(MonitorCall.FAILED);
		}
	}
}
