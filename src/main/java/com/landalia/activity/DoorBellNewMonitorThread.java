/*
 * Runs MonitorCall.call off the UI thread and reports back through the activity's two handlers:
 * messageHandler gets OPENED with the Intent, eventHandler gets FAILED.
 */
package com.landalia.activity;

import android.content.Intent;

import com.landalia.bean.Contact;

/**
 * Opens the live view of a stored contact with its saved password.
 */
class DoorBellNewMonitorThread extends Thread {
	private final DoorBellNewActivity activity;
	private final Contact contact;

	DoorBellNewMonitorThread(DoorBellNewActivity activity, Contact contact) {
		this.activity = activity;
		this.contact = contact;
	}

	@Override
	public void run() {
		// A null Intent is the only failure signal; the contact's type is passed as it is.
		Intent intent = MonitorCall.call(contact.contactId, contact.contactPassword, contact.contactType);
		if (intent != null) {
			activity.messageHandler.obtainMessage(MonitorCall.OPENED, intent).sendToTarget();
		} else {
			activity.eventHandler.sendEmptyMessage(MonitorCall.FAILED);
		}
	}
}
