/*
 * Receives every reply from the P2P link and rebroadcasts it inside the app, carrying the device
 * id and the reply's values. Alarm replies are also saved as records for the current account,
 * followed by a refresh broadcast. A doorbell alarm may also open a prompt screen, unless it is
 * still inside the ignore window. checkResult is the shared helper receivers use to read a reply's
 * result and toast failures.
 */
package com.landalia.global;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.citysmart.qinyan2.R;
import com.landalia.activity.DoorBellActivity;
import com.landalia.activity.DoorBellNewActivity;
import com.landalia.bean.AlarmRecord;
import com.landalia.bean.AlarmRecordDao;
import com.landalia.data.SettingsManager;
import com.landalia.util.ToastUtil;
import com.p2p.core.P2PCore;
import com.p2p.core.P2PListener;

/**
 * 设备应答：P2P 链路的每个应答转成广播 com.citysmart.qinyan2.<NAME>，附带应答的数据
 */
public class P2PReplyListener implements P2PListener {

	private final Context context;

	public P2PReplyListener(Context context) {
		this.context = context;
	}

	@Override
	public void onReply(String name, String contactId, Bundle values) {
		Intent intent = new Intent("com.citysmart.qinyan2." + name);
		// setPackage limits delivery to this app's own receivers.
		intent.setPackage(context.getPackageName());
		intent.putExtra("contactId", contactId);
		// The reply's extras are added after contactId, so a reply key named contactId would
		// replace it.
		intent.putExtras(values);
		context.sendBroadcast(intent);
		if ("RET_ALARM".equals(name)) {
			int type = values.getInt("type");
			// Saved before the doorbell check, so a doorbell alarm is recorded even when the
			// ignore window hides the prompt.
			saveAlarm(contactId, type);
			if (type == P2PCore.ALARM_DOORBELL) {
				showDoorBell(contactId);
			}
		}
	}

	/**
	 * 门铃按下：打开该设备的门铃提示；上次提示关闭后的忽略时间（分钟）内不再打开
	 */
	private void showDoorBell(String contactId) {
		// Example: last prompt closed at T with an ignore time of 3 minutes gives quietUntil = T +
		// 180000 ms.
		long quietUntil = SettingsManager.getInstance().getAlarmTime(context)
				+ SettingsManager.getIgnoreAlarmTime(context) * 60000L;
		if (System.currentTimeMillis() < quietUntil) {
			return;
		}
		// The glow pad answers on a locked phone; unlocked, the prompt with buttons opens
		KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		Intent intent = new Intent(context, keyguard.isKeyguardLocked()
				? DoorBellNewActivity.class : DoorBellActivity.class);
		// Needed because the context here is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("contactId", contactId);
		context.startActivity(intent);
	}

	/**
	 * Tells the user when the answer's "result" is a failure (wrong device password, device not
	 * reached, refused); returns whether it succeeded.
	 */
	public static boolean checkResult(Context context, Intent intent) {
		// A reply without a result counts as success.
		int result = intent.getIntExtra("result", RESULT_OK);
		if (result == RESULT_PWD_ERROR) {
			ToastUtil.showMessage(context, R.string.password_error);
		} else if (result == RESULT_NET_ERROR) {
			ToastUtil.showMessage(context, R.string.net_error);
		} else if (result != RESULT_OK) {
			ToastUtil.showMessage(context, R.string.operator_error);
		}
		return result == RESULT_OK;
	}

	/**
	 * 报警（包括门铃）记为当前账号的报警记录，并通知报警列表刷新
	 */
	private void saveAlarm(String contactId, int type) {
		AlarmRecord record = new AlarmRecord();
		record.deviceId = contactId;
		record.alarmType = type;
		// Stored as epoch milliseconds in string form.
		record.alarmTime = String.valueOf(System.currentTimeMillis());
		// Records belong to whatever account is signed in when the alarm arrives.
		record.activeUser = GlobalConfig.accountId;
		AlarmRecordDao.insertAlarmRecord(context, record);
		// AlarmRefreshReceiver reloads and filters the list when this broadcast arrives.
		Intent intent = new Intent("com.citysmart.qinyan2.REFRESH_ALARM_RECORD");
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
