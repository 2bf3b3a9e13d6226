/*
 * Updates the settings page from two broadcasts: a new system message refreshes the unread mark,
 * and a network change swaps the network icon.
 */
package com.landalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.citysmart.qinyan2.R;
import com.landalia.global.GlobalConfig;
import com.landalia.global.NetworkType;

/**
 * 设置页的广播：系统消息变了刷新未读标记，网络类型变了换图标
 */
final class SettingReceiver extends BroadcastReceiver {

	final SettingFrag frag;

	SettingReceiver(SettingFrag frag) {
		this.frag = frag;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Actions are compared in full, so any other broadcast this receiver gets is ignored.
		if (intent.getAction().equals("com.citysmart.qinyan2.RECEIVE_SYS_MSG")) {
			frag.refreshSysMsgNotify();
		} else if (intent.getAction().equals("com.citysmart.qinyan2.NET_WORK_TYPE_CHANGE")) {
			// Reads the type from GlobalConfig, not the intent, so that field must already hold
			// the new value; any type other than NETWORK_WIFI shows the mobile icon.
			if (GlobalConfig.networkType == NetworkType.NETWORK_WIFI) {
				frag.networkTypeImage.setImageResource(R.drawable.wifi);
			} else {
				frag.networkTypeImage.setImageResource(R.drawable.net_3g);
			}
		}
	}
}
