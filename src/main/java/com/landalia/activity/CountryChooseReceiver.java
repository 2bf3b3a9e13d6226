/*
 * Copies the chosen country's code and name into the registration screen's fields.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the country chosen in SearchListActivity on the phone registration screen
 */
public class CountryChooseReceiver extends BroadcastReceiver {

	RegisterActivity activity;

	public CountryChooseReceiver(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A "+" is prefixed to the code, so "44" shows as "+44".
		activity.countryCodeText.setText("+" + intent.getStringExtra("code"));
		activity.countryNameText.setText(intent.getStringExtra("name"));
	}
}
