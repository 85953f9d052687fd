/*
 * Two disable reasons, each with an int id and a label key; getId is the JSON form and fromValue
 * is the JSON creator.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum DisabledBy {

    USER(0, "Sjm.Labels.maintenance-mode-user"),
    MAINTENACE_MODE(1, "Sjm.Labels.maintenance-mode");

    DisabledBy(int value, String i18nKey) {
        this.value = value;
        this.i18nKey = i18nKey;
    }

    private int value;
    private String i18nKey;

    @JsonValue
    public int getId() {
        return this.value;
    }

    @JsonCreator
    public static Optional<DisabledBy> fromValue(int value ) {
        DisabledBy disabledBy = null;
        for (DisabledBy c : DisabledBy.values()) {
            if (c.getId() == value) {
                disabledBy = c;
                break;
            }
        }
        return Optional.fromNullable(disabledBy);
    }

    public String getI18nKey() {
        return i18nKey;
    }
}
