/*
 * Shows the stored bookings in a ListView fed by BookingListAdapter. Loader 1 runs TripDataLoader
 * on the activity's loader manager. onLoadFinished builds a fresh adapter from its two lists, adds
 * a header for each list that is not empty, and swaps the adapter into the list if the view
 * exists. onCreateView attaches whatever adapter is current, which is null before the first load.
 * Clicks pass the booking to the host through OverviewListener, which is held from attach until
 * destroy.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import be.fennetia.mytraincompanion.R;
import be.fennetia.mytraincompanion.bookings.model.Booking;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored bookings, upcoming then past, each under its header. Loader 1 (TripDataLoader)
 * reads them; the host reloads it after an import, a rename or a delete.
 */
public final class BookingListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object>,
        AdapterView.OnItemClickListener {

    OverviewListener listener;
    public BookingListAdapter adapter;
    /**
     * Copied into each new adapter when a load finishes, so a change here shows only after the
     * next load.
     */
    public long selectedBookingId = -1;
    private ListView list;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OverviewListener, or this cast throws.
        listener = (OverviewListener) activity;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_list, container, false);
        list = (ListView) view.findViewById(R.id.booking_list);
        list.setEmptyView(view.findViewById(R.id.booking_list_empty));
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(new BookingLongClickListener(this));
        list.setAdapter(adapter);
        return view;
    }

    /**
     * forceLoad starts a load at once, even when initLoader hands back a loader that already
     * exists under id 1, so returning to this fragment rereads the bookings.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity's loader manager, which the host uses with the same id to reload the list.
        getActivity().getLoaderManager().initLoader(1, null, this).forceLoad();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The host can own the title; only when isTitleHandled is false does the fragment set its
        // own.
        if (listener != null && !listener.isTitleHandled()) {
            getActivity().getActionBar().setTitle(R.string.title_bookings);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(R.string.action_ticket_add_booking).setOnMenuItemClickListener(new MenuItemClickHandler(this));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // Headers are disabled in the adapter, so clicks arrive on booking rows and getBooking
            // returns a booking.
            listener.onBookingSelected(adapter.getBooking(position));
        }
    }

    @Override
    public final Loader<Object> onCreateLoader(int id, Bundle args) {
        return new TripDataLoader(getActivity());
    }

    @Override
    public final void onLoadFinished(Loader<Object> loader, Object data) {
        // The loader gives the upcoming bookings, then the past ones.
        ArrayList upcoming = (ArrayList) ((List) data).get(0);
        ArrayList past = (ArrayList) ((List) data).get(1);
        // Upcoming bookings come first in the combined list, and the header indices below depend
        // on that order.
        ArrayList bookings = new ArrayList(upcoming);
        bookings.addAll(past);
        adapter = new BookingListAdapter(getActivity(), bookings);
        adapter.selectedBookingId = selectedBookingId;
        if (!upcoming.isEmpty()) {
            adapter.addSection(0, getString(R.string.bookings_upcoming));
        }
        if (!past.isEmpty()) {
            // The past header goes before the first past booking. With 3 upcoming bookings,
            // addSection(3, ...) lands at list position 3 + 1 = 4, after the upcoming header.
            adapter.addSection(upcoming.size(), getString(R.string.bookings_past));
        }
        // The load can finish before onCreateView has run; the adapter is then attached there.
        if (list != null) {
            list.setAdapter(adapter);
        }
    }

    @Override
    public final void onLoaderReset(Loader<Object> loader) {
        // The loader's data is no longer valid, so the adapter built from it is dropped from both
        // the field and the list.
        adapter = null;
        if (list != null) {
            list.setAdapter(null);
        }
    }

    public static interface OverviewListener {
        void onBookingSelected(Booking booking);

        void onImportRequested(Bundle args);

        void onBookingCleared();

        /**
         * True when the host sets the action bar title itself.
         */
        boolean isTitleHandled();
    }
}
