/*
 * Lists alert frequency periods from day to year. Each has an integer id from 0 to 3, which is its
 * JSON form, and an i18n message key for its label. The lookup returns an Optional instead of
 * failing on unknown ids.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum ChainFailFrequency {

    DAY(0, "Sjm.Labels.job-chain-wizard-alert-frequency-day"),
    WEEK(1, "Sjm.Labels.job-chain-wizard-alert-frequency-week"),
    MONTH(2, "Sjm.Labels.job-chain-wizard-alert-frequency-month"),
    YEAR(3, "Sjm.Labels.job-chain-wizard-alert-frequency-year");

    private int value;
    private String i18nKey;

    ChainFailFrequency(int value, String i18nKey) {
        this.value = value;
        this.i18nKey = i18nKey;
    }

    @JsonValue
    public int getId() {
        return value;
    }

    /**
     * Scans all four constants and wraps the match in a Guava Optional. An id outside 0 to 3 gives
     * absent rather than an exception.
     */
    @JsonCreator
    public static Optional<ChainFailFrequency> fromValue(int chainFailFrequencyId) {
        ChainFailFrequency chainFailFrequency = null;
        for (ChainFailFrequency c : ChainFailFrequency.values()) {
            if (c.getId() == chainFailFrequencyId) {
                chainFailFrequency = c;
                break;
            }
        }
        return Optional.fromNullable(chainFailFrequency);
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns a message key string, not display text. Resolving it to a translated label happens
     * outside this enum.
     */
    public String getI18nKey() {
        return i18nKey;
    }

}
