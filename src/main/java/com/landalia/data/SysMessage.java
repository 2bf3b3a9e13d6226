/*
 * One stored system message, written and read by AlarmRecordDao, which fills id.
 */
package com.landalia.data;

/**
 * 系统消息；readState 0 = 未读，1 = 已读
 */
public class SysMessage {
	public int id;
	public String activeUser;
	public String msg;
	/** 时间，毫秒数 */
	public String msgTime;
	public int readState;
}
