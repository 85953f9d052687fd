package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

/**
 * State of a job chain alert when the remote alerts are updated.
 */
public enum JobChainAlertsStatus {
    /**
     * No changes
     */
     NONE(0),
    /**
     * new alert
     */
     NEW(1),
    /**
     * changed values
     */
     UPDATED(2),
    /**
     * remove alert
     */
     DELETED(3);
    private int key;

    JobChainAlertsStatus(int key) {
        this.key = key;
    }

    /**
     * Serialized to JSON as the int key.
     */
    @JsonValue
    public int getId() {
        return key;
    }

    /**
     * Linear search over the constants. A key that matches none returns an absent Optional rather
     * than null.
     */
    public static Optional<JobChainAlertsStatus> fromValue(int key) {
        JobChainAlertsStatus alertStatus = null;
        for (JobChainAlertsStatus alSt : JobChainAlertsStatus.values()) {
            if (alSt.getId() == key) {
                alertStatus = alSt;
                break;
            }
        }
        return Optional.fromNullable(alertStatus);
    }

    public int getKey() {
        return key;
    }
}
