/*
 * Integer codes for GlobalConfig.networkType; SettingReceiver treats any value other than
 * NETWORK_WIFI as mobile.
 */
package com.landalia.global;

/**
 * 手机当前的网络类型
 */
public final class NetworkType {
	public static final int NETWORK_WIFI = 0;
	public static final int NETWORK_MOBILE = 1;
}
