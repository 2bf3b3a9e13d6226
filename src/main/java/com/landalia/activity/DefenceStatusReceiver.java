/*
 * Routes defence-area replies to the control screen. The first area reply builds the views before
 * any state is applied, set or clear replies trigger a fresh read, and switch replies confirm or
 * roll back the pending toggle.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.citysmart.qinyan2.R;
import com.landalia.global.P2PReplyListener;
import com.landalia.util.ToastUtil;
import com.p2p.core.P2PCore;

import java.util.ArrayList;

/**
 * Shows the defence areas and sensor switches the device answers. After a code is learned or
 * cleared the areas are read again.
 */
public class DefenceStatusReceiver extends BroadcastReceiver {

	private final DefenceAreaControlActivity activity;
	/**
	 * Makes sure initViews runs only once, on the first area reply, whatever later replies arrive.
	 */
	private boolean viewsReady;

	public DefenceStatusReceiver(DefenceAreaControlActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Null for replies that carry no data; only the GET branches use it.
		ArrayList<int[]> data = (ArrayList<int[]>) intent.getSerializableExtra("data");
		if (action.endsWith(".RET_GET_DEFENCE_AREA")) {
			if (!viewsReady) {
				viewsReady = true;
				activity.initViews();
			}
			activity.applyDefenceStatus(data);
		} else if (action.endsWith(".RET_GET_SENSOR_SWITCH")) {
			activity.applySwitchStates(data);
		} else if (action.endsWith(".RET_SET_DEFENCE_AREA") || action.endsWith(".RET_CLEAR_DEFENCE_AREA")) {
			P2PReplyListener.checkResult(activity, intent);
			// Areas are read again whatever the result, so the view matches the device.
			P2PCore.getInstance().getDefenceAreas(activity.contact.contactId, activity.contact.contactPassword);
		} else if (action.endsWith(".RET_SET_SENSOR_SWITCH") || action.endsWith(".ACK_RET_SET_SENSOR_SWITCH")) {
			// On failure the switch goes back to the state it had
			int state = activity.pendingSwitchState;
			if (!P2PReplyListener.checkResult(activity, intent)) {
				// With pendingSwitchState 1, a failed reply shows 0.
				state = 1 - state;
			} else if (action.endsWith(".ACK_RET_SET_SENSOR_SWITCH")) {
				// A successful ack waits for the RET reply before the switch is drawn.
				return;
			}
			activity.showSwitchState(activity.pendingGroupIndex, activity.pendingItemIndex, state);
		} else if (action.endsWith(".RET_DEVICE_NOT_SUPPORT")) {
			ToastUtil.showMessage(activity, R.string.not_support);
		} else {
			// Any other action only has its result checked.
			P2PReplyListener.checkResult(activity, intent);
		}
	}
}
