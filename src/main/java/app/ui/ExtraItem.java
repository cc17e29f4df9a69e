/*
 * Parcelable with no fields. writeToParcel writes nothing and the CREATOR returns a fresh empty
 * ExtraItem, so a parceled item comes back as a new instance holding nothing.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An extra item of a SavedState.
 */
final class ExtraItem implements Parcelable {
    public static final Parcelable.Creator<ExtraItem> CREATOR = new Parcelable.Creator<ExtraItem>() {
        public ExtraItem createFromParcel(Parcel source) {
            return new ExtraItem();
        }

        public ExtraItem[] newArray(int size) {
            return new ExtraItem[size];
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
