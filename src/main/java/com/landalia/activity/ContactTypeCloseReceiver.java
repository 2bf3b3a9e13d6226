/*
 * Finishes the add-contact type screen on any broadcast it receives, such as the one sent after a
 * device is saved.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the add-contact type screen when a device has been added.
 */
public class ContactTypeCloseReceiver extends BroadcastReceiver {

	private final QyAddContactTypeActivity activity;

	public ContactTypeCloseReceiver(QyAddContactTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
