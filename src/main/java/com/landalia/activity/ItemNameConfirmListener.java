/*
 * On confirm, reads the dialog's text, stores it under the contact id, group and position, updates
 * that item's label, then closes the dialog.
 */
package com.landalia.activity;

import android.content.DialogInterface;

import com.landalia.global.DefenceAreaNameManager;
import com.landalia.widget.ConfirmDialog;

/**
 * Keeps the typed item name for this device and shows it after the item number.
 */
public class ItemNameConfirmListener implements DialogInterface.OnClickListener {

	private final DefenceAreaControlActivity activity;
	private final ConfirmDialog dialog;
	private final int area;
	private final int position;

	public ItemNameConfirmListener(DefenceAreaControlActivity activity, ConfirmDialog dialog, int area, int position) {
		this.activity = activity;
		this.dialog = dialog;
		this.area = area;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		String name = dialog.getInputText();
		DefenceAreaNameManager.setItemName(activity.context, activity.contact.contactId, area, position, name);
		// The label shows the one-based number: position 2 named Door shows "3 Door"; an empty
		// name leaves "3 " with no default, unlike groups.
		activity.getItemNameView(area, position).setText((position + 1) + " " + name);
		dialog.dismiss();
	}
}
