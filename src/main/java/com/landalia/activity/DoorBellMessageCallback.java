/*
 * Handles the monitor threads' result on the handler's thread. OPENED opens the live view with the
 * intent that was sent; any other code clears connecting and shows a failure toast.
 */
package com.landalia.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.citysmart.qinyan2.R;
import com.landalia.util.ToastUtil;

/**
 * The monitor threads' answer: the live view opens, or the user is told the call failed.
 */
class DoorBellMessageCallback implements Handler.Callback {
	private final DoorBellActivity activity;

	DoorBellMessageCallback(DoorBellActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MonitorCall.OPENED) {
			MonitorCall.open(activity, (Intent) msg.obj);
		} else {
			activity.connecting = false;
			ToastUtil.show(activity, R.string.monitor_failed);
		}
		// Returning true marks the message as handled.
		return true;
	}
}
