/*
 * On confirm, shows the Wi-Fi loading state, sends setWifi for the network at the stored list
 * position with the typed password, then broadcasts CLOSE_INPUT_DIALOG, on which WifiStateReceiver
 * dismisses the input dialog.
 */
package com.landalia.activity;

import android.content.Intent;

import com.landalia.widget.InputDialog;
import com.p2p.core.P2PCore;

/**
 * Joins the chosen Wi-Fi network with the password entered, then closes the input dialog
 */
public class WifiPasswordListener implements InputDialog.OnConfirmListener {

	private final NetControlActivity activity;
	private final int position;
	private final String ssid;

	public WifiPasswordListener(NetControlActivity activity, int position, String ssid) {
		this.activity = activity;
		this.position = position;
		this.ssid = ssid;
	}

	@Override
	public void onConfirm(String input) {
		activity.showWifiLoading();
		P2PCore.getInstance().setWifi(activity.contact.contactId, activity.contact.contactPassword,
				activity.wifiAdapter.getType(position), ssid, input);
		activity.sendBroadcast(new Intent("com.citysmart.qinyan2.CLOSE_INPUT_DIALOG").setPackage(activity.getPackageName()));
	}
}
