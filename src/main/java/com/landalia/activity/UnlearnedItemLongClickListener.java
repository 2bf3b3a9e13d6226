package com.landalia.activity;

/**
 * A long press on an item with no code renames it too.
 */
public class ItemDisarmLongClickListener extends ItemArmLongClickListener {

	public ItemDisarmLongClickListener(DefenceAreaControlActivity activity, int area, int position) {
		super(activity, area, position);
	}
}
