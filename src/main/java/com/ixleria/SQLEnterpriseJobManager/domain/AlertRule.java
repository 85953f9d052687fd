/*
 * Holds one alert rule as read from JSON, skipping keys the class lacks, with two flags kept only
 * on the client to track its alert list. Lombok generates accessors and constructors, and
 * getSummary adds a derived label that Jackson leaves out of the JSON.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An alert rule with its active alerts and configuration. detailLoaded and detailShown record
 * whether the rule's alerts have been fetched and are expanded in the list; reports print the
 * alerts only when both are set.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlertRule {

    private Integer id;
    private int activeAlertsCount;
    private String description;
    private boolean enabled;
    private String name;
    private SeverityType severityType;
    private AlertType alertType;
    private List<Alert> alerts;
    private AlertAction alertAction;
    private List<AlertConfiguration> configurations;
    /**
     * Primitive booleans, so a rule built with the no-args constructor starts with its alerts
     * neither loaded nor shown.
     */
    private boolean detailLoaded;
    private boolean detailShown;

    /**
     * The rule as the alerts report's description column shows it, as the alerts widget does: its
     * name and its number of active alerts, e.g. "Failed jobs (3)".
     */
    @JsonIgnore
    public String getSummary() {
        // Plain string concatenation, so a null name prints as "null", e.g. "null (0)".
        return name + " (" + activeAlertsCount + ")";
    }
}
