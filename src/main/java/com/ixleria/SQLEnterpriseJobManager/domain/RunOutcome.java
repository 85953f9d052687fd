/*
 * Maps each numeric job-run result code to a message key and an icon name for display. The same
 * code is the enum's JSON form, and fromValue turns it back into a constant.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum RunOutcome {
    FAILED(0, "Sjm.Labels.job-run-status-failed", "instance-error"),
    SUCCEEDED(1, "Sjm.Labels.job-run-status-succeeded", "check-green-circle"),
    RETRY(2, "Sjm.Labels.job-run-status-retry", "retry"),
    CANCELED(3, "Sjm.Labels.job-run-status-canceled", "canceled-stopped"),
    IN_PROGRESS(4, "Sjm.Labels.job-run-status-in-progress", "in-progress"),
    UNKNOWN(5, "Sjm.Labels.job-run-status-unknown", "instance-slow");

    private int value;
    private String icon;
    private String i18nKey;

    /**
     * The parameter order is value, message key, icon, so the constants above list the key second
     * and the icon third.
     */
    private RunOutcome( int value,String i18nKey,String icon) {
        this.value = value;
        this.i18nKey = i18nKey;
        this.icon = icon;
    }

    /**
     * Returns the same number as getValue; this one is the value Jackson writes, for example 2 for
     * RETRY.
     */
    @JsonValue
    public int getId() {
        return value;
    }

    /**
     * Matches codes 0 to 5 only. Any other code, such as 6, throws IllegalArgumentException, so
     * Jackson fails when it reads that number.
     */
    @JsonCreator
    public static RunOutcome fromValue(int runOutcomeId) {
        for (RunOutcome c: RunOutcome.values()) {
            if (c.getId() == runOutcomeId) {
                return c;
            }
        }
        throw new IllegalArgumentException("Invalid Run outcome: " + runOutcomeId);
    }

    public int getValue() {
        return value;
    }
    public String getIcon(){
        return this.icon;
    }

    public String getI18nKey(){
        return this.i18nKey;
    }
}
