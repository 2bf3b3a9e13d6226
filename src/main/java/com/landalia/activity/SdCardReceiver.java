/*
 * Receives the device's storage replies for SdCardActivity. Capacity replies fill the sdcard and
 * usb texts in megabytes. A format reply is checked and followed by a fresh capacity read. Any
 * other action is treated as an ack, and a failed ack unlocks the format row.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.citysmart.qinyan2.R;
import com.landalia.global.P2PReplyListener;
import com.landalia.util.ToastUtil;
import com.p2p.core.P2PCore;

/**
 * Shows the sdcard (or usb) capacity the device answers and the result of a format
 */
public class SdCardReceiver extends BroadcastReceiver {

	private final SdCardActivity activity;

	public SdCardReceiver(SdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.endsWith(".RET_GET_SD_CARD_CAPACITY")) {
			// A missing extra shows as 0M; a total of 7580 shows as 7580M.
			activity.sdCapacityText.setText(intent.getIntExtra("total", 0) + "M");
			activity.sdRemainingText.setText(intent.getIntExtra("free", 0) + "M");
			// Only the sdcard capacity reply unlocks the format row, so after a format the row
			// stays locked until that reply arrives.
			activity.hideFormatProgress();
		} else if (action.endsWith(".RET_GET_USB_CAPACITY")) {
			activity.usbCapacityText.setText(intent.getIntExtra("total", 0) + "M");
			activity.usbRemainingText.setText(intent.getIntExtra("free", 0) + "M");
		} else if (action.endsWith(".RET_GET_SD_CARD_FORMAT")) {
			if (P2PReplyListener.checkResult(activity, intent)) {
				ToastUtil.showMessage(activity, R.string.sd_format_success);
			}
			// The capacity is read again, which also unlocks the format row.
			P2PCore.getInstance().getSdCardCapacity(activity.contact.contactId, activity.contact.contactPassword);
		} else if (action.endsWith(".RET_DEVICE_NOT_SUPPORT")) {
			ToastUtil.showMessage(activity, R.string.not_support);
		} else if (!P2PReplyListener.checkResult(activity, intent)) {
			// A failed ack of the capacity or format command
			activity.hideFormatProgress();
		}
	}
}
