/*
 * Enumerates when an action runs relative to the job's outcome, written to JSON as its integer
 * code and read back through fromValue.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum ActionLevel {

	NEVER(0),
	ON_SUCCEEDS(1),
	ON_FAILURE(2),
	ALWAYS(3);

	public static final String WHEN_JOB_SUCCEEDS_STR = "When the job succeeds";
	public static final String WHEN_JOB_FAILS_STR = "When the job fails";
	public static final String WHEN_JOB_COMPLETES_STR = "When the job completes";

	private int value;

	ActionLevel(int value) {
		this.value = value;
	}

	@JsonValue
	public int getId() {
		return value;
	}

	@JsonCreator
	public static ActionLevel fromValue(int actionId) {
		// Linear scan over the four constants; an unknown code such as 4 throws instead of
		// returning null.
		for (ActionLevel c : ActionLevel.values()) {
			if (c.getId() == actionId) {
				return c;
			}
		}
		throw new IllegalArgumentException("Invalid step Action: " + actionId);
	}

	public String toString() {
		// NEVER (0) falls to the default, so it shows as an empty string rather than a label.
		switch (value) {
			case 1:
				return WHEN_JOB_SUCCEEDS_STR;
			case 2:
				return WHEN_JOB_FAILS_STR;
			case 3:
				return WHEN_JOB_COMPLETES_STR;
			default:
				return "";
		}
	}

	/**
	 * Returns the same code as getId.
	 */
	public int getValue() {
		return value;
	}
}
