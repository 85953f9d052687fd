/*
 * Include or exclude choice for a filter, coded 0 and 1 with label keys and exchanged as JSON by
 * its int id.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum FilterAction {
    INCLUDE (0, "Sjm.Labels.filter-action-include"),
    EXCLUDE (1, "Sjm.Labels.filter-action-exclude");

    private int value;
    private String i18nKey;

    FilterAction(int value, String i18nKey) {
        this.value = value;
        this.i18nKey = i18nKey;
    }
    @JsonValue
    public int getId() {
        return this.value;
    }

    @JsonCreator
    public static FilterAction fromValue(int filterAction) {
        for (FilterAction c : FilterAction.values()) {
            if (c.getId() == filterAction) {
                return c;
            }
        }
        throw new IllegalArgumentException("Invalid Filter Action code: " + filterAction);
    }

    public String getI18nKey() {
        return i18nKey;
    }
}
