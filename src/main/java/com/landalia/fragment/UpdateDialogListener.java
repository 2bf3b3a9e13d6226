/*
 * Cancelling the update wait dialog hands off to SettingFrag.cancelUpdate for the fragment.
 */
package com.landalia.fragment;

import android.content.DialogInterface;

/**
 * 取消检查更新的等待框
 */
final class UpdateDialogListener implements DialogInterface.OnCancelListener {

	final SettingFrag frag;

	UpdateDialogListener(SettingFrag frag) {
		this.frag = frag;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		SettingFrag.cancelUpdate(frag);
	}
}
