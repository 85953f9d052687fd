/*
 * Lists the stop-after durations a task can use, each with its length in minutes and a display
 * label. Jackson writes a value as its minute count through getId and reads it back through
 * fromValue, which gives an absent Optional for an unknown count such as 45.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;
import lombok.Getter;

/**
 * Enum class used for Stop Task Example: Stop tasks that run 3 days
 */
public enum StopTime {

    MINUTES_30(30,"30 minutes"),
    HOUR_1(60,"1 hour"),
    HOURS_2(120,"2 hours"),
    HOURS_4(240,"4 hours"),
    HOURS_8(480,"8 hours"),
    HOURS_12(720,"12 hours"),
    /**
     * Keys are minutes, so DAY_1 is 24 × 60 = 1440 and DAY_3 is 3 × 1440 = 4320.
     */
    DAY_1(1440,"1 day"),
    DAY_3(4320,"3 days");

    @Getter
    private int key;
    @Getter
    private String i18nKey;

    /**
     * The int argument is stored in key and the string argument, despite its name, in i18nKey.
     */
    private StopTime(int i,String key){
        this.key = i;
        this.i18nKey = key;

    }

    @JsonValue
    public int getId() {
        return key;
    }

    @JsonCreator
    public static Optional<StopTime> fromValue(int configureID) {
        StopTime configureFor = null;
        for (StopTime c : values()) {
            if (c.getId() == configureID) {
                configureFor = c;
                break;
            }
        }
        return Optional.fromNullable(configureFor);
    }
}
