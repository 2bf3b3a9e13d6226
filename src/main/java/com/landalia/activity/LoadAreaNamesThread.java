/*
 * Fills a 9 by 9 table of names for areas 0 to 8 and posts it as obj with what 0; the receiver
 * must cast obj back to String[][].
 */
package com.landalia.activity;

import com.landalia.global.DefenceAreaNameManager;

/**
 * Reads the stored group and item names off the UI thread and hands them to messageHandler.
 */
public class LoadAreaNamesThread extends Thread {

	private final DefenceAreaControlActivity activity;

	public LoadAreaNamesThread(DefenceAreaControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// names[area][0] is the group name, names[area][1 + position] the item names
		String[][] names = new String[9][9];
		for (int area = 0; area < 9; area++) {
			names[area][0] = DefenceAreaNameManager.getGroupName(activity.context, activity.contact.contactId, area);
			// Positions 0 to 7 fill columns 1 to 8, e.g. area 2, position 7 lands in names[2][8].
			for (int position = 0; position < 8; position++) {
				names[area][1 + position] = DefenceAreaNameManager.getItemName(activity.context,
						activity.contact.contactId, area, position);
			}
		}
		activity.messageHandler.obtainMessage(0, names).sendToTarget();
	}
}
