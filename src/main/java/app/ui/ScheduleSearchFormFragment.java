/*
 * Search form fragment, shown either as a dialog or embedded in a layout, that holds a departure
 * date, time, origin and destination and reports to its host activity through SearchFormListener.
 * onResume reloads the fields from the search_preferences store, rolls a saved date and time that
 * lies in the past forward to now, and refreshes the text views built in onCreateView. The picker
 * click listeners receive this fragment and read its package-visible date and time fields.
 * validate checks those fields before a search and marks missing or stale values in red. Date
 * fields use zero for unset and a 1-based month; hour and minute use null.
 */
package app.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Displays a form with parameters to perform a schedule search.
 */
public final class ScheduleSearchFormFragment extends DialogFragment {
	/**
	 * Callbacks the host activity must provide; isTitleHandled tells onResume whether to leave the
	 * action bar title alone.
	 */
	public interface SearchFormListener {
		void onOriginClick();
		void onDestinationClick();
		void onSearchClick();
		void onDialogCancelled();
		boolean isTitleHandled();
	}
	public Button searchButton;
	/**
	 * Year, 1-based month and day of the search; zero in any of them means unset.
	 */
	int year;
	int month;
	int day;
	/**
	 * Hour and minute of the search; null means unset.
	 */
	Integer hour;
	Integer minute;
	City origin;
	City destination;
	SearchFormListener listener;
	DateSetListener dateSetListener = new DateSetListener(this);
	TimeSetListener timeSetListener = new TimeSetListener(this);
	private TextView dateText;
	private TextView timeText;
	private TextView originText;
	private TextView destinationText;
	private ImageView backgroundImage;
	/**
	 * Whether the background image is shown; saved in the instance state bundle and read back in
	 * onCreate.
	 */
	public boolean backgroundVisible;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement SearchFormListener.
		this.listener = (SearchFormListener) activity;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// Cleared so the fragment holds no reference to an activity it has left.
		this.listener = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The stored date is reloaded on every resume; a missing key yields 0, the unset marker.
		this.year = this.getActivity().getSharedPreferences("search_preferences", 0).getInt("year", 0);
		this.month = this.getActivity().getSharedPreferences("search_preferences", 0).getInt("month", 0);
		this.day = this.getActivity().getSharedPreferences("search_preferences", 0).getInt("day", 0);
		// Hour and minute are stored as strings; a missing key leaves the current field value
		// unchanged rather than clearing it.
		String hourStr = this.getActivity().getSharedPreferences("search_preferences", 0).getString("hour", null);
		if (hourStr != null) {
			this.hour = Integer.valueOf(hourStr);
		}
		String minuteStr = this.getActivity().getSharedPreferences("search_preferences", 0).getString("minute", null);
		if (minuteStr != null) {
			this.minute = Integer.valueOf(minuteStr);
		}
		this.origin = SearchPreferences.getOriginCity(this.getActivity());
		this.destination = SearchPreferences.getDestinationCity(this.getActivity());
		Calendar now = Calendar.getInstance();
		Calendar saved = Calendar.getInstance();
		// Only a fully set date and time is checked; if it lies before now, all five fields are
		// replaced by the current local date and time and written back, so a saved 08:00 today
		// viewed at 09:30 becomes 09:30.
		if (this.year != 0 && this.month != 0 && this.day != 0 && this.hour != null && this.minute != null) {
			// Seconds and milliseconds come from an instance created just after now, so a saved
			// time in the current minute does not count as past.
			saved.set(this.year, this.month - 1, this.day, this.hour, this.minute);
			if(saved.before(now)) {
				this.day = now.get(Calendar.DAY_OF_MONTH);
				this.month = now.get(Calendar.MONTH) + 1;
				this.year = now.get(Calendar.YEAR);
				this.hour = now.get(Calendar.HOUR_OF_DAY);
				this.minute = now.get(Calendar.MINUTE);
				SearchPreferences.saveDate(this.getActivity(), this.day, this.month, this.year);
				SearchPreferences.saveTime(this.getActivity(), this.hour, this.minute);
			}
		}
		// Both update methods fill unset fields with the current date or time before formatting.
		this.updateDateText();
		this.updateTimeText();
		// originText is already assigned here because onCreateView runs before onResume in the
		// fragment lifecycle.
		if (this.origin != null) {
			this.originText.setText(this.origin.name);
		} else {
			this.originText.setText("");
		}
		if (this.destination != null) {
			this.destinationText.setText(this.destination.name);
		} else {
			this.destinationText.setText("");
		}
		// The app name becomes the title unless the host reports that it manages the title itself.
		if (this.listener != null && !this.listener.isTitleHandled()) {
			this.getActivity().getActionBar().setTitle(R.string.app_name);
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for onCreateOptionsMenu to be called, which adds the update-database item.
		this.setHasOptionsMenu(true);
		// Only backgroundVisible is restored from the bundle; the date, time and cities are
		// reloaded from preferences in onResume.
		if (savedInstanceState != null) {
			this.backgroundVisible = savedInstanceState.getBoolean("backgroundVisible");
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View v;
		// In dialog mode the title bar is removed before the content is set, a different layout is
		// used, and 10 pixels of horizontal padding are applied.
		if (this.getShowsDialog()) {
			this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			v = inflater.inflate(R.layout.fragment_schedule_search_form, container, false);
			RelativeLayout l = (RelativeLayout) v.findViewById(R.id.relative_layout_1);
			l.setPadding(10, l.getPaddingTop(), 10, l.getPaddingBottom());
		} else {
			v = inflater.inflate(R.layout.fragment_schedule_search, container, false);
		}

		this.dateText = (TextView) v.findViewById(R.id.date);
		// dateText must be assigned first; the update also fills an unset date with today.
		this.updateDateText();

		this.timeText = (TextView) v.findViewById(R.id.time);
		this.updateTimeText();

		// relative_layout_1 serves both as the padded container in dialog mode and as the time
		// field's click target.
		RelativeLayout dateLayout = (RelativeLayout) v.findViewById(R.id.relative_layout_3);
		dateLayout.setOnClickListener(new DatePickerClickListener(this));

		RelativeLayout timeLayout = (RelativeLayout) v.findViewById(R.id.relative_layout_1);
		timeLayout.setOnClickListener(new TimePickerClickListener(this));

		this.originText = (TextView) v.findViewById(R.id.origin_text);
		this.destinationText = (TextView) v.findViewById(R.id.destination_text);
		if (this.origin != null) {
			this.originText.setText(this.origin.name);
		} else {
			this.originText.setText("");
		}

		if (this.destination != null) {
			this.destinationText.setText(this.destination.name);
		} else {
			this.destinationText.setText("");
		}

		this.backgroundImage = (ImageView) v.findViewById(R.id.background);
		// Not every layout has a background view, so a missing one is skipped.
		if (this.backgroundImage != null) {
			if (this.backgroundVisible) {
				this.backgroundImage.setVisibility(View.VISIBLE);
			} else {
				this.backgroundImage.setVisibility(View.GONE);
			}
		}

		View destination = v.findViewById(R.id.destination);
		destination.setOnClickListener(new DestinationClickListener(this));
		View origin = v.findViewById(R.id.origin);
		origin.setOnClickListener(new OriginFieldClickListener(this));
		View swapWrapper = v.findViewById(R.id.swap_wrapper);
		swapWrapper.setOnClickListener(new ActionClickListener(this));

		this.searchButton = (Button) v.findViewById(R.id.button_search);
		this.searchButton.setOnClickListener(new ScheduleSearchClickListener(this));
		// The tag holds the connectivity state as a Boolean, captured when the view is created.
		this.searchButton.setTag(ConnectivityReceiver.isConnected(this.getActivity()));
		this.searchButton.setVisibility(View.VISIBLE);

		return v;
	}

	/**
	 * If any date part is zero, all three are reset to today's local date, so the fields are set
	 * after this call; the text reads day/month/year, so day 5 and month 3 give "05/03/" followed
	 * by the year.
	 */
	final void updateDateText() {
		if (this.day == 0 || this.month == 0 || this.year == 0) {
			Calendar calendar = Calendar.getInstance();
			this.day = calendar.get(Calendar.DAY_OF_MONTH);
			this.month = calendar.get(Calendar.MONTH) + 1;
			this.year = calendar.get(Calendar.YEAR);
		}
		this.dateText.setText(String.format("%02d/%02d/%d", this.day, this.month, this.year));
	}

	final void updateTimeText() {
		Integer hour = this.hour;
		Integer minute = this.minute;
		// The current time is used only when both fields are null.
		if (hour == null && minute == null) {
			Calendar calendar = Calendar.getInstance();
			this.hour = calendar.get(Calendar.HOUR_OF_DAY);
			this.minute = calendar.get(Calendar.MINUTE);
		}
		this.timeText.setText(String.format("%02d:%02d", this.hour, this.minute));
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("year", this.year);
		outState.putInt("month", this.month);
		outState.putInt("day", this.day);
		if (hour != null) {
			outState.putString("hour", this.hour.toString());
		}
		if (minute != null) {
			outState.putString("minute", this.minute.toString());
		}
		if (origin != null) {
			outState.putLong("originCityId", this.origin.id);
		}
		if (destination != null) {
			outState.putLong("destinationCityId", this.destination.id);
		}
		outState.putBoolean("backgroundVisible", this.backgroundVisible);
	}

	/**
	 * If the lookup returns null, origin becomes null but the displayed text keeps its old value;
	 * before onCreateView only the field is updated.
	 */
	public final void setOrigin(final BaseActivity activity, final long id) {
		this.origin = SearchPreferences.findCity(activity, id);
		if (origin != null && this.originText != null) {
			this.originText.setText(this.origin.name);
		}
	}

	public final void setDestination(final BaseActivity activity, final long id) {
		this.destination = SearchPreferences.findCity(activity, id);
		if (this.destination != null && this.destinationText != null) {
			this.destinationText.setText(this.destination.name);
		}

	}

	/**
	 * Every check runs, so all failing fields are marked at once: a missing value turns its hint
	 * red, while a date more than 24 hours in the past turns the date text red and shows a toast.
	 */
	public final boolean validate() {
		final int colorStandard = this.getResources().getColor(android.R.color.black);
		boolean valid = true;
		if (this.origin == null) {
			this.originText.setHintTextColor(0xFFFF0000);
			valid = false;
		}
		if (this.destination == null) {
			this.destinationText.setHintTextColor(0xFFFF0000);
			valid = false;
		}

		if (this.getSelectedDate() == null) {
			this.dateText.setHintTextColor(0xFFFF0000);
			valid = false;
		} else {
			// The limit is now minus 24 hours in UTC and is compared with midnight UTC of the
			// selected day, so today passes all day: at 10:00 UTC the limit is yesterday 10:00,
			// which is after yesterday's midnight, so yesterday fails.
			Calendar limit = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			limit.add(Calendar.HOUR_OF_DAY, -24);
			if (limit.getTime().after(this.getSelectedDate())) {
				this.dateText.setTextColor(0xFFFF0000);
				valid = false;
				Toast.makeText(this.getActivity(), R.string.error_date_not_valid, Toast.LENGTH_SHORT).show();
			} else {
				this.dateText.setTextColor(colorStandard);
			}
		}
		
		if (this.getSelectedTime() == null) {
			this.timeText.setHintTextColor(0xFFFF0000);
			valid = false;
		}
		
		return valid;
	}

	/**
	 * Returns midnight UTC of the chosen day; setTimeInMillis(0) zeroes the hour, minute, second
	 * and millisecond fields that set(year, month, day) leaves untouched.
	 */
	private Date getSelectedDate() {
		if (this.year == 0 || this.month == 0 || this.day == 0) {
			return null;
		} else {
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			calendar.setTimeInMillis(0);
			calendar.set(this.year, this.month - 1, this.day);
			return calendar.getTime();
		}
	}

	/**
	 * Returns the chosen time on the epoch day in UTC; validate only checks whether it is null.
	 */
	private Date getSelectedTime() {
		final Integer hour = this.hour;
		final Integer minute = this.minute;
		if (hour == null || minute == null) {
			return null;
		} else {
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			calendar.setTimeInMillis(0);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			return calendar.getTime();
		}
	}


	@Override
	public final void onCancel(final DialogInterface dialog) {
		super.onCancel(dialog);
		this.listener.onDialogCancelled();
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is added only when the form is embedded in ScheduleSearchActivity, not when it
		// is shown as a dialog.
		if (this.getActivity() instanceof ScheduleSearchActivity && !this.getShowsDialog()) {
			this.getActivity().getMenuInflater().inflate(R.menu.schedule_search_form, menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.update_db: {
				// The download fragment is added without a container under the tag
				// "downloadFullDb"; returning true marks the item as handled.
				DownloadDbFragment dialogFragment = new DownloadDbFragment();
				FragmentManager fragmentManager = this.getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.add(dialogFragment, "downloadFullDb");
				// Commit the transaction
				fragmentTransaction.commit();
				return true;
			}
			default: {
				return super.onOptionsItemSelected(item);
			}
		}
	}
}
