/*
 * Cancel listener for RegisterActivity2's wait dialog. The dialogCancelled flag it sets makes
 * RegisterTask's onData and onFailure return at once, so a late reply neither dismisses the dialog
 * nor shows a toast.
 */
package com.landalia.activity;

import android.content.DialogInterface;

import com.citysmart.qinyan2.R;
import com.landalia.util.ToastUtil;

/**
 * Cancelling the wait for registration: its late answer is dropped
 */
public class RegisterDialogListener2 implements DialogInterface.OnCancelListener {

	RegisterActivity2 activity;

	public RegisterDialogListener2(RegisterActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.dialogCancelled = true;
		ToastUtil.showMessage(activity, R.string.wait_cancelled);
	}
}
