/*
 * Runs the home screen, which hosts a schedule search form, two city pickers and a booking import
 * fragment. The inflated layout decides between a single-pane and a multi-pane mode, and that flag
 * then steers every later branch. The four fragments are restored from saved state under the same
 * keys that onSaveInstanceState writes, and any missing one is built fresh. In single-pane mode
 * onStart lists the upcoming bookings and highlights the nearest future departure. In multi-pane
 * mode it wires an import panel that leads either to the bookings or to the import dialog.
 */
package be.fennetia.mytraincompanion.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import be.fennetia.mytraincompanion.bookings.BookingsActivity;
import be.fennetia.mytraincompanion.bookings.model.Booking;
import be.fennetia.mytraincompanion.bookings.model.PtpProduct;
import be.fennetia.mytraincompanion.bookings.model.Ticket;

import be.fennetia.mytraincompanion.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.BaseActivity;
import app.ui.BookingListAdapter;
import app.ui.BookingClickListener;
import app.ui.BookingImportClickListener;
import app.ui.BookingImportFragment;
import app.ui.BookingItemClickListener;
import app.ui.BookingRepository;
import app.ui.CitySelectFragment;
import app.ui.DismissListener;
import app.ui.HomeBookingsClickListener;
import app.ui.HomeDialogOpener;
import app.ui.HomeMenuFragment;
import app.ui.HomeStationsClickListener;
import app.ui.ScheduleSearchActivity;
import app.ui.ScheduleSearchFormFragment;
import app.ui.TrackingHelper;

public class HomeActivity extends BaseActivity implements ScheduleSearchFormFragment.SearchFormListener,
        CitySelectFragment.CitySelectListener, BookingImportFragment.BookingImportListener {

    private ScheduleSearchFormFragment formFragment;
    private CitySelectFragment originCityFragment;
    private CitySelectFragment destinationCityFragment;
    private BookingImportFragment bookingImportFragment;
    private boolean singlePane;
    private ListView bookingsList;
    private View addBookingButton;
    private LinearLayout importPanel;
    private LinearLayout bookingsPanel;
    private TextView importLabel;

    /**
     * Static accessor for the activity's import fragment, which is either the restored instance or
     * the one created in onCreate.
     */
    public static BookingImportFragment getBookingImportFragment(HomeActivity activity) {
        return activity.bookingImportFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The inflate below looks up activitybase_container, so it relies on the base class having
        // set up its layout in this call first.
        super.onCreate(savedInstanceState);

        // inflate current container
        View.inflate(getApplicationContext(), R.layout.activity_home, (ViewGroup) findViewById(R.id.activitybase_container));

        // the import panel is only present in the multi-pane layout
        if (findViewById(R.id.import_panel) != null) {
            singlePane = false;
        } else {
            // Everything else in the class branches on this flag: the bookings list, how pickers
            // open and close, how an import is handled, and isTitleHandled.
            singlePane = true;
        }

        // restoring state
        FragmentManager fragmentManager = getFragmentManager();
        // A key is absent when putFragment failed during the save; getFragment then returns null
        // and the block below creates a new fragment.
        if (savedInstanceState != null) {
            formFragment = (ScheduleSearchFormFragment) fragmentManager.getFragment(savedInstanceState, "formFragment");
            originCityFragment = (CitySelectFragment) fragmentManager.getFragment(savedInstanceState, "originCityFragment");
            destinationCityFragment = (CitySelectFragment) fragmentManager.getFragment(savedInstanceState,
                    "destinationCityFragment");
            bookingImportFragment = (BookingImportFragment) fragmentManager.getFragment(savedInstanceState,
                    "bookingImportFragment");
        }

        // create fragments if necessary
        if (formFragment == null) {
            // The form is built with its book button shown.
            formFragment = new ScheduleSearchFormFragment();
            Bundle args = new Bundle();
            args.putBoolean("show_book_button", true);
            formFragment.setArguments(args);
        }
        if (originCityFragment == null) {
            // The same picker class serves both fields; the Field value tells it which callback to
            // fire, onOriginCitySelected or onDestinationCitySelected.
            originCityFragment = new CitySelectFragment(CitySelectFragment.Field.ORIGIN);
        }
        if (destinationCityFragment == null) {
            destinationCityFragment = new CitySelectFragment(CitySelectFragment.Field.DESTINATION);
        }
        if (bookingImportFragment == null) {
            // The import fragment starts with its background hidden.
            bookingImportFragment = new BookingImportFragment();
            Bundle args = new Bundle();
            args.putBoolean("backgroundVisible", false);
            bookingImportFragment.setArguments(args);
        }

        // add fragment to the correct container
        if (savedInstanceState == null) {
            // Only on a fresh start is the form placed into initial_panel. After a restore the
            // fragment manager has already re-added it, so the transaction is skipped and the
            // backgroundVisible field is left as restored.
            formFragment.backgroundVisible = false;
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.initial_panel, formFragment);
            transaction.commit();
        }

        // in case of a single-pane layout, add a listener to the add booking button
        if (singlePane) {
            // The add-booking button exists only in the single-pane layout and starts the import
            // flow.
            addBookingButton = findViewById(R.id.addBooking);
            addBookingButton.setOnClickListener(new BookingImportClickListener(this));
        }

        // replace the action bar title by a special layout
        getActionBar().setCustomView(R.layout.action_bar_home);
        // The custom view replaces the standard title, which is hidden on the next line.
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A home page view is tracked on every resume, together with the country and language
        // resource string.
        TrackingHelper.trackPage(TrackingHelper.PageName.HOME, getResources().getString(R.string.countryLanguageColumn));
    }

    @Override
    protected void onStart() {
        // Views are looked up and filled on every start, so bookings imported while the activity
        // was stopped show up when it returns.
        super.onStart();

        // when the single pane layout is used, the bookings are listed in the first panel screen.
        if (singlePane) {
            // show the upcoming bookings
            bookingsList = (ListView) findViewById(R.id.bookings);
            // The list shows no_bookings in its place whenever the adapter is empty.
            bookingsList.setEmptyView(findViewById(R.id.no_bookings));
            refreshBookings();
        } else {
            // otherwise, set up the import panel and the upcoming bookings panel
            importPanel = (LinearLayout) findViewById(R.id.import_panel);
            // In multi-pane mode the import panel opens the stations flow, and updateImportPanel
            // decides where the bookings panel leads.
            importPanel.setOnClickListener(new HomeStationsClickListener(this));
            bookingsPanel = (LinearLayout) findViewById(R.id.upcoming_bookings_panel);
            importLabel = (TextView) findViewById(R.id.label_import_panel);
            updateImportPanel();
        }
    }

    @Override
    public final int getScreenType() {
        return HomeMenuFragment.SectionKey.HOME;
    }

    @Override
    public final String getActionBarTitle() {
        return getString(R.string.home);
    }

    @Override
    public final void onOriginCitySelected(long id) {
        // The form gets the city first, then the picker closes. In single-pane mode it was added
        // by tag and is dismissed; in multi-pane mode it was opened through showFragmentDialog and
        // is closed by popping the back stack.
        formFragment.setOrigin(this, id);
        if (singlePane) {
            originCityFragment.dismiss();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public final void onDestinationCitySelected(long id) {
        // Mirrors onOriginCitySelected for the destination field.
        formFragment.setDestination(this, id);
        if (singlePane) {
            destinationCityFragment.dismiss();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // putFragment throws IllegalStateException for a fragment that is not currently added, for
        // example a picker that was never opened. Each call is guarded separately so one failure
        // does not skip the others, and the missing key leads to a new fragment in onCreate.
        super.onSaveInstanceState(outState);
        try {
            getFragmentManager().putFragment(outState, "formFragment", formFragment);
        } catch (IllegalStateException e) {
            // Fragment is not currently in the Activity
        }
        try {
            getFragmentManager().putFragment(outState, "originCityFragment", originCityFragment);
        } catch (IllegalStateException e) {
            // Fragment is not currently in the Activity
        }
        try {
            getFragmentManager().putFragment(outState, "destinationCityFragment", destinationCityFragment);
        } catch (IllegalStateException e) {
            // Fragment is not currently in the Activity
        }
        try {
            getFragmentManager().putFragment(outState, "bookingImportFragment", bookingImportFragment);
        } catch (IllegalStateException e) {
            // Fragment is not currently in the Activity
        }
    }

    @SuppressLint("SimpleDateFormat")
	private void refreshBookings() {
        // Binds the upcoming bookings to the list and to an item listener that share the same
        // list, then scans every ticket's forward and return product for the earliest departure
        // still in the future.
        ArrayList<Booking> bookings = new BookingRepository(this).getUpcomingBookings();
        BookingListAdapter adapter = new BookingListAdapter(getApplicationContext(), bookings);
        bookingsList.setAdapter(adapter);
        bookingsList.setOnItemClickListener(new BookingItemClickListener(this, bookings));
        // Stays null, with bookingId 0, when no booking has a usable future departure; the else
        // branch at the end then shows the no-booking state.
        PtpProduct nextTrip = null;
        long bookingId = 0;
        //lookup nearest from now and display it
        if (!bookings.isEmpty()) {
            Date now = new Date();
            for (Booking booking : bookings) {
                if (booking.getTickets() != null) {
                    for (Ticket ticket : booking.getTickets()) {
                        PtpProduct forwardPtp = ticket.getForwardPtpProduct();
                        if (forwardPtp != null) {
                            Date departureDateTime = forwardPtp.getDepartureDateTime();
                            if (departureDateTime != null) {
                                //check we're in the future
                                if (nextTrip == null || departureDateTime.before(nextTrip.getDepartureDateTime())) {
                                    long userOffset = TimeZone.getDefault().getOffset(
                                            departureDateTime.getTime());
                                    if (departureDateTime.getTime() > now.getTime()
                                            + userOffset) {
                                        nextTrip = forwardPtp;
                                        bookingId = booking.getId();
                                    }
                                }
                            }
                        }
                        // The return leg goes through the same check, so a return journey can
                        // become the next trip, and bookingId then points to its booking.
                        PtpProduct returnPtp = ticket.getReturnPtpProduct();
                        if (returnPtp != null) {
                            Date departureDateTime = returnPtp.getDepartureDateTime();
                            if (departureDateTime != null) {
                                //check we're in the future
                                if (nextTrip == null || departureDateTime.before(nextTrip.getDepartureDateTime())) {
                                    long userOffset = TimeZone.getDefault().getOffset(
                                            departureDateTime.getTime());
                                    if (departureDateTime.getTime() > now.getTime()
                                            + userOffset) {
                                        nextTrip = returnPtp;
                                        bookingId = booking.getId();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (nextTrip != null) {
            TextView tripLabel = (TextView) findViewById(R.id.bookings_trip_from_to);
            tripLabel.setText(nextTrip.getOriginStation().getName() + " > " + nextTrip.getDestinationStation().getName());

            // Locale.US keeps the day and month names in English whatever the device language.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE d MMMM yyyy", Locale.US);
            // Dates are UTC midnights, read in UTC like the times.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date = dateFormat.format(nextTrip.getDepartureDate());
            // Open tickets show only the date; otherwise the departure and arrival times, read in
            // UTC, are appended after a bar.
            if (!nextTrip.hasOpenTicket()) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                date += " | " + timeFormat.format(nextTrip.getDepartureTime()) + " - "
                        + timeFormat.format(nextTrip.getArrivalTime());
            }
            TextView tripDate = (TextView) findViewById(R.id.bookings_trip_date);
            tripDate.setText(date);
            tripLabel.setVisibility(View.VISIBLE);
            tripDate.setVisibility(View.VISIBLE);
            findViewById(R.id.bookings_noBooking).setVisibility(View.GONE);
            // Tapping the highlighted trip opens the booking that owns the selected product.
            findViewById(R.id.bookings_hasBooking).setOnClickListener(new BookingClickListener(this, bookingId));
        } else {
            // With no upcoming trip, both trip labels are hidden and the no-booking message is
            // shown.
            findViewById(R.id.bookings_trip_from_to).setVisibility(View.GONE);
            findViewById(R.id.bookings_trip_date).setVisibility(View.GONE);
            findViewById(R.id.bookings_noBooking).setVisibility(View.VISIBLE);
        }
    }

    private void updateImportPanel() {
        // The repository is queried on each call. When there are upcoming bookings, the panel
        // leads to them; otherwise it opens the import dialog.
        if (new BookingRepository(this).getUpcomingBookings().size() > 0) {
            importLabel.setText("My upcoming trips");
            bookingsPanel.setOnClickListener(new HomeBookingsClickListener(this));
        } else {
            importLabel.setText(R.string.booking_import_my_bookings);
            bookingsPanel.setOnClickListener(new HomeDialogOpener(this));
        }
    }

    @Override
    public final boolean isTitleHandled() {
        // In single-pane mode this activity manages the title itself, through the custom action
        // bar view.
        return singlePane;
    }

    @Override
    public final void onOriginClick() {
        // The single-pane picker is added by tag with no container and is closed later in
        // onOriginCitySelected.
        if (singlePane) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(originCityFragment, "selectOriginCity");
            transaction.commit();
        } else {
            // In multi-pane mode the picker opens through the base class dialog helper and is
            // closed by popping the back stack on selection.
            showFragmentDialog(originCityFragment, true);
        }
    }

    @Override
    public final void onSearchClick() {
        // The search activity starts only if the form validates. It is told to show its background
        // and start searching at once, and REORDER_TO_FRONT brings an existing instance forward.
        if (formFragment.validate()) {
            Intent intent = new Intent(HomeActivity.this, ScheduleSearchActivity.class);
            Bundle arguments = new Bundle();
            arguments.putBoolean("backgroundVisible", true);
            arguments.putBoolean("startSearching", true);
            intent.putExtras(arguments);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    @Override
    public final void onDestinationClick() {
        // Same opening as onOriginClick, for the destination picker.
        if (singlePane) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(destinationCityFragment, "selectDestinationCity");
            transaction.commit();
        } else {
            showFragmentDialog(destinationCityFragment, true);
        }
    }

    @Override
    public final void onBookingImported(Booking booking) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(bookingImportFragment);
        // commitAllowingStateLoss lets the removal go through even if the result arrives after the
        // state was saved, where a plain commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();

        // Both modes refresh their own booking view and then open the imported booking; only the
        // refresh step differs.
        if (singlePane) {
            refreshBookings();
            Intent intent = new Intent(this, BookingsActivity.class);
            intent.putExtra("bookingsId", booking.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else {
            updateImportPanel();
            Intent intent = new Intent(this, BookingsActivity.class);
            intent.putExtra("bookingsId", booking.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    @Override
    public final void onBookingNotFound() {
        // Shows a simple not-found dialog whose OK button is handled by DismissListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.booking_not_found_title);
        builder.setView(View.inflate(this, R.layout.dialog_booking_not_found, null));
        builder.setNeutralButton(android.R.string.ok, new DismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A cancelled dialog needs no action here.
     */
    @Override
    public final void onDialogCancelled() {

    }

    @Override
    public final void setPanelEnabled(boolean visible) {
        // After the base class handles it, the enabled flag is stored as a tag on the form's
        // search button. The checks guard against the form or its button not existing yet.
        super.setPanelEnabled(visible);

        if (formFragment != null && formFragment.searchButton != null) {
            formFragment.searchButton.setTag(visible);
        }
    }
}
