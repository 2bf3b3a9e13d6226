/*
 * Stores alarm records and system messages in two SQLite tables of one database file, through a
 * shared SQLiteOpenHelper that db() builds lazily. Inserts write the new row id back into the
 * object passed in. Queries filter by account and return rows newest first, by descending id.
 * Every public method goes through db(), so callers need no setup, and all work runs on the
 * caller's thread.
 */
package com.landalia.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landalia.data.SysMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警记录和系统消息，保存在 SQLite；最新的在前
 */
public final class AlarmRecordDao {

	/**
	 * One helper for the whole process, tied to the application context it was built with.
	 */
	private static DbHelper helper;
	private static Context helperContext;

	private static synchronized SQLiteDatabase db(Context context) {
		// Compared by application context, so all activities of the app reuse one helper; only a
		// different application context closes and replaces it.
		if (helper == null || helperContext != context.getApplicationContext()) {
			if (helper != null) {
				helper.close();
			}
			helperContext = context.getApplicationContext();
			helper = new DbHelper(helperContext);
		}
		return helper.getWritableDatabase();
	}

	public static void insertAlarmRecord(Context context, AlarmRecord record) {
		ContentValues values = new ContentValues();
		values.put("deviceId", record.deviceId);
		values.put("alarmType", record.alarmType);
		values.put("alarmTime", record.alarmTime);
		values.put("activeUser", record.activeUser);
		// insert returns -1 on failure, so id becomes -1 in that case; the long row id is cast to
		// int.
		record.id = (int) db(context).insert("alarm_record", null, values);
	}

	/**
	 * 账号收到的全部报警
	 */
	public static List<AlarmRecord> getAlarmRecords(Context context, String activeUser) {
		return queryAlarms(context, "activeUser=?", new String[] { activeUser });
	}

	/**
	 * 账号收到的一个设备的报警；没有设备号时没有记录
	 */
	public static List<AlarmRecord> findAlarmRecords(Context context, String activeUser, String deviceId) {
		return queryAlarms(context, "activeUser=? AND deviceId=?", new String[] { activeUser, String.valueOf(deviceId) });
	}

	private static List<AlarmRecord> queryAlarms(Context context, String where, String[] args) {
		List<AlarmRecord> list = new ArrayList<AlarmRecord>();
		// A null column list selects every column in table order, and the indexes read below
		// depend on the order set in onCreate: id, deviceId, alarmType, alarmTime, activeUser.
		Cursor cursor = db(context).query("alarm_record", null, where, args, null, null, "id DESC");
		while (cursor.moveToNext()) {
			AlarmRecord record = new AlarmRecord();
			record.id = cursor.getInt(0);
			record.deviceId = cursor.getString(1);
			record.alarmType = cursor.getInt(2);
			record.alarmTime = cursor.getString(3);
			record.activeUser = cursor.getString(4);
			list.add(record);
		}
		cursor.close();
		return list;
	}

	public static void deleteAlarmRecords(Context context, List<AlarmRecord> records) {
		SQLiteDatabase db = db(context);
		for (AlarmRecord record : records) {
			// One delete per record, matched only by id and not wrapped in a transaction.
			db.delete("alarm_record", "id=?", new String[] { String.valueOf(record.id) });
		}
	}

	public static void insertSysMessage(Context context, SysMessage message) {
		ContentValues values = new ContentValues();
		values.put("activeUser", message.activeUser);
		values.put("msg", message.msg);
		values.put("msgTime", message.msgTime);
		values.put("readState", message.readState);
		message.id = (int) db(context).insert("sys_message", null, values);
	}

	public static List<SysMessage> findSysMessages(Context context, String activeUser) {
		List<SysMessage> list = new ArrayList<SysMessage>();
		// Sorted by descending id, which is reverse insertion order, not by msgTime; the indexes
		// below follow sys_message's column order.
		Cursor cursor = db(context).query("sys_message", null, "activeUser=?", new String[] { activeUser }, null, null, "id DESC");
		while (cursor.moveToNext()) {
			SysMessage message = new SysMessage();
			message.id = cursor.getInt(0);
			message.activeUser = cursor.getString(1);
			message.msg = cursor.getString(2);
			message.msgTime = cursor.getString(3);
			message.readState = cursor.getInt(4);
			list.add(message);
		}
		cursor.close();
		return list;
	}

	/**
	 * 账号的系统消息全部标为已读
	 */
	public static void setSysMessagesRead(Context context, String activeUser) {
		ContentValues values = new ContentValues();
		values.put("readState", 1);
		db(context).update("sys_message", values, "activeUser=?", new String[] { activeUser });
	}

	private static final class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			// Database file alarm.db at schema version 1.
			super(context, "alarm.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// AUTOINCREMENT keeps ids from being reused after deletes, so id order stays insertion
			// order for the DESC queries.
			db.execSQL("CREATE TABLE IF NOT EXISTS alarm_record (id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "deviceId TEXT, alarmType INTEGER, alarmTime TEXT, activeUser TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS sys_message (id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "activeUser TEXT, msg TEXT, msgTime TEXT, readState INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
