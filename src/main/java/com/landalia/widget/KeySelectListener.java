/*
 * Receives the zero-based position of the row picked in a SortPopup list.
 */
package com.landalia.widget;

/**
 * 选择窗里选中了一项
 */
public interface KeySelectListener {

	void onKeySelected(int index);
}
