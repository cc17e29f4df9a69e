package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SlidingPaneLayout;

/**
 * Creator for the saved state of a sliding pane layout.
 */
public final class SlidingPaneStateCreator implements Parcelable.Creator {

    /**
     * createFromParcel and newArray must use the same type, SlidingPaneLayout.iF, so arrays
     * unparcel correctly.
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        return new SlidingPaneLayout.iF(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SlidingPaneLayout.iF[size];
    }
    
}
