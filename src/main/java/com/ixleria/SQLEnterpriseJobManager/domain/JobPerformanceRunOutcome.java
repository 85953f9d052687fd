/*
 * Run outcomes, each tied to a numeric code and a label key. Jackson writes an outcome as its
 * number and reads a number back through fromValue, so JSON carries only the integers.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum JobPerformanceRunOutcome {

    FAILED(0, "Sjm.Labels.schedule-status-failed"),
    SUCCEEDED(1, "Sjm.Labels.schedule-status-succeeded"),
    RETRY(2, "Sjm.Labels.schedule-status-retry"),
    CANCELED(3, "Sjm.Labels.schedule-status-canceled"),
    /**
     * The numbering skips from 3 to 9, so codes 4 to 8 match no constant.
     */
    RUNNING(9, "Sjm.Labels.schedule-status-running"),
    SCHEDULED(10, "Sjm.Labels.schedule-status-scheduled"),
    DEFAULT(11, "Sjm.Labels.schedule-status-default"),
    NOSTATUS(12, "Sjm.Labels.job-run-no-status");

    private int value;
    private String i18nKey;

    JobPerformanceRunOutcome(int value, String i18nKey) {
        this.value = value;
        this.i18nKey = i18nKey;
    }

    @JsonValue
    public int getId() {
        return value;
    }

    /**
     * Scans every constant for a matching code. An unmatched code such as 5 throws
     * IllegalArgumentException instead of returning null.
     */
    @JsonCreator
    public static JobPerformanceRunOutcome fromValue(int jobPerfrmanceOutcomeId) {
        for (JobPerformanceRunOutcome c: JobPerformanceRunOutcome.values()) {
            if (c.getId() == jobPerfrmanceOutcomeId) {
                return c;
            }
        }
        throw new IllegalArgumentException("Invalid Job Schedule Item Status: " + jobPerfrmanceOutcomeId);
    }

    /**
     * Returns the same number as getId.
     */
    public int getValue() {
        return value;
    }

    public String getI18nKey() {
        return i18nKey;
    }
}
