/*
 * Represents each day as a single bit flag, from Sunday 1 up to Saturday 64, so several days fit
 * into one integer mask. ALLDAYS is 127, which has all seven bits set. Each constant also carries
 * an i18n label key.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

import lombok.NonNull;

public enum DayOfTheWeek {
    SUNDAY(1,"Sjm.Labels.week-of-day-sunday"),
    MONDAY(2, "Sjm.Labels.week-of-day-monday"),
    TUESDAY(4, "Sjm.Labels.week-of-day-tuesday"),
    WEDNESDAY(8, "Sjm.Labels.week-of-day-wednesday"),
    THURSDAY(16, "Sjm.Labels.week-of-day-thursday"),
    FRIDAY(32, "Sjm.Labels.week-of-day-friday"),
    SATURDAY(64, "Sjm.Labels.week-of-day-saturday"),
    ALLDAYS(127, "Sjm.Labels.week-of-day-alldays");

    private int key;
    private String i18nKey;

    DayOfTheWeek(final int key, @NonNull final String i18nKey) {
        this.key = key;
        this.i18nKey = i18nKey;
    }

    /**
     * Matches only exact keys, so a combined mask such as 3 (Sunday plus Monday) returns absent.
     * Only single days and 127 resolve to a constant.
     */
    @JsonCreator
    public static Optional<DayOfTheWeek> fromValue(final int key ){
        DayOfTheWeek dayOfTheWeek = null;
        for (DayOfTheWeek dayType: DayOfTheWeek.values()) {
            if(dayType.getKey() == key) {
                dayOfTheWeek = dayType;
                break;
            }

        }
        return Optional.fromNullable(dayOfTheWeek);
    }

    @JsonValue
    public int getId (  ) {
        return key;
    }

    public int getKey() {
        return key;
    }

    public String getI18nKey() {
        return i18nKey;
    }


}
