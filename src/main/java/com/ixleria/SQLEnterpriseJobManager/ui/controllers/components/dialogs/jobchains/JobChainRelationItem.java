/*
 * Lombok data holder pairing a relation id with a designer job node and the condition of that
 * relation, with generated accessors, equals, hashCode and toString.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.jobchains;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelationCondition;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer.JobNode;

import lombok.Data;

@Data
public class JobChainRelationItem {

    private int relationId;
    private JobNode jobNode;
    private JobChainRelationCondition jobChainRelationCondition;

}
