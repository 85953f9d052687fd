/*
 * Six time spans whose ids are their lengths in minutes, such as 1440 for one day, with 0 for
 * INDEFINITELY; getId is the JSON form and fromValue the JSON creator.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum DurationTime {
    /**
     * Unlike the sibling enums, the second argument is plain English display text, not an
     * Sjm.Labels key.
     */
    INDEFINITELY (0, "Indefinitely"),
    MINUTES_15 (15, "15 minutes"),
    MINUTES_30 (30, "30 minutes"),
    HOUR_1 (60, "1 hour"),
    HOURS_12 (720, "12 hours"),
    DAY_1 (1440, "1 day");

    private int key;
    private String i18nKey;

    DurationTime(int value, String i18nKey) {
        this.key = value;
        this.i18nKey = i18nKey;
    }

    @JsonValue
    public int getId() {
        return this.key;
    }
    @JsonCreator
    public static Optional<DurationTime> fromValue(int configureID) {
        DurationTime configureFor = null;
        for (DurationTime c : DurationTime.values()) {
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
