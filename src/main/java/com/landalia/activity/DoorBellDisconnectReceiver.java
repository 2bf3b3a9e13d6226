/*
 * Finishes the doorbell prompt it was built with on any broadcast it receives.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any disconnect broadcast closes the prompt.
 */
class DoorBellDisconnectReceiver extends BroadcastReceiver {
	private final DoorBellActivity activity;

	DoorBellDisconnectReceiver(DoorBellActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
