/*
 * Holds counts of monitored instances and of alerts at each level; Lombok generates accessors plus
 * empty and all-field constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class WidgetsInstanceStatus {

	private int totalMonitoredInstances;

	private int totalCriticalAlerts;

	private int totalWarningAlerts;

	private int totalInformationalAlerts;

	private int totalOkAlerts;

	private int totalDisabledAlerts;
}
