/*
 * Lists job chain states, each with an i18n label key, and Jackson serializes each state as its
 * integer id.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum JobChainStatus {
    EXECUTING(0, "Sjm.Labels.job-chain-status-executing"),
    IDLE(1, "Sjm.Labels.job-chain-status-idle"),
    ERROR(2, "Sjm.Labels.job-chain-status-error"),
    CANCELED(3, "Sjm.Labels.job-chain-status-cancelled"),
    UNKNOWN(4, "Sjm.Labels.job-chain-status-unknown")
    ;

    private int value;
    private String i18nKey;

    JobChainStatus(int value, String i18nKey) {
        this.value = value;
        this.i18nKey = i18nKey;
    }

    @JsonValue
    public int getId() {
        return value;
    }

    @JsonCreator
    public static Optional<JobChainStatus> fromValue(int jobStatusId) {
        JobChainStatus jobChainStatus = null;

        for (JobChainStatus c : JobChainStatus.values()) {
            if (c.getId() == jobStatusId) {
                jobChainStatus = c;
                // Ids are unique, so the first match is the only one and the scan can stop.
                break;
            }
        }

        return Optional.fromNullable(jobChainStatus);
    }

    public int getValue() { return value; }

    public String getI18nKey() { return i18nKey; }
}
