package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;

/**
 * Rebuilds FragmentTabHost saved state from a parcel and sizes arrays of it.
 */
public final class SavedStateCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      return new FragmentTabHost.SavedState(parcel, (byte)0);
   }

   public final Object[] newArray(int size) {
      return new FragmentTabHost.SavedState[size];
   }
}
