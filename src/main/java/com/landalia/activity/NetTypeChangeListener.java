/*
 * Runs when the user confirms the net type warning. It shows the loading state first, then sends
 * the chosen type to the device with the activity's contact id and password.
 */
package com.landalia.activity;

import android.content.DialogInterface;

import com.p2p.core.P2PCore;

/**
 * Sets the net type the user confirmed in the warning dialog
 */
public class NetTypeChangeListener implements DialogInterface.OnClickListener {

	private final NetControlActivity activity;
	private final int type;

	public NetTypeChangeListener(NetControlActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showNetTypeLoading();
		P2PCore.getInstance().setNetType(activity.contact.contactId, activity.contact.contactPassword, type);
	}
}
