/*
 * Adds no behavior of its own: the area and position go unchanged to LearnedItemLongClickListener,
 * and it shares that listener's long-press handling.
 */
package com.landalia.activity;

/**
 * A long press on an item with no code renames it too.
 */
public class UnlearnedItemLongClickListener extends LearnedItemLongClickListener {

	public UnlearnedItemLongClickListener(DefenceAreaControlActivity activity, int area, int position) {
		super(activity, area, position);
	}
}
