/*
 * One stored alarm; AlarmRecordDao fills id on insert and on query.
 */
package com.landalia.bean;

/**
 * 报警记录
 */
public class AlarmRecord {
	public int id;
	/** 报警的设备 */
	public String deviceId;
	/** 报警类型：P2PCore 报上来的类型 */
	public int alarmType;
	/** 报警时间，毫秒数 */
	public String alarmTime;
	/** 收到报警的账号 */
	public String activeUser;
}
