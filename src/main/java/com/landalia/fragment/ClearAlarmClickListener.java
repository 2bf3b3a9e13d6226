/*
 * Clear button of the alarm list: asks for confirmation, then deletes the records now shown,
 * reloads the account's records and filters them again.
 */
package com.landalia.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.citysmart.qinyan2.R;
import com.landalia.bean.AlarmRecordDao;
import com.landalia.global.GlobalConfig;
import com.landalia.widget.ConfirmDialog;

/**
 * 清空：确认后删除当前显示的报警记录
 */
final class ClearAlarmClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final KeyboardFrag frag;

	ClearAlarmClickListener(KeyboardFrag frag) {
		this.frag = frag;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog dialog = new ConfirmDialog(frag.getActivity(), frag.getString(R.string.clear_alarm_record),
				frag.getString(R.string.clear_alarm_prompt), frag.getString(R.string.ensure), frag.getString(R.string.cancel));
		// The listener also handles the dialog's confirm button, so the delete runs only after the
		// user confirms.
		dialog.setOnConfirmListener(this);
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Deletes only filteredRecords, the rows shown for the chosen device and month, not every
		// record of the account.
		AlarmRecordDao.deleteAlarmRecords(frag.context, frag.filteredRecords);
		frag.records = AlarmRecordDao.getAlarmRecords(frag.context, GlobalConfig.accountId);
		frag.filterRecords();
	}
}
