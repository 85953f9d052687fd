/*
 * Ranks severities from OK (0) to CRITICAL (3). Each one has a message key for its full text and a
 * second key for a short label. Its JSON form is the number, while its string form is the
 * lowercase name.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum SeverityType {
    OK(0, "Sjm.Labels.severity-type-ok", "Sjm.Labels.severity-type-ok-label"),
    INFORMATIONAL(1, "Sjm.Labels.severity-type-informational", "Sjm.Labels.severity-type-info-label"),
    WARNING(2, "Sjm.Labels.severity-type-warning", "Sjm.Labels.severity-type-warn-label"),
    CRITICAL(3, "Sjm.Labels.severity-type-critical", "Sjm.Labels.severity-type-crit-label");

    private int severityType;
    private String i18nKey;
    private String label;

    private SeverityType(int severityType, String i18nKey,String label) {
        this.severityType = severityType;
        this.i18nKey = i18nKey;
        this.label = label;
    }

    @JsonValue
    public int getId() {
        return severityType;
    }

    /**
     * Returns the lowercase constant name, so WARNING prints as "warning". This differs from the
     * JSON form, which is the number 2.
     */
    public String toString() {
        return name().toString().toLowerCase();
    }

    /**
     * Accepts only codes 0 to 3; any other value throws IllegalArgumentException.
     */
    @JsonCreator
    public static SeverityType fromValue(int severity) {
        for (SeverityType c: SeverityType.values()) {
            if (c.getId() == severity) {
                return c;
            }
        }
        throw new IllegalArgumentException("Invalid Severity type code: " + severity);
    }

    public String getI18nKey() {
        return this.i18nKey;
    }
    /**
     * Returns a separate message key for a shorter label, for example the "warn" key for WARNING.
     */
    public String getLabel(){
        return this.label;
    }
}
