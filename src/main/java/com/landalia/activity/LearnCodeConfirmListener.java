/*
 * A dialog confirm handler that sends DEFENCE_LEARN for its group and position with the activity's
 * current contact credentials, and awaits no reply itself.
 */
package com.landalia.activity;

import android.content.DialogInterface;

import com.p2p.core.P2PCore;

/**
 * Asks the device to learn the code of the sensor at (area, position).
 */
public class LearnCodeConfirmListener implements DialogInterface.OnClickListener {

	private final DefenceAreaControlActivity activity;
	private final int area;
	private final int position;

	public LearnCodeConfirmListener(DefenceAreaControlActivity activity, int area, int position) {
		this.activity = activity;
		this.area = area;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button that triggers it sends the request; which is not checked.
		P2PCore.getInstance().setDefenceAreaState(activity.contact.contactId, activity.contact.contactPassword, area,
				position, P2PCore.DEFENCE_LEARN);
	}
}
