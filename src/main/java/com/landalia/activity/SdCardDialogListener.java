/*
 * Cancel listener for the format confirm dialog. Backing out calls hideFormatProgress, which makes
 * the format row usable again without sending any command to the device.
 */
package com.landalia.activity;

import android.content.DialogInterface;

/**
 * Unlocks the format row when the format dialog is cancelled
 */
public class SdCardDialogListener implements DialogInterface.OnCancelListener {

	private final SdCardActivity activity;

	public SdCardDialogListener(SdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.hideFormatProgress();
	}
}
