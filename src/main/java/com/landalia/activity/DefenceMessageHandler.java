/*
 * Fills 9 group headers and 8 item rows per group from a String[9][9] of names, where column 0 is
 * the group name and columns 1 to 8 are item names.
 */
package com.landalia.activity;

import android.os.Handler;
import android.os.Message;

import com.landalia.util.AreaNames;

/**
 * Writes the names LoadAreaNamesThread read onto the group headers and item rows.
 */
public class DefenceMessageHandler extends Handler {

	private final DefenceAreaControlActivity activity;

	public DefenceMessageHandler(DefenceAreaControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String[][] names = (String[][]) msg.obj;
		for (int area = 0; area < 9; area++) {
			String groupName = names[area][0];
			// A null or empty group name falls back to the default name for that index.
			if (groupName == null || groupName.equals("")) {
				groupName = AreaNames.getDefaultAreaName(activity, area);
			}
			activity.getGroupTextView(area).setText(groupName);
			for (int position = 0; position < 8; position++) {
				String itemName = names[area][1 + position];
				// Rows are numbered from 1: position 2 named "Door" shows "3 Door", and a null
				// name shows "3 ".
				activity.getItemNameView(area, position).setText((position + 1) + " " + (itemName == null ? "" : itemName));
			}
		}
	}
}
