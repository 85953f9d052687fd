/*
 * Lists the kinds of task action, each with a numeric key and a label key. Jackson writes a value
 * as its number through getId, and fromValue turns a number back into a type or an absent
 * Optional.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;
import lombok.Getter;

public enum TaskActionType {

    /**
     * The keys 0, 5, 6 and 7 are not contiguous, so a key is not the ordinal, and fromValue(1)
     * gives an absent Optional.
     */
    START_A_PROGRAM(0, "Sjm.Labels.task-scheduler-wizard-action-start-a-program"),
    /**
     * CUSTOM_HANDLER is the only action type with an empty label key.
     */
    CUSTOM_HANDLER (5, ""),
    SEND_A_EMAIL (6, "Sjm.Labels.task-scheduler-wizard-action-send-a-email"),
    SHOW_MESSAGE (7, "Sjm.Labels.task-scheduler-wizard-action-display-a-message");

    @Getter
    private int key;
    @Getter
    private String i18nKey;

    TaskActionType(int key, String i18nKey) {
        this.key = key;
        this.i18nKey = i18nKey;
    }

    @JsonValue
    public int getId() {
        return key;
    }

    @JsonCreator
    public static Optional<TaskActionType> fromValue(int taskActionTypeId) {
        TaskActionType taskActionType = null;
        for (TaskActionType actionType: values()) {
                // getKey and getId return the same field, so this match agrees with the JSON
                // value.
                if (actionType.getKey() == taskActionTypeId) {
                    taskActionType = actionType;
                    break;
                }
        }
        return Optional.fromNullable(taskActionType);
    }

}
