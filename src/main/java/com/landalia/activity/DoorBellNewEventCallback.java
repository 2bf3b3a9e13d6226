/*
 * Handles the failure message a monitor thread posts to eventHandler, on the handler's thread,
 * without checking what.
 */
package com.landalia.activity;

import android.os.Handler;
import android.os.Message;

import com.citysmart.qinyan2.R;
import com.landalia.util.ToastUtil;

/**
 * A monitor thread's call failed: the user is told, and may try again.
 */
class DoorBellNewEventCallback implements Handler.Callback {
	private final DoorBellNewActivity activity;

	DoorBellNewEventCallback(DoorBellNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Clears the activity's connecting flag before the toast; returning true tells the Handler
		// the message was consumed.
		activity.connecting = false;
		ToastUtil.show(activity, R.string.monitor_failed);
		return true;
	}
}
