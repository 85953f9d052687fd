/*
 * Months as single-bit flags, each paired with a message key; Jackson writes a month as its
 * integer and reads it back through fromValue.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

import lombok.NonNull;

public enum MonthOfTheYear {

    /**
     * Each key is a distinct power of two, so months combine by bitwise OR; AllMonths, 4095, is
     * the OR of all twelve.
     */
    JANUARY(1, "Sjm.Labels.month-january"),
    FEBRUARY(2, "Sjm.Labels.month-february"),
    MARCH(4, "Sjm.Labels.month-march"),
    APRIL(8, "Sjm.Labels.month-april"),
    MAY(16, "Sjm.Labels.month-may"),
    JUNE(32, "Sjm.Labels.month-june"),
    JULY(64, "Sjm.Labels.month-july"),
    AUGUST(128, "Sjm.Labels.month-august"),
    SEPTEMBER(256, "Sjm.Labels.month-september"),
    OCTOBER(512, "Sjm.Labels.month-october"),
    NOVEMBER(1024, "Sjm.Labels.month-november"),
    DECEMBER(2048, "Sjm.Labels.month-december"),
    AllMonths(4095, "Sjm.Labels.month-allmonths");


    private int key;
    private String i18nKey;

    MonthOfTheYear(int key, @NonNull String i18nKey){

        this.key = key;
        this.i18nKey = i18nKey;
    }

    /**
     * Returns the constant whose key equals the input, or absent; a combined mask such as 3
     * (January plus February) matches no constant.
     */
    @JsonCreator
    public static Optional<MonthOfTheYear> fromValue(int key) {

        MonthOfTheYear monthOfTheYear = null;
        for (MonthOfTheYear monthType : MonthOfTheYear.values()) {
            if (monthType.getKey() == key) {
                monthOfTheYear = monthType;
                break;
            }
        }
        return Optional.fromNullable(monthOfTheYear);
    }

    /**
     * Same value as getKey; this one is what Jackson serializes.
     */
    @JsonValue
    public int getId() {
        return this.key;
    }

    public int getKey(){
        return this.key;
    }
    public String getI18nKey(){
        return this.i18nKey;
    }
}
