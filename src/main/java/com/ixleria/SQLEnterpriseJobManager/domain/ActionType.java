/*
 * Maps task scheduler action types to integer keys for JSON and to i18n label keys for display.
 * Keys are not contiguous: 1 to 4 have no constant.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum ActionType {
	START_A_PROGRAM(0, "Sjm.Labels.task-scheduler-wizard-action-start-a-program"),
	DUMMY(5, "Sjm.Labels.task-scheduler-wizard-action-start-a-program"), // placeholder entry reusing the start-a-program label
	SEND_A_EMAIL(6, "Sjm.Labels.task-scheduler-wizard-action-send-a-email"),
	SHOW_MESSAGE(7, "Sjm.Labels.task-scheduler-wizard-action-display-a-message");

	private int key;
	private String i18nKey;

	ActionType(int key, String i18nKey) {
		this.key = key;
		this.i18nKey = i18nKey;
	}

	@JsonCreator
	public static Optional<ActionType> fromValue(int taskActionTypeId) {
		ActionType taskActionType = null;
		for (ActionType actionType : values()) {
			if (actionType.getKey() == taskActionTypeId) {
				taskActionType = actionType;
				break;
			}
		}
		return Optional.fromNullable(taskActionType);
	}

	/**
	 * getId and getKey return the same key; getId is the one Jackson writes.
	 */
	@JsonValue
	public int getId() {
		return this.key;
	}

	public int getKey() {
		return key;
	}

	public String getI18nKey() {
		return i18nKey;
	}

}
