/*
 * Enumerates task states, each pairing a numeric id with a message key for its label and an icon
 * name. Jackson writes a status as its number through getId and reads one back through fromValue,
 * which scans the constants; getValue returns the same number as getId.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum TaskStatus {

    UNKNOWN(0, "Sjm.Labels.task-scheduler-status-unknown", "instance-unknown"),
    DISABLED(1, "Sjm.Labels.task-scheduler-status-disabled", "stop"),
    READY(2, "Sjm.Labels.task-scheduler-status-ready", "check-green-circle"),
    RUNNING(3, "Sjm.Labels.task-scheduler-status-running", "running"),
    WAIT_FOR_CHILDREN(4,"Sjm.Labels.task-scheduler-status-waitingforchildrentocomplete", "running"),
    QUEUED(5, "Sjm.Labels.task-scheduler-status-queued", "ok"),
    CANCELED(6, "Sjm.Labels.task-scheduler-status-canceled", "stop"),
    FAULTED(7, "Sjm.Labels.task-scheduler-status-faulted", "instance-unknown"),
    /**
     * SCHEDULED reuses QUEUED's label key and "ok" icon, so the two states look identical on
     * screen while keeping different ids.
     */
    SCHEDULED(8, "Sjm.Labels.task-scheduler-status-queued", "ok");

    private int value;
    private String icon;
    private String i18nKey;

    TaskStatus(int value, String i18nKey, String icon) {
        this.value = value;
        this.i18nKey = i18nKey;
        this.icon = icon;
    }

    /**
     * Serialized form is the bare integer, for example RUNNING becomes 3.
     */
    @JsonValue
    public int getId(){
        return this.value;
    }

    /**
     * Linear scan over the constants; ids 0 to 8 are unique, so at most one matches. Any other
     * number, such as 9 or -1, gives an absent Guava Optional instead of null or an exception.
     */
    @JsonCreator
    public static Optional<TaskStatus> fromValue(int jobStatusId){
        TaskStatus taskSchedulerStatus = null;
        for(TaskStatus c : TaskStatus.values()){
            if(c.getId() == jobStatusId){
                taskSchedulerStatus = c;
                break;
            }
        }
        return Optional.fromNullable(taskSchedulerStatus);
    }

    public int getValue() { return value; }

    public String getIcon() {
        return icon;
    }

    public String getI18nKey() {
        return i18nKey;
    }
}
