/*
 * Shows one booking: its passes as a list, then its point-to-point products grouped into sections
 * by departure date, with each row reporting clicks to the host activity. The host must implement
 * BookingDetailListener, since onAttach casts it; the reference is cleared again in onDestroy. The
 * booking id, whether the rename dialog was open, and the dialog's text are saved under
 * bookingsId, editDialogShown and editDialogName. onCreate reads them back, reloading the booking
 * from BookingRepository and reopening the dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.fennetia.mytraincompanion.bookings.model.Booking;
import be.fennetia.mytraincompanion.bookings.model.Pass;
import be.fennetia.mytraincompanion.bookings.model.PtpProduct;
import be.fennetia.mytraincompanion.bookings.model.Ticket;

import be.fennetia.mytraincompanion.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

public final class BookingDetailFragment extends Fragment {

	/**
	 * When null, the layout gets no pass or ticket rows and the options menu stays empty.
	 */
	public Booking booking;

	BookingDetailListener listener;

	private LinearLayout ticketsContainer;

	/**
	 * Rename dialog state kept across recreation: showEditDialog sets the flag, and editDialogName
	 * holds the text to put back into the field.
	 */
	boolean editDialogShown = false;
	String editDialogName = "";

	/**
	 * One product listener serves every row because it reads the clicked product from the row's
	 * tag.
	 */
	private ProductClickListener productClickListener = new ProductClickListener(this);
	private PassClickListener passClickListener = new PassClickListener(this);

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		this.listener = (BookingDetailListener)activity;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		this.listener = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Leaves the title alone when detached or when the host reports that it sets the title
		// itself.
		if((this.listener == null) || (this.listener.isTitleHandled())) {
			return;
		}
		if (this.booking != null) {
			getActivity().getActionBar().setTitle(this.booking.getTitle());
		} else {
			getActivity().getActionBar().setTitle(getString(R.string.title_bookings));
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null) {
			if(savedInstanceState.containsKey("bookingsId")) {
				// Only the id is kept in the bundle, so the booking is reloaded from the
				// repository here.
				this.booking = new BookingRepository(getActivity()).getBooking(savedInstanceState.getLong("bookingsId"));
			}
			if(savedInstanceState.containsKey("editDialogShown")) {
				if(savedInstanceState.getBoolean("editDialogShown")) {
					this.editDialogName = savedInstanceState.getString("editDialogName");
					// Must run after the booking is reloaded above, because showEditDialog reads
					// the booking's name and id.
					this.showEditDialog();
				}
			}
		}
		// Without this call, onCreateOptionsMenu is never invoked for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view;
		LinearLayout productsBox;
		View productRow;
		Set<PtpProduct> products;
		TextView dateView;
		TextView timeView;
		LinearLayout dateSection;
		DateFormat formatter;
		Map<Date, LinearLayout> dateSections;
		boolean dup;

		view = (ViewGroup)inflater.inflate(R.layout.fragment_booking_detail, container, false);
		if(this.booking != null) {
			this.ticketsContainer = (LinearLayout)view.findViewById(R.id.section_tickets);
			if ((this.booking.getPasses() != null) && (!this.booking.getPasses().isEmpty())) {
				// With attach set to true, inflate returns ticketsContainer itself, so the content
				// box is looked up inside it.
				productsBox = (LinearLayout)((LinearLayout)inflater.inflate(R.layout.booking_detail_passes, ticketsContainer, true)).
						findViewById(R.id.booking_detail_tickets_content);
				for (Pass pass : this.booking.getPasses()) {
					productRow = inflater.inflate(R.layout.booking_pass_item, productsBox, false);
					((TextView)productRow.findViewById(R.id.pass_familyname)).setText(pass.getFamilyName());
					((TextView)productRow.findViewById(R.id.pass_information)).setText(pass.getInformation(getActivity()));
					// The tag carries the pass to the shared pass click listener.
					productRow.setTag(pass);
					productRow.setOnClickListener(this.passClickListener);
					productsBox.addView(productRow);
				}
			}
			if ((this.booking.getTickets() != null) && (!this.booking.getTickets().isEmpty())) {
				// The TreeMap keeps sections in ascending date order. The TreeSet orders products
				// by their natural ordering and keeps only one of any that compare equal, such as
				// a product shared by two tickets.
				dateSections = new TreeMap();
				products = new TreeSet();
				for (Ticket ticket : this.booking.getTickets())
				{
					if (ticket.getForwardPtpProduct() != null) {
						products.add(ticket.getForwardPtpProduct());
					}
					if (ticket.getReturnPtpProduct() != null) {
						products.add(ticket.getReturnPtpProduct());
					}
				}

				// Products are grouped under one section per departure date
				for (PtpProduct product : products) {
					dup = false;
					if (dateSections.containsKey(product.getDepartureDate())) {
						dateSection = dateSections.get(product.getDepartureDate());
						// dup marks a date that already has rows, so a divider is placed before
						// this row.
						dup = true;
					} else {
						dateSection = (LinearLayout)inflater.inflate(R.layout.booking_product_date, ticketsContainer, false);
						// The locale comes from a string resource, so day and month names follow
						// the app's language rather than the device's. Dates are UTC midnights, so
						// they are read in UTC, as the times below.
						formatter = new SimpleDateFormat("EEEE d MMMM yyyy", new Locale(getResources().getString(R.string.countryLanguageColumn)));
						formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
						dateView = (TextView)dateSection.findViewById(R.id.ptpproduct_date);
						dateView.setText(formatter.format(product.getDepartureDate()));
						dateSections.put(product.getDepartureDate(), dateSection);
					}
					productsBox = (LinearLayout)dateSection.findViewById(R.id.ptpproducts_list);
					productRow = inflater.inflate(R.layout.booking_product_item, dateSection, false);
					((TextView)productRow.findViewById(R.id.ptpproduct_origin)).setText(product.getOriginStation().getName());
					((TextView)productRow.findViewById(R.id.ptpproduct_destination)).setText(product.getDestinationStation().getName());
					// Times are also read in UTC; for example, a departure stored as 08:15 UTC
					// shows 08:15 whatever the device's zone.
					formatter = new SimpleDateFormat("HH:mm");
					formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

					timeView = (TextView)productRow.findViewById(R.id.ptpproduct_departureTime);
					// A normal product shows departure and arrival, such as 08:15 - 09:02; a
					// product with an open ticket hides the time line.
					if (!product.hasOpenTicket()) {
						timeView.setText(formatter.format(product.getDepartureTime()) + " - " + formatter.format(product.getArrivalTime()));
					} else {
						timeView.setVisibility(View.GONE);
					}
					productRow.setTag(product);
					productRow.setOnClickListener(this.productClickListener);
					if (dup) {
						productsBox.addView(inflater.inflate(R.layout.booking_product_divider, dateSection, false));
					}
					productsBox.addView(productRow);
				}
				// Sections are attached only after every row is built, in date order and below any
				// passes block.
				for (View v : dateSections.values()) {
					ticketsContainer.addView(v);
				}
			}
		}

		return view;
	}

	@Override
	public final void onSaveInstanceState(Bundle out) {
		// Only set values are written, and onCreate checks each key, so a missing key leaves the
		// default.
		if(this.booking != null) {
			out.putLong("bookingsId", this.booking.getId());
		}
		if(this.editDialogShown) {
			out.putBoolean("editDialogShown", this.editDialogShown);
		}
		if((this.editDialogName != null) && (!this.editDialogName.equals(""))) {
			out.putString("editDialogName", this.editDialogName);
		}
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if(this.booking != null) {
			inflater.inflate(R.menu.booking_detail, menu);
			// Both menu listeners receive this fragment so they can act on its booking.
			menu.findItem(R.id.menuitem_booking_info).setOnMenuItemClickListener(new MenuItemClickListener(this));
			menu.findItem(R.id.menuitem_booking_rename).setOnMenuItemClickListener(new MenuItemClickAdapter(this));
		}
	}

	/**
	 * Builds and shows the rename dialog. booking must be non-null, since its name and id are
	 * read.
	 */
	final void showEditDialog() {
		this.editDialogShown = true;

		AlertDialog.Builder alert = new AlertDialog.Builder(this.getActivity());
		alert.setTitle(R.string.rename_title);
		EditText input = new EditText(this.getActivity());
		// Text typed before recreation takes precedence over the stored name; with neither, the
		// field stays empty and shows the id as a hint.
		if((this.editDialogName != null) && (!this.editDialogName.equals(""))) {
			input.setText(this.editDialogName);
		} else if((this.booking.getName() != null) && (!this.booking.getName().isEmpty())) {
			input.setText(this.booking.getName());
		}
		input.setHint(this.booking.getEuronetId());
		input.setSingleLine();
		// Puts the cursor after any prefilled text.
		input.setSelection(input.getText().length());
		input.addTextChangedListener(new TextSyncWatcher(this));
		alert.setView(input);
		alert.setPositiveButton(this.getResources().getString(R.string.rename_save), new BookingRenameListener(this, input));
		alert.setNegativeButton(this.getResources().getString(R.string.rename_cancel),
				new ClearTextOnClickListener(this));
		// Back cannot dismiss the dialog, so it closes only through the save or cancel button.
		alert.setCancelable(false);
		alert.create().show();
	}

	/**
	 * Host callbacks; when isTitleHandled returns true, this fragment does not set the action bar
	 * title.
	 */
	public static interface BookingDetailListener {
		void onPassOpened(Pass pass);

		void onProductOpened(PtpProduct ptpProduct, Ticket linkedTicket);

		void onBookingOpened(Booking booking);

		void onEditRequested();

		boolean isTitleHandled();
	}
}
