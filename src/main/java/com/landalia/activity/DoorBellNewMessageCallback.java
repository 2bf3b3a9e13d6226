/*
 * Runs on messageHandler's thread when a monitor thread posts OPENED, whose obj is the Intent the
 * call built.
 */
package com.landalia.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * The device answered a monitor thread: the password dialog, if any, closes and the live view
 * opens.
 */
class DoorBellNewMessageCallback implements Handler.Callback {
	private final DoorBellNewActivity activity;

	DoorBellNewMessageCallback(DoorBellNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The dialog closes before the view opens; msg.obj is cast without a check, so posters
		// must send an Intent as obj.
		activity.dismissPwdDialog();
		MonitorCall.open(activity, (Intent) msg.obj);
		return true;
	}
}
