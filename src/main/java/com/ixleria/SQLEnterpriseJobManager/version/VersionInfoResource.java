/*
 * Lists the resources whose versions are tracked, each pairing a lookup key with the names of its
 * refresh event queue and event; getEnum maps a key back to its constant.
 */
package com.ixleria.SQLEnterpriseJobManager.version;

public enum VersionInfoResource {

	INSTANCES("instances", "instance-properties-refresh-event-queue", "instance-properties-refresh-event"),
	JOB_HISTORY("jobHistory", "job-history-refresh-event-queue", "job-history-refresh-event"),
	JOBS("jobs", "job-list-refresh-event-queue", "job-list-refresh-event"),
	ALERT_RULES("alertRules", "alert-rule-properties-refresh-event-queue", "alert-rule-properties-refresh-event"),
	ALERTS(
			"alerts", "alert-properties-refresh-event-queue",
			"alert-properties-refresh-event"),
	TASK_SCHEDULER("tasks", "task-scheduler-list-refresh-event-queue", "task-scheduler-list-refresh-event"),
	TASK_HISTORY("taskHistory", "task-history-refresh-event-queue", "task-history-refresh-event"),
	JOB_CHAINS("jobChains", "job-chain-list-refresh-event-queue", "job-chain-list-refresh-event"),
	JOB_TREND("jobTrends", "job-trend-refresh-event-queue", "job-trend-refresh-event"),
	JOB_OVERLAP("jobOverlap", "job-overlap-refresh-event-queue", "job-overlap-refresh-event"),
	JOB_PERFORMANCE(
			"jobPerformance", "job-performance-refresh-event-queue",
			"job-performance-refresh-event"),
	LOG_RECORD("logRecord", "log-history-record-refresh-event-queue", "log-history-refresh-event");

	VersionInfoResource(String value,String eventQueueName,String eventName) {
		this.value = value;
		this.eventQueueName = eventQueueName;
		this.eventName = eventName;
	}

	/**
	 * Matching ignores case and takes the first hit in declaration order, so "JOBHISTORY" and
	 * "jobhistory" both give JOB_HISTORY.
	 */
	public static VersionInfoResource getEnum(final String value) {
		for (final VersionInfoResource val : values()) {
			if (val.getValue().equalsIgnoreCase(value)) {
				return val;
			}
		}

		// Reached when no key matches, including for null, since equalsIgnoreCase(null) is false
		// for every constant.
		throw new IllegalArgumentException();
	}

	public String getValue() {
		return value;
	}
	
	public String getEventQueueName() {
		return eventQueueName;
	}
	
	public String getEventName() {
		return eventName;
	}

	/**
	 * The three fields are set only by the constructor and have no setters, so each constant's
	 * names stay fixed.
	 */
	private String value;

	private String eventQueueName;

	private String eventName;
}
