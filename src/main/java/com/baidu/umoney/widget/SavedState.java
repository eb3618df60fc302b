/*
 * The saved state of CirclePageIndicator: the superclass state followed by the current page. The
 * Parcel constructor must read fields in the same order that writeToParcel writes them. CREATOR
 * rebuilds instances when the state is restored.
 */
package com.baidu.umoney.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SavedState extends View.BaseSavedState
{
  public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
  int currentPage;

  SavedState(Parcel parcel)
  {
    super(parcel);
    this.currentPage = parcel.readInt();
  }

  public SavedState(Parcelable superState)
  {
    super(superState);
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    parcel.writeInt(this.currentPage);
  }
}
