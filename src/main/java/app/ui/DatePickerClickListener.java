/*
 * Opens a date picker for the search form, seeded from the fragment's stored year, month and day,
 * and sends the chosen date to the fragment's date listener.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

final class DatePickerClickListener implements View.OnClickListener {
	private ScheduleSearchFormFragment fragment;

	DatePickerClickListener(ScheduleSearchFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Zero in any of the three fields means no date is set, so the picker keeps today's UTC
		// date; the month is stored 1-based, so month 3 becomes Calendar index 2.
		if (this.fragment.year != 0 && this.fragment.month != 0 && this.fragment.day != 0) {
			calendar.set(this.fragment.year, this.fragment.month - 1, this.fragment.day);
		}

		DatePickerDialog dialog = new DatePickerDialog(this.fragment.getActivity(), this.fragment.dateSetListener,
		                                               calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
}
