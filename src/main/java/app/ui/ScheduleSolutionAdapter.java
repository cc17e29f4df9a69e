/*
 * Shows schedule solutions in a list, one row per journey option with its stations, times,
 * duration, number of changes, countdown and train information. setSchedule drops solutions whose
 * origin or destination station cannot be found and keeps the rest. getView reads stations through
 * a small shared cache over the station content provider. It also asks the provider whether each
 * station has coordinates, which decides whether that station's icon and tap target appear.
 * Station taps carry the station id as the view tag, and taps on trips with changes carry the
 * whole solution, to the two listeners given at construction.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import be.fennetia.mytraincompanion.R;
import be.fennetia.mytraincompanion.schedulesearch.model.Schedule;
import be.fennetia.mytraincompanion.schedulesearch.model.ScheduleSolution;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public final class ScheduleSolutionAdapter extends BaseAdapter
  {
    /**
     * Stays null until setSchedule receives a schedule with a solution list; until then getCount
     * returns 0 and getItem returns null.
     */
    List<ScheduleSolution> solutions;
    private Activity activity;
    private ScheduleSolutionClickListener onSegmentClickListener;
    private ResultsStationClickListener onStationClickListener;
    
    /**
     * Static, so every adapter instance shares this cache of up to 10 stations keyed by
     * "inventoryCode|stationCode", and it persists across schedules. Adding an 11th entry evicts
     * the least recently used one.
     */
    private static LruCache<String, Station> stationCache = new LruCache<String, Station>(10);
        
    public ScheduleSolutionAdapter(Activity activity, ScheduleSolutionClickListener onSegmentClickListener, ResultsStationClickListener onStationClickListener)
      {
        this.activity = activity;
        this.onSegmentClickListener = onSegmentClickListener;
        this.onStationClickListener = onStationClickListener;
      }
    
    public final void setSchedule(Schedule schedule)
      {
        // A null schedule or a null solution list leaves the current solutions unchanged. No
        // change notification is sent from this method.
        if (schedule != null && schedule.getScheduleSolutions() != null)
          {
            // Drop solutions whose origin or destination station is unknown
            Iterator<ScheduleSolution> iterator = schedule.getScheduleSolutions().iterator();
            while (iterator.hasNext())
              {
                ScheduleSolution solution = iterator.next();
                
                Station departureStation = this.getStation(solution.getInventoryCode(), solution.getOriginStationCode());
                Station arrivalStation = this.getStation(solution.getInventoryCode(), solution.getDestinationStationCode());
                
                if (departureStation == null || arrivalStation == null)
                  {
                    // Removing through the iterator edits the schedule's own list in place.
                    // Calling remove on the list inside this loop would throw
                    // ConcurrentModificationException.
                    iterator.remove();
                  }
              }
            
            // The adapter keeps a reference to the schedule's filtered list, not a separate list.
            this.solutions = schedule.getScheduleSolutions();
          }
      }
    
    @Override
    public final int getCount()
      {
        if (this.solutions != null)
          {
            return this.solutions.size();
          }
        
        return 0;
      }

    @Override
    public final Object getItem(int index)
      {
        if (this.solutions != null)
          {
            return this.solutions.get(index);
          }
        
        return null;
      }

    @Override
    public final long getItemId(int index)
      {
        // Every row reports id 0.
        return 0;
      }

    @SuppressLint("SimpleDateFormat")
    @Override
    public final View getView(int index, View reusableView, ViewGroup parent)
      {
        // Times are formatted as hours and minutes in UTC. For example, a departure at 09:05 UTC
        // shows "09:05" whatever the device's time zone.
        DateFormat formatter = new SimpleDateFormat("HH:mm");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        
        ViewGroup newView = null;
        // Recycled rows arrive with the previous row's state. That is why each branch below sets
        // visibility, text, tag and listener for every field it touches.
        if (reusableView == null)
          {        
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            newView = (ViewGroup)inflater.inflate(R.layout.home_schedule_result_fragment_item_layout, null);
          }
        else
          {
            newView = (ViewGroup)reusableView;
          }
        
        ScheduleSolution solution = null;
        if (this.solutions != null)
          {
            solution = this.solutions.get(index);
          }
        
        // Both stations are looked up again here. setSchedule already kept only solutions whose
        // stations resolve, and a cache hit avoids another query.
        Station departureStation = this.getStation(solution.getInventoryCode(), solution.getOriginStationCode());
        Station arrivalStation = this.getStation(solution.getInventoryCode(), solution.getDestinationStationCode());      
        
        TextView departureStationLabel = (TextView)newView.findViewById(R.id.home_schedule_result_fragment_item_departure_station_label);
        departureStationLabel.setText(departureStation.stationName);
        
        TextView arrivalStationLabel = (TextView)newView.findViewById(R.id.home_schedule_result_fragment_item_arrival_station_label);
        arrivalStationLabel.setText(arrivalStation.stationName);
        
        TextView departureTimeLabel = (TextView)newView.findViewById(R.id.home_schedule_result_fragment_item_departure_time_label);
        departureTimeLabel.setText(formatter.format(solution.getDepartureTime()));
        
        TextView arrivalTimeLabel = (TextView)newView.findViewById(R.id.home_schedule_result_fragment_item_arrival_time_label);
        arrivalTimeLabel.setText(formatter.format(solution.getArrivalTime()));
        
        TextView durationLabel = (TextView)newView.findViewById(R.id.home_schedule_result_fragment_item_trip_duration_label);
        // The duration is split as minutes into hours and minutes. For example, 135 gives 135 / 60
        // = 2 and 135 % 60 = 15, shown as "02:15".
        durationLabel.setText(String.format("%02d", solution.getTripDuration() / 60) + ":" + String.format("%02d", solution.getTripDuration() % 60));
        
        TextView changesLabel = (TextView)newView.findViewById(R.id.home_schedule_result_fragment_item_changes_label);
        // Changes are segments minus one, so a three-segment trip shows 2.
        changesLabel.setText(Integer.toString(solution.getSegments().size() - 1));
        
        ImageView departureIcon = (ImageView)newView.findViewById(R.id.home_schedule_result_fragment_item_departure_station_icon);
        ImageView arrivalIcon = (ImageView)newView.findViewById(R.id.home_schedule_result_fragment_item_arrival_station_icon);
        
        View arrivalTouchContainer = newView.findViewById(R.id.home_schedule_result_fragment_item_arrival_touch_container);
        View departureTouchContainer = newView.findViewById(R.id.home_schedule_result_fragment_item_departure_touch_container);
        
        // The icon and the tap target appear only when a located id comes back. The tag carries
        // that id to the station click listener.
        Long departureStationId = this.getLocatedStationId(departureStation.id);
        if (departureStationId != null)
          {
            departureIcon.setVisibility(View.VISIBLE);
            departureTouchContainer.setTag(departureStationId);
            departureTouchContainer.setOnClickListener(this.onStationClickListener);
          }
        else
          {
            departureIcon.setVisibility(View.GONE);
            // The tag and listener are cleared so a recycled row does not keep the previous row's
            // station target.
            departureTouchContainer.setTag(null);
            departureTouchContainer.setOnClickListener(null);
          }
        
        Long arrivalStationId = this.getLocatedStationId(arrivalStation.id);
        if (arrivalStationId != null)
          {
            arrivalIcon.setVisibility(View.VISIBLE);
            arrivalTouchContainer.setTag(arrivalStationId);
            arrivalTouchContainer.setOnClickListener(this.onStationClickListener);
          }
        else
          {
            arrivalIcon.setVisibility(View.GONE);
            arrivalTouchContainer.setTag(null);
            arrivalTouchContainer.setOnClickListener(null);
          }
        
        // A null countdown hides the whole countdown container.
        String countdown = solution.getCountdown(this.activity);
        if (countdown != null)
          {
            View countdownContainer = newView.findViewById(R.id.home_schedule_result_fragment_item_countdown_container);
            countdownContainer.setVisibility(View.VISIBLE);
            
            TextView countdownLabel = (TextView)newView.findViewById(R.id.cmn_schedule_summary_item_countdown_text_label);
            countdownLabel.setText(countdown);
          }
        else
          {
            View countdownContainer = newView.findViewById(R.id.home_schedule_result_fragment_item_countdown_container);
            countdownContainer.setVisibility(View.GONE);
          }
      
        // A single-segment trip shows its train number and the segments label, and its train
        // container has no click action. A trip with changes hides that label, shows a generic
        // title, and makes the container open the segments through the segment listener, with the
        // solution as the tag.
        if (solution.getSegments().size() == 1)
          {         
            View trainIdentifierContainer = newView.findViewById(R.id.home_schedule_result_fragment_item_train_container);
            trainIdentifierContainer.setOnClickListener(null);
            
            TextView segmentsLabel = (TextView)newView.findViewById(R.id.home_schedule_result_fragment_item_segments_label);
            segmentsLabel.setVisibility(View.VISIBLE);
            
            TextView travelTypeLabel = (TextView)newView.findViewById(R.id.cmn_schedule_summary_item_train_identifier_label);
            travelTypeLabel.setText(solution.getSegments().get(0).getTrainNumber());
          }
        else
          {
            TextView segmentsLabel = (TextView)newView.findViewById(R.id.home_schedule_result_fragment_item_segments_label);
            segmentsLabel.setVisibility(View.GONE);
            
            TextView travelTypeLabel = (TextView)newView.findViewById(R.id.cmn_schedule_summary_item_train_identifier_label);
            travelTypeLabel.setText(R.string.home_schedule_result_fragment_item_train_title);
            
            View trainIdentifierContainer = newView.findViewById(R.id.home_schedule_result_fragment_item_train_container);
            trainIdentifierContainer.setOnClickListener(this.onSegmentClickListener);
            trainIdentifierContainer.setTag(solution);
          }
        
        return newView;
      }
    
    private Station getStation(String inventoryCode, String stationCode)
      {
        // The key joins the two codes with "|". For example, inventory "A" and station "B" give
        // "A|B".
        String cacheKey = inventoryCode + "|" + stationCode;
        Station station = this.stationCache.get(cacheKey);
        if (station == null)
          {
            String[] selectionArgs = new String[] { inventoryCode, stationCode };
            Cursor cursor = activity.getContentResolver().query(StationContract.CONTENT_URI, StationContract.PROJECTION, "stationInventoryCode = ? AND stationCode = ?", selectionArgs, null);
            // Only the first matching row is read. When no row matches, nothing is cached and null
            // is returned, so a missing station is queried again on every call.
            if (cursor.moveToFirst())
              {
                station = Station.StationReader.fromCursor(cursor);
                this.stationCache.put(inventoryCode + "|" + stationCode, station);
              }
            // The cursor is closed whether or not a row was found.
            cursor.close();
          }
        
        return station;
      }
    
    // Returns the station's id only when the station has coordinates
    private Long getLocatedStationId(long stationId)
      {
        // Builds the single-station URI by appending the id, for example CONTENT_URI/42 for
        // station 42.
        Uri stationUri = ContentUris.appendId(StationContract.CONTENT_URI.buildUpon(), stationId).build();
        Cursor stationCursor = this.activity.getContentResolver().query(stationUri, StationContract.ID_PROJECTION, "st.latitude IS NOT NULL AND st.longitude IS NOT NULL", null, null);
        Long locatedStationId = null;
        if (stationCursor.moveToFirst())
          {
            // The id is read from the row that matched both the appended id and the coordinate
            // condition.
            locatedStationId = stationCursor.getLong(stationCursor.getColumnIndex("_id"));
          }
        stationCursor.close();
        
        return locatedStationId;
      }

  }
