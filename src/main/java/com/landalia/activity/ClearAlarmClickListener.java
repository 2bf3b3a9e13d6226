/*
 * Confirms, then deletes every record of this device for the current account and empties the list.
 */
package com.landalia.activity;

import android.content.DialogInterface;
import android.view.View;

import com.citysmart.qinyan2.R;
import com.landalia.bean.AlarmRecord;
import com.landalia.bean.AlarmRecordDao;
import com.landalia.global.GlobalConfig;
import com.landalia.widget.ConfirmDialog;

import java.util.ArrayList;

/**
 * 清空：确认后删除这个设备显示的报警记录
 */
final class ClearAlarmClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final QyAlarmListActivity activity;

	ClearAlarmClickListener(QyAlarmListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog dialog = new ConfirmDialog(activity, activity.getString(R.string.clear_alarm_record),
				activity.getString(R.string.clear_alarm_prompt), activity.getString(R.string.ensure), activity.getString(R.string.cancel));
		dialog.setOnConfirmListener(this);
		dialog.show();
	}

	/**
	 * Runs only when the confirm button is pressed; cancelling leaves the records alone.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlarmRecordDao.deleteAlarmRecords(activity.context, AlarmRecordDao.findAlarmRecords(activity.context,
				GlobalConfig.accountId, activity.getIntent().getStringExtra("deviceId")));
		// The adapter is given an empty list rather than re-reading the store, since everything
		// shown was just deleted.
		activity.adapter.setRecords(new ArrayList<AlarmRecord>());
		activity.adapter.notifyDataSetChanged();
	}
}
