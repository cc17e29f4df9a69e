/*
 * Parcelable holder for three arrays: parcel items, int values and extra items. The Parcel
 * constructor reads them in exactly the order writeToParcel writes them, so both sides must change
 * together. CREATOR is a SavedStateCreator.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedState implements Parcelable {
    ParcelItem[] parcelItems;
    int[] intValues;
    ExtraItem[] extraItems;

    public SavedState() {
    }

    public SavedState(Parcel source) {
        parcelItems = source.createTypedArray(ParcelItem.CREATOR);
        intValues = source.createIntArray();
        extraItems = source.createTypedArray(ExtraItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(parcelItems, flags);
        dest.writeIntArray(intValues);
        dest.writeTypedArray(extraItems, flags);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
}
