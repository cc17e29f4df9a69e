/*
 * Contact form whose helper classes in this package reach into its package-private fields. The
 * bookings and category dialogs fill bookingIdField and categoryField, and ContactResultReceiver
 * handles "contactMessage" broadcasts while the fragment is resumed. Views are bound in
 * onCreateView and the progress dialog is built in onActivityCreated; onResume relies on both.
 * Across recreation only the progress flag and the category code are saved, and the label and
 * dialog are rebuilt from them.
 */
package app.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import be.fennetia.mytraincompanion.bookings.model.Booking;

import java.util.ArrayList;

/**
 * Fragment containing the contact form.
 */
public final class ContactFormFragment extends Fragment {

	/** Button showing the phone contact data. */
	private Button phoneButton;
	/** Help button. */
	private ImageButton helpButton;
	/** Button to show the stored bookings; hidden when there are none. */
	private ImageButton bookingsButton;
	/** Form input field containing the e-mail address the user wants a reply on. */
	EditText replyToField;
	/** Form input field containing the user's message. */
	EditText messageField;
	/** Form input field containing the booking id the user wants to contact about. */
	EditText bookingIdField;
	/** Form input field containing the contact category of the current message. */
	EditText categoryField;
	/** Button to send the message. */
	private Button sendButton;
	/** Progress dialog shown while waiting for the service to return a result. */
	ProgressDialog sendProgress;
	/** Flag indicating whether the progress dialog should be displayed again after the fragment is recreated. */
	boolean progressShown;
	/** Currently selected contact category. */
	ContactCategory selectedCategory;
	/** Stored bookings. */
	ArrayList<Booking> bookings;
	/** Receiver for contact messages. */
	private ContactResultReceiver resultReceiver = new ContactResultReceiver(this);
	/** Callbacks for this fragment. */
	Callbacks callbacks;

	/** Interface that must be implemented by the hosting activity. */
	public interface Callbacks {
		/** Call to notify the activity to show the FAQ categories. */
		public void showFaqCategories();
		/** Whether the hosting activity uses a custom title. */
		public boolean isCustomTitle();
	}

	/** Shows a dialog listing the stored bookings. */
	void showBookingsDialog() {
		// Reloads the bookings each time, so the list reflects what is stored now rather than what
		// onResume saw.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.choose_booking));
		// Kept in the field because BookingSelectedListener looks up the tapped position in it, so
		// it must be the same list the labels are built from.
		bookings = new BookingRepository(getActivity()).getBookingSummaries();
		// With no bookings the dialog still opens, but it shows only the title and has no items.
		if (bookings.size() > 0) {
			// The labels go into a separate list, so the adapter shows text while bookings keeps
			// the Booking objects.
			ArrayList<Object> labels = new ArrayList<Object>();
			// Adds one label per booking in the same order as bookings, so item positions line up
			// with list indices.
			for (Booking booking : bookings) {
				// A booking with an empty name is labelled by its id alone; otherwise the label
				// reads "name (id)".
				if (booking.getName().equals("")) {
					labels.add(booking.getEuronetId());
				} else {
					labels.add(booking.getName() + " (" + booking.getEuronetId() + ")");
				}
			}
			ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(getActivity().getApplicationContext(), R.layout.category_list_item_1, labels);
			adapter.setDropDownViewResource(R.layout.category_list_item_1);
			// AlertDialog dismisses itself after an item is tapped, and the listener fills the
			// booking id field.
			builder.setAdapter(adapter, new BookingSelectedListener(this));
		}
		builder.create().show();
	}

	/** Shows a dialog listing all contact categories. */
	void showCategoryDialog() {
		// Rebuilt on every tap, so each opening lists all categories afresh with no selection
		// carried over.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.category_needed));
		// CategoryAdapter gets values() in declaration order, which is the order
		// CategorySelectedListener indexes to turn a position into a category.
		builder.setAdapter(new CategoryAdapter(this, getActivity(), ContactCategory.values()), new CategorySelectedListener(this));
		builder.create().show();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the hosting activity does not implement Callbacks.
		callbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so nothing calls into a detached activity; every use of callbacks checks for
		// null.
		callbacks = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so results are only handled while the fragment
		// is resumed.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultReceiver);
	}

	/**
	 * Runs after onCreateView, so bookingsButton is already bound when its visibility is set
	 * below.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Listens only for "contactMessage" broadcasts, which ContactResultReceiver handles.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultReceiver, new IntentFilter("contactMessage"));
		// callbacks is null once the fragment is detached, and the title step is then skipped.
		if (callbacks != null) {
			if (!callbacks.isCustomTitle()) {
				ActionBar actionBar = getActivity().getActionBar();
				actionBar.setTitle(R.string.title_contact);
			}
		}
		
		// Hides the bookings button when nothing is stored, so the choose-booking dialog cannot
		// open empty from here.
		bookings = new BookingRepository(getActivity()).getBookingSummaries();
		if (bookings.size() == 0) {
			bookingsButton.setVisibility(View.GONE);
		} else {
			bookingsButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Binds every view and listener and restores what onSaveInstanceState wrote. callbacks is
	 * already set here because onAttach runs first.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set on the activity's window: while the keyboard is open, the window pans so the focused
		// field stays visible.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.contact_form, container, false);
		phoneButton = (Button) rootView.findViewById(R.id.contact_phone_number);
		View line = rootView.findViewById(R.id.flipper_line);
		// Without callbacks, the phone button and divider keep their layout state and no listener
		// is set.
		if (callbacks != null) {
			if (!callbacks.isCustomTitle()) {
				phoneButton.setOnClickListener(new FaqClickListener(this));
			} else {
				// Activities with a custom title hide the phone button and its divider line.
				phoneButton.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			}
		}
		// These fields are package-private so the listener classes can read and fill them, as
		// BookingSelectedListener does with bookingIdField.
		replyToField = (EditText) rootView.findViewById(R.id.user_reply_to);
		bookingIdField = (EditText) rootView.findViewById(R.id.user_booking_id);
		messageField = (EditText) rootView.findViewById(R.id.user_message);
		categoryField = (EditText) rootView.findViewById(R.id.contact_category);
		bookingsButton = (ImageButton) rootView.findViewById(R.id.show_bookings);
		bookingsButton.setOnClickListener(new BookingsDialogClickListener(this));
		helpButton = (ImageButton) rootView.findViewById(R.id.help_button);
		// The help button and a tap on the category field open the same category dialog.
		helpButton.setOnClickListener(new CategoryDialogClickListener(this));
		
		categoryField.setOnClickListener(new CategoryDialogClickListener(this));
		
		replyToField.addTextChangedListener(new ErrorResetTextWatcher(this));
		messageField.addTextChangedListener(new SecondaryErrorResetWatcher(this));
		bookingIdField.addTextChangedListener(new ErrorClearingWatcher(this));
		categoryField.addTextChangedListener(new ClearErrorWatcher(this));
		
		sendButton = (Button) rootView.findViewById(R.id.send_button);
		sendButton.setOnClickListener(new SendClickListener(this));
		
		// Null on a first creation, when the form starts with no category and no progress dialog.
		if (savedInstanceState != null) {
			progressShown = savedInstanceState.getBoolean("progressDialogShown");
			// The category is restored only when one was saved. OTHER is a fallback default that
			// is never used here, because the key is already known to be present.
			if (savedInstanceState.getString("selectedContactCategory", null) != null) {
				// The stored string is the category's code, as written by onSaveInstanceState.
				selectedCategory = ContactCategory.fromCode(savedInstanceState.getString("selectedContactCategory", ContactCategory.OTHER.code));
			}
		}
		
		// Puts the category label back into the field after recreation, since only the category
		// code is saved.
		if (selectedCategory != null) {
			categoryField.setText(selectedCategory.label);
		}
		
		return rootView;
    }

	/**
	 * Runs after onCreateView, so progressShown already holds the restored value when it is
	 * checked below.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built here on every creation because the dialog belongs to the current activity.
		sendProgress = new ProgressDialog(getActivity());
		sendProgress.setMessage(getResources().getString(R.string.message_sending_in_progress));
		// Not cancelable, so it stays up until ContactResultReceiver dismisses it.
		sendProgress.setCancelable(false);
		sendProgress.setCanceledOnTouchOutside(false);
		// Shows the dialog again when a send was still in progress as the fragment was recreated.
		if (progressShown) {
			sendProgress.show();
			progressShown = true;
		}
	}

	/**
	 * Saves the two values that onCreateView restores; the views and the progress dialog are
	 * rebuilt rather than saved.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreateView.
		outState.putBoolean("progressDialogShown", progressShown);
		if (selectedCategory != null) {
			// When no category was picked, the key is left out, and onCreateView then restores
			// none.
			outState.putString("selectedContactCategory", selectedCategory.code);
		}
	}

}
