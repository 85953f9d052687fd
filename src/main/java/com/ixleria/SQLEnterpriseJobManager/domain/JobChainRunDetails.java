package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.serializers.CustomDateSerializer;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * Run details of a job chain: next run, last run, its duration and outcome.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class JobChainRunDetails {
    /**
     * Both dates are written by CustomDateSerializer instead of Jackson's default date format.
     */
    @JsonSerialize(using= CustomDateSerializer.class)
    public Date nextRun;

    @JsonSerialize(using= CustomDateSerializer.class)
    public Date lastRun;

    /**
     * Primitive long, so an unset duration reads as 0, not null.
     */
    public long lastRunDuration;
    public RunOutcomeChain lastRunOutcome;
}
