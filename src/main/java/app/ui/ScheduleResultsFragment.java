/*
 * Shows the result of a schedule search: a list of solutions with a footer, a header with origin,
 * destination and date/time, and an empty-result text and a searching panel. The host activity
 * must implement ScheduleResultsListener and supplies all the data. onCreate builds the adapter
 * with the two click listeners, and onCreateView wires the views and then calls refreshViews.
 * refreshViews rereads the listener each time and only switches view visibility and text, so it
 * can be called again whenever the search state changes.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import be.fennetia.mytraincompanion.schedulesearch.model.Schedule;
import be.fennetia.mytraincompanion.schedulesearch.model.ScheduleSolution;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import be.fennetia.mytraincompanion.R;

public final class ScheduleResultsFragment extends Fragment {
   ScheduleSolutionAdapter adapter;
   ScheduleResultsFragment.ScheduleResultsListener listener;
   /**
    * Both click listeners are built when fields are initialised, so they exist before onCreate
    * hands them to the adapter.
    */
   ScheduleSolutionClickListener solutionClickListener = new ScheduleSolutionClickListener(this);
   ResultsStationClickListener stationClickListener = new ResultsStationClickListener(this);
   ListView listView;
   private LinearLayout headerLayout;
   private TextView originText;
   private TextView destinationText;
   private TextView dateTimeText;
   private TextView emptyText;
   private LinearLayout searchingLayout;

   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // The cast throws ClassCastException if the host activity does not implement the listener
      // interface.
      this.listener = (ScheduleResultsFragment.ScheduleResultsListener)activity;
   }

   public final void onDetach() {
      super.onDetach();
      // Cleared on detach, so refreshViews and onResume do nothing until the fragment is attached
      // again.
      this.listener = null;
   }

   public final void onResume() {
      super.onResume();
      if(this.listener != null && !this.listener.isTitleHandled()) {
         this.getActivity().getActionBar().setTitle(R.string.title_schedule_results);
      }

   }

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Without this flag onCreateOptionsMenu and onOptionsItemSelected are never called for this
      // fragment.
      this.setHasOptionsMenu(true);
      this.adapter = new ScheduleSolutionAdapter(this.getActivity(), this.solutionClickListener, this.stationClickListener);
   }

   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      // The edit-search item is added only when the host does not handle the title. The item
      // handler then relies on the host being a ScheduleSearchActivity.
      if(!this.listener.isTitleHandled()) {
         inflater.inflate(R.menu.schedule_results, menu);
      }

      super.onCreateOptionsMenu(menu, inflater);
   }

   public final boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
      case R.id.menuitem_edit_search:
         ((ScheduleSearchActivity)this.getActivity()).showFormDialog();
         return true;
      default:
         return super.onOptionsItemSelected(item);
      }
   }

   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_schedule_results, container, false);
      if(this.listener != null) {
         // The adapter gets whatever schedule exists now; a null schedule is handed over as is.
         this.adapter.setSchedule(this.listener.getSchedule());
      }

      this.searchingLayout = (LinearLayout)view.findViewById(R.id.results_searching);
      this.emptyText = (TextView)view.findViewById(R.id.results_empty);
      this.listView = (ListView)view.findViewById(R.id.results_list);
      TextView footer = new TextView(this.getActivity());
      footer.setText(this.getString(R.string.schedule_results_footer));
      footer.setGravity(Gravity.CENTER_HORIZONTAL);
      // Converts dp to pixels and rounds to the nearest: at density 2.0, 12 dp gives 24.5, which
      // becomes 24 px, and the 22 dp bottom gives 44 px.
      int padding = (int)(this.getActivity().getResources().getDisplayMetrics().density * 12.0F + 0.5);
      footer.setPadding(padding, 0, padding, (int)(this.getActivity().getResources().getDisplayMetrics().density * 22.0F + 0.5));
      // The footer is added before setAdapter, which older platform ListViews require.
      this.listView.addFooterView(footer);
      this.listView.setAdapter(this.adapter);
      this.headerLayout = (LinearLayout)view.findViewById(R.id.results_header);
      // Stays hidden until refreshViews finds an origin, a destination, or both a date and a time.
      this.headerLayout.setVisibility(View.GONE);
      if(!this.listener.isTitleHandled()) {
         this.headerLayout.setOnClickListener(new BackClickListener(this));
      }

      this.originText = (TextView)view.findViewById(R.id.results_origin);
      this.destinationText = (TextView)view.findViewById(R.id.results_destination);
      this.dateTimeText = (TextView)view.findViewById(R.id.results_date_time);
      // Must run after every view field is looked up, because refreshViews writes to all of them.
      this.refreshViews();
      return view;
   }

   @SuppressLint({"SimpleDateFormat"})
   public final void refreshViews() {
      if(this.listener != null) {
         City origin = this.listener.getOrigin();
         if(origin != null) {
            this.originText.setText(origin.name);
            // The header is only ever made visible here, never hidden, so once shown it stays
            // shown for this view.
            this.headerLayout.setVisibility(View.VISIBLE);
         }

         City destination = this.listener.getDestination();
         if(destination != null) {
            this.destinationText.setText(destination.name);
            this.headerLayout.setVisibility(View.VISIBLE);
         }

         Date date = this.listener.getDate();
         Date time = this.listener.getTime();
         // The date/time line is filled only when both parts are present; otherwise it keeps its
         // previous text.
         if(date != null && time != null) {
            this.headerLayout.setVisibility(View.VISIBLE);
            // Both formats use UTC, so the UTC fields of each Date are shown whatever the device
            // zone: a time at 08:05 UTC always reads "08:05".
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            DateFormat timeFormat = new SimpleDateFormat("HH:mm");
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // This gives, for example, "dd/MM/yyyy  |  HH:mm", with two spaces on each side of the
            // bar.
            String dateTime = dateFormat.format(date) + "  |  " + timeFormat.format(time);
            this.dateTimeText.setText(dateTime);
         }

         Schedule schedule = this.listener.getSchedule();
         // With no schedule yet, the list is hidden but keeps its space. The searching panel
         // shows while isLoading reports the search still loading; an empty result shows
         // the empty text below.
         if(schedule == null) {
            this.listView.setVisibility(View.INVISIBLE);
            this.emptyText.setVisibility(View.INVISIBLE);
            if(this.listener.isLoading()) {
               this.searchingLayout.setVisibility(View.VISIBLE);
            } else {
               this.searchingLayout.setVisibility(View.INVISIBLE);
            }
         } else {
            this.searchingLayout.setVisibility(View.INVISIBLE);
            // A null solution list and an empty one are treated alike and show the empty text.
            if(schedule.getScheduleSolutions() != null && schedule.getScheduleSolutions().size() > 0) {
               this.listView.setVisibility(View.VISIBLE);
               this.emptyText.setVisibility(View.INVISIBLE);
            } else {
               this.listView.setVisibility(View.INVISIBLE);
               this.emptyText.setVisibility(View.VISIBLE);
            }

         }
      }
   }

   /**
    * The contract the host activity implements. When isTitleHandled returns true, the fragment
    * sets no title, adds no menu and gives the header no click listener.
    */
   public interface ScheduleResultsListener {
      boolean isLoading();

      Date getTime();

      Schedule getSchedule();

      Date getDate();

      City getDestination();

      City getOrigin();

      void onStationSelected(long id);

      boolean isTitleHandled();

      void onSolutionSelected(ScheduleSolution solution);
   }
}
