/*
 * Carries one job's place in a job chain: its predecessor and successor links, level, x/y
 * coordinates, run condition and run details. Lombok generates the accessors and constructors, and
 * Jackson skips unknown JSON fields when reading it.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 
 * The relation between jobs in JobChain
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class JobChainRelation {
    /**
     * The all-args constructor takes these fields in this exact order.
     */
    private Integer relationId;
    private Integer jobChainId;
    private Integer instanceId;
    private Integer jobId;
    private String jobName;
    private Integer rootJobId;
    private Integer successorNodeId;
    private Integer predecessorNodeId;
    private Integer predecessorJobId;
    private Integer successorJobId;
    private Integer level;
    private Integer xCoordinate;
    private Integer yCoordinate;
    private JobChainRelationCondition condition;
    private JobRunDetails jobRunDetails;
}
