/*
 * Enumerates trigger kinds with ids 0 to 11 and a message key for each label. Jackson writes a
 * trigger as its id through getId and reads it through fromValue; getKey returns the same number.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum TaskTriggerType {

    EVENT(0, "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-a-event"),
    TIME(1, "Sjm.Labels.task-scheduler-trigger-time"),
    DAILY(2,"Sjm.Labels.task-scheduler-trigger-daily"),
    WEEKLY(3,"Sjm.Labels.task-scheduler-trigger-weekly"),
    MONTHLY(4,"Sjm.Labels.task-scheduler-trigger-monthly"),
    /**
     * Shares MONTHLY's label key, so the two kinds are labelled alike and only the id tells them
     * apart.
     */
    MONTHLY_DOW(5,"Sjm.Labels.task-scheduler-trigger-monthly"),
    IDLE(6, "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-idle"),
    REGISTRATION(7, "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-at-task-creation-or-modification"),
    BOOT(8, "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-at-startup"),
    LOGON(9, "Sjm.Labels.task-scheduler-wizard-trigger-begin-the-task-at-log-on"),
    /**
     * Holds id 10 with an empty label key, so fromValue(10) returns this constant rather than
     * absent and every id from 0 to 11 resolves.
     */
    DUMMY_POSITION_10(10, ""),
    SESSION_STATE_CHANGE(11,"Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-workstation-lock");

    private int key;
    private String i18nKey;

    /**
     * The second argument is stored as the label key.
     */
    TaskTriggerType(int key, String value) {
        this.key = key;
        this.i18nKey = value;
    }

    @JsonValue
    public int getId(){
        return this.key;
    }

    /**
     * Returns the first constant whose id equals the argument, or an absent Guava Optional; for
     * example 5 gives MONTHLY_DOW and 12 gives absent.
     */
    @JsonCreator
    public static Optional<TaskTriggerType> fromValue(int triggerID){
        TaskTriggerType taskTrigger = null;
        for(TaskTriggerType c : TaskTriggerType.values()){
            if(c.getId() == triggerID){
                taskTrigger = c;
                break;
            }
        }
        return Optional.fromNullable(taskTrigger);
    }

    public int getKey() { return key; }

    public String getI18nKey() { return i18nKey; }
}
