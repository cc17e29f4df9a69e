/*
 * Click handler that hands the station id held as a Long in the view's tag to the schedule
 * fragment's callbacks, when they are set.
 */
package app.ui;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
	
	private ScheduleDetailFragment holder;
	
	TagClickListener(ScheduleDetailFragment holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		if(holder.callbacks != null) {
			holder.callbacks.onStationSelected((Long)v.getTag());
		}
	}
	
}
