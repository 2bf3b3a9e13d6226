/*
 * Carries the registration form fields from the constructor to execute, which hands them to
 * ApiManager.register with the task itself as callback. The reply comes back in onFailure or
 * onData. Both first check the activity's dialogCancelled flag and then dismiss its progress
 * dialog. onData parses an ApiResponse and maps its code to a toast; code 0 also stores the new
 * account id and user info and finishes the activity.
 */
package com.landalia.activity;

import com.citysmart.qinyan2.R;
import com.example.core.api.ApiCallback;
import com.example.core.api.ApiResponse;
import com.http.client.error.HttpError;
import com.landalia.api.ApiManager;
import com.landalia.entity.UserInfo;
import com.landalia.global.GlobalConfig;
import com.landalia.global.UserManager;
import com.landalia.util.ToastUtil;

import org.json.JSONObject;

/**
 * Registers the account on the server and tells the user whether it worked; the new account
 * becomes the signed-in one and the screen closes. An answer after the wait was cancelled is
 * dropped.
 */
public class RegisterTask extends ApiCallback<String> {

	RegisterActivity2 activity;
	String version, email, countryCode, phone, pwd, rePwd, verifyCode, option;

	public RegisterTask(RegisterActivity2 activity, String version, String email, String countryCode,
			String phone, String pwd, String rePwd, String verifyCode, String option) {
		this.activity = activity;
		this.version = version;
		this.email = email;
		this.countryCode = countryCode;
		this.phone = phone;
		this.pwd = pwd;
		this.rePwd = rePwd;
		this.verifyCode = verifyCode;
		this.option = option;
	}

	public void execute() {
		// The task passes itself as the callback, so the fields sent in the request are the same
		// ones saveUserInfo stores after a success.
		ApiManager.register(version, email, countryCode, phone, pwd, rePwd, verifyCode, option, this);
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
		try {
			ApiResponse response = ApiResponse.fromJson(new JSONObject(data));
			// Codes 2101 to 2104 each map to a specific form error; any other nonzero code gets
			// the generic register-failed toast.
			switch (response.code) {
			case 0:
				// user_id is read from the data object. A missing key, or data that is not a
				// JSONObject, throws and lands in the data_error toast even though the server
				// answered with code 0.
				GlobalConfig.setAccountId(activity, ((JSONObject) response.data).getString("user_id"));
				saveUserInfo();
				ToastUtil.showMessage(activity, R.string.register_success);
				activity.finish();
				break;
			case 2101:
				ToastUtil.showMessage(activity, R.string.account_exists);
				break;
			case 2102:
				ToastUtil.showMessage(activity, R.string.password_too_short);
				break;
			case 2103:
				ToastUtil.showMessage(activity, R.string.differentpassword);
				break;
			case 2104:
				ToastUtil.showMessage(activity, R.string.verify_code_error);
				break;
			default:
				ToastUtil.showMessage(activity, R.string.error_code_register_fail);
				break;
			}
		} catch (Exception e) {
			ToastUtil.showMessage(activity, R.string.data_error);
		}
	}

	// The settings page and the account screen show these (SettingFrag, AccountInfoActivity).
	private void saveUserInfo() {
		UserInfo info = new UserInfo();
		info.phone = phone;
		info.countryCode = countryCode;
		info.email = email;
		// The info is saved under GlobalConfig.accountId, so the setAccountId call above must come
		// first.
		UserManager.getInstance().saveUserInfo(activity, GlobalConfig.accountId, info);
	}
}
