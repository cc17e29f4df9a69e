/*
 * Takes the time chosen in a TimePickerDialog and writes hour and minute into the owning search
 * form. It refreshes the form's time text and then saves the pair through SearchPreferences.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private ScheduleSearchFormFragment owner;

	TimeSetListener(final ScheduleSearchFormFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onTimeSet(final TimePicker v, final int hourOfDay, final int minute) {
		owner.hour = hourOfDay;
		owner.minute = minute;
		owner.updateTimeText();

		// Reads back the fields just set, so the saved time matches what is displayed.
		SearchPreferences.saveTime(owner.getActivity(), owner.hour, owner.minute);
	}
}
