/*
 * Lists the three threshold conditions an alert counter can meet, each pairing a comparison symbol
 * with a label key for localized text, and maps a symbol back to its condition.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.google.common.base.Optional;

import lombok.NonNull;

public enum RemoteJobAlertIfCounter {

    FAILS_BELOW("<", "Sjm.Labels.Comboitem.job-wizard-alerts-fails-below"),
    BECOMES_EQUAL_TO("=", "Sjm.Labels.Comboitem.job-wizard-alerts-becomes-equal-to"),
    RISES_ABOVE(">", "Sjm.Labels.Comboitem.job-wizard-alerts-rises-above");

    private String key;
    private String i18nKey;

    RemoteJobAlertIfCounter(@NonNull String key, @NonNull String i18nKey) {
        this.key = key;
        this.i18nKey = i18nKey;
    }

    /**
     * Scans the constants in declaration order and returns the first whose symbol matches ignoring
     * case, so fromValue(">") yields RISES_ABOVE; an unmatched symbol yields an absent Optional,
     * and a null one throws NullPointerException from Lombok's check.
     */
    public static Optional<RemoteJobAlertIfCounter> fromValue(@NonNull final String key) {
        RemoteJobAlertIfCounter alertIfCounter = null;
        for (RemoteJobAlertIfCounter remoteJobAlertIfCounter : RemoteJobAlertIfCounter.values()) {
            if (remoteJobAlertIfCounter.getKey().equalsIgnoreCase(key)) {
                alertIfCounter = remoteJobAlertIfCounter;
                break;
            }
        }
        return Optional.fromNullable(alertIfCounter);
    }

    public String getKey() {
        return key;
    }

    public String getI18nKey() {
        return i18nKey;
    }
}
