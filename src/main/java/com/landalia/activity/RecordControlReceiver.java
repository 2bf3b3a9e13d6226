/*
 * Receives the device's record-setting replies for RecordControlActivity, matching each action by
 * its suffix. Get replies write their value into the activity's fields and views and unlock their
 * rows. Any action containing .RET_SET_ is checked and then triggers getNpcSettings, so every
 * setting is read again. All other actions are treated as acks and checked by P2PReplyListener.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.citysmart.qinyan2.R;
import com.landalia.global.P2PReplyListener;
import com.p2p.core.P2PCore;

/**
 * Shows the record settings the device answers (type, record time, plan time, remote record and
 * pre-record switches) and reads them again after each set.
 */
public class RecordControlReceiver extends BroadcastReceiver {

	private final RecordControlActivity activity;

	public RecordControlReceiver(RecordControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.endsWith(".RET_GET_RECORD_TYPE")) {
			activity.setRecordMode(intent.getIntExtra("value", 0));
			activity.showRecordTypeReady();
		} else if (action.endsWith(".RET_GET_RECORD_TIME")) {
			int time = intent.getIntExtra("value", 0);
			RadioButton[] radios = {activity.radioOneTime, activity.radioTwoTime, activity.radioThreeTime};
			for (int i = 0; i < radios.length; i++) {
				// The record time value is the index of the radio to check. A value of 0, 1 or 2
				// checks one radio; any other value leaves all three unchecked but still enables
				// them.
				radios[i].setChecked(i == time);
				radios[i].setEnabled(true);
			}
			activity.recordTimeProgress.setVisibility(View.GONE);
		} else if (action.endsWith(".RET_GET_RECORD_PLAN_TIME")) {
			// The plan time string is kept on the activity as well as shown. The plan row becomes
			// enabled only once this answer has arrived.
			activity.planTime = intent.getStringExtra("value");
			activity.timeText.setText(activity.planTime);
			activity.planTimeLayout.setEnabled(true);
		} else if (action.endsWith(".RET_GET_REMOTE_RECORD")) {
			activity.setRecordState(intent.getIntExtra("value", 0));
			activity.recordProgress.setVisibility(View.GONE);
			activity.recordImage.setVisibility(View.VISIBLE);
		} else if (action.endsWith(".RET_GET_PRE_RECORD")) {
			// Answered before the record type, so that setRecordMode(1) shows the row.
			activity.preRecordState = intent.getIntExtra("value", 0);
			// Only value 1 counts as enabled. preRecordAvailable records that an answer arrived at
			// all, whatever its value.
			activity.preRecordEnabled = activity.preRecordState == 1;
			activity.preRecordAvailable = true;
			activity.preRecordImage.setBackgroundResource(activity.preRecordEnabled
					? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
			activity.showPreRecordLoaded();
			activity.preRecordLayout.setClickable(true);
		} else if (action.contains(".RET_SET_")) {
			// What the device now holds is read again, whether the set took or not.
			P2PReplyListener.checkResult(activity, intent);
			P2PCore.getInstance().getNpcSettings(activity.contact.contactId, activity.contact.contactPassword);
		} else {
			// The acks: a failure is told to the user
			P2PReplyListener.checkResult(activity, intent);
		}
	}
}
