/*
 * Navigation drawer panel that builds home, bookings, tickets, fares, settings and help tiles,
 * each with a click listener that receives this fragment. It also shows a count of upcoming
 * bookings. The host must implement HomeMenuListener: onActivityCreated asks it for the current
 * screen type to highlight the matching tile. launch gives the host an intent to hold and then
 * toggles the drawer.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.fennetia.mytraincompanion.R;

public final class HomeMenuFragment extends Fragment {

    private HomeMenuListener listener;
    
    TextView countView;

	private LinearLayout homeTab;
    private RelativeLayout passesTab;
    private LinearLayout ticketsTab;
    private LinearLayout faresTab;
    private LinearLayout settingsTab;
    LinearLayout helpTab;
    View panelView;

    /**
     * Screen type reported by the host, compared against the SectionKey values.
     */
    private int selectedTab;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.listener = (HomeMenuListener)activity;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	TextView titleView;
        View view = inflater.inflate(R.layout.fragment_home_menu, container, false);
        this.panelView = view;
        this.homeTab = ((LinearLayout)view.findViewById(R.id.homemenu_navigation_home));
        this.homeTab.setOnClickListener(new HomeNavClickListener(this));
        this.passesTab = ((RelativeLayout)view.findViewById(R.id.homemenu_navigation_passes));
        this.passesTab.setOnClickListener(new BookingsNavClickListener(this));
        BookingRepository repository = new BookingRepository(this.getActivity());
        this.countView = ((TextView)view.findViewById(R.id.homemenu_navigation_count));
        // Read from the repository once, each time the view is created.
        this.countView.setText(Integer.toString(repository.countUpcomingBookings()));
        this.ticketsTab = ((LinearLayout)view.findViewById(R.id.homemenu_navigation_tickets));
        this.ticketsTab.setOnClickListener(new StationsNavClickListener(this));
        this.faresTab = ((LinearLayout)view.findViewById(R.id.homemenu_navigation_fares));
        this.faresTab.setOnClickListener(new ScheduleSearchNavClickListener(this));
        this.settingsTab = ((LinearLayout)view.findViewById(R.id.homemenu_navigation_settings));
        this.settingsTab.setOnClickListener(new SettingsTileListener(this));
        this.helpTab = ((LinearLayout)view.findViewById(R.id.homemenu_navigation_help));
        this.helpTab.setOnClickListener(new HelpTileListener(this));
        titleView = ((TextView)view.findViewById(R.id.homemenu_title));
        // Tapping the title leads to the same place as the home tile.
        titleView.setOnClickListener(new HomeNavClickListener(this));
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a host, no tile background is changed.
        if(this.listener != null) {
            this.selectedTab = this.listener.getScreenType();
            // Each key paints its own tile selected or normal, so a screen type outside 1 to 5
            // leaves every tile normal. The help tile is never touched here.
            for (int entry : SectionKey.values()) {
            	switch(entry) {
                case SectionKey.HOME:
                	if(SectionKey.HOME == this.selectedTab) {
                		this.homeTab.setBackgroundResource(R.drawable.menu_item_selected);
                	} else {
                		this.homeTab.setBackgroundResource(R.drawable.menu_item_background);
                	}
                	break;
                case SectionKey.PASSES:
                	if(SectionKey.PASSES == this.selectedTab) {
                		this.passesTab.setBackgroundResource(R.drawable.menu_item_selected);
                	} else {
                		this.passesTab.setBackgroundResource(R.drawable.menu_item_background);
                	}
                	break;
                case SectionKey.TICKETS:
                	if(SectionKey.TICKETS == this.selectedTab) {
                		this.ticketsTab.setBackgroundResource(R.drawable.menu_item_selected);
                	} else {
                		this.ticketsTab.setBackgroundResource(R.drawable.menu_item_background);
                	}
                	break;
                case SectionKey.FARES:
                	if(SectionKey.FARES == this.selectedTab) {
                		this.faresTab.setBackgroundResource(R.drawable.menu_item_selected);
                	} else {
                		this.faresTab.setBackgroundResource(R.drawable.menu_item_background);
                	}
                	break;
                // Unlike the other tiles, settings uses its own unselected background and also
                // recolors its direct TextView children.
                case SectionKey.SETTINGS:
                	if(SectionKey.SETTINGS == this.selectedTab) {
                		this.settingsTab.setBackgroundResource(R.drawable.menu_item_selected);
                		getResources();
                		setChildTextColor(this.settingsTab, -1);
                	} else {
                		this.settingsTab.setBackgroundResource(R.drawable.menu_services_background);
                		getResources();
                		setChildTextColor(this.settingsTab, -7171438);
                	}
                	break;
                }
            }
        }
    }
    
    /**
     * Does nothing without a host. Otherwise it builds an intent with any given extras and,
     * instead of starting it, hands it to the host before toggling the drawer.
     */
    void launch(Class<?> activityClass, Bundle args) {
        if(this.listener != null) {
            Intent intent = new Intent(getActivity().getApplicationContext(), activityClass);
            if(args != null) {
                intent.putExtras(args);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.listener.setPendingIntent(intent);
            this.listener.toggleDrawer();
        }
    }

    private static void setChildTextColor(LinearLayout container, int color) {
    	// Only direct children whose class is exactly TextView are recolored; subclasses such as
    	// Button and nested views are left as they are.
    	for(int i=0; i<container.getChildCount(); i++) {
    		View child = container.getChildAt(i);
    		if(child.getClass().equals(TextView.class)) {
    			((TextView)child).setTextColor(color);
    		}
    	}
    }

    /**
     * Int constants used as screen types; values returns a copy so callers cannot change the
     * shared array.
     */
    public static final class SectionKey {
    	public static final int HOME = 1;
    	public static final int PASSES = 2;
    	public static final int TICKETS = 3;
    	public static final int FARES = 4;
    	public static final int SETTINGS = 5;
    	private static final int[] ALL = {HOME, PASSES, TICKETS, FARES, SETTINGS};

    	public static int[] values() {
    		return ALL.clone();
    	}
    }

    /**
     * setPendingIntent is always called before toggleDrawer in launch.
     */
    public static interface HomeMenuListener {
        int getScreenType();
        
        void setPendingIntent(Intent intent);
        
        void toggleDrawer();
    }
}
