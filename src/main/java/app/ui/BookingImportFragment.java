/*
 * Collects a last name, booking id and booker name, checks them, and imports the booking through a
 * loader with id 2 while an indeterminate progress dialog is shown. The import button, the
 * keyboard done action on the name field and restored savedState in onResume all lead to
 * submitBooking, which validates, checks connectivity and restarts loader 2 with the inputs in a
 * Bundle. onCreateLoader copies that Bundle into a BookingLoader. onLoadFinished destroys the
 * loader, dismisses the progress dialog and acts on the result code. On success it saves the
 * booking, notifies the hosting activity through BookingImportListener, and starts loaders for
 * station pictures and maps that are neither bundled drawables nor files already in external
 * storage.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Loader;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import be.fennetia.mytraincompanion.bookings.model.Booking;
import be.fennetia.mytraincompanion.bookings.model.PtpProduct;
import be.fennetia.mytraincompanion.bookings.model.PtpSegment;
import be.fennetia.mytraincompanion.bookings.model.PtpStation;
import be.fennetia.mytraincompanion.bookings.model.Ticket;

import be.fennetia.mytraincompanion.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class BookingImportFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<BookingHolder> {
	
	/**
	 * Package-private so EditorActionHandler can click it when the keyboard done action fires.
	 */
	Button importButton;
	private ImageView backgroundImage;
    private EditText nameField;
    private EditText lastNameField;
    private EditText bookingIdField;
	/**
	 * Set from the hosting activity in onAttach and cleared in onDestroy, so every call on it is
	 * null-checked.
	 */
	private BookingImportListener listener;
	private ProgressDialog progressDialog;
    /**
     * When non-null at onResume, its "booking_id" and "last_name" values are put back into the
     * fields and the import is submitted again; "name" is not restored, and submitBooking clears
     * this field.
     */
    public Bundle savedState;
	/**
	 * One callbacks object shared by every station picture and map loader started in
	 * onLoadFinished.
	 */
	private StationImageLoaderCallbacks imageLoaderCallbacks=new StationImageLoaderCallbacks(this);
	
	public interface BookingImportListener {
		/**
		 * Called after a booking was imported successfully.
		 */
		void onBookingImported(Booking booking);
		
		/**
		 * If a booking was not found.
		 */
		void onBookingNotFound();
		
		/**
		 * 
		 * @return true if the client handles displaying the title. If the client returns false,
		 * the fragment will change the title. 
		 */
		boolean isTitleHandled();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must implement BookingImportListener, otherwise this cast throws
		// ClassCastException.
		listener = (BookingImportListener) activity;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		listener = null;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Created once per fragment instance and reused. setCancelable(false) stops the back key
        // from closing it while the import runs.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getResources().getString(R.string.import_progress_title));
        progressDialog.setMessage(getResources().getString(R.string.import_progress_message));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
	}

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Holo light min-width theme applies only when the fragment is shown as a dialog; when
        // it is embedded, getDialog() returns null, which is why the title code in onCreateView
        // checks for it.
        return new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_MinWidth);
	}

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreateView, so the fields are normally bound; the null checks
        // cover a fragment with no view. The resubmission goes through the same validation and
        // connectivity checks as a button press.
        if(savedState!=null){
            if(bookingIdField!=null){
                bookingIdField.setText(savedState.getString("booking_id"));
            }
            if(lastNameField!=null){
                lastNameField.setText(savedState.getString("last_name"));
            }

            if(lastNameField!=null & bookingIdField!=null){
                //submit the restored values
                submitBooking();
            }
        }

		// The title is set here only when the listener reports that it does not handle the title
		// itself.
		if (listener != null && !listener.isTitleHandled()) {
			getActivity().getActionBar().setTitle(getString(R.string.activity_import_booking));
		}
	}

    @SuppressLint("DefaultLocale")
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //change input field mode
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		View view = inflater.inflate(R.layout.fragment_booking_import, container, false);
		importButton=(Button)view.findViewById(R.id.btnImportBooking);
		importButton.setOnClickListener(new ImportClickListener(this));

		// The "backgroundVisible" argument, default true, shows or removes the background. Without
		// arguments, or when the layout has no background view, the view keeps the visibility from
		// its layout.
		if (getArguments() != null && view.findViewById(R.id.background)!=null) {
			backgroundImage = (ImageView) view.findViewById(R.id.background);
			boolean backgroundVisible = getArguments().getBoolean("backgroundVisible", true);

            if (backgroundVisible) {
                backgroundImage.setVisibility(View.VISIBLE);
            } else {
                backgroundImage.setVisibility(View.GONE);
            }
        }
        
        lastNameField=(EditText)view.findViewById(R.id.etLastname);
        bookingIdField=(EditText)view.findViewById(R.id.etBookingId);
        nameField=(EditText)view.findViewById(R.id.etBookerName);

        //setting and/or overriding what the done button on the keyboard does
        nameField.setOnEditorActionListener(new EditorActionHandler(this));
        
        TextView helpText=(TextView)view.findViewById(R.id.tvHelp);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint flags the TextView already had.
        helpText.setPaintFlags(helpText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        //show the import help on click
        helpText.setOnClickListener(new HelpClickListener(this));

        //only restart loader if it exists
        boolean exists = (getLoaderManager().getLoader(2) != null);       
        if (exists) {
			getLoaderManager().initLoader(2, null, this);
            progressDialog.show();
        }

        if (getDialog() != null) {
        	// Upper-cased in the default locale, which is what the DefaultLocale lint suppression
        	// covers.
        	getDialog().setTitle(getResources().getString(R.string.activity_import_booking).toUpperCase());
        }

		return view;
	}

    protected void submitBooking(){
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the same window gives a usable token for hiding the keyboard; the booking-id
        // field is used here.
        inputManager.hideSoftInputFromWindow(bookingIdField.getWindowToken(), 0);

        // Clearing it stops a later onResume from submitting the same restored values a second
        // time.
        savedState=null; //just in case it wasn't already cleared
        // Only the booker name is trimmed. Last name and booking id are sent as typed;
        // validateInputs trims them only to test for emptiness.
        final String lname = lastNameField.getText().toString(), bid = bookingIdField.getText().toString(), bname = nameField.getText().toString().trim();
        if (validateInputs()) {
            // When offline, no loader starts and no progress is shown; a NoInternetDialogFragment
            // is added under the tag "noInternet" instead.
            if (ConnectivityReceiver.isConnected(getActivity())) {
                progressDialog.show();
                Bundle bundle=new Bundle();
                bundle.putString("last_name",lname);
                bundle.putString("booking_id",bid);
                bundle.putString("name",bname);

                // restartLoader discards any earlier loader 2, so each submit runs with the new
                // Bundle instead of reusing an old result.
                getLoaderManager().restartLoader(2,bundle,this);
            } else {
                NoInternetDialogFragment fNoInternet=NoInternetDialogFragment.newInstance();
                getFragmentManager().beginTransaction().add(fNoInternet,"noInternet").commit();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
	
	/**
	 * Checks both fields every time and sets or clears each error, so both errors can show at
	 * once; it returns false when any check fails. An id that is empty after trimming gets "field
	 * required". Otherwise an id already in BookingRepository, looked up untrimmed, gets "already
	 * imported". The booker name is not checked. For example, last name "  " and id "" give two
	 * required errors and false.
	 */
	private boolean validateInputs() {
		boolean ok = true;
		
		String lastNameValue = lastNameField.getText().toString().trim();
		String bookingIdValue = bookingIdField.getText().toString();
		
		// Last name
		if (lastNameValue.equals("")) {
			lastNameField.setError(getResources().getString(R.string.field_required));
			ok = false;
		} else {
			lastNameField.setError(null);
		}
		
		// Bookingid
		BookingRepository bookingRepo = new BookingRepository(getActivity());
		if (bookingIdValue.trim().equals("")) {
			bookingIdField.setError(getResources().getString(R.string.field_required));
			ok = false;
		} else if (bookingRepo.existsBooking(bookingIdValue)) {
			bookingIdField.setError(getResources().getString(R.string.import_already_imported));
			ok = false;
		} else {
			bookingIdField.setError(null);
		}
		
		return ok;
	}

    @Override
    public Loader<BookingHolder> onCreateLoader(int id, Bundle bundle) {
        BookingLoader dataLoader=new BookingLoader(getActivity());
        dataLoader.lastName=bundle.getString("last_name");
        dataLoader.bookingId=bundle.getString("booking_id");
        dataLoader.name=bundle.getString("name");

        return dataLoader;
    }

    @Override
    public void onLoadFinished(Loader<BookingHolder> loader, BookingHolder bookingHolder) {
        // Destroying loader 2 first means a later view recreation finds no loader, so it neither
        // shows the progress dialog again nor gets this result delivered a second time.
        getLoaderManager().destroyLoader(2);
        progressDialog.dismiss();

        // Counted before case 0 saves the new booking, so the tracking call receives the number of
        // bookings held before this import.
        int bookingCount=new BookingRepository(getActivity()).getBookingSummaries().size();

        // The result code: 0 imported, 2 tracked as unsuccessful, 3 not found, -1 error.
        // Any other value only dismisses the progress dialog.
        switch (bookingHolder.resultCode){
            case 0:
                BookingRepository bookingRepo=new BookingRepository(getActivity());
                // After saving, the fields are cleared so the next import starts empty, then the
                // toast, tracking and listener notification follow.
                bookingRepo.saveBooking(bookingHolder.booking);

                bookingIdField.setText("");
                lastNameField.setText("");
                nameField.setText("");

                Toast.makeText(getActivity(), R.string.import_done, Toast.LENGTH_SHORT).show();
                TrackingHelper.trackAddBooking(true,bookingCount,bookingHolder.bookingId,getResources().getString(R.string.action_ticket_add_booking));
                if(listener!=null){
                    listener.onBookingImported(bookingHolder.booking);
                }

                //get images if not yet stored
                List<Ticket>tickets=bookingHolder.booking.getTickets();
                // Collects the origin and destination of every segment of each ticket's forward
                // and return product, keeping duplicates. For example, a forward product with
                // segments A→B and B→C gives [A, B, B, C]. Null stations are skipped below.
                List<PtpStation> stations=new ArrayList<PtpStation>();
                if(tickets!=null && !tickets.isEmpty()){
                    for (Ticket t : tickets) {
                        PtpProduct p=t.getForwardPtpProduct();
                        if (p!=null ){
                            List<PtpSegment> segments=p.getSegments();
                            for(PtpSegment s : segments){
                                stations.add(s.getOriginStation());
                                stations.add(s.getDestinationStation());
                            }
                        }
                        p=t.getReturnPtpProduct();
                        if(p!=null){
                            List<PtpSegment> segments=p.getSegments();
                            for(PtpSegment s : segments){
                                stations.add(s.getOriginStation());
                                stations.add(s.getDestinationStation());
                            }
                        }
                    }
                }
                if(!stations.isEmpty()){
                    for(int s=0;s<stations.size();++s){
                        PtpStation station=stations.get(s);
                        if(station!=null){
                            //station image not bundled with the app
                            String imageName="drawable/"+station.getStationCode().toLowerCase(Locale.ENGLISH);
                            // getIdentifier returns 0 when the package has no drawable with that
                            // name. Only then is the external files directory checked for an
                            // already downloaded picture.
                            if(getResources().getIdentifier(imageName,null,getActivity().getPackageName())==0){
                                // Built from the lower-cased inventory and station codes, for
                                // example inventory "x" and station "y" give
                                // "station_pic_x_y.jpg".
                                String pictureName="station_pic_"+station.getInventoryCode().toLowerCase(Locale.ENGLISH)+"_"+station.getStationCode().toLowerCase(Locale.ENGLISH)+".jpg";
                                File stationImage=new File(getActivity().getExternalFilesDir(null),pictureName);
                                if(!stationImage.exists()){
                                    Bundle bundle=new Bundle();
                                    bundle.putString("imageName",pictureName);
                                    bundle.putInt("type",4);
                                    // Picture loaders use 2 * index + 4 and map loaders
                                    // 2 * index + 3, so ids start at 3, never reach the import
                                    // loader's 2 and no two images share one.
                                    getLoaderManager().initLoader(2*s+4,bundle,imageLoaderCallbacks);
                                }
                            }
                            // The map check looks up the full "station_map_<inventory>_<station>"
                            // drawable name, unlike the picture check, which looks up the station
                            // code alone.
                            imageName="station_map_"+station.getInventoryCode().toLowerCase(Locale.ENGLISH)+"_"+station.getStationCode().toLowerCase(Locale.ENGLISH);
                            if(getResources().getIdentifier("drawable/"+imageName,null,getActivity().getPackageName())==0){
                                // The same name as imageName with ".png" added; the map loader
                                // gets type 3 where the picture loader gets type 4.
                                String fileName="station_map_"+station.getInventoryCode().toLowerCase(Locale.ENGLISH)+"_"+station.getStationCode().toLowerCase(Locale.ENGLISH)+".png";
                                File stationMap=new File(getActivity().getExternalFilesDir(null),fileName);
                                if(!stationMap.exists()){
                                    Bundle bundle=new Bundle();
                                    bundle.putString("imageName",fileName);
                                    bundle.putInt("type",3);
                                    getLoaderManager().initLoader(2*s+3,bundle,imageLoaderCallbacks);
                                }
                            }
                        }
                    }
                }
                break;
            // The fields are left filled in, so the user can correct them and retry.
            case 2:
                Toast.makeText(getActivity(),R.string.import_failed,Toast.LENGTH_SHORT).show();
                TrackingHelper.trackAddBooking(false,bookingCount,bookingHolder.bookingId,getResources().getString(R.string.action_ticket_add_booking));
                break;
            // The fields are left filled in, and the listener decides what to show for a booking
            // that was not found.
            case 3:
                if(listener!=null){
                    listener.onBookingNotFound();
                }
                break;
            case -1:
                Toast.makeText(getActivity(),"error importing booking",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed so its window does not outlive the paused screen. onCreateView shows it again
        // when a recreated view finds loader 2 still running.
        progressDialog.dismiss();
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    }
