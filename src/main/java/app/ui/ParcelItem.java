/*
 * Parcelable that carries no data. Nothing is written, and the CREATOR builds a new empty
 * ParcelItem for each parceled entry, or an all-null array of the requested size.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a SavedState.
 */
final class ParcelItem implements Parcelable {
    public static final Parcelable.Creator<ParcelItem> CREATOR = new Parcelable.Creator<ParcelItem>() {
        public ParcelItem createFromParcel(Parcel source) {
            return new ParcelItem();
        }

        public ParcelItem[] newArray(int size) {
            return new ParcelItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
