/*
 * Maps a two-state maintenance flag to a numeric id and a message key. Jackson writes each
 * constant as its integer id through getId and reads it back through fromValue, so JSON carries 0
 * or 1 rather than the constant name.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum HasMaintenance {

    NO(0, "Sjm.Labels.maintenance-mode-no"),
    YES(1, "Sjm.Labels.maintenance-mode-yes");



    private int value;

    private String i18nKey;

    HasMaintenance(int value, String i18nKey) {
        this.value = value;
        this.i18nKey = i18nKey;
    }
    @JsonValue
    public int getId() {
        return this.value;
    }

    /**
     * Creates {@link Optional<HasMaintenance>} object from its numeric id.
     *
     * @param value original value
     * @return result {@link Optional<HasMaintenance>} object
     */
    @JsonCreator
    public static Optional<HasMaintenance> fromValue(int value) {
        // An id that matches no constant leaves this null, which fromNullable turns into an absent
        // Optional; for example, fromValue(2) is absent and fromValue(1) is YES.
        HasMaintenance hasMaintenance = null;
        for (HasMaintenance c : HasMaintenance.values()) {
            if (c.getId() == value) {
                hasMaintenance = c;
                break;
            }
        }

        return Optional.fromNullable(hasMaintenance);
    }

    public String getI18nKey() {
        return i18nKey;
    }
}
