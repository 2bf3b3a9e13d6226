package com.lib.slideexpandable;

import android.view.View;
import android.widget.ListAdapter;

import com.citysmart.qinyan2.R;

/**
 * A decorator for a ListAdapter that makes its rows expandable
 */
public final class SlideExpandableListAdapter extends
		AbstractSlideExpandableListAdapter {

	private int toggleButtonId = R.id.expandable_toggle_button;
	private int expandableId = R.id.expandable;

	/**
	 * Returns null when the row has no view with this id.
	 */
	@Override
	public final View getToggleButton(View parent) {
		return parent.findViewById(toggleButtonId);
	}

	@Override
	public final View getExpandable(View parent) {
		return parent.findViewById(expandableId);
	}

	/**
	 * Creates a new {@linkplain SlideExpandableListAdapter} wrapping the given
	 * <var>wrapped</var> adapter
	 * 
	 * @param wrapped
	 *            the adapter to wrap
	 */
	private SlideExpandableListAdapter(ListAdapter wrapped) {
		super(wrapped);
	}

	/**
	 * The marker byte is ignored; this is the public way to wrap an adapter, since the
	 * one-argument constructor is private.
	 */
	public SlideExpandableListAdapter(ListAdapter wrapped, byte marker) {
		this(wrapped);
	}
}
