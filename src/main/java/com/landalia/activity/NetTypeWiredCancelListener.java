/*
 * Cancel listener for the net type warning. Cancelling checks radioTwo again, so the radio group
 * shows wired once more and nothing is sent to the device.
 */
package com.landalia.activity;

import android.content.DialogInterface;

import com.landalia.widget.ConfirmDialog;

/**
 * The change was cancelled while the net type is wired (1): its radio is checked again
 */
public class NetTypeWiredCancelListener implements DialogInterface.OnCancelListener {

	private final NetControlActivity activity;

	public NetTypeWiredCancelListener(NetControlActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.radioTwo.setChecked(true);
	}
}
