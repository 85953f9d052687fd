/*
 * Maps the numeric levels of task scheduler events to a label key and an icon name. Jackson
 * converts between a level and its bare number through getId and fromValue.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

/**
 * Task scheduler event level, with its label key and icon.
 */
public enum TaskLevel {
    /**
     * The ids are not consecutive (WARNING 0, INFORMATION 3, ERROR 6), so lookups must go by id
     * rather than by ordinal.
     */
    INFORMATION(3, "Sjm.Labels.task-scheduler-task-level-information", "check-green-circle"),
    ERROR(6, "Sjm.Labels.task-scheduler-task-level-error", "stop"),
    WARNING(0, "Sjm.Labels.task-scheduler-task-level-warning", "instance-unknown");

    private int value;
    private String icon;
    private String i18nKey;

    /**
     * The parameters come as value, label key, then icon, so each constant passes its label before
     * its icon.
     */
    TaskLevel(int value, String i18nKey, String icon) {
        this.value = value;
        this.i18nKey = i18nKey;
        this.icon = icon;
    }

    @JsonValue
    public int getId() {
        return this.value;
    }

    /**
     * Scans for a matching id: fromValue(6) is ERROR, while fromValue(1) matches no level and
     * returns absent.
     */
    @JsonCreator
    public static Optional<TaskLevel> fromValue(int jobStatusId) {
        TaskLevel taskSchedulerLevel = null;
        for (TaskLevel c : TaskLevel.values()) {
            if ((c.getId()) == jobStatusId) {
                taskSchedulerLevel = c;
                break;
            }
        }
        return Optional.fromNullable(taskSchedulerLevel);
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
