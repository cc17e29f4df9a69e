/*
 * Base for data adapters that each own a DataSetObservable; subclasses supply the item count and
 * the view check.
 */
package app.ui;

import android.database.DataSetObservable;

public abstract class ObservableDataAdapter {
    public DataSetObservable observable;

    public ObservableDataAdapter() {
        observable = new DataSetObservable();
    }

    public abstract int getCount();

    public abstract boolean isViewFromObject();
}
