/*
 * Maps schedule item outcome codes to enum constants, each with an i18n label key. Jackson writes
 * a constant as its integer id through getId and reads it back through fromValue.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum JobChainScheduleItemStatus {
    FAILED      (0, "Sjm.Labels.schedule-status-failed"),
    SUCCEEDED   (1, "Sjm.Labels.schedule-status-succeeded"),
    RETRY       (2, "Sjm.Labels.schedule-status-retry"),
    CANCELED    (3, "Sjm.Labels.schedule-status-canceled"),
    /**
     * Ids jump from 3 to 9, so lookups must match on id and never on ordinal(). For example,
     * RUNNING has ordinal 4 but id 9.
     */
    RUNNING     (9, "Sjm.Labels.schedule-status-running"),
    SCHEDULED   (10, "Sjm.Labels.schedule-status-scheduled")
    ;

    private int value;
    private String i18nKey;

    JobChainScheduleItemStatus(int value, final String  i18nKey) {
        this.value = value;
        this.i18nKey = i18nKey;
    }

    @JsonValue
    public int getId() {
        return value;
    }

    @JsonCreator
    public static JobChainScheduleItemStatus fromValue(int jobChainScheduleItemStatusId) {
        for (JobChainScheduleItemStatus c : JobChainScheduleItemStatus.values()) {
            if (c.getId() == jobChainScheduleItemStatusId) {
                return c;
            }
        }
        // An id with no matching constant, such as 5, throws instead of returning null, so Jackson
        // cannot deserialize such a value.
        throw new IllegalArgumentException("Invalid Job Chain Schedule Item Status: " + jobChainScheduleItemStatusId);
    }

    public int getValue() { return value; }

    public String getI18nKey() { return i18nKey; }
}
