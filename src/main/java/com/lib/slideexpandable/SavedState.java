/*
 * Carries an adapter's list position and expanded-row bit set through Android's saved-state
 * parcel, on top of the view's base state.
 */
package com.lib.slideexpandable;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import java.util.BitSet;

class SavedState extends View.BaseSavedState {
	public BitSet expanded = null;
	public int position = AdapterView.INVALID_POSITION;


	private SavedState(Parcel in) {
	    super(in);
	    // Reads must mirror writeToParcel: base state, then the position int, then the bit set.
	    // Reordering either side corrupts the restored state.
	    position = in.readInt();
	    expanded = AbstractSlideExpandableListAdapter.readBitSet(in);
	}

	SavedState(Parcel in, byte marker) {
	    this(in);
	}

	SavedState(Parcelable superState) {
	    super(superState);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	    super.writeToParcel(out, flags);

	    out.writeInt(position);
	    AbstractSlideExpandableListAdapter.writeBitSet(out, expanded);
	}

	public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
}
