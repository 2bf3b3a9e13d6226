/*
 * Calls MonitorCall with the contact's stored id, password and type on this background thread,
 * then posts OPENED with the intent, or FAILED, to the activity's handler.
 */
package com.landalia.activity;

import android.content.Intent;

import com.landalia.bean.Contact;

/**
 * Opens the live view of a stored contact with its saved password.
 */
class DoorBellMonitorThread extends Thread {
	private final DoorBellActivity activity;
	private final Contact contact;

	DoorBellMonitorThread(DoorBellActivity activity, Contact contact) {
		this.activity = activity;
		this.contact = contact;
	}

	@Override
	public void run() {
		Intent intent = MonitorCall.call(contact.contactId, contact.contactPassword, contact.contactType);
		// A null intent means the call failed, and views are touched only by the handler.
		activity.messageHandler.obtainMessage(intent != null ? MonitorCall.OPENED : MonitorCall.FAILED, intent)
				.sendToTarget();
	}
}
