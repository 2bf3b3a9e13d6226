/*
 * Adds nothing: cancelling dismisses the dialog given at construction and stores no name.
 */
package com.landalia.activity;

import com.landalia.widget.ConfirmDialog;

/**
 * Closes the item name dialog, as GroupNameCancelListener does for groups.
 */
public class ItemNameCancelListener extends GroupNameCancelListener {

	public ItemNameCancelListener(DefenceAreaControlActivity activity, ConfirmDialog dialog) {
		super(activity, dialog);
	}
}
