/*
 * Plain holder that pairs a list of solutions with a Source tag. No Gson keys are declared, and
 * both fields stay null until their setters are called.
 */
package be.fennetia.mytraincompanion.schedulesearch.model;

import java.util.List;

/**
 * The solutions of one search and where they came from: the web service or the bundled database.
 */
public class Schedule {

	public enum Source {
		ONLINE, OFFLINE
	}

	private Source source;

	private List<ScheduleSolution> scheduleSolutions;

	public Source getSource() {
		return source;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	public List<ScheduleSolution> getScheduleSolutions() {
		return scheduleSolutions;
	}

	public void setScheduleSolutions(List<ScheduleSolution> scheduleSolutions) {
		this.scheduleSolutions = scheduleSolutions;
	}
}
