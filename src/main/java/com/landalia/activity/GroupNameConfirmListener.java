/*
 * On confirm, reads the dialog's input, stores it under the contact id and group number, then
 * updates that group's label and closes the dialog.
 */
package com.landalia.activity;

import android.content.DialogInterface;

import com.landalia.global.DefenceAreaNameManager;
import com.landalia.util.AreaNames;
import com.landalia.widget.ConfirmDialog;

/**
 * Keeps the typed group name for this device and shows it; an empty name brings back the
 * default one.
 */
public class GroupNameConfirmListener implements DialogInterface.OnClickListener {

	private final DefenceAreaControlActivity activity;
	private final ConfirmDialog dialog;
	private final int area;

	public GroupNameConfirmListener(DefenceAreaControlActivity activity, ConfirmDialog dialog, int area) {
		this.activity = activity;
		this.dialog = dialog;
		this.area = area;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		String name = dialog.getInputText();
		// The name is stored as typed, even when empty; only the label falls back.
		DefenceAreaNameManager.setGroupName(activity.context, activity.contact.contactId, area, name);
		// An empty entry shows AreaNames' default for this area, and any other text shows itself;
		// a name of only spaces is not empty here and is shown as it is.
		activity.getGroupTextView(area).setText(name.equals("") ? AreaNames.getDefaultAreaName(activity.context, area) : name);
		dialog.dismiss();
	}
}
