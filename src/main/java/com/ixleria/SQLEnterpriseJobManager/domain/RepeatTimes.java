/*
 * Lists the fixed repeat intervals, each pairing a number of minutes with its display text. The
 * number is what goes to and comes from JSON.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum RepeatTimes {
    MINUTES_5(5, "5 minutes"),
    MINUTEs_10(10, "10 minutes"),
    MINUTES_15(15, "15 minutes"),
    MINUTES_30(30, "30 minutes"),
    HOUR_1(60, "1 hour");

    private int key;
    private String i18nKey;

    private RepeatTimes(int value, String i18nKey){
        key = value;
        this.i18nKey = i18nKey;
    }
    /**
     * Jackson writes the minute count, so MINUTES_30 is serialised as 30.
     */
    @JsonValue
    public int getId() {
        return key;
    }

    /**
     * Scans the constants in order for a matching minute count and returns absent rather than
     * throwing when nothing matches: 15 gives MINUTES_15, while 20 gives absent.
     */
    @JsonCreator
    public static com.google.common.base.Optional<RepeatTimes> fromValue(int configureID) {
        RepeatTimes configureFor = null;
        for (RepeatTimes c: RepeatTimes.values()) {
            if (c.getId() == configureID) {
                configureFor = c;
                break;
            }
        }
        return com.google.common.base.Optional.fromNullable(configureFor);
    }

    public int getKey() {
        return key;
    }

    public String getI18nKey(){
        return this.i18nKey;
    }
}
