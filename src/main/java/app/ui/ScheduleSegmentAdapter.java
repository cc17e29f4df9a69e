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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The solution field must be assigned before the adapter is attached. getCount() and getView()
 * dereference it without a null check.
 */
public final class ScheduleSegmentAdapter extends BaseAdapter
{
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
    public final Object getItem(final int n) {
        return this.solution.getSegments().get(n);
    }
    
    @Override
    public final long getItemId(final int n) {
        // Every row reports id 0, so ids cannot tell segments apart.
        return 0L;
    }
    
    @SuppressLint({ "SimpleDateFormat" })
    @Override
    public final View getView(final int n, final View convertView, final ViewGroup viewGroup) {
        final ViewGroup inflate;
        if (convertView == null) {
            inflate = (ViewGroup)LayoutInflater.from(this.activity).inflate(2130903095, null);
        }
        else {
            inflate = (ViewGroup)convertView;
        }
        final ScheduleSegment scheduleSegment = (ScheduleSegment)this.solution.getSegments().get(n);
        // A station missing from the local data shows its code.
        final Station origin = this.findStation(this.solution.getInventoryCode(), scheduleSegment.getOriginStationCode());
        final Station destination = this.findStation(this.solution.getInventoryCode(), scheduleSegment.getDestinationStationCode());
        ((TextView)inflate.findViewById(2131427503)).setText((CharSequence)((origin != null ? origin.stationName : scheduleSegment.getOriginStationCode()) + " > " + (destination != null ? destination.stationName : scheduleSegment.getDestinationStationCode())));
        final TextView textView = (TextView)inflate.findViewById(2131427408);
        final Date departureDate = scheduleSegment.getDepartureDate();
        final Date departureTime = scheduleSegment.getDepartureTime();
        final Date arrivalTime = scheduleSegment.getArrivalTime();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Both formats use UTC, so the stored times print without being shifted into the device
        // time zone. Example: a departure stored as 08:15 UTC shows 08:15 on every device.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
        simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Produces "dd/MM/yyyy | HH:mm - HH:mm". Departure 08:15 and arrival 09:40 give "… | 08:15
        // - 09:40".
        textView.setText((CharSequence)(((DateFormat)simpleDateFormat).format(departureDate) + " | " + simpleDateFormat2.format(departureTime) + " - " + simpleDateFormat2.format(arrivalTime)));
        ((TextView)inflate.findViewById(2131427504)).setText((CharSequence)scheduleSegment.getTrainNumber());
        return inflate;
    }
    
    /**
     * Both the inventory code and the station code must match. Only the first matching row is
     * read, and null is returned when none matches.
     */
    private Station findStation(final String s, final String s2) {
        final Cursor query = this.activity.getContentResolver().query(StationContract.CONTENT_URI, StationContract.PROJECTION, "stationInventoryCode = ? AND stationCode = ?", new String[] { s, s2 }, (String)null);
        Station reader = null;
        if (query.moveToFirst()) {
            reader = Station.StationReader.fromCursor(query);
        }
        query.close();
        return reader;
    }
}
