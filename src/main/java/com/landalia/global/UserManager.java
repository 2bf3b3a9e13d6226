/*
 * Stores the phone, country code and email for each account in one private SharedPreferences file,
 * with every key prefixed by the account id and a dot. getUserInfo reads under
 * GlobalConfig.accountId, while saveUserInfo takes the account as a parameter, so data saved for
 * another account stays hidden until that account becomes current.
 */
package com.landalia.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.landalia.entity.UserInfo;

/**
 * 当前账号的资料（手机、国家码、邮箱），按账号保存在 SharedPreferences
 */
public final class UserManager {

	static final String PREFS = "user_info";
	private static final UserManager INSTANCE = new UserManager();

	public static UserManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 当前账号没有保存资料时返回 null
	 */
	public UserInfo getUserInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String account = GlobalConfig.accountId;
		// A profile counts as saved if either a phone or an email key exists; a country code alone
		// does not count.
		if (!prefs.contains(account + ".phone") && !prefs.contains(account + ".email"))
			return null;
		UserInfo info = new UserInfo();
		info.phone = prefs.getString(account + ".phone", null);
		info.countryCode = prefs.getString(account + ".countryCode", null);
		info.email = prefs.getString(account + ".email", null);
		return info;
	}

	public void saveUserInfo(Context context, String account, UserInfo info) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(account + ".phone", info.phone)
				.putString(account + ".countryCode", info.countryCode)
				.putString(account + ".email", info.email)
				.commit();
	}
}
