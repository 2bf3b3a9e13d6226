/*
 * When the format confirmation is cancelled, it closes the dialog and calls hideFormatting so the
 * format row can be used again.
 */
package com.landalia.fragment;

import android.content.DialogInterface;

import com.landalia.widget.ConfirmDialog;

/**
 * 取消格式化：恢复格式化一栏
 */
public class FormatCancelListener implements DialogInterface.OnCancelListener {

	private final SdCardFrag frag;
	private final ConfirmDialog dialog;

	public FormatCancelListener(SdCardFrag frag, ConfirmDialog dialog) {
		this.frag = frag;
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface d) {
		dialog.dismiss();
		frag.hideFormatting();
	}
}
