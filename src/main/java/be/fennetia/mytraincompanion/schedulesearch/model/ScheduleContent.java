/*
 * Gson-mapped holder for the "schedule" array of a search reply; ScheduleSearchWebService copies
 * this list into a Schedule.
 */
package be.fennetia.mytraincompanion.schedulesearch.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleContent {

	@SerializedName("schedule")
	private List<ScheduleSolution> schedule;

	public List<ScheduleSolution> getSchedule() {
		return schedule;
	}

	public void setSchedule(List<ScheduleSolution> schedule) {
		this.schedule = schedule;
	}

}
