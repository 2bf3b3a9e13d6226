/*
 * Fills a static screen once in onCreate: the app version comes from VersionUtils and the network
 * label from GlobalConfig.networkType. Only NETWORK_WIFI shows the Wi-Fi label; every other value
 * shows mobile. Neither text updates while the screen stays open.
 */
package com.landalia.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.global.GlobalConfig;
import com.landalia.global.NetworkType;
import com.p2p.core.utils.VersionUtils;

/**
 * 系统：应用版本和手机当前的网络
 */
public class SettingSystemActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_system);
		((TextView) findViewById(R.id.system_version)).setText(getString(R.string.version_is, VersionUtils.getVersion()));
		((TextView) findViewById(R.id.system_network)).setText(GlobalConfig.networkType == NetworkType.NETWORK_WIFI
				? R.string.network_wifi : R.string.network_mobile);
	}

	@Override
	public final int getPageId() {
		return 81;
	}
}
