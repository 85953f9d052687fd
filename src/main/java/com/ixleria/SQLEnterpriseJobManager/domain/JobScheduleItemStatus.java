/*
 * Maps the numeric schedule status codes 0 to 3 and 9 to 11 to their label keys. Jackson writes a
 * status as its number through getId and reads one back through fromValue, which throws for any
 * code not listed.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum JobScheduleItemStatus {
    FAILED(0, "Sjm.Labels.schedule-status-failed"),
    SUCCEEDED(1, "Sjm.Labels.schedule-status-succeeded"),
    RETRY(2, "Sjm.Labels.schedule-status-retry"),
    CANCELED(3, "Sjm.Labels.schedule-status-canceled"),
    RUNNING(9, "Sjm.Labels.schedule-status-running"),
    SCHEDULED(10, "Sjm.Labels.schedule-status-scheduled"),
    DEFAULT(11, "Sjm.Labels.schedule-status-default");
    
    private int value;
    private String i18nKey;

    JobScheduleItemStatus(int value, String i18nKey) {
        this.value = value;
        this.i18nKey = i18nKey;
    }

    @JsonValue
    public int getId() {
        return this.value;
    }

    @JsonCreator
    public static JobScheduleItemStatus fromValue(int jobScheduleItemStatusId) {
        for (JobScheduleItemStatus c : values()) {
            if (c.getId() == jobScheduleItemStatusId) {
                return c;
            }
        }
        throw new IllegalArgumentException("Invalid Job Schedule Item Status: " + jobScheduleItemStatusId);
    }

    /**
     * Returns the same number as getId.
     */
    public int getValue() {
        return this.value;
    }

    public String getI18nKey() {
        return this.i18nKey;
    }
}
