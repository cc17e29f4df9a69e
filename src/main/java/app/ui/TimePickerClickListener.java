/*
 * Opens a 24-hour time picker for the search form, seeded from the fragment's hour and minute, and
 * sends the chosen time to the fragment's time listener.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

final class TimePickerClickListener implements View.OnClickListener {
	private ScheduleSearchFormFragment fragment;

	TimePickerClickListener(ScheduleSearchFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		if (this.fragment.hour != null && this.fragment.minute != null) {
			calendar.set(Calendar.HOUR_OF_DAY, this.fragment.hour);
			calendar.set(Calendar.MINUTE, this.fragment.minute);
		}

		// With no time set, UTC now is shifted by the device zone's offset so the picker shows
		// local wall-clock time; at an offset of +2 hours, 08:15 UTC displays as 10:15. A time
		// that is already set is shown as stored, without a shift.
		int offset = TimeZone.getDefault().getOffset(calendar.getTime().getTime());
		if (this.fragment.hour == null && this.fragment.minute == null) {
			calendar.setTime(new Date(calendar.getTime().getTime() + offset));
		}

		TimePickerDialog dialog = new TimePickerDialog(this.fragment.getActivity(), this.fragment.timeSetListener,
		                                               calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
		dialog.show();
	}
}
