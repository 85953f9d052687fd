/*
 * Holds one run of an overlapping job with Lombok accessors and constructors; the all-args
 * constructor takes all twelve fields in declaration order.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One run on either side of a job overlap: when it ran, when it ended and how long it took
 * (seconds).
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class JobOverlapViewer {
    private String instanceName;
    private String jobName;
    private Integer jobId;
    private Integer job_Id;
    private String message;
    private RunOutcome runStatus;
    private Integer runDuration;
    private Date run;
    private Date endTime;
    private Integer maxDuration;
    private Double averageRuntime;
    /**
     * Primitive, so a new row starts with its detail not loaded.
     */
    private boolean detailLoaded;
}
