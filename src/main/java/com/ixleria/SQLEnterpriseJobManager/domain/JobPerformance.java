/*
 * Performance figures for a job: CPU cycle totals, extremes and averages, the last run duration,
 * and a list of per-run data points. Lombok supplies the accessors and both constructors on top of
 * the inherited base.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class JobPerformance extends AbstractJobPerformance{

    protected Double cpuCycles;
    protected Long maximumCPUCycles;
    protected Long minimumCPUCycles;
    protected Double averageCPUCycles;
    protected Integer lastRunDuration;
    protected List<JobPerformanceDataPoint> jobPerformanceDataPointList = new ArrayList<>();

    /**
     * Lombok's generated equals calls this on the other object, so equality can only hold when
     * both sides are JobPerformance instances.
     */
    @Override
    public boolean canEqual(Object other) {
        return other instanceof JobPerformance;
    }
}
