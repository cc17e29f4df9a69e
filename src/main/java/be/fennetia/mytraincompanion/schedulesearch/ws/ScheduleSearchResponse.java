/*
 * Top-level reply of a schedule search. Gson maps the JSON key "content" onto ScheduleContent, and
 * the field stays null when the reply has no such key.
 */
package be.fennetia.mytraincompanion.schedulesearch.ws;

import be.fennetia.mytraincompanion.schedulesearch.model.ScheduleContent;
import be.fennetia.mytraincompanion.ws.AbstractResponse;

import com.google.gson.annotations.SerializedName;

public class ScheduleSearchResponse extends AbstractResponse {

	@SerializedName("content")
	private ScheduleContent scheduleContent;

	public ScheduleContent getScheduleContent() {
		return scheduleContent;
	}

	public void setScheduleContent(ScheduleContent scheduleContent) {
		this.scheduleContent = scheduleContent;
	}

}
