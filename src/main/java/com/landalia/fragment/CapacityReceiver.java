/*
 * Turns the device's storage replies into the SD card fragment's view. Capacity replies fill the
 * total and free fields. A format reply shows a toast on success and then asks for the SD capacity
 * again. Any other failed reply unlocks the format row.
 */
package com.landalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.citysmart.qinyan2.R;
import com.landalia.global.P2PReplyListener;
import com.landalia.util.ToastUtil;
import com.p2p.core.P2PCore;

/**
 * 显示设备回复的sd卡（或usb）容量和格式化结果
 */
public class CapacityReceiver extends BroadcastReceiver {

	private final SdCardFrag frag;

	public CapacityReceiver(SdCardFrag frag) {
		this.frag = frag;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Actions are matched by suffix, because P2PReplyListener broadcasts each reply as
		// com.citysmart.qinyan2.<NAME>.
		if (action.endsWith(".RET_GET_SD_CARD_CAPACITY")) {
			// Sizes are shown as whole megabytes; a missing extra shows "0M".
			frag.sdCapacityText.setText(intent.getIntExtra("total", 0) + "M");
			frag.sdRemainText.setText(intent.getIntExtra("free", 0) + "M");
			// Only the SD capacity reply unlocks the format row; the USB reply leaves it as it is.
			frag.hideFormatting();
		} else if (action.endsWith(".RET_GET_USB_CAPACITY")) {
			frag.usbCapacityText.setText(intent.getIntExtra("total", 0) + "M");
			frag.usbRemainText.setText(intent.getIntExtra("free", 0) + "M");
		} else if (action.endsWith(".RET_GET_SD_CARD_FORMAT")) {
			if (P2PReplyListener.checkResult(context, intent)) {
				ToastUtil.showMessage(context, R.string.sd_format_success);
			}
			// 重新读取容量，格式化一栏随之恢复
			P2PCore.getInstance().getSdCardCapacity(frag.contact.contactId, frag.contact.contactPassword);
		} else if (action.endsWith(".RET_DEVICE_NOT_SUPPORT")) {
			ToastUtil.showMessage(context, R.string.not_support);
		} else if (!P2PReplyListener.checkResult(context, intent)) {
			frag.hideFormatting();
		}
	}
}
