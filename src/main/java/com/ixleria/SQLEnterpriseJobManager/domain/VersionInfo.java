/*
 * Carries one long counter per data area, such as jobs, alerts, tasks and their histories, with
 * Lombok accessors, equality and both constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class VersionInfo {
    private long instances;
    private long jobHistory;
    private long jobs;
    private long alerts;
    private long alertRules;
    private long tasks;
    private long taskHistory;
    private long jobChains;
    private long jobTrends;
    private long jobOverlap;
    private long jobPerformance;
    private long logRecord;
}
