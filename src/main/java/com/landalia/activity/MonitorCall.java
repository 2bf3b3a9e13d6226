/*
 * Holds the two steps the doorbell prompts' monitor threads run in order: call blocks on P2PCore
 * and returns an intent carrying callId, password and type, and open then adds the target class,
 * starts the live view and finishes the prompt.
 */
package com.landalia.activity;

import android.app.Activity;
import android.content.Intent;

import com.landalia.APdeviceMonitorActivity;
import com.p2p.core.P2PCore;

/**
 * What the doorbell prompts' monitor threads share: the call to the device, and the live view it
 * opens.
 */
final class MonitorCall {
	static final int OPENED = 1;
	static final int FAILED = 2;

	/**
	 * Calls the device with the password; blocks until it answers. Returns the live view's intent,
	 * or null when the device refused or did not answer.
	 */
	static Intent call(String contactId, String password, int type) {
		// A false from P2PCore.call ends here before any intent is built, so callers must check
		// for null before calling open.
		if (!P2PCore.getInstance().call(contactId, password)) {
			return null;
		}
		Intent intent = new Intent();
		intent.putExtra("callId", contactId);
		intent.putExtra("password", password);
		intent.putExtra("type", type);
		return intent;
	}

	/**
	 * Opens the live view and closes the prompt.
	 */
	static void open(Activity activity, Intent intent) {
		// The class is set here rather than in call, so the intent from call has no target until
		// open is called.
		intent.setClass(activity, APdeviceMonitorActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
