/*
 * Reads and writes alarm settings in the private "settings" SharedPreferences, fetching them anew
 * on each call, so the object caches nothing. Ring and vibrate default to 1 (on), the ignore time
 * to 1 minute, and the alarm time to 0 when nothing has been stored. Setters use commit, which
 * writes before returning.
 */
package com.landalia.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Alarm settings kept on the phone: ring and vibrate states (1 on, 0 off), how many minutes an
 * ignored alarm keeps later ones quiet, and when the last alarm prompt was left.
 */
public final class SettingsManager {

	static final String PREFS = "settings";
	static final String KEY_RING_STATE = "alarm_ring_state";
	static final String KEY_VIBRATE_STATE = "alarm_vibrate_state";
	static final String KEY_IGNORE_TIME = "ignore_alarm_time";
	static final String KEY_ALARM_TIME = "alarm_time";

	private static SettingsManager instance;

	/**
	 * Created lazily without synchronization; the object holds no state, so a second instance
	 * would behave the same.
	 */
	public static SettingsManager getInstance() {
		if (instance == null) {
			instance = new SettingsManager();
		}
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public int getAlarmRingState(Context context) {
		return prefs(context).getInt(KEY_RING_STATE, 1);
	}

	public void setAlarmRingState(Context context, int state) {
		prefs(context).edit().putInt(KEY_RING_STATE, state).commit();
	}

	public int getAlarmVibrateState(Context context) {
		return prefs(context).getInt(KEY_VIBRATE_STATE, 1);
	}

	public void setAlarmVibrateState(Context context, int state) {
		prefs(context).edit().putInt(KEY_VIBRATE_STATE, state).commit();
	}

	/**
	 * Minutes.
	 */
	public static int getIgnoreAlarmTime(Context context) {
		// Static, unlike the other getters, so callers need no instance.
		return prefs(context).getInt(KEY_IGNORE_TIME, 1);
	}

	public long getAlarmTime(Context context) {
		// 0 means no alarm time has been stored yet.
		return prefs(context).getLong(KEY_ALARM_TIME, 0);
	}

	public void setAlarmTime(Context context, long time) {
		prefs(context).edit().putLong(KEY_ALARM_TIME, time).commit();
	}
}
