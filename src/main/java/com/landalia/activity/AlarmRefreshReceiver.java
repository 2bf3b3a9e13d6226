/*
 * Reloads this device's alarm records for the current account and redraws the list when a
 * new-record broadcast arrives.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landalia.bean.AlarmRecordDao;
import com.landalia.global.GlobalConfig;

/**
 * 有新的报警记录：重读这个设备的记录
 */
final class AlarmRefreshReceiver extends BroadcastReceiver {

	final QyAlarmListActivity activity;

	AlarmRefreshReceiver(QyAlarmListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The device comes from the list screen's deviceId extra, so the reload matches what that
		// screen first showed.
		activity.adapter.setRecords(AlarmRecordDao.findAlarmRecords(activity.context, GlobalConfig.accountId,
				activity.getIntent().getStringExtra("deviceId")));
		activity.adapter.notifyDataSetChanged();
	}
}
