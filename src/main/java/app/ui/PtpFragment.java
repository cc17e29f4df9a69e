/*
 * Detail screen for one point-to-point product of a ticket. The host sets product and ticket
 * before the fragment is shown. onCreateView builds one row per segment and per fare, plus a
 * printing-guide link when the ticketing option is known. onSaveInstanceState stores two ids,
 * which onCreate uses to reload both objects from the tickets table. Through PtpListener the host
 * decides the title and receives station opens and fare choices from the click listeners.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.fennetia.mytraincompanion.R;
import be.fennetia.mytraincompanion.bookings.model.PtpFare;
import be.fennetia.mytraincompanion.bookings.model.PtpProduct;
import be.fennetia.mytraincompanion.bookings.model.PtpSegment;
import be.fennetia.mytraincompanion.bookings.model.PtpStation;
import be.fennetia.mytraincompanion.bookings.model.Ticket;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Shows one point-to-point trip: its segments with trains and stations, its fares and the
 * printing guide of the ticket holding it.
 */
public final class PtpFragment extends Fragment {
	/**
	 * Set by the host before display. It must be the ticket's forward or return product, because
	 * restoring picks one of those two.
	 */
	public PtpProduct product;
	public Ticket ticket;

	/**
	 * Held from onAttach to onDestroy; PtpStationClickListener checks it for null before use.
	 */
	PtpListener listener;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement PtpListener, or this cast throws.
		this.listener = (PtpListener)activity;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		this.listener = null;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the ids are saved, so the ticket is reloaded and the product found again in it.
		if((savedInstanceState != null) && (savedInstanceState.containsKey("ticketsId"))) {
			// The readable database is opened here and closed below after the cursor is closed.
			SQLiteDatabase db = new BookingRepository(getActivity()).dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from tickets where _ID = ?",
					new String[]{Long.toString(savedInstanceState.getLong("ticketsId"))});
			// When no row matches, ticket and product stay null and onCreateView shows no content.
			if(cursor.moveToFirst()) {
				this.ticket = BookingRepository.readTicket(db, cursor);
				// Picks the forward product when its id equals the saved one, otherwise the return
				// product. For example, saved id 7 with forward id 9 yields the return product,
				// which may itself be null.
				this.product = this.ticket.getForwardPtpProduct() != null && this.ticket.getForwardPtpProduct().getId()
						== savedInstanceState.getLong("ptpProductsId") ? this.ticket.getForwardPtpProduct() : this.ticket.getReturnPtpProduct();
			}
			cursor.close();
			db.close();
		}
		// Needed so onCreateOptionsMenu is called and the menu item is added.
		setHasOptionsMenu(true);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The title is set only when the host leaves it to this fragment and a product exists. It
		// reads "origin - destination" by station name.
		if((this.listener != null) && (!this.listener.isTitleHandled()) && (this.product != null)) {
			getActivity().getActionBar().setTitle(this.product.getOriginStation().getName() + " - "
					+ this.product.getDestinationStation().getName());
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(this.product == null) {
			// Without a product the base Fragment view is returned, which is null.
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		View view = inflater.inflate(R.layout.fragment_ptp, container, false);
		SimpleDateFormat time = new SimpleDateFormat("HH:mm");
		// Times are stored in UTC, as in the booking detail.
		time.setTimeZone(TimeZone.getTimeZone("UTC"));

		LinearLayout segments = (LinearLayout)view.findViewById(R.id.ptp_segments);
		for(PtpSegment segment : this.product.getSegments()) {
			View row = inflater.inflate(R.layout.ptp_segment_item, segments, false);
			((TextView)row.findViewById(R.id.ptp_segment_train)).setText(segment.getTrainName() + " " + segment.getTrainNumber());
			showStation((TextView)row.findViewById(R.id.ptp_segment_origin), segment.getOriginStation(),
					segment.isOpenTicket() ? "" : time.format(segment.getDepartureTime()));
			showStation((TextView)row.findViewById(R.id.ptp_segment_destination), segment.getDestinationStation(),
					segment.isOpenTicket() ? "" : time.format(segment.getArrivalTime()));
			segments.addView(row);
		}

		LinearLayout fares = (LinearLayout)view.findViewById(R.id.ptp_fares);
		for(PtpFare fare : this.product.getFares()) {
			TextView row = (TextView)inflater.inflate(R.layout.ptp_fare_item, fares, false);
			row.setText(fare.getInformationString(getActivity()));
			row.setOnClickListener(new FareClickListener(this, fare));
			fares.addView(row);
		}

		// The guide link is shown only for a known ticketing option.
		if((this.ticket != null) && (this.ticket.getTicketingOption() != Ticket.TicketingOption.UNKNOWN)) {
			TextView guide = (TextView)view.findViewById(R.id.ptp_printing_guide);
			guide.setText(this.ticket.getTicketingOption().getResourceId());
			guide.setPaintFlags(guide.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			guide.setVisibility(View.VISIBLE);
			guide.setOnClickListener(new PrintingGuideClickListener(this));
		}
		return view;
	}

	/**
	 * Writes the station's name and time; a station known to the station list is tagged with its id
	 * and opens on click.
	 */
	private void showStation(TextView view, PtpStation station, String time) {
		view.setText(station.getName() + " " + time);
		// Looks the station up in StationProvider by inventory code and station code, fetching
		// only _id. A station that is not found stays plain text with no click handler.
		Cursor cursor = getActivity().getContentResolver().query(StationContract.CONTENT_URI, StationContract.ID_PROJECTION,
				"stationInventoryCode = ? AND stationCode = ?", new String[]{station.getInventoryCode(), station.getStationCode()}, null);
		if(cursor.moveToFirst()) {
			// The tag holds a Long, which PtpStationClickListener unboxes on click.
			view.setTag(cursor.getLong(cursor.getColumnIndex("_id")));
			view.setOnClickListener(new PtpStationClickListener(this));
		}
		cursor.close();
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The single menu item is labelled with the unknown-option string and handled by
		// MenuClickListener.
		menu.add(R.string.ticketing_option_unknown).setOnMenuItemClickListener(new MenuClickListener(this));
	}

	/**
	 * Shows the printing guide for the ticket's ticketing option.
	 */
	static void showPrintingGuide(PtpFragment fragment) {
		// ticket must be non-null here, or this throws NullPointerException.
		new TicketOptionDialog(fragment.ticket.getTicketingOption()).show(fragment.getFragmentManager(), "printingGuide");
	}

	@Override
	public final void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		// Nothing is saved unless both are set, so a recreated fragment stays empty unless the
		// host sets the fields again.
		if((this.ticket != null) && (this.product != null)) {
			out.putLong("ticketsId", this.ticket.getId());
			out.putLong("ptpProductsId", this.product.getId());
		}
	}

	/**
	 * Host contract: open a station by id, take a chosen fare, and say whether the host sets the
	 * title itself.
	 */
	public static interface PtpListener {
		void openStation(long stationId);

		void onFareSelected(PtpFare fare);

		boolean isTitleHandled();
	}
}
