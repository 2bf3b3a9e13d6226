/*
 * Cancel listener for RegisterActivity's wait dialog. It sets dialogCancelled on the activity and
 * shows the wait_cancelled toast; nothing here resets the flag, so it stays set for the rest of
 * that activity's life.
 */
package com.landalia.activity;

import android.content.DialogInterface;

import com.citysmart.qinyan2.R;
import com.landalia.util.ToastUtil;

/**
 * Cancelling the wait for the verification code: its late answer is dropped
 */
public class RegisterDialogListener implements DialogInterface.OnCancelListener {

	RegisterActivity activity;

	public RegisterDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.dialogCancelled = true;
		ToastUtil.showMessage(activity, R.string.wait_cancelled);
	}
}
