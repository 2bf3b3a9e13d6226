/*
 * Lists the alarm push account ids bound to a device and removes one on tap. onCreate requests the
 * list, and the RET_GET reply rebuilds the rows. A tap sends the shortened list, and a confirmed
 * RET_SET makes the screen request the list again, so rows change only after the device agrees.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.global.P2PReplyListener;
import com.p2p.core.P2PCore;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 设备绑定的报警推送账号；点击一个账号将它移除
 */
public class AlarmPushAccountActivity extends BaseActivity implements View.OnClickListener {

	String contactId;
	String contactPassword;
	/**
	 * Starts empty so a tap before the first reply has a list to work on.
	 */
	String[] accountIds = new String[0];
	LinearLayout listLayout;

	/**
	 * Replies that fail checkResult are dropped, so the list stays as it was.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			if (!P2PReplyListener.checkResult(c, intent)) {
				return;
			}
			if (intent.getAction().endsWith(".RET_GET_BIND_ALARM_ID")) {
				showAccounts(intent.getStringArrayExtra("data"));
			} else if (intent.getAction().endsWith(".RET_SET_BIND_ALARM_ID")) {
				P2PCore.getInstance().getAlarmSwitch(contactId, contactPassword);
			}
		}
	};

	@Override
	public int getPageId() {
		return 76;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contactId = getIntent().getStringExtra("contactId");
		contactPassword = getIntent().getStringExtra("contactPassword");
		listLayout = new LinearLayout(this);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(listLayout);
		IntentFilter filter = new IntentFilter("com.citysmart.qinyan2.RET_GET_BIND_ALARM_ID");
		filter.addAction("com.citysmart.qinyan2.RET_SET_BIND_ALARM_ID");
		filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_BIND_ALARM_ID");
		// Registered before the request so the first reply is not missed; onDestroy unregisters
		// it.
		registerReceiver(receiver, filter);
		P2PCore.getInstance().getAlarmSwitch(contactId, contactPassword);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * "0" alone stands for no account and is not listed.
	 */
	void showAccounts(String[] ids) {
		accountIds = ids;
		listLayout.removeAllViews();
		// Each rebuild clears all rows first, so repeated replies don't duplicate entries.
		for (String id : ids) {
			if (!id.equals("0")) {
				TextView row = new TextView(this);
				row.setText(id);
				row.setPadding(24, 24, 24, 24);
				row.setOnClickListener(this);
				listLayout.addView(row);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Works on a copy, so accountIds keeps the device's list until the reply refreshes it.
		ArrayList<String> ids = new ArrayList<String>(Arrays.asList(accountIds));
		// Removes only the first match of the tapped id.
		ids.remove(((TextView) v).getText().toString());
		if (ids.isEmpty()) {
			// An empty list is sent as the single id "0": removing "123" from ["123"] sends count
			// 1 with ["0"], while from ["123","456"] it sends count 1 with ["456"].
			ids.add("0");
		}
		P2PCore.getInstance().setBindAlarmId(contactId, contactPassword, ids.size(), ids.toArray(new String[0]));
	}
}
