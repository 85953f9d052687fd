package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.Date;

import lombok.Data;

@Data
public class AbstractJobPerformance {
    /**
     * Unique identifier
     */
    protected Integer jobId;
    /**
     * Unique identifier for the execution history record
     */
    protected Integer jobHistoryId;
    /**
     * Unique identifier for the instance
     */
    protected Integer instanceId;
    /**
     * Name of the instance
     */
    protected String instanceName;
    /**
     * Display name of the job
     */
    protected String jobName;
    /**
     * Job Category
     */
    protected String category;
    /**
     * Job last execution date
     */
    protected Date lastRun;
    /**
     * Max job duration
     */
    protected Integer maximumDuration;
    /**
     * average job duration
     */
    protected Double averageDuration;
    /**
     * Min job duration
     */
    protected Integer minimumDuration;
    /**
     * Job status
     */
    protected String status;

    public boolean canEqual(Object other) {
        return other instanceof AbstractJobPerformance;
    }
}
