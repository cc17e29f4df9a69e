/*
 * Merges a BookingRowAdapter's bookings with section headers into one list. Header i sits at list
 * position index + i, so positions are mapped both ways by walking the sorted headers: getSection
 * finds the header at a position, and getRowPosition subtracts the headers above it. Headers use
 * view type 1 and are disabled, so they are neither recycled as booking rows nor clickable.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.fennetia.mytraincompanion.R;
import be.fennetia.mytraincompanion.bookings.model.Booking;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Booking rows (drawn by BookingRowAdapter) with optional section headers between them; the booking
 * whose id is selectedBookingId is marked.
 */
public final class BookingListAdapter extends BaseAdapter {
    private Context context;
    private BookingRowAdapter rows;
    private ArrayList<ListEntry> sections = new ArrayList<ListEntry>();
    public long selectedBookingId = -1;

    public BookingListAdapter(Context context, ArrayList bookings) {
        this.context = context;
        this.rows = new BookingRowAdapter(context, bookings);
    }

    /**
     * Adds a header titled title before the booking at index.
     */
    public final void addSection(int index, String title) {
        sections.add(new ListEntry(index, title));
        // getSection and getRowPosition walk the headers in list order, so the list is re-sorted
        // after each add; notifyDataSetChanged then redraws with the new count.
        Collections.sort(sections, new IndexComparator(this));
        notifyDataSetChanged();
    }

    private ListEntry getSection(int position) {
        for (int i = 0; i < sections.size(); i++) {
            // With headers at indices 0 and 3, header 0 sits at position 0 and header 1 at 3 + 1 =
            // 4, pushed down by the one header above it.
            if (sections.get(i).index + i == position) {
                return sections.get(i);
            }
        }
        return null;
    }

    /**
     * The booking at the list position, or null for a header.
     */
    public final Booking getBooking(int position) {
        return getSection(position) != null ? null : (Booking) rows.getItem(getRowPosition(position));
    }

    // The position among the bookings: the list position less the headers before it.
    private int getRowPosition(int position) {
        int headers = 0;
        // Counts the headers above the position. With headers at 0 and 3, position 5 passes both
        // (0 < 5, 4 < 5) and maps to booking 3; position 1 passes only the first and maps to
        // booking 0.
        while (headers < sections.size() && sections.get(headers).index + headers < position) {
            headers++;
        }
        return position - headers;
    }

    @Override
    public final int getCount() {
        return rows.getCount() + sections.size();
    }

    @Override
    public final Object getItem(int position) {
        ListEntry section = getSection(position);
        return section != null ? section : getBooking(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return getSection(position) != null ? 1 : 0;
    }

    @Override
    public final boolean isEnabled(int position) {
        return getSection(position) == null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListEntry section = getSection(position);
        if (section != null) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.booking_list_header, parent, false);
            }
            ((TextView) convertView).setText(section.title);
            return convertView;
        }
        View view = rows.getView(getRowPosition(position), convertView, parent);
        // Reused rows may still carry an old highlight, so every row that is not selected is reset
        // to colour 0, which is transparent.
        view.setBackgroundColor(getBooking(position).getId() == selectedBookingId ? 0x4033b5e5 : 0);
        return view;
    }

    static final class ListEntry {
        final int index;
        final String title;

        ListEntry(int index, String title) {
            this.index = index;
            this.title = title;
        }
    }
}
