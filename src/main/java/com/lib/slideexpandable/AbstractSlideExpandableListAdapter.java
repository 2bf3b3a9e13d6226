/*
 * Wraps another ListAdapter so that each row can show or hide an expandable part. getView lets the
 * wrapped adapter build the row, and subclasses then find the toggle and expandable views in it.
 * Open state lives in a BitSet keyed by position rather than in the views, so a recycled row is
 * reset from the bits on every getView. The open set and the last opened position are saved and
 * restored through SavedState, and every other adapter call goes straight to the wrapped adapter.
 */
package com.lib.slideexpandable;

import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.BitSet;

/**
 * Wraps a ListAdapter: each row's toggle button opens or closes that row's expandable view.
 * The open rows are kept by position and survive onSaveInstanceState/onRestoreInstanceState.
 */
public abstract class AbstractSlideExpandableListAdapter implements WrapperListAdapter {

	protected final ListAdapter wrapped;

	/**
	 * Positions of the open rows
	 */
	private BitSet openItems = new BitSet();

	/**
	 * The row opened last, or INVALID_POSITION
	 */
	private int lastOpenPosition = AdapterView.INVALID_POSITION;

	public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
		this.wrapped = wrapped;
	}

	/**
	 * Returns the view inside a row whose clicks open and close it, or null for rows that have
	 * none.
	 */
	public abstract View getToggleButton(View parent);

	public abstract View getExpandable(View parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = wrapped.getView(position, convertView, parent);
		enableFor(view, position);
		return view;
	}

	private void enableFor(View parent, final int position) {
		final View button = getToggleButton(parent);
		final View target = getExpandable(parent);
		// Rows without a toggle button or an expandable view stay as they are.
		if (button == null || target == null)
			return;
		// Set on every bind, because convertView may be a recycled row that was open for another
		// position.
		target.setVisibility(openItems.get(position) ? View.VISIBLE : View.GONE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Binding a recycled view again replaces this listener, so a click always toggles
				// the position the view currently shows.
				boolean open = !openItems.get(position);
				openItems.set(position, open);
				// lastOpenPosition follows the newest opening and clears only when that same row
				// closes: open 2, open 5, close 2 keeps 5.
				if (open)
					lastOpenPosition = position;
				else if (lastOpenPosition == position)
					lastOpenPosition = AdapterView.INVALID_POSITION;
				target.setVisibility(open ? View.VISIBLE : View.GONE);
			}
		});
	}

	public Parcelable onSaveInstanceState(Parcelable superState) {
		SavedState state = new SavedState(superState);
		state.position = lastOpenPosition;
		state.expanded = openItems;
		return state;
	}

	public void onRestoreInstanceState(Parcelable state) {
		// state must be the SavedState this adapter produced; anything else fails the cast.
		SavedState saved = (SavedState) state;
		lastOpenPosition = saved.position;
		openItems = saved.expanded;
	}

	/**
	 * Reads the bit set SavedState wrote.
	 */
	static BitSet readBitSet(Parcel in) {
		// The reverse of writeBitSet: the bits travel as a long array with 64 positions per
		// element, so positions 0 and 65 take two longs.
		return BitSet.valueOf(in.createLongArray());
	}

	/**
	 * Writes the bit set of SavedState.
	 */
	static void writeBitSet(Parcel out, BitSet set) {
		out.writeLongArray(set.toLongArray());
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return wrapped;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return wrapped.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		wrapped.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrapped.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return wrapped.isEmpty();
	}
}
