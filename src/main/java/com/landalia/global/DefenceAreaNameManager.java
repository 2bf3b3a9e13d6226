/*
 * Stores user-chosen group and sensor names per device in one private SharedPreferences file. All
 * access goes through the static methods, which build string keys from the device id and indexes.
 */
package com.landalia.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 防区组名和探测器名，按设备保存
 */
public class DefenceAreaNameManager {

	static final String PREFS = "defence_area_names";

	private static DefenceAreaNameManager instance;

	public static synchronized DefenceAreaNameManager getInstance() {
		if (instance == null) {
			instance = new DefenceAreaNameManager();
		}
		return instance;
	}

	public static String getGroupName(Context context, String contactId, int area) {
		// The key is "<contactId>_<area>"; null means no name has been saved.
		return prefs(context).getString(contactId + "_" + area, null);
	}

	public static String getItemName(Context context, String contactId, int area, int item) {
		// Sensor keys add "_<item>": device abc, area 2, item 5 uses "abc_2_5", while its group
		// uses "abc_2".
		return prefs(context).getString(contactId + "_" + area + "_" + item, null);
	}

	public static void setGroupName(Context context, String contactId, int area, String name) {
		// apply() updates the in-memory preferences at once and writes to disk later, so an
		// immediate read sees the new name.
		prefs(context).edit().putString(contactId + "_" + area, name).apply();
	}

	public static void setItemName(Context context, String contactId, int area, int item, String name) {
		prefs(context).edit().putString(contactId + "_" + area + "_" + item, name).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
