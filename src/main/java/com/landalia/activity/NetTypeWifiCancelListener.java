/*
 * Cancel listener for the net type warning. Cancelling checks radioOne again, so the radio group
 * shows Wi-Fi once more and nothing is sent to the device.
 */
package com.landalia.activity;

import android.content.DialogInterface;

import com.landalia.widget.ConfirmDialog;

/**
 * The change was cancelled while the net type is Wi-Fi (0): its radio is checked again
 */
public class NetTypeWifiCancelListener implements DialogInterface.OnCancelListener {

	private final NetControlActivity activity;

	public NetTypeWifiCancelListener(NetControlActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.radioOne.setChecked(true);
	}
}
