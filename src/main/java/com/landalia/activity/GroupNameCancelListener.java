/*
 * On cancel, dismisses the ConfirmDialog given at construction rather than the DialogInterface
 * passed in, and stores nothing, so the shown name stays; ItemNameCancelListener reuses it
 * unchanged.
 */
package com.landalia.activity;

import android.content.DialogInterface;

import com.landalia.widget.ConfirmDialog;

/**
 * Closes a name dialog and keeps the name as it was.
 */
public class GroupNameCancelListener implements DialogInterface.OnCancelListener {

	private final DefenceAreaControlActivity activity;
	private final ConfirmDialog dialog;

	public GroupNameCancelListener(DefenceAreaControlActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface d) {
		dialog.dismiss();
	}
}
