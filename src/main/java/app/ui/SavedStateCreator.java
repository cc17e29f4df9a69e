package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SavedState from a parcel and sizes arrays of it.
 */
public final class SavedStateCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      return new SavedState(parcel);
   }

   public final Object[] newArray(int size) {
      return new SavedState[size];
   }
}
