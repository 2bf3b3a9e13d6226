/*
 * Requests a verification code for the phone through ApiManager, passing itself as the callback.
 * onFailure or onData then runs, and both first drop the answer if the activity's dialogCancelled
 * flag is set; otherwise they dismiss the progress dialog. A reply whose JSON code is 0 opens an
 * input dialog whose confirm button lands in onClick, which passes the country code, phone and
 * typed code to RegisterActivity2; any other reply shows a failure toast.
 */
package com.landalia.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.citysmart.qinyan2.R;
import com.example.core.api.ApiCallback;
import com.example.core.api.ApiResponse;
import com.http.client.error.HttpError;
import com.landalia.api.ApiManager;
import com.landalia.util.ToastUtil;
import com.landalia.widget.ConfirmDialog;

import org.json.JSONObject;

/**
 * Asks the server to send a verification code to the phone; once sent, the user types the code and
 * RegisterActivity2 goes on with "count", "phone" and "code". An answer after the wait was
 * cancelled is dropped.
 */
public class VerifyCodeTask extends ApiCallback<String> implements DialogInterface.OnClickListener {

	/**
	 * Owner whose dialogCancelled flag and progressDialog both callbacks read, and from which the
	 * next screen is started.
	 */
	RegisterActivity activity;
	String countryCode;
	String phone;
	ConfirmDialog codeDialog;

	public VerifyCodeTask(RegisterActivity activity, String countryCode, String phone) {
		this.activity = activity;
		this.countryCode = countryCode;
		this.phone = phone;
	}

	public void execute() {
		ApiManager.getPhoneCode(countryCode, phone, this);
	}

	@Override
	public void onFailure(HttpError e, String msg) {
		if (activity.dialogCancelled)
			return;
		activity.progressDialog.dismiss();
		ToastUtil.showMessage(activity, R.string.server_unreachable);
	}

	@Override
	public void onData(String data) {
		if (activity.dialogCancelled)
			return;
		activity.progressDialog.dismiss();
		int code;
		try {
			code = ApiResponse.fromJson(new JSONObject(data)).code;
		} catch (Exception e) {
			// Text that is not JSON or lacks the response fields ends here, and the nonzero value
			// sends it to the failure toast below.
			code = -1000;
		}
		if (code != 0) {
			ToastUtil.showMessage(activity, R.string.get_verify_code_fail);
			return;
		}
		// Kept in a field so onClick can read the typed text back from it.
		codeDialog = new ConfirmDialog(activity, activity.getString(R.string.input_verify_code), "",
				activity.getString(R.string.next), activity.getString(R.string.cancel));
		codeDialog.setOnConfirmListener(this);
		codeDialog.showInputDialog();
	}

	/**
	 * The typed code: on to the email and password step.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String code = codeDialog.getInputText();
		Intent intent = new Intent(activity, RegisterActivity2.class);
		intent.putExtra("count", countryCode);
		intent.putExtra("phone", phone);
		intent.putExtra("code", code);
		activity.startActivity(intent);
	}
}
