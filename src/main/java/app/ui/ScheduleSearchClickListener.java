/*
 * Handles a click on the schedule search view, whose Boolean tag chooses the path. When the tag is
 * true and the form validates, it builds the sales URL with the chosen cities, date and time as
 * query parameters, then starts RedirectActivity with that URL as the "uri" extra. When the tag is
 * false, it shows a NoInternetDialogFragment instead.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import be.fennetia.mytraincompanion.RedirectActivity;

final class ScheduleSearchClickListener implements View.OnClickListener {
    private ScheduleSearchFormFragment fragment;

    ScheduleSearchClickListener(ScheduleSearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be a Boolean set on the view. A missing tag throws NullPointerException on
        // unboxing, and a tag of another type throws ClassCastException.
        if (((Boolean) v.getTag()).booleanValue()) {
            // If validation fails, the click does nothing further.
            if (this.fragment.validate()) {
                Uri.Builder uriBuilder = Uri.parse(ScheduleUrls.buildSalesUrl()).buildUpon();
                uriBuilder.appendQueryParameter("re_oper", "form");
                if (this.fragment.origin != null) {
                    uriBuilder.appendQueryParameter("re_origincitycode", this.fragment.origin.cityCode);
                }
                if (this.fragment.destination != null) {
                    uriBuilder.appendQueryParameter("re_destinationcitycode", this.fragment.destination.cityCode);
                }
                // A zero in any of day, month or year leaves the date out. The year is padded to
                // four digits and month and day to two, so month 3 and day 7 become 03 and 07.
                if (this.fragment.day != 0 && this.fragment.month != 0 && this.fragment.year != 0) {
                    uriBuilder.appendQueryParameter("re_departuredate-alt", String.format("%04d-%02d-%02d", Integer.valueOf(this.fragment.year), Integer.valueOf(this.fragment.month), Integer.valueOf(this.fragment.day)));
                }
                if (this.fragment.hour != null && this.fragment.minute != null) {
                    // Both hour and minute must be set; hour 9 and minute 5 become 09:05.
                    uriBuilder.appendQueryParameter("re_departuredate_hour", String.format("%02d:%02d", this.fragment.hour, this.fragment.minute));
                }
                Intent intent = new Intent(this.fragment.getActivity(), RedirectActivity.class);
                intent.putExtra("uri", uriBuilder.build().toString());
                Log.d("ScheduleSearchFormFragment", "redirectToWebsite: " + uriBuilder.build().toString());
                this.fragment.getActivity().startActivity(intent);
                return;
            }
            return;
        }
        // Each click on this path adds a new dialog instance under the tag noInternet.
        this.fragment.getFragmentManager().beginTransaction().add(NoInternetDialogFragment.newInstance(), "noInternet").commit();
    }
}
