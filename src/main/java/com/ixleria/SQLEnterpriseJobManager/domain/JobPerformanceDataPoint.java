/*
 * One charted sample of a job run: its start, end and midpoint times, a value, and the run
 * outcome. Each instance also carries a colour lookup keyed by outcome, plus min, max and avg
 * figures that stay out of JSON output.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Data
public class JobPerformanceDataPoint {

    private Date midPoint;
    private Double value;
    private Date startPoint;
    private Date endPoint;
    private JobPerformanceRunOutcome runOutcome;
    @JsonIgnore
    Double min;
    @JsonIgnore
    Double max;
    @JsonIgnore
    Double avg;
    @JsonIgnore
    final Map<JobPerformanceRunOutcome, String> colorToSet = new HashMap<>();

    /**
     * Each new instance fills its own map with one colour string for every one of the eight
     * outcome constants, so a lookup by any outcome finds an entry.
     */
    public JobPerformanceDataPoint() {

        colorToSet.put(JobPerformanceRunOutcome.FAILED, "#DE2D26");
        colorToSet.put(JobPerformanceRunOutcome.SUCCEEDED, "#31A354");
        colorToSet.put(JobPerformanceRunOutcome.RETRY, "#EBEBEB");
        colorToSet.put(JobPerformanceRunOutcome.CANCELED, "#F9ED32");
        colorToSet.put(JobPerformanceRunOutcome.RUNNING, "#0054A6");
        colorToSet.put(JobPerformanceRunOutcome.SCHEDULED, "#33ccff");
        colorToSet.put(JobPerformanceRunOutcome.DEFAULT, "black");
        colorToSet.put(JobPerformanceRunOutcome.NOSTATUS, "transparent");

    }

}
