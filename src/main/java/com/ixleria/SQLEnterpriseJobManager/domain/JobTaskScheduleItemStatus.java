/*
 * Enum covering both job schedule statuses and task scheduler statuses, each tied to a unique
 * numeric id and a label key; Jackson writes a constant as its id through getId and reads it back
 * through fromValue.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum JobTaskScheduleItemStatus {
	JOB_FAILED (0, "Sjm.Labels.schedule-status-failed"),
	JOB_SUCCEEDED ( 1, "Sjm.Labels.schedule-status-succeeded" ),
	JOB_RETRY ( 2, "Sjm.Labels.schedule-status-retry" ),
	JOB_CANCELED ( 3, "Sjm.Labels.schedule-status-canceled" ),
	JOB_RUNNING ( 9, "Sjm.Labels.schedule-status-running" ),
	JOB_SCHEDULED ( 10, "Sjm.Labels.schedule-status-scheduled" ),

	TASK_UNKNOWN ( 11, "Sjm.Labels.task-scheduler-status-unknown" ),
	TASK_DISABLED ( 12, "Sjm.Labels.task-scheduler-status-disabled" ),
	TASK_READY ( 13, "Sjm.Labels.task-scheduler-status-ready" ),
	TASK_RUNNING ( 14, "Sjm.Labels.task-scheduler-status-running" ),
	/**
	 * Task ids 4 to 8 fill the gap between job ids 3 and 9, so ids run 0 to 14 with no repeats;
	 * declaration order does not follow id order, so ordinal() cannot stand in for the id.
	 */
	TASK_WAIT_FOR_CHILDREN ( 4, "Sjm.Labels.task-scheduler-status-waitingforchildrentocomplete" ),
	TASK_RAN_TO_COMPLETION ( 5, "Sjm.Labels.task-scheduler-status-rantocompletion" ),
	TASK_CANCELED ( 6, "Sjm.Labels.task-scheduler-status-canceled" ),
	TASK_FAULTED ( 7, "Sjm.Labels.task-scheduler-status-faulted" ),
	TASK_SCHEDULED ( 8, "Sjm.Labels.task-scheduler-status-queued" );
	
	private int value;
	private String i18nKey;
	
	JobTaskScheduleItemStatus ( int value, String i18nKey) {
		this.value = value;
		this.i18nKey = i18nKey;
	}
	
	@JsonValue
	public int getId() {
		return value;
	}
	
    @JsonCreator
    public static JobTaskScheduleItemStatus fromValue ( int jobTaskScheduleItemStatusId ) {
		// Linear scan over all constants; for example 5 returns TASK_RAN_TO_COMPLETION, while 15
		// or -1 falls through to the exception.
		for ( JobTaskScheduleItemStatus c : values()) {
			if ( c.getId() == jobTaskScheduleItemStatusId) {
				return c;
			}
		}
    	throw new IllegalArgumentException ( "Invalid Job or Task Schedule Item Status: " + jobTaskScheduleItemStatusId);
    }
    
    public int getValue() {
		return value;
	}
    
    public String getI18nKey() {
		return i18nKey;
	}

}
