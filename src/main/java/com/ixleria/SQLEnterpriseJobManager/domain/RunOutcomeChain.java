/*
 * Maps each numeric outcome code of a job chain to a message key and an icon name. It uses the
 * same number-based JSON round trip as RunOutcome, but code 2 means UNKNOWN here, whereas in
 * RunOutcome it means RETRY.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum RunOutcomeChain {
    FAILED(0, "Sjm.Labels.job-chain-run-status-failed", "instance-error"),
    SUCCEEDED(1, "Sjm.Labels.job-chain-run-status-succeeded", "check-green-circle"),
    UNKNOWN(2, "Sjm.Labels.job-chain-run-status-unknown", "instance-slow");

    private int value;
    private String icon;
    private String i18nKey;

    private RunOutcomeChain(int value,String i18nKey,String icon) {
        this.value = value;
        this.i18nKey = i18nKey;
        this.icon= icon;
    }

    @JsonValue
    public int getId() {
        return value;
    }

    /**
     * Only codes 0, 1 and 2 are valid. Code 3, which RunOutcome accepts as CANCELED, throws
     * IllegalArgumentException here.
     */
    @JsonCreator
    public static RunOutcomeChain fromValue(int runOutcomeId) {
        for (RunOutcomeChain c: RunOutcomeChain.values()) {
            if (c.getId() == runOutcomeId) {
                return c;
            }
        }
        throw new IllegalArgumentException("Invalid Job Run outcome: " + runOutcomeId);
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
