/*
 * Shows one point-to-point fare: its information text, plus up to three HTML rule sections, each
 * hidden when empty. The host must implement FareDetailListener. The fare is saved by id under
 * faresId, and onCreate reloads it by querying the ptpFares table through BookingRepository's
 * database helper.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.fennetia.mytraincompanion.bookings.model.PtpFare;

import be.fennetia.mytraincompanion.R;

public final class FareDetailFragment extends Fragment {

	/**
	 * When null, onCreateView falls back to the default Fragment view.
	 */
	public PtpFare fare;

	private FareDetailListener listener;
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		this.listener = (FareDetailListener)activity;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		this.listener = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
		if((this.listener == null) || (this.listener.isTitleHandled())) {
			return;
		}
		getActivity().getActionBar().setTitle(getString(R.string.title_fare_detail));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if((savedInstanceState != null) && (savedInstanceState.containsKey("faresId"))) {
			BookingRepository repository = new BookingRepository(this.getActivity());
			long faresId = savedInstanceState.getLong("faresId");
			SQLiteDatabase db = repository.dbHelper.getReadableDatabase();
			// The id is bound as a query argument, not pasted into the SQL.
			Cursor cursor = db.rawQuery("select * from ptpFares where _ID = ?",
					new String[]{Long.toString(faresId)});
			// If no row matches, the fare is null; the cursor and database are closed before the
			// field is assigned.
			PtpFare loadedFare = cursor.moveToFirst() ? BookingRepository.readPtpFare(db, cursor) : null;
			cursor.close();
			db.close();
			this.fare = loadedFare;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(this.fare == null) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		View view = inflater.inflate(R.layout.fragment_fare_detail, container, false);
		// The separator is only kept when none of the rule sections is shown
		boolean displaySectionSeparator = true;
		((TextView)view.findViewById(R.id.fare_information)).setText(this.fare.getInformationString(getActivity()));
		String prop = this.fare.getWebSalesConditions();
		if((prop != null) && (!prop.isEmpty())) {
			displaySectionSeparator = false;
			((TextView)view.findViewById(R.id.fare_websales_conditions)).setText(Html.fromHtml(prop));
		} else {
			view.findViewById(R.id.fare_websales_conditions).setVisibility(View.GONE);
		}
		prop = this.fare.getAfterSaleRules();
		if((prop != null) && (!prop.isEmpty())) {
			displaySectionSeparator = false;
			((TextView)view.findViewById(R.id.fare_aftersale_rules)).setText(Html.fromHtml(prop));
		} else {
			view.findViewById(R.id.fare_aftersale_rules).setVisibility(View.GONE);
		}
		prop = this.fare.getSaleRules();
		if((prop != null) && (!prop.isEmpty())) {
			displaySectionSeparator = false;
			((TextView)view.findViewById(R.id.fare_sale_rules)).setText(Html.fromHtml(prop));
		} else {
			view.findViewById(R.id.fare_sale_rules).setVisibility(View.GONE);
		}
		// For example, with only sale rules present the flag is false and the separator is hidden;
		// with no rules at all it stays visible.
		if(!displaySectionSeparator) {
			view.findViewById(R.id.fare_section_separator).setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public final void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		if(this.fare != null) {
			out.putLong("faresId", this.fare.getId());
		}
	}

	/**
	 * Host callback; returning true stops this fragment from setting the action bar title.
	 */
	public static interface FareDetailListener {
		boolean isTitleHandled();
	}
}
