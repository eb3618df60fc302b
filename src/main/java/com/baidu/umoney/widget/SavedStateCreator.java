package com.baidu.umoney.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a SavedState back from its parcel, and makes arrays of them.
 */
final class SavedStateCreator implements Parcelable.Creator<SavedState> {

	@Override
	public final SavedState createFromParcel (Parcel parcel) {
		return new SavedState(parcel);
	}

	@Override
	public final SavedState[] newArray (int size) {
		return new SavedState[size];
	}
}
