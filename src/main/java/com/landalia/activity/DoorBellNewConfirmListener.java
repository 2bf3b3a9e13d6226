/*
 * Checks the password typed into the dialog and, if it passes, starts a background monitor call
 * with it; the result comes back through the activity's handlers.
 */
package com.landalia.activity;

import android.view.View;

import com.citysmart.qinyan2.R;
import com.landalia.CallState;
import com.landalia.util.ToastUtil;

/**
 * OK in the password dialog: the typed password, refused when blank or over 9 characters as on
 * the GO button, opens the live view.
 */
class DoorBellNewConfirmListener implements View.OnClickListener {
	private final DoorBellNewActivity activity;

	DoorBellNewConfirmListener(DoorBellNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String pwd = activity.passwordEdit.getText().toString();
		// trim() is used only for this test, so a password of spaces is refused but a passing one
		// is sent untrimmed.
		if (pwd.trim().equals("")) {
			ToastUtil.show(activity, R.string.input_monitor_pwd);
			return;
		}
		if (pwd.length() > 9) {
			ToastUtil.show(activity, R.string.password_length_error);
			return;
		}
		CallState.setCallId("");
		new DoorBellNewPasswordMonitorThread(activity, pwd).start();
	}
}
