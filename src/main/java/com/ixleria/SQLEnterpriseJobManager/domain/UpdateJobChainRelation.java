/*
 * Pairs a list of updated job chain relations with a list of deleted ones; Lombok generates
 * accessors, equals, hashCode and toString.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Data
public class UpdateJobChainRelation {
    private List<JobChainRelation> updatedJobChainRelations;
    private List<JobChainRelation> deletedJobChainRelations;
}
