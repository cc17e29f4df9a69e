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
        // The view's tag must be a Boolean; a missing tag throws. False opens the no-internet
        // dialog instead of the search.
        if (((Boolean) v.getTag()).booleanValue()) {
            // Nothing happens when validation fails.
            if (this.fragment.validate()) {
                ScheduleSearchFormFragment scheduleSearchFormFragment = this.fragment;
                Uri.Builder uriBuilder = Uri.parse(ScheduleUrls.buildSalesUrl()).buildUpon();
                uriBuilder.appendQueryParameter("re_oper", "form");
                if (scheduleSearchFormFragment.origin != null) {
                    uriBuilder.appendQueryParameter("re_origincitycode", scheduleSearchFormFragment.origin.cityCode);
                }
                if (scheduleSearchFormFragment.destination != null) {
                    uriBuilder.appendQueryParameter("re_destinationcitycode", scheduleSearchFormFragment.destination.cityCode);
                }
                // The date is sent only when day, month and year are all non-zero. It is formatted
                // as zero-padded year-month-day.
                if (scheduleSearchFormFragment.day != 0 && scheduleSearchFormFragment.month != 0 && scheduleSearchFormFragment.year != 0) {
                    uriBuilder.appendQueryParameter("re_departuredate-alt", String.format("%04d-%02d-%02d", Integer.valueOf(scheduleSearchFormFragment.year), Integer.valueOf(scheduleSearchFormFragment.month), Integer.valueOf(scheduleSearchFormFragment.day)));
                }
                if (scheduleSearchFormFragment.hour != null && scheduleSearchFormFragment.minute != null) {
                    // Both parts are zero-padded; hour 9 and minute 5 give "09:05".
                    uriBuilder.appendQueryParameter("re_departuredate_hour", String.format("%02d:%02d", scheduleSearchFormFragment.hour, scheduleSearchFormFragment.minute));
                }
                Intent intent = new Intent(scheduleSearchFormFragment.getActivity(), RedirectActivity.class);
                // The finished URL is handed over as a string under the "uri" extra.
                intent.putExtra("uri", uriBuilder.build().toString());
                Log.d("ScheduleSearchFormFragment", "redirectToWebsite: " + uriBuilder.build().toString());
                scheduleSearchFormFragment.getActivity().startActivity(intent);
                return;
            }
            return;
        }
        this.fragment.getFragmentManager().beginTransaction().add(NoInternetDialogFragment.newInstance(), "noInternet").commit();
    }
}
