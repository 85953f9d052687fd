/*
 * Four calendar periods, from day to year, coded 0 to 3 with label keys; getId is the JSON form
 * and fromValue turns an id back into a constant.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum Duration {
    DAY      (0,"Sjm.Labels.duration-frequency-day"),
    WEEK     (1,"Sjm.Labels.duration-frequency-week"),
    MONTH    (2,"Sjm.Labels.duration-frequency-month"),
    YEAR     (3,"Sjm.Labels.duration-frequency-year");


    private int value;
    private String i18nKey;

    Duration(int value, String i18nKey){
        this.value = value;
        this.i18nKey = i18nKey;
    }

    @JsonValue
    public int  getId() {
        return this.value;
    }
    @JsonCreator
    public static Optional<Duration> fromValue(int jobStatusId) {
        Duration jobStatus = null;
        for (Duration c : Duration.values()) {
            if (c.getId() == jobStatusId) {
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
        return value;
    }

    public String getI18nKey() {
        return i18nKey;
    }
}
