/*
 * Fragment that shows one pass: holder name, description, type, class of service, covered
 * countries, passengers and an optional ticketing guide link. The pass comes from the public
 * field, or after recreation is reloaded by id through BookingRepository. The host activity must
 * implement PassDetailCallbacks. Country names are looked up per code through the content resolver
 * while the view is built.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.fennetia.mytraincompanion.R;
import be.fennetia.mytraincompanion.bookings.model.Pass;
import be.fennetia.mytraincompanion.bookings.model.Passenger;

import java.util.Iterator;

public final class PassDetailFragment extends Fragment {
    /**
     * Set from the host in onAttach and cleared in onDestroy; callers check it for null.
     */
    PassDetailCallbacks listener;
    /**
     * Must be set before onCreateView runs; otherwise the fragment shows no content view.
     */
    public Pass pass;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "passesId" key matches the one written in onSaveInstanceState; only the id is saved,
        // and the pass is read again from the repository.
        if (savedInstanceState != null && savedInstanceState.containsKey("passesId")) {
            pass = new BookingRepository(this.getActivity()).getPass(savedInstanceState.getLong("passesId"));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is set only when the host says it does not manage the title itself.
        if (listener != null && !listener.isTitleHandled())
            getActivity().getActionBar().setTitle(getString(R.string.title_activity_pass_detail));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement PassDetailCallbacks.
        listener = (PassDetailCallbacks) activity;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (pass == null) {
            // Fragment's default onCreateView returns null, so no view is shown without a pass.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        View rootView = inflater.inflate(R.layout.fragment_pass_detail, container, false);

        ((TextView) rootView.findViewById(R.id.passengerName)).setText(pass.getFamilyName());

        ((TextView) rootView.findViewById(R.id.passDescription)).setText(pass.getInformation(this.getActivity()));
        ((TextView) rootView.findViewById(R.id.type)).setText(getString(pass.getPassType().getResourceId()));
        ((TextView) rootView.findViewById(R.id.classOfService)).setText(getString(pass.getClassOfService().getResourceId()));

        // A null or empty country list hides the label, and countriesList is left unset.
        if (pass.getCountriesCovered() == null || pass.getCountriesCovered().isEmpty()) {
            rootView.findViewById(R.id.countriesLabel).setVisibility(View.GONE);
        } else {
            StringBuilder sb = new StringBuilder();
            for (Iterator<String> iterator = pass.getCountriesCovered().iterator(); iterator.hasNext(); ) {
                String countryCode = iterator.next();

                Country country = null;
                // Null codes, and codes with no matching row, add no name, but the separator is
                // still added. For example, codes A, B, C with only B unmatched give "nameA, ,
                // nameC".
                if (countryCode != null) {
                    String selection = "countryCode = ?";
                    String[] selectionArgs = {countryCode};
                    Cursor resultCursor = this.getActivity().getContentResolver().query(CountryContract.CONTENT_URI, CountryContract.PROJECTION, selection, selectionArgs, null);

                    // Only the first matching row is used.
                    if (resultCursor.moveToFirst()) {
                        country = Country.Factory.build(resultCursor);
                    }
                    // Each cursor is closed right after its single lookup.
                    resultCursor.close();
                }

                if (country != null) {
                    sb.append(country.name);
                }

                if (iterator.hasNext()) {
                    sb.append(", ");
                }
            }

            TextView countries = (TextView) rootView.findViewById(R.id.countriesList);
            countries.setText(sb.toString());
        }

        LinearLayout passPassengersList = (LinearLayout) rootView.findViewById(R.id.passPassengers);

        if (pass.getPassengers() == null || pass.getPassengers().isEmpty()) {
            rootView.findViewById(R.id.passengersLabel).setVisibility(View.GONE);
        } else {
            for (Passenger p : pass.getPassengers()) {
                // Passing the parent gives correct layout params, while attachToRoot false leaves
                // the explicit addView below to attach the row.
                View passengerDetails = inflater.inflate(R.layout.passenger_item, passPassengersList, false);
                ((TextView) passengerDetails.findViewById(R.id.passengerNameItem)).setText(getString(p.getTitle().getResourceId()) + " " + p.getFirstName() + " " + p.getLastName());
                ((TextView) passengerDetails.findViewById(R.id.passengerTypeItem)).setText("(" + getString(p.getType().getResourceId()) + ")");
                ImageView passengerTypeIcon = (ImageView) passengerDetails.findViewById(R.id.passengerTypeIcon);
                // Youth and child passengers get the child icon, and every other type gets the
                // adult icon.
                if (p.getType() == Passenger.PassengerType.YOUTH || p.getType() == Passenger.PassengerType.CHILD) {
                    passengerTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_person_child));
                } else {
                    passengerTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_person));
                }

                passPassengersList.addView(passengerDetails);
            }
        }

        Pass.TicketingOption printOption;

        // The guide is set up only for a known option; for UNKNOWN the view keeps its layout
        // defaults.
        if ((printOption = pass.getTicketingOption()) != Pass.TicketingOption.UNKNOWN) {
            TextView ticketingGuide = (TextView) rootView.findViewById(R.id.ticketingGuide);

            ticketingGuide.setText(getResources().getString(printOption.getResourceId()));
            ticketingGuide.setVisibility(View.VISIBLE);
            ticketingGuide.setOnClickListener(new PassPrintingGuideClickListener(this));

            // The underline shows that the guide text is clickable.
            ticketingGuide.setPaintFlags(ticketingGuide.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        rootView.findViewById(R.id.homeButton).setOnClickListener(new ForwardClickListener(this));

        return rootView;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pass != null) {
            // Only the id is stored, so restoring needs the repository to still hold this pass.
            outState.putLong("passesId", pass.getId());
        }
    }

    public interface PassDetailCallbacks {
        /**
         * Callback method, when a pass gets selected
         * @param selectedPass the pass that was selected
         */
        public void onPassSelected(Pass selectedPass);

        /**
         * Returns true when the host sets the action bar title itself, so onResume leaves the
         * title alone.
         */
        public boolean isTitleHandled();
    }
}
