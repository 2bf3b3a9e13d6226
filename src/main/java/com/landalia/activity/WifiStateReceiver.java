/*
 * Applies the device's network replies to NetControlActivity, matching actions by suffix. A net
 * type reply checks a radio and, for Wi-Fi, requests the Wi-Fi list, whose reply fills
 * wifiAdapter. Set replies are checked and then followed by a fresh read of the settings or the
 * list. CLOSE_INPUT_DIALOG, sent by WifiPasswordListener, dismisses the open password dialog.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landalia.global.P2PReplyListener;
import com.p2p.core.P2PCore;

/**
 * Shows the device's net type (0: Wi-Fi, 1: wired) and, on Wi-Fi, the networks it sees; reads
 * them again after a change.
 */
public class WifiStateReceiver extends BroadcastReceiver {

	private final NetControlActivity activity;

	public WifiStateReceiver(NetControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		P2PCore core = P2PCore.getInstance();
		if (action.endsWith(".RET_GET_NET_TYPE")) {
			activity.netType = intent.getIntExtra("value", 0);
			(activity.netType == 0 ? activity.radioOne : activity.radioTwo).setChecked(true);
			activity.setRadioEnabled(true);
			activity.showNetTypeRadio();
			if (activity.netType == 0) {
				activity.showWifiLoading();
				core.getWifiList(activity.contact.contactId, activity.contact.contactPassword);
			} else {
				activity.hideWifiList();
			}
		} else if (action.endsWith(".RET_GET_WIFI")) {
			// current defaults to -1 when absent, which matches no row, so no network is marked as
			// joined.
			activity.wifiAdapter.updateData(intent.getIntExtra("current", -1),
					intent.getStringArrayExtra("names"), intent.getIntArrayExtra("types"));
			activity.showWifiList();
		} else if (action.endsWith(".RET_SET_NET_TYPE")) {
			P2PReplyListener.checkResult(activity, intent);
			core.getNpcSettings(activity.contact.contactId, activity.contact.contactPassword);
		} else if (action.endsWith(".RET_SET_WIFI")) {
			P2PReplyListener.checkResult(activity, intent);
			core.getWifiList(activity.contact.contactId, activity.contact.contactPassword);
		} else if (action.endsWith(".CLOSE_INPUT_DIALOG")) {
			if (activity.inputDialog != null) {
				activity.inputDialog.dismiss();
			}
		} else {
			// The acks: a failure is told to the user
			P2PReplyListener.checkResult(activity, intent);
		}
	}
}
