/*
 * Shows one schedule solution: its departure date, one stacked row per segment with a line
 * graphic, station names, times and optional locate icons, and a list driven by
 * ScheduleSegmentAdapter. The host activity must implement Callbacks, which is held only while
 * attached. Only the solution id is saved across recreation, and onCreateView finds the matching
 * object again in the host's schedule. Station names and coordinate checks come from content
 * provider queries through StationContract, two per station per segment.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import be.fennetia.mytraincompanion.schedulesearch.model.Schedule;
import be.fennetia.mytraincompanion.schedulesearch.model.ScheduleSegment;
import be.fennetia.mytraincompanion.schedulesearch.model.ScheduleSolution;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class ScheduleDetailFragment extends Fragment
{
    /**
     * Recreated on every onCreateView and given the solution just before it is set on the list.
     */
    private ScheduleSegmentAdapter adapter;
    Callbacks callbacks;
    private ListView listView;
    /**
     * Package-visible, so it can be assigned before the view is built. onCreateView dereferences
     * it unconditionally, so it must be non-null by then, either set directly or restored from the
     * saved id.
     */
    ScheduleSolution solution;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.callbacks = (Callbacks) activity;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.callbacks = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if ((this.callbacks != null) && (!this.callbacks.isTitleHandled())) {
            getActivity().getActionBar().setTitle(R.string.schedule_solution_title);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores only the id, not the object; with no solution nothing is written and the restore
        // branch in onCreateView is skipped.
        if (this.solution != null) {
            outState.putInt("scheduleSolutionId", this.solution.getSolutionId());
        }
    }

    @SuppressLint({"SimpleDateFormat"})
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_detail, container, false);
        this.adapter = new ScheduleSegmentAdapter(getActivity());

        // If callbacks is null or no solution matches the id, the field keeps whatever value it
        // already had.
        if ((savedInstanceState != null) && (savedInstanceState.containsKey("scheduleSolutionId"))) {
            int solutionId = savedInstanceState.getInt("scheduleSolutionId");
            if (this.callbacks != null) {
                // The loop does not stop at the first match, so if ids repeat, the last matching
                // solution wins.
                for (ScheduleSolution solution : this.callbacks.getSchedule().getScheduleSolutions()) {
                    if (solution.getSolutionId() == solutionId) {
                        this.solution = solution;
                    }
                }
            }
        }
        // UTC keeps the displayed calendar day from shifting with the device time zone, e.g. a
        // departure stored as midnight UTC still shows that day, not the previous one.
        SimpleDateFormat dateSdf = new SimpleDateFormat("dd/MM/yyyy");
        dateSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        ((TextView) view.findViewById(R.id.scheduleDateTextView)).setText(dateSdf.format(this.solution.getDepartureDate()));

        // Segment times use the same UTC zone and a 24-hour clock, so 14:05 shows as "14:05".
        SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
        timeSdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        LinearLayout outerSegmentLayout = (LinearLayout) view.findViewById(R.id.segment_outer_layout);
        // Each iteration builds one row and appends it at the end, so rows appear in segment
        // order.
        for (int i = 0; i < this.solution.getSegments().size(); i++) {
            LinearLayout segmentLayout = (LinearLayout) inflater.inflate(R.layout.schedule_solution_segment_item, outerSegmentLayout, false);
            LinearLayout originLayout = (LinearLayout) segmentLayout.findViewById(R.id.segment_origin_layout);
            LinearLayout destinationLayout = (LinearLayout) segmentLayout.findViewById(R.id.segment_destination_layout);
            // A single segment gets the direct line graphic and no margin or separator changes;
            // with several, the first, last and middle ones are styled differently.
            if (this.solution.getSegments().size() == 1) {
                ((ImageView)  segmentLayout.findViewById(R.id.segment_iv)).setImageDrawable(getResources().getDrawable(R.drawable.direct_line));
            } else {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Pixels per dp; at density 2.0 this is 2.0, so the 25dp indent becomes ceil(50.0)
                // = 50 pixels.
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, dm);
                // First of several segments: start graphic, destination block indented, separator
                // shown below. With two segments, i = 0 takes this branch and i = 1 the end
                // branch; with three, i = 1 is the middle.
                if (i == 0) {
                    ((ImageView) segmentLayout.findViewById(R.id.segment_iv)).setImageDrawable(getResources().getDrawable(R.drawable.start_line));

                    LinearLayout.LayoutParams newParams = (LinearLayout.LayoutParams) destinationLayout.getLayoutParams();
                    newParams.setMargins((int)Math.ceil(25.0F * px), 0, 0, 0);
                    destinationLayout.setLayoutParams(newParams);

                    segmentLayout.findViewById(R.id.separator).setVisibility(View.VISIBLE);
                } else if (i == this.solution.getSegments().size() -1) {
                    ((ImageView) segmentLayout.findViewById(R.id.segment_iv)).setImageDrawable(getResources().getDrawable(R.drawable.end_line));

                    // Last segment: end graphic, origin block indented, and the separator is left
                    // at its layout default.
                    LinearLayout.LayoutParams newParams = (LinearLayout.LayoutParams) originLayout.getLayoutParams();
                    newParams.setMargins((int)Math.ceil(25.0F * px), 0, 0, 0);
                    originLayout.setLayoutParams(newParams);
                } else {
                    ((ImageView)segmentLayout.findViewById(R.id.segment_iv)).setImageDrawable(getResources().getDrawable(R.drawable.middle_line));

                    // Middle segment: both blocks indented and the separator shown, so the line
                    // graphic runs past origin and destination.
                    LinearLayout.LayoutParams newParams = (LinearLayout.LayoutParams) destinationLayout.getLayoutParams();
                    newParams.setMargins((int)Math.ceil(25.0F * px), 0, 0, 0);
                    destinationLayout.setLayoutParams(newParams);
                    segmentLayout.findViewById(R.id.separator).setVisibility(View.VISIBLE);

                    newParams = (LinearLayout.LayoutParams) originLayout.getLayoutParams();
                    newParams.setMargins((int)Math.ceil(25.0F * px), 0, 0, 0);
                    originLayout.setLayoutParams(newParams);
                }
            }
            ScheduleSegment segment = this.solution.getSegments().get(i);
            // Stations are matched by the solution's inventory code plus the segment's station
            // code; either may come back null.
            Station originStation = findStation(this.solution.getInventoryCode(), segment.getOriginStationCode());
            Station destinationStation = findStation(this.solution.getInventoryCode(), segment.getDestinationStationCode());

            // With no matching station the name views keep their layout text while the times are
            // still filled.
            if (originStation != null) {
                ((TextView) segmentLayout.findViewById(R.id.segment_origin_station_tv)).setText(originStation.stationName);
            }
            if (destinationStation != null) {
                ((TextView) segmentLayout.findViewById(R.id.segment_destination_station_tv)).setText(destinationStation.stationName);
            }
            ((TextView) segmentLayout.findViewById(R.id.segment_origin_time_tv)).setText(timeSdf.format(segment.getDepartureTime()));
            ((TextView) segmentLayout.findViewById(R.id.segment_destination_time_tv)).setText(timeSdf.format(segment.getArrivalTime()));

            ImageView originIv = (ImageView) segmentLayout.findViewById(R.id.segment_origin_station_locate_iv);
            ImageView destinationIv = (ImageView) segmentLayout.findViewById(R.id.segment_destination_station_locate_iv);
            // Stations with known coordinates get a locate icon and open on click
            Long id;
            // The short-circuit means the coordinate query runs only for a station that was found;
            // id is reused for the destination check below.
            if (originStation != null && (id = findLocatedStationId(originStation.id)) != null) {
                originIv.setVisibility(View.VISIBLE);
                originIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.nav_icon_default));
                // The row's tag carries the located station id; the origin gets an
                // OriginClickListener, while the destination below gets a TagClickListener.
                originLayout.setTag(id);
                originLayout.setOnClickListener(new OriginClickListener(this));
            }
            if (destinationStation != null && (id = findLocatedStationId(destinationStation.id)) != null) {
                destinationIv.setVisibility(View.VISIBLE);
                destinationIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.nav_icon_default));
                destinationLayout.setTag(id);
                destinationLayout.setOnClickListener(new TagClickListener(this));
            }
            outerSegmentLayout.addView(segmentLayout);
        }
        this.listView = ((ListView) view.findViewById(R.id.list));
        // Set on the adapter before it is attached, so the list's first layout already sees the
        // solution.
        this.adapter.solution = this.solution;
        this.listView.setAdapter(this.adapter);

        return view;
    }

    private Station findStation(String inventoryCode, String stationCode)
    {
        Station station = null;

        ContentResolver contentResolver = getActivity().getContentResolver();
        // Filters by both inventory code and station code, passed as bound arguments rather than
        // inlined into the SQL.
        Cursor cursor = contentResolver.query(StationContract.CONTENT_URI,
                StationContract.PROJECTION, "stationInventoryCode = ? AND stationCode = ?",
                new String[] { inventoryCode, stationCode }, null);

        // Only the first row is read; further matches are ignored, and with no rows the method
        // returns null.
        if (cursor.moveToFirst()) {
            station = Station.StationReader.fromCursor(cursor);
        }
        // Closed on both paths, after the row has been read into a Station.
        cursor.close();
        return station;
    }

    // Returns the station id only when the station has coordinates, otherwise null
    private Long findLocatedStationId(long stationId)
    {
        // Builds the item URI by appending the station id to the content URI, e.g. id 42 becomes
        // ".../42".
        Uri uri = ContentUris.appendId(StationContract.CONTENT_URI.buildUpon(), stationId).build();
        ContentResolver contentResolver = getActivity().getContentResolver();
        // The selection refers to columns through the "st." alias, and a station lacking either
        // coordinate yields no row.
        Cursor cursor = contentResolver.query(uri, StationContract.ID_PROJECTION,
                "st.latitude IS NOT NULL AND st.longitude IS NOT NULL", null, null);
        Long id = null;
        if (cursor.moveToFirst()) {
            // The returned value is read from the row's "_id" column, not copied from the
            // argument.
            id = cursor.getLong(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        return id;
    }

    /**
     * getSchedule is used to restore the solution by id, and isTitleHandled decides whether
     * onResume sets the action bar title.
     */
    public static abstract interface Callbacks
    {
        public abstract Schedule getSchedule();

        public abstract boolean isTitleHandled();

        public abstract void onStationSelected(long stationId);
    }
}
