/*
 * Reloads all of the current account's alarm records into KeyboardFrag on every broadcast it
 * receives, then has the fragment filter them again by its chosen device and month.
 */
package com.landalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landalia.bean.AlarmRecordDao;
import com.landalia.global.GlobalConfig;

/**
 * 有新的报警记录：重读账号的记录，按当前的设备和月份过滤显示
 */
final class AlarmRefreshReceiver extends BroadcastReceiver {

	final KeyboardFrag frag;

	AlarmRefreshReceiver(KeyboardFrag frag) {
		this.frag = frag;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Replaces the whole list instead of appending, so the result matches the store after
		// inserts and deletes alike.
		frag.records = AlarmRecordDao.getAlarmRecords(frag.context, GlobalConfig.accountId);
		frag.filterRecords();
	}
}
