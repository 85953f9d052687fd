/*
 * Pairs a job id with an instance id. Lombok generates the accessors and equality, and either id
 * may be null.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.Data;

@Data
public class JobInstancePair {
    Integer jobId;
    Integer instanceId;
}
