/*
 * Shows the segments of one schedule solution as list rows, each with origin and destination
 * names, departure date, departure and arrival times, and train number. Count, item and row
 * lookups all read the package-visible solution field, so it must be assigned before the adapter
 * is attached to a list. Station names are fetched through the content resolver each time a row is
 * bound, and a code without a match is shown as is.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.fennetia.mytraincompanion.schedulesearch.model.ScheduleSegment;
import be.fennetia.mytraincompanion.schedulesearch.model.ScheduleSolution;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import be.fennetia.mytraincompanion.R;

public final class ScheduleSegmentAdapter extends BaseAdapter
{
    /**
     * Not set by the constructor; callers in the package assign it, and getCount dereferences it
     * directly.
     */
    ScheduleSolution solution;
    private Activity activity;
    
    public ScheduleSegmentAdapter(final Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public final int getCount() {
        return this.solution.getSegments().size();
    }
    
    @Override
    public final Object getItem(final int position) {
        return this.solution.getSegments().get(position);
    }
    
    @Override
    public final long getItemId(final int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0L;
    }
    
    @SuppressLint({ "SimpleDateFormat" })
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final ViewGroup row;
        // A recycled row is reused as is; only a missing one is inflated from the segment layout,
        // with no parent.
        if (convertView == null) {
            row = (ViewGroup)LayoutInflater.from(this.activity).inflate(R.layout.schedule_segment_item, null);
        }
        else {
            row = (ViewGroup)convertView;
        }
        final ScheduleSegment scheduleSegment = this.solution.getSegments().get(position);
        // A station missing from the local data shows its code.
        final Station origin = this.findStation(this.solution.getInventoryCode(), scheduleSegment.getOriginStationCode());
        final Station destination = this.findStation(this.solution.getInventoryCode(), scheduleSegment.getDestinationStationCode());
        ((TextView)row.findViewById(R.id.segment_item_stations)).setText((origin != null ? origin.stationName : scheduleSegment.getOriginStationCode()) + " > " + (destination != null ? destination.stationName : scheduleSegment.getDestinationStationCode()));
        final TextView textView = (TextView)row.findViewById(R.id.segment_item_times);
        final Date departureDate = scheduleSegment.getDepartureDate();
        final Date departureTime = scheduleSegment.getDepartureTime();
        final Date arrivalTime = scheduleSegment.getArrivalTime();
        // Both formats are pinned to UTC, so the text shows the Dates' UTC fields whatever the
        // device zone: a departure time of 08:05 UTC prints as 08:05 everywhere. New formatters
        // are built for every row.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        textView.setText(dateFormat.format(departureDate) + " | " + timeFormat.format(departureTime) + " - " + timeFormat.format(arrivalTime));
        ((TextView)row.findViewById(R.id.segment_item_train)).setText(scheduleSegment.getTrainNumber());
        return row;
    }
    
    /**
     * Matches on both inventory code and station code and reads only the first row, returning null
     * when the cursor is empty; the cursor is closed in both cases before returning.
     */
    private Station findStation(final String inventoryCode, final String stationCode) {
        final Cursor query = this.activity.getContentResolver().query(StationContract.CONTENT_URI, StationContract.PROJECTION, "stationInventoryCode = ? AND stationCode = ?", new String[] { inventoryCode, stationCode }, null);
        Station station = null;
        if (query.moveToFirst()) {
            station = Station.StationReader.fromCursor(query);
        }
        query.close();
        return station;
    }
}
