/*
 * Runs a schedule search off the UI thread and keeps the result in a retained fragment. search
 * stores the parameters, cancels any running task and starts a new one. onPreExecute clears the
 * schedule, sets loading and reports the start. The background step waits for an activity, then
 * searches online when wifi or mobile data is connected and offline otherwise. Online results fall
 * back to offline on failure, are filtered to solutions whose stations are available, and are
 * tracked as an analytics event. onPostExecute stores the schedule, clears loading and reports the
 * finish; the host must implement SearchListener.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import be.fennetia.mytraincompanion.schedulesearch.model.Schedule;
import be.fennetia.mytraincompanion.schedulesearch.model.ScheduleSolution;
import be.fennetia.mytraincompanion.schedulesearch.ws.ScheduleSearchRequest;
import be.fennetia.mytraincompanion.schedulesearch.ws.ScheduleSearchWebService;

import com.adobe.mobile.Analytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import be.fennetia.mytraincompanion.R;

public final class ScheduleSearchFragment extends Fragment {
   /**
    * loading and schedule are written only in onPreExecute and onPostExecute, on the UI thread,
    * and are read by other classes in the package.
    */
   boolean loading;
   Schedule schedule;
   private SearchTask searchTask;
   private ScheduleSearchFragment.SearchListener listener;
   City origin;
   City destination;
   Date searchDate;
   Date searchTime;

   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      this.listener = (ScheduleSearchFragment.SearchListener)activity;
   }

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Retaining the instance keeps the running task and its result across activity recreation;
      // onAttach rebinds the listener to the new activity.
      this.setRetainInstance(true);
   }

   public final void onDetach() {
      super.onDetach();
      this.listener = null;
   }

   public final void search(City origin, City destination, Date date, Date time) {
      this.origin = origin;
      this.destination = destination;
      this.searchDate = date;
      this.searchTime = time;
      if(this.searchTask != null) {
         // A task cancelled this way does not run onPostExecute, so an older search cannot
         // overwrite the newer one's result.
         this.searchTask.cancel(true);
      }

      this.searchTask = new ScheduleSearchFragment.SearchTask();
      this.searchTask.execute();
   }

   /**
    * Uses raw AsyncTask types: the params are ignored and the result is a Schedule or null.
    */
   final class SearchTask extends AsyncTask {
      private ScheduleSearchFragment fragment;

      private SearchTask() {
         super();
         this.fragment = ScheduleSearchFragment.this;
      }

      protected final Object doInBackground(Object[] params) {
         return this.searchRemote();
      }

      protected final void onPostExecute(Object result) {
         Schedule schedule = (Schedule)result;
         this.fragment.schedule = schedule;
         this.fragment.loading = false;
         if(this.fragment.listener != null) {
            this.fragment.listener.onSearchFinished();
         }

      }

      private Schedule searchRemote() {
         int attempts = 0;

         // Wait for the fragment to be attached, giving up after 100 tries
         while(this.fragment.getActivity() == null) {
            try {
               Thread.sleep(100L);
            } catch (InterruptedException e) {
               ;
            }

            ++attempts;
            if(attempts > 100) {
               return null;
            }
         }

         ConnectivityManager connectivity = (ConnectivityManager)this.fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
         NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
         // getNetworkInfo can return null for a network type the device lacks, so each type is
         // null-checked before isConnected.
         return (wifiInfo != null && wifiInfo.isConnected() || mobileInfo != null && mobileInfo.isConnected())?this.searchOnline():this.searchOffline();
      }

      private Schedule searchOffline() {
         // The offline loader needs an activity; when detached this returns null and onPostExecute
         // stores a null schedule.
         if(this.fragment.getActivity() != null) {
            ScheduleLoader loader = new ScheduleLoader(this.fragment.getActivity());
            City origin = this.fragment.origin;
            City destination = this.fragment.destination;
            Date date = this.fragment.searchDate;
            // The offline search uses only the date; searchTime is not passed to the loader.
            ArrayList solutions = loader.searchSolutions(origin, destination, date);
            Schedule schedule = new Schedule();
            schedule.setScheduleSolutions(solutions);
            schedule.setSource(Schedule.Source.OFFLINE);
            return schedule;
         }

         return null;
      }

      private Schedule searchOnline() {
         Schedule schedule = null;

         try {
            ScheduleSearchWebService service = new ScheduleSearchWebService();
            ScheduleSearchRequest request = ScheduleSearchWebService.createRequest(this.fragment.getActivity(), this.fragment.origin, this.fragment.destination, this.fragment.searchDate, this.fragment.searchTime);

            try {
               schedule = service.getSchedule(request);
            } catch (Exception e) {
               Log.e("ScheduleSearchTask", "onlineSearch (line 121): " + e.getMessage(), e);
               schedule = this.searchOffline();
            }
            // The web service gives null, not an exception, when the call fails.
            if(schedule == null) {
               schedule = this.searchOffline();
            }

            if(schedule != null) {
               List<ScheduleSolution> solutions = null;
               if(schedule.getScheduleSolutions() != null) {
                  solutions = new ArrayList<>();
                  for(ScheduleSolution solution : schedule.getScheduleSolutions()) {
                     // A solution is kept only while the fragment is added and both its origin and
                     // destination stations are available for its inventory code. If the fragment
                     // detaches partway through, every remaining solution is dropped.
                     if(this.fragment.isAdded() && ScheduleLoader.isStationAvailable(this.fragment.getActivity(), solution.getInventoryCode(), solution.getOriginStationCode()) && ScheduleLoader.isStationAvailable(this.fragment.getActivity(), solution.getInventoryCode(), solution.getDestinationStationCode())) {
                        solutions.add(solution);
                     }
                  }
               }

               // solutions stays null when the schedule had no list, so the schedule is left
               // untouched.
               if(solutions != null) {
                  schedule.setScheduleSolutions(solutions);
               }
            }

            // When no schedule was found, the event reports source OFFLINE and zero solutions.
            Schedule.Source source = Schedule.Source.OFFLINE;
            int solutionCount = 0;
            if(schedule != null) {
               source = schedule.getSource();
               if(schedule.getScheduleSolutions() != null) {
                  solutionCount = schedule.getScheduleSolutions().size();
               }
            }

            // The fragment's getResources throws IllegalStateException when it is detached; the
            // outer catch then skips tracking and the schedule built so far is still returned.
            if(this.fragment.getResources() != null) {
               String originName = this.fragment.origin.name;
               String destinationName = this.fragment.destination.name;
               Date date = this.fragment.searchDate;
               Date time = this.fragment.searchTime;
               // Any source other than ONLINE is reported as "OFFLINE".
               String sourceName = source == Schedule.Source.ONLINE?"ONLINE":"OFFLINE";
               String language = this.fragment.getResources().getString(R.string.countryLanguageColumn);
               DateFormat timeFormat = new SimpleDateFormat("HH:mm");
               timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
               DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
               dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
               Map data = new HashMap();
               data.put(TrackingHelper.TrackingVariable.APP_LANGUAGE.key, language);
               data.put(TrackingHelper.TrackingVariable.ORIGIN_DESTINATION.key, originName + " | " + destinationName);
               // Uses a single space, such as "dd/MM/yyyy HH:mm", unlike the results header.
               data.put(TrackingHelper.TrackingVariable.DATE_TIME.key, dateFormat.format(date) + " " + timeFormat.format(time));
               data.put(TrackingHelper.TrackingVariable.SCHEDULES_SOURCE.key, sourceName);
               // The count is taken after the station filter, not from the raw online response.
               data.put(TrackingHelper.TrackingVariable.NUMBER_OF_SOLUTIONS.key, Integer.toString(solutionCount));
               Analytics.trackAction(TrackingHelper.TrackingAction.SEARCH.eventName, data);
            }
         } catch (IllegalStateException e) {
            // the fragment is no longer attached to an activity
         }

         return schedule;
      }

      protected final void onPreExecute() {
         // Clearing the schedule and setting loading first means anyone reading these fields sees
         // a search in progress until onPostExecute.
         this.fragment.schedule = null;
         this.fragment.loading = true;
         if(this.fragment.listener != null) {
            this.fragment.listener.onSearchStarted();
         }

      }
   }

   /**
    * Both callbacks run on the UI thread and only while a listener is attached. A finish that
    * happens while detached is not reported, but schedule and loading still reflect it.
    */
   public interface SearchListener {
      void onSearchStarted();

      void onSearchFinished();
   }
}
