/*
 * Adds nothing to DoorBellNewMonitorThread, so its results reach the same handlers as OPENED or
 * FAILED.
 */
package com.landalia.activity;

import com.landalia.bean.Contact;

/**
 * Opens the live view of a stored contact with its saved password, from the glow pad's go target.
 */
class GlowPadMonitorThread extends DoorBellNewMonitorThread {

	GlowPadMonitorThread(DoorBellNewActivity activity, Contact contact) {
		super(activity, contact);
	}
}
