/*
 * Enumerates trigger choices whose ids are multiples of four, from 4 to 40, each with a message
 * key for its label. Ids serialize through getId and parse through fromValue; getKey returns the
 * same number. These ids differ from TaskTriggerType's: the log-on label is 8 here but 9 there, so
 * the two numberings cannot be mixed.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum TaskTriggerTypes {

    ON_SCHEDULE(4, "Sjm.Labels.task-scheduler-wizard-trigger-begin-the-task-on-a-schedule"),
    AT_LOG_ON(8, "Sjm.Labels.task-scheduler-wizard-trigger-begin-the-task-at-log-on"),
    AT_STARTUP(12,"Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-at-startup"),
    ON_IDEL(16,"Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-idle"),
    ON_EVENT(20,"Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-a-event"),
    AT_TASK_CREATION_MODIFICATION(24,"Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-at-task-creation-or-modification"),
    ON_CONNECTION(28,"Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-connection-to-user-session"),
    ON_DISCONNECTION(32,"Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-disconect-from-user-session"),
    ON_LOCK(36,"Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-workstation-lock"),
    ON_UNLOCK(40,"Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-workstation-unlock");

    private int key;
    private String i18nKey;

    /**
     * The first argument becomes the id that getId and getKey return.
     */
    TaskTriggerTypes(int value, String i18nKey) {
        this.key = value;
        this.i18nKey = i18nKey;
    }

    @JsonValue
    public int getId(){
        return this.key;
    }

    /**
     * Only exact multiples of four from 4 to 40 match; 0, 6 or 44 give an absent Guava Optional.
     */
    @JsonCreator
    public static Optional<TaskTriggerTypes> fromValue(int triggerID){
        TaskTriggerTypes taskTrigger = null;
        for(TaskTriggerTypes c : TaskTriggerTypes.values()){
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
