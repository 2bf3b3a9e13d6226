/*
 * A focusable drop-down of plain text rows shown under an anchor view, as wide as the screen
 * allows and as tall as its rows. Tapping a row closes the popup and then reports the row's
 * position to the KeySelectListener.
 */
package com.landalia.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 在 anchor 下弹出的选择窗：列出 names，选中一项告诉 listener 并关闭
 */
public class SortPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	private final View anchor;
	private final KeySelectListener listener;
	private final ArrayAdapter<String> adapter;

	/**
	 * names 是调用者的列表，调用者改了它以后再弹出时显示新的项
	 */
	public SortPopup(Activity activity, View anchor, KeySelectListener listener, List<String> names) {
		super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.anchor = anchor;
		this.listener = listener;
		// ArrayAdapter keeps the caller's list itself rather than a copy, which is why show only
		// needs to refresh the adapter.
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names);
		ListView listView = (ListView) getContentView();
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void show() {
		adapter.notifyDataSetChanged();
		showAsDropDown(anchor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup is dismissed first, so a listener that opens another popup or dialog runs
		// after this one has closed.
		dismiss();
		listener.onKeySelected(position);
	}
}
