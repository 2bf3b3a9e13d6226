/*
 * Sends the SD format command for the fragment's device; CapacityReceiver handles the reply with a
 * toast on success and a new capacity read.
 */
package com.landalia.fragment;

import android.content.DialogInterface;

import com.p2p.core.P2PCore;

/**
 * 确认后格式化sd卡，回复到来前格式化一栏保持锁定
 */
public class FormatConfirmListener implements DialogInterface.OnClickListener {

	private final SdCardFrag frag;

	public FormatConfirmListener(SdCardFrag frag) {
		this.frag = frag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		P2PCore.getInstance().formatSdCard(frag.contact.contactId, frag.contact.contactPassword);
	}
}
