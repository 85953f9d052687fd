/*
 * Holds per-status counts of schedule items, with Lombok generating the accessors, equality and
 * both constructors. The fields are boxed Integers, so any of them may be null.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class JobChainScheduleSummary {

    private Integer running;
    private Integer failed;
    private Integer completed;
    private Integer canceled;
    private Integer scheduled;
    private Integer retried;

}
