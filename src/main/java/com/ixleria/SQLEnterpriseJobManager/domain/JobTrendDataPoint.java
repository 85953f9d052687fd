/*
 * Only a no-args constructor and Lombok accessors; all three fields start null.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.Date;

import lombok.Data;

/**
 * One point of a job trend: key is the time of the point, value what is plotted there and
 * jobDurationForJob the job's duration shown with it.
 */
@Data
public class JobTrendDataPoint {
    private Date key;
    private Integer value;
    private Double jobDurationForJob;
}
