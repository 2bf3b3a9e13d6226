/*
 * Works on the activity it was built with rather than on the context passed to onReceive; each
 * action runs exactly one branch and unmatched actions do nothing.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.landalia.global.GlobalConfig;
import com.landalia.global.NetworkType;

/**
 * 主界面的广播：退出关闭应用；注销后打开注册选择界面；网络变化时记下类型并通知设置页
 */
final class MainReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.citysmart.qinyan2.ACTION_EXIT")) {
			activity.finish();
		} else if (action.equals("com.citysmart.qinyan2.ACTION_SWITCH_USER")) {
			GlobalConfig.signOut(activity);
			activity.startActivity(new Intent(activity, AltogetherRegisterActivity.class));
			activity.finish();
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// No active network counts as mobile, as does any network type other than Wi-Fi.
			GlobalConfig.networkType = info != null && info.getType() == ConnectivityManager.TYPE_WIFI
					? NetworkType.NETWORK_WIFI : NetworkType.NETWORK_MOBILE;
			// Sent after networkType is set, so receivers reading GlobalConfig see the new value.
			activity.sendBroadcast(new Intent("com.citysmart.qinyan2.NET_WORK_TYPE_CHANGE"));
		}
	}
}
