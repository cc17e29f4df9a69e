package app.ui;

import java.util.Comparator;

final class IndexComparator implements Comparator {
    private BookingListAdapter owner;

    IndexComparator(BookingListAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        BookingListAdapter.ListEntry listentry = (BookingListAdapter.ListEntry) obj;
        BookingListAdapter.ListEntry listentry1 = (BookingListAdapter.ListEntry) obj1;
        // Sorts ListEntry items by ascending index, e.g. index 2 before index 5.
        return (int) (listentry.index - listentry1.index);
    }
}
