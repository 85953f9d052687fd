/*
 * Maps the ids of user session triggers to enum constants with label keys. Jackson writes each
 * constant as its id and reads it back through fromValue. Placeholder constants fill ids 0, 5 and
 * 6, so the values run from 0 to 8 without gaps.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

/**
 * Task scheduler user session trigger type.
 * Dummy entries fill the unused ids so that each entry's position matches its id.
 */
public enum TaskSessionStateChangeType {
    /**
     * Each constant's ordinal equals its key, so values()[id] picks the same constant as
     * fromValue(id) for ids 0 to 8; adding or reordering constants breaks this.
     */
    DUMMY_POSITION_0(0, ""),
    /**
     * Console and remote triggers share a label key, so connect and disconnect are labeled alike
     * for both sources.
     */
    CONSOLE_CONNECT(1, "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-connection-to-user-session"),
    CONSOLE_DISCONNECT(2, "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-disconect-from-user-session"),
    REMOTE_CONNECT(3, "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-connection-to-user-session"),
    REMOTE_DISCONNECT(4, "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-disconect-from-user-session"),
    DUMMY_POSITION_5(5, ""),
    DUMMY_POSITION_6(6, ""),
    SESSION_LOCK(7, "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-workstation-lock"),
    SESSION_UNLOCK(8, "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-workstation-unlock");

    private int key;
    private String i18nKey;

    TaskSessionStateChangeType(int key, String value) {
        this.key = key;
        this.i18nKey = value;
    }

    @JsonValue
    public int getId() {
        return this.key;
    }

    /**
     * A placeholder id matches too, so fromValue(5) returns present DUMMY_POSITION_5 rather than
     * absent. Only ids outside 0 to 8, such as 9, give an absent Optional.
     */
    @JsonCreator
    public static Optional<TaskSessionStateChangeType> fromValue(int triggerID) {
        TaskSessionStateChangeType taskTrigger = null;
        for (TaskSessionStateChangeType c : TaskSessionStateChangeType.values()) {
            if ((c.getId()) == triggerID) {
                taskTrigger = c;
                break;
            }
        }
        return Optional.fromNullable(taskTrigger);
    }

    public int getKey() {
        return key;
    }

    public String getI18nKey() {
        return i18nKey;
    }
}
