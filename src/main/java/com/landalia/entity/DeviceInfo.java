/*
 * Plain holder of phone and app details as strings.
 */
package com.landalia.entity;

/**
 * 手机及应用信息
 */
public final class DeviceInfo {

	public String systemVersion;
	public String model;
	public String platform;
	public String appVersion;
	public String clientId;
	public String deviceId;
}
