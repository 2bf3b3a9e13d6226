/*
 * Shows the account id, phone and email, with each missing value shown as unbound. The user info
 * may be null or have empty fields, and both keep the default text.
 */
package com.landalia.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.entity.UserInfo;
import com.landalia.global.GlobalConfig;
import com.landalia.global.UserManager;

/**
 * 账号信息：账号、手机和邮箱
 */
public class AccountInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		String phone = getString(R.string.unbound);
		String email = getString(R.string.unbound);
		UserInfo info = UserManager.getInstance().getUserInfo(this);
		if (info != null) {
			if (info.phone != null && !info.phone.equals("")) {
				// A country code is prefixed when present: code "1" and phone "5551234" give
				// "+1-5551234"; with no code the phone is shown as is.
				phone = info.countryCode == null || info.countryCode.equals("") ? info.phone : "+" + info.countryCode + "-" + info.phone;
			}
			if (info.email != null && !info.email.equals("")) {
				email = info.email;
			}
		}
		((TextView) findViewById(R.id.account_id)).setText(getString(R.string.account_id_is, GlobalConfig.accountId));
		((TextView) findViewById(R.id.account_phone)).setText(getString(R.string.phone_is, phone));
		((TextView) findViewById(R.id.account_email)).setText(getString(R.string.email_is, email));
	}

	/**
	 * Fixed page number that BaseActivity subclasses report.
	 */
	@Override
	public final int getPageId() {
		return 80;
	}
}
