/*
 * Offers fixed delay choices stored as second counts, from 30 up to 86400 for one day, each with a
 * label string. Jackson uses the second count as the JSON value.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum DelayTime {

    SECONDS_30(30, "30 Seconds"),
    MINUTE_1(60, "1 minute"),
    /**
     * 60 * 30 is 1800 seconds. Likewise, HOUR_8 below is 60 * 60 * 8, which is 28800 seconds.
     */
    MINUTES_30(60 * 30 , "30 minutes"),
    HOUR_1( 60 * 60, "1 hour"),
    HOUR_8( 60 * 60 * 8, "8 hour"),
    DAY_1( 60 * 60 * 24, "1 day");


    private int key;
    private String i18nKey;

    /**
     * Despite its name, i18nKey here holds literal label text such as "30 Seconds", not a message
     * key.
     */
    DelayTime(final int value, final String i18nKey) {
        this.key = value;
        this.i18nKey = i18nKey;
    }



    @JsonValue
    public int getId() {
        return key;
    }

    /**
     * Any second count that is not listed, such as 45, returns absent.
     */
    @JsonCreator
    public static Optional<DelayTime> fromValue(int configureID) {
        DelayTime configureFor = null;
        for (DelayTime c : DelayTime.values()) {
            if (c.getId() == configureID) {
                configureFor = c;
                break;
            }
        }
        return Optional.fromNullable(configureFor);
    }

    public int getKey() {
        return key;
    }

    public String getI18nKey() {
        return i18nKey;
    }
}
