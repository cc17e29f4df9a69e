/*
 * Hosts the booking list, import, detail, pass, fare, terms and information fragments and reacts
 * to their listener callbacks. restoreFragments fills every fragment field from saved state or
 * with a new instance, so onCreate and the callbacks can use them without null checks. In two-pane
 * mode each detail-type callback usually builds a fresh fragment and puts it in the detail
 * container, while the list's selection is mirrored into its adapter. In single-pane mode the
 * stored instance is reused and handed to replaceFragment. Intent extras "bookingsId" and import
 * deep links choose what is shown first.
 */
package be.fennetia.mytraincompanion.bookings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import be.fennetia.mytraincompanion.bookings.model.Booking;
import be.fennetia.mytraincompanion.bookings.model.Pass;
import be.fennetia.mytraincompanion.bookings.model.PtpFare;
import be.fennetia.mytraincompanion.bookings.model.PtpProduct;
import be.fennetia.mytraincompanion.bookings.model.Ticket;

import be.fennetia.mytraincompanion.R;

import app.ui.BaseActivity;
import app.ui.BookingDetailFragment;
import app.ui.BookingDetailsDialogFragment;
import app.ui.BookingImportFragment;
import app.ui.BookingListFragment;
import app.ui.BookingRepository;
import app.ui.BookingsHandler;
import app.ui.FareDetailFragment;
import app.ui.HomeMenuFragment;
import app.ui.ImportHelpFragment;
import app.ui.OkClickListener;
import app.ui.PassDetailFragment;
import app.ui.PtpFragment;
import app.ui.StationActivity;
import app.ui.TermsFragment;
import app.ui.TrackingHelper;

/**
 * Hosts the booking screens in one of two layouts. In two-pane mode the list and a detail
 * container are shown side by side. Otherwise fragments replace each other through replaceFragment.
 */
public class BookingsActivity extends BaseActivity implements
        BookingListFragment.OverviewListener, BookingImportFragment.BookingImportListener,
        BookingDetailFragment.BookingDetailListener, PassDetailFragment.PassDetailCallbacks,
        PtpFragment.PtpListener, BookingDetailsDialogFragment.BookingDetailsListener,
        FareDetailFragment.FareDetailListener, TermsFragment.TermsListener  {
	
    /**
     * Each field has a key in onSaveInstanceState that restoreFragments reads back; termsFragment
     * uses the key "termsAndConditionsFragment".
     */
    private BookingListFragment overviewFragment;
    private BookingImportFragment importFragment;
    private ImportHelpFragment importHelpFragment;
    private BookingDetailFragment bookingFragment;
    private PassDetailFragment passFragment;
    private PtpFragment ptpFragment;
    private TermsFragment termsFragment;
    private BookingDetailsDialogFragment informationFragment;
    private FareDetailFragment fareDetailsFragment;
    
    /**
     * Decided in onCreate by whether the inflated layout contains booking_overview_container.
     */
    private boolean twoPane;

    @SuppressLint("HandlerLeak")
	private BookingsHandler handler = new BookingsHandler(this);

    // Static accessors for helper classes outside this package.
    public static void showOverview(BookingsActivity activity, BookingListFragment fragment) {
        activity.replaceFragment(fragment, false);
    }

    public static void showBookingDetail(BookingsActivity activity, BookingDetailFragment fragment) {
        activity.replaceFragment(fragment, true);
    }

    public static boolean isTwoPane(BookingsActivity activity) {
        return activity.twoPane;
    }

    public static BookingDetailFragment getBookingFragment(BookingsActivity activity) {
        return activity.bookingFragment;
    }

    public static BookingListFragment getOverviewFragment(BookingsActivity activity) {
        return activity.overviewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// The layout is inflated into the base activity's container, and this must come before the
    	// twoPane check because that check searches this tree.
    	android.view.ViewGroup root = (ViewGroup) findViewById(be.fennetia.mytraincompanion.R.id.activitybase_container);
        View.inflate(this.getApplicationContext(), R.layout.activity_bookings, root);
        
        if (findViewById(be.fennetia.mytraincompanion.R.id.booking_overview_container) != null) {
        	twoPane = true;
        } else {
        	twoPane = false;
        }


        // Must run before the extras are read, because the lines below dereference bookingFragment
        // and overviewFragment.
        restoreFragments(savedInstanceState);
        
        final Bundle extras = getIntent().getExtras();
        // A "bookingsId" extra preloads that booking into the detail fragment; in two-pane mode
        // the list row is also marked, and when the adapter does not exist yet only the fragment
        // keeps the id.
        if (extras != null && extras.containsKey("bookingsId")) {
        	BookingRepository repository = new BookingRepository(this);
        	long id = extras.getLong("bookingsId"); 
        	bookingFragment.booking = repository.getBooking(id);
        	if (twoPane) {
    			overviewFragment.selectedBookingId = id;
    			if (overviewFragment.adapter!=null) {
    	    		overviewFragment.adapter.selectedBookingId = overviewFragment.selectedBookingId;
        			overviewFragment.adapter.notifyDataSetChanged();
    			}
        	}
        }
        
        // Only a fresh start adds fragments; after recreation the FragmentManager restores its own
        // fragments.
        if (savedInstanceState == null) {
        	if(twoPane){
        		FragmentTransaction tx = getFragmentManager().beginTransaction();
            	tx.replace(be.fennetia.mytraincompanion.R.id.booking_overview_container, overviewFragment);
            	tx.replace(be.fennetia.mytraincompanion.R.id.booking_detail_container, bookingFragment);
            	tx.commit();
        	} else {
		        // Single-pane start shows the overview first and puts the detail over it only when
		        // a booking id was passed.
		        replaceFragment(overviewFragment, false);
		        
		        if (getIntent().getExtras()!= null && getIntent().getExtras().containsKey("bookingsId")) {
		        	replaceFragment(bookingFragment, true);
		        }
        	}
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        Intent intent = getIntent();
        Uri data = intent.getData();
        // A link with host "import" and a query such as booking_id=X&last_name=Y becomes import
        // arguments; a missing parameter is stored as null.
        if (data != null && "import".equals(data.getHost())) {
            String bookingId = data.getQueryParameter("booking_id");
            String lastName = data.getQueryParameter("last_name");

            Bundle args = new Bundle();
            args.putString("booking_id", bookingId);
            args.putString("last_name", lastName);
            onImportRequested(args);

            // Clearing the data stops a later resume from starting the same import again.
            intent.setData(null);
            setIntent(intent);
        }
        
        TrackingHelper.trackPage(TrackingHelper.PageName.BOOKINGS, getResources()
				.getString(R.string.countryLanguageColumn));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
        // The bundle is non-null here, so the fields are re-read from the FragmentManager.
        restoreFragments(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
        // Stores the new intent so getIntent here and in onResume see it instead of the launching
        // one.
        setIntent(intent);
        
        final Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("bookingsId")) {
        	// The booking may be null; in two-pane mode a null booking still gets a new detail
        	// fragment, but the list selection is left as it was.
        	Booking b = new BookingRepository(this).getBooking(extras.getLong("bookingsId"));
        	
        	if (twoPane) {
	        	FragmentTransaction tx = getFragmentManager().beginTransaction();
	        	tx.remove(bookingFragment);
	        	bookingFragment = new BookingDetailFragment();
	        	bookingFragment.booking = b;
	        	
	        	if (b!=null) {
					overviewFragment.selectedBookingId = b.getId();
					if (overviewFragment.adapter!=null) {
			    		overviewFragment.adapter.selectedBookingId = overviewFragment.selectedBookingId;
	        			overviewFragment.adapter.notifyDataSetChanged();
					}
				}
	        	tx.replace(be.fennetia.mytraincompanion.R.id.booking_detail_container, bookingFragment, "bookingFragment");
	        	tx.commit();
        	} else {
        		// Single pane pops the top back stack entry, then rebuilds overview and detail
        		// with the new booking.
        		getFragmentManager().popBackStackImmediate();
	        	bookingFragment.booking = b;
	        	
		        replaceFragment(overviewFragment, false);
		        replaceFragment(bookingFragment, true);
	        }
	    }
    }
    
    /**
     * Reads each saved fragment by key, then creates any that are still null, so after this call
     * no fragment field is null.
     */
    private void restoreFragments(Bundle savedInstanceState) {
    	
    	FragmentManager fm = getFragmentManager();

        if (savedInstanceState != null) {
            overviewFragment = (BookingListFragment)fm.getFragment(savedInstanceState, "overviewFragment");
            importFragment = (BookingImportFragment)fm.getFragment(savedInstanceState, "importFragment");
            importHelpFragment = (ImportHelpFragment) fm.getFragment(savedInstanceState, "importHelpFragment");
            bookingFragment = (BookingDetailFragment)fm.getFragment(savedInstanceState, "bookingFragment");
            ptpFragment = (PtpFragment)fm.getFragment(savedInstanceState, "ptpFragment");
            passFragment = (PassDetailFragment)fm.getFragment(savedInstanceState, "passFragment");
        	termsFragment = (TermsFragment)fm.getFragment(savedInstanceState, "termsAndConditionsFragment");
        	informationFragment = (BookingDetailsDialogFragment) fm.getFragment(savedInstanceState, "informationFragment");
        	fareDetailsFragment = (FareDetailFragment) fm.getFragment(savedInstanceState, "fareDetailsFragment");
        }

        if (overviewFragment == null) {
        	overviewFragment = new BookingListFragment();
        }
        if (importFragment == null) {
        	importFragment = new BookingImportFragment();
        }
        if (importHelpFragment == null) {
            importHelpFragment = new ImportHelpFragment();
        }
        if (bookingFragment == null) {
        	bookingFragment = new BookingDetailFragment();
        }
        if (passFragment == null) {
        	passFragment = new PassDetailFragment();
        }
        if (ptpFragment == null) {
        	ptpFragment = new PtpFragment();
        }
        if (termsFragment == null) {
        	termsFragment = new TermsFragment();
        }
        if (informationFragment == null) {
        	informationFragment = new BookingDetailsDialogFragment();
        }
        if (fareDetailsFragment == null) {
        	fareDetailsFragment = new FareDetailFragment();
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment throws IllegalStateException for a fragment not currently in the manager, so
        // each put is guarded alone; a skipped fragment is recreated empty by restoreFragments.
        try {
        	getFragmentManager().putFragment(outState, "overviewFragment", overviewFragment);
        } catch(IllegalStateException ignore){}
        try {
        	getFragmentManager().putFragment(outState, "importFragment", importFragment);
        } catch(IllegalStateException ignore){}
        try {
        	getFragmentManager().putFragment(outState, "importHelpFragment", importHelpFragment);
        } catch(IllegalStateException ignore){}
        try {
        	getFragmentManager().putFragment(outState, "bookingFragment", bookingFragment);
        } catch(IllegalStateException ignore){}
        try {
        	getFragmentManager().putFragment(outState, "ptpFragment", ptpFragment);
        } catch(IllegalStateException ignore){}
        try {
        	getFragmentManager().putFragment(outState, "passFragment", passFragment);
        } catch(IllegalStateException ignore){}
        try {
            getFragmentManager().putFragment(outState, "termsAndConditionsFragment", termsFragment);
        } catch(IllegalStateException ignore){}
        try {
            getFragmentManager().putFragment(outState, "informationFragment", informationFragment);
        } catch(IllegalStateException ignore){}
        try {
            getFragmentManager().putFragment(outState, "fareDetailsFragment", fareDetailsFragment);
        } catch(IllegalStateException ignore){}
    }
    
    @Override
	public final String getActionBarTitle() {
		return getString(R.string.title_bookings);
	}

    @Override
    public final boolean isTitleHandled() {
        return twoPane;
    }
    
    @Override
	public final int getScreenType() {
		return HomeMenuFragment.SectionKey.PASSES;
	}
	
	@Override
 	public final void openStation(long stationId) {
 		Intent intent = new Intent(this, StationActivity.class);
 		intent.putExtra("stationId", stationId);
 		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // Bring an existing station screen to the front instead of stacking a new one.
 		startActivity(intent);
 	}

    /**
     * Two-pane selection always builds a new detail fragment and updates the highlighted row;
     * single pane reuses the one stored instance.
     */
    @Override
    public final void onBookingSelected(final Booking booking) {
    	if (twoPane) {
        	FragmentTransaction tx = getFragmentManager().beginTransaction();
        	tx.remove(bookingFragment);
        	bookingFragment = new BookingDetailFragment();
        	bookingFragment.booking = booking;
        	if (booking != null) {
	        	overviewFragment.selectedBookingId = booking.getId();
	        	if (overviewFragment.adapter!=null) {
		    		overviewFragment.adapter.selectedBookingId = overviewFragment.selectedBookingId;
	    			overviewFragment.adapter.notifyDataSetChanged();
	    		}
        	}
        	tx.replace(be.fennetia.mytraincompanion.R.id.booking_detail_container, bookingFragment, "bookingFragment");
        	tx.commit();
    	} else {
        	bookingFragment.booking = booking;
	        replaceFragment(bookingFragment, true);
    	}
    }

    @Override
    public final void onImportRequested(Bundle args) {
        // Null arguments leave the import fragment's previous state in place.
        if (args != null) {
        	importFragment.savedState = args;
        }
        
        // In two-pane mode the import fragment is added by tag only, with no container view.
        if (twoPane) {
        	FragmentTransaction tx = getFragmentManager().beginTransaction();
        	tx.add(importFragment, "importFragment");
        	tx.commit();
        } else {
 	      replaceFragment(importFragment, true);
        }
    }

    @Override
    public final void onBookingImported(final Booking imported) {

    	// initLoader returns the existing loader for id 1, so forceLoad is what makes the list
    	// reload with the imported booking.
    	getLoaderManager().initLoader(1, null, overviewFragment).forceLoad();
        bookingFragment.booking = null;

        FragmentTransaction tx = getFragmentManager().beginTransaction();
        tx.remove(importFragment);
        tx.remove(bookingFragment);
        // commitAllowingStateLoss still commits after the activity's state has been saved, where
        // commit() would throw IllegalStateException.
        tx.commitAllowingStateLoss();

        // The new detail fragment is only prepared here and is not added by this method; message 0
        // goes to the handler afterwards.
        bookingFragment = new BookingDetailFragment();
        bookingFragment.booking = imported;
        handler.sendEmptyMessage(0);
    }

    @Override
    public final void onBookingCleared() {
        getLoaderManager().initLoader(1, null, overviewFragment).forceLoad();
        if (twoPane) {
        	// A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry before the
        	// empty detail fragment is installed.
        	getFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);

        	bookingFragment = new BookingDetailFragment();

        	FragmentTransaction tx = getFragmentManager().beginTransaction();
        	tx.replace(be.fennetia.mytraincompanion.R.id.booking_detail_container, bookingFragment, "bookingFragment");
        	tx.commit();
        	
        	// The selection is reset to -1 in both the fragment and its adapter.
        	overviewFragment.selectedBookingId = -1;
        	if (overviewFragment.adapter!=null) {
        		overviewFragment.adapter.selectedBookingId = overviewFragment.selectedBookingId;
    			overviewFragment.adapter.notifyDataSetChanged();
    		}
        	
        	
        } else {
            replaceFragment(overviewFragment, false);
        }
    }

    @Override
    public final void onEditRequested() {
    	// Only two-pane mode reloads here, where the list is visible beside the detail.
    	if (twoPane) {
	    	getLoaderManager().initLoader(1, null, overviewFragment).forceLoad();
    	}
    }

    @Override
    public final void onProductOpened(PtpProduct product, Ticket ticket) {
    	// Two-pane mode puts a new fragment in the detail container and adds it to the back stack,
    	// so Back returns to the previous detail; single pane reuses the stored fragment.
    	if (twoPane) {
	    	ptpFragment = new PtpFragment();
	    	ptpFragment.product = product;
	    	ptpFragment.ticket = ticket;
	    	
	    	FragmentTransaction tx = getFragmentManager().beginTransaction();
	    	tx.replace(be.fennetia.mytraincompanion.R.id.booking_detail_container, ptpFragment, "ptpFragment");
	    	tx.addToBackStack("ptpFragment");
	    	tx.commit();
    	} else {
	    	ptpFragment.product = product;
	    	ptpFragment.ticket = ticket;
	    	
	        replaceFragment(ptpFragment, true);
    	}
    }

    @Override
    public final void onPassOpened(Pass pass) {
      if (twoPane) {
            // Same two-pane pattern as for products, with tag and back stack name "passFragment".
            passFragment = new PassDetailFragment();
            passFragment.pass = pass;

            FragmentTransaction tx = getFragmentManager().beginTransaction();
            tx.replace(be.fennetia.mytraincompanion.R.id.booking_detail_container, passFragment, "passFragment");
            tx.addToBackStack("passFragment");
            tx.commit();
        } else {
            passFragment.pass = pass;
            replaceFragment(passFragment, true);
        }
    }
    
    @Override
    public final void onBookingOpened(Booking booking) {
    	if (twoPane) {
    		// Unlike the other detail screens, the same informationFragment instance is reused in
    		// both modes, and in two-pane mode it is added by tag only, with no container.
    		informationFragment.booking = booking;
        	FragmentTransaction tx = getFragmentManager().beginTransaction();
        	tx.add(informationFragment, "informationFragment");
        	tx.commit();
        } else {
      	  informationFragment.booking = booking;
        	replaceFragment(informationFragment, true);
        }
    }

    @Override
    public final void onPassSelected(Pass pass) {
        if (twoPane) {
            // Tag and back stack name match the key "termsAndConditionsFragment" used for saving
            // this fragment.
            termsFragment = new TermsFragment();
            termsFragment.pass = pass;

            FragmentTransaction tx = getFragmentManager().beginTransaction();
            tx.replace(be.fennetia.mytraincompanion.R.id.booking_detail_container, termsFragment, "termsAndConditionsFragment");
            tx.addToBackStack("termsAndConditionsFragment");
            tx.commit();
        } else {
            termsFragment.pass = pass;
            replaceFragment(termsFragment, true);
        }
    }
    
    @Override
    public final void onFareSelected(PtpFare fare) {
    	if (twoPane) {
    		// Same two-pane pattern, with tag and back stack name "fareDetailsFragment".
    		fareDetailsFragment = new FareDetailFragment();
    		fareDetailsFragment.fare = fare;
        	
        	FragmentTransaction tx = getFragmentManager().beginTransaction();
        	tx.replace(be.fennetia.mytraincompanion.R.id.booking_detail_container, fareDetailsFragment, "fareDetailsFragment");
        	tx.addToBackStack("fareDetailsFragment");
        	tx.commit();
        } else {
        	fareDetailsFragment.fare = fare;
        	replaceFragment(fareDetailsFragment, true);
        }
    }
    
	@Override
	public final void onBookingNotFound() {
		// Shows a dialog with a custom layout; OkClickListener gets this activity and handles the
		// OK button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.booking_not_found_title);
		View content = View.inflate(this, R.layout.dialog_booking_not_found, null);
		builder.setView(content);
		builder.setPositiveButton(getString(android.R.string.ok),
				new OkClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
