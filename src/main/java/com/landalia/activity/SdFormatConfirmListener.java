/*
 * Click listener for the format confirm dialog. It dismisses the ConfirmDialog it was constructed
 * with, not the interface passed to onClick, then sends formatSdCard. SdCardReceiver unlocks the
 * row after the format reply and the capacity read that follows it.
 */
package com.landalia.activity;

import android.content.DialogInterface;

import com.landalia.widget.ConfirmDialog;
import com.p2p.core.P2PCore;

/**
 * Formats the sdcard once the user confirms; the row stays locked until the answer
 */
public class SdFormatConfirmListener implements DialogInterface.OnClickListener {

	private final SdCardActivity activity;
	private final ConfirmDialog dialog;

	public SdFormatConfirmListener(SdCardActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.dismiss();
		P2PCore.getInstance().formatSdCard(activity.contact.contactId, activity.contact.contactPassword);
	}
}
