/*
 * One object serves both steps: as a view listener it builds and shows the confirm dialog, and as
 * that dialog's confirm listener it sends the clear request for its group.
 */
package com.landalia.activity;

import android.content.DialogInterface;
import android.view.View;

import com.citysmart.qinyan2.R;
import com.landalia.widget.ConfirmDialog;
import com.p2p.core.P2PCore;

/**
 * The clear image of a group: after confirming, the device clears the codes of all its sensors.
 */
public class GroupClearClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	private final DefenceAreaControlActivity activity;
	private final int area;

	public GroupClearClickListener(DefenceAreaControlActivity activity, int area) {
		this.activity = activity;
		this.area = area;
	}

	@Override
	public void onClick(View v) {
		// The new dialog is stored on the activity, replacing any dialog held there before.
		activity.confirmDialog = new ConfirmDialog(activity, activity.getString(R.string.clear_group),
				activity.getString(R.string.clear_group_prompt), activity.getString(R.string.ensure),
				activity.getString(R.string.cancel));
		activity.confirmDialog.setOnConfirmListener(this);
		activity.confirmDialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uses the activity's current contact id and password; no reply is awaited here.
		P2PCore.getInstance().clearDefenceAreaState(activity.contact.contactId, activity.contact.contactPassword, area);
	}
}
