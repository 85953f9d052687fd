/*
 * Enumerates time units, each identified only by its label message key, and maps a key string back
 * to its unit.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.google.common.base.Optional;

import lombok.NonNull;

public enum TimeUnit {

    MILLISECONDS("Sjm.Labels.milliseconds"),
    SECONDS("Sjm.Labels.seconds"),
    MINUTES("Sjm.Labels.minutes"),
    HOURS("Sjm.Labels.hours"),
    DAYS("Sjm.Labels.days"),
    WEEKS("Sjm.Labels.weeks"),
    MONTHS("Sjm.Labels.months"),
    YEARS("Sjm.Labels.years");

    private String i18nKey;

    TimeUnit(@NonNull String i18nKey) {
        this.i18nKey = i18nKey;
    }

    /**
     * Compares ignoring case, so "sjm.labels.hours" finds HOURS; an unknown key gives absent, and
     * a null argument throws NullPointerException from Lombok's check.
     */
    public static Optional<TimeUnit> fromValue(@NonNull String i18nKey){
        TimeUnit timeUnit = null;
        for(TimeUnit tu : TimeUnit.values()){
            if(i18nKey.equalsIgnoreCase(tu.getI18nKey())){
                timeUnit = tu;
                break;
            }
        }
        return Optional.fromNullable(timeUnit);
    }

    public String getI18nKey() {
        return i18nKey;
    }
}
