/*
 * Stores a date picked in the dialog on the search form, refreshes the form's date text and saves
 * the date to the search preferences.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private ScheduleSearchFormFragment target;

    DateSetListener(ScheduleSearchFormFragment _target) {
        this.target = _target;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        this.target.day = day;
        // The picker's month is zero-based and the form's is one-based: picking March gives 2,
        // which is stored as 3.
        this.target.month = month + 1;
        this.target.year = year;
        this.target.updateDateText();
        SearchPreferences.saveDate(this.target.getActivity(), this.target.day, this.target.month, this.target.year);
    }
}
