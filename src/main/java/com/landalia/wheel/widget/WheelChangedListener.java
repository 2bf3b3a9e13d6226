/*
 * Callback that a WheelView fires after setCurrentItem moves its selection to a different item.
 */
package com.landalia.wheel.widget;

/**
 * 滚轮选中项变化的监听
 */
public interface WheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
