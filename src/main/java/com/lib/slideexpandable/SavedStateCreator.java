/*
 * Parcelable creator that rebuilds a SavedState from a parcel and makes arrays of it.
 */
package com.lib.slideexpandable;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SavedState> {

	@Override
	public SavedState createFromParcel(Parcel in) {
		return new SavedState(in, (byte) 0);
	}

	@Override
	public SavedState[] newArray(int size) {
		return new SavedState[size];
	}
}
