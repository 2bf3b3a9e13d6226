/*
 * A plain ListView subclass with only the constructor used by layout inflation; it adds no
 * behaviour of its own.
 */
package com.landalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
