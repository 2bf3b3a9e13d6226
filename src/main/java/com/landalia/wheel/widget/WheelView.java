/*
 * Draws a three-line text wheel from a NumberWheelAdapter: the previous item, the selected item in
 * brackets, and the next item. Taps on the top or bottom third step the selection through
 * setCurrentItem, which clamps it and notifies the listeners. setViewAdapter and resetCurrentItem
 * move the selection without notifying anyone.
 */
package com.landalia.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.landalia.adapter.NumberWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示选中项和它前后的项，点上一项或下一项即转到它
 */
public class WheelView extends TextView {

	private NumberWheelAdapter adapter;
	private int currentItem;
	private final List<WheelChangedListener> changingListeners = new ArrayList<WheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setLines(3);
	}

	public void setViewAdapter(NumberWheelAdapter adapter) {
		this.adapter = adapter;
		// Pulls a selection past the new adapter's end back to its last item without notifying
		// listeners: going from 31 items to 28 with index 30 selected leaves index 27.
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = adapter.getItemsCount() - 1;
		}
		invalidateWheel();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Selects the item, kept within the adapter's range, and tells the changing listeners. */
	public void setCurrentItem(int index) {
		int old = currentItem;
		// Clamped to 0..count-1, so stepping past either end does nothing: at index 0, a tap on
		// the top third stays at 0 and fires no listener.
		currentItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		invalidateWheel();
		if (old != currentItem) {
			for (WheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	/** Goes back to the first item without telling the listeners. */
	public void resetCurrentItem() {
		currentItem = 0;
		invalidateWheel();
	}

	public void addChangingListener(WheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void refresh() {
		invalidateWheel();
	}

	public void invalidateWheel() {
		if (adapter == null) {
			return;
		}
		// At either end a blank line takes the neighbour's place, so the text always has three
		// lines.
		String previous = currentItem > 0 ? adapter.getItemText(currentItem - 1) : "";
		String next = currentItem < adapter.getItemsCount() - 1 ? adapter.getItemText(currentItem + 1) : "";
		setText(previous + "\n[" + adapter.getItemText(currentItem) + "]\n" + next);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
			// Only the finger lift counts, and a lift in the middle third changes nothing.
			// Returning true for every event, including the down, is what lets the matching up
			// arrive here.
			if (event.getY() < getHeight() / 3f) {
				setCurrentItem(currentItem - 1);
			} else if (event.getY() > getHeight() * 2 / 3f) {
				setCurrentItem(currentItem + 1);
			}
		}
		return true;
	}
}
