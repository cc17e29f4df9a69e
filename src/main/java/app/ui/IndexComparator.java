/*
 * Orders BookingListAdapter entries by ascending index; for example, indices 2 and 5 give -3,
 * which puts 2 first.
 */
package app.ui;

import java.util.Comparator;

final class IndexComparator implements Comparator {
    private BookingListAdapter owner;

    IndexComparator(BookingListAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final int compare(Object a, Object b) {
        BookingListAdapter.ListEntry first = (BookingListAdapter.ListEntry) a;
        BookingListAdapter.ListEntry second = (BookingListAdapter.ListEntry) b;
        return first.index - second.index;
    }
}
