/*
 * Finishes the monitor activity it was built with whenever it receives any broadcast; which
 * broadcasts arrive depends on how it is registered.
 */
package com.landalia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 设备断开通话时关闭监视
 */
class DeviceMonitorReceiver extends BroadcastReceiver {

	private final APdeviceMonitorActivity activity;

	DeviceMonitorReceiver(APdeviceMonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
