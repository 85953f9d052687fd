/*
 * Maps week-of-month choices to integer keys and label keys. Each is written to JSON as its key
 * and read back through fromValue.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

import lombok.NonNull;

public enum WhichsWeek {

    /**
     * Keys are single bits from 1 to 16, so ALLWEEKS at 31 is the sum of all five.
     */
    FIRSTWEEK(1, "Sjm.Labels.week-first"),
    SECONDWEEK(2, "Sjm.Labels.week-second"),
    THIRDWEEK(4, "Sjm.Labels.week-third"),
    FOURTHWEEK(8, "Sjm.Labels.week-fourth"),
    LASTWEEK(16, "Sjm.Labels.week-last"),
    ALLWEEKS(31, "Sjm.Labels.week-all");

    private int key;
    private String i18nKey;

    WhichsWeek(int key, @NonNull String i18nKey) {
        this.key = key;
        this.i18nKey = i18nKey;
    }

    @JsonCreator
    public static Optional<WhichsWeek> fromValue(int key) {
        // Needs an exact key match, so a combined value such as 3 yields Optional.absent rather
        // than two weeks.
        WhichsWeek whichsWeek = null;
        for (WhichsWeek weekType : WhichsWeek.values()) {
            if (weekType.getKey() == key) {
                whichsWeek = weekType;
                break;
            }
        }
        return Optional.fromNullable(whichsWeek);
    }

    /**
     * Returns the same value as getKey; this getter supplies the JSON form.
     */
    @JsonValue
    public int getId() {
        return key;
    }

    public int getKey() {
        return key;
    }

    public String getI18nKey() {
        return i18nKey;
    }

}
