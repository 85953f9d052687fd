/*
 * Maps numeric job status codes 0 to 5 and 7 to their label keys; code 6 has no constant. Jackson
 * writes a status as its number through getId, and fromValue looks a code up, returning an absent
 * Guava Optional for an unknown code instead of throwing.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum JobStatus {
    NOT_IDLE_OR_SUSPENDED(0, "Sjm.Labels.job-status-not-idle-or-suspended"),
    EXECUTING(1, "Sjm.Labels.job-status-executing"),
    WAITING_FOR_THREAD(2, "Sjm.Labels.job-status-waiting-for-thread"),
    BETWEEN_RETRIES(3, "Sjm.Labels.job-status-between-retries"),
    IDLE(4, "Sjm.Labels.job-status-idle"),
    SUSPENDED(5, "Sjm.Labels.job-status-suspended"),
    PERFORMING_COMPLETION_ACTIONS(7, "Sjm.Labels.job-status-performing-completion-actions");
    
    private int value;
    private String i18nKey;

    JobStatus(int value, String i18nKey) {
        this.value = value;
        this.i18nKey = i18nKey;
    }

    @JsonValue
    public int getId() {
        return this.value;
    }

    @JsonCreator
    public static Optional<JobStatus> fromValue(int jobStatusId) {
        JobStatus jobStatus = null;
        JobStatus[] values = values();
        int length = values.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            JobStatus c = values[i];
            if (c.getId() != jobStatusId) {
                i++;
            } else {
                jobStatus = c;
                break;
            }
        }
        return Optional.fromNullable(jobStatus);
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
