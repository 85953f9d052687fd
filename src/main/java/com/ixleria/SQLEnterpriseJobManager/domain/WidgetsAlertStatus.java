/*
 * Holds alert totals for a widget: one overall count and one per severity level, with Lombok
 * accessors and constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class WidgetsAlertStatus {
    private int totalAlerts;
    private int totalCriticalAlerts;
    private int totalWarningAlerts;
    private int totalInformationalAlerts;
    private int totalOkAlerts;
}
