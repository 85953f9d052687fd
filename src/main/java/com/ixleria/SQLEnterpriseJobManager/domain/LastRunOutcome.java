/*
 * Outcome of a task's last run, mapped to a numeric id, a label key and an icon name; Jackson
 * serializes it as the id and resolves ids back through fromValue.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum LastRunOutcome {
	
	COMPLETED_SUCCESSFULLY ( 0, "Sjm.Labels.task-scheduler-status-completed-successfully", "check-green-circle"),
	INCORRECT_FUCTION(1, "Sjm.Labels.task-scheduler-run-status-incorrect-function", "instance-error"),
	FILE_NOT_FOUND(2, "Sjm.Labels.task-scheduler-run-status-file-not-found", "error"),
	SUCCESS_STATUS(3, "Sjm.Labels.task-scheduler-run-status-success-status", "canceled-stopped"),
	ERROR_STATUS(4, "Sjm.Labels.task-scheduler-run-status-error-status", "instance-slow");

	private int value;
	private String icon;
	private String i18nKey;
	
	/**
	 * Arguments arrive as id, label key, icon, so each constant lists the key before the icon.
	 */
	LastRunOutcome ( int value, String i18nKey, String icon) {
		this.value = value;
		this.i18nKey = i18nKey;
		this.icon = icon;
	}
	
	@JsonValue
	public int getId() {
		return value;
	}
	
    @JsonCreator
    public static LastRunOutcome fromValue ( int runOutcomeId ) {
		// Ids 0 to 4 match one constant each; any other id, such as 5, throws.
		for ( LastRunOutcome c : values()) {
			if ( c.getId() == runOutcomeId) {
				return c;
			}
		}
    	throw new IllegalArgumentException ( "Invalid Task Run outcome: " + runOutcomeId);
    }
    
    public int getValue() {
		return value;
	}
    
    public String getIcon() {
		return icon;
	}
    
    public String getI18nKey() {
		return i18nKey;
	}
}
