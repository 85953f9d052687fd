/*
 * ZK MVVM view model for a job chain relations dialog: @Init stores the composer passed as the
 * "composer" binding parameter, registers itself under "JOB_CHAIN_RELATION_KEY", and takes the
 * relation items, the selected job node and the selected items from it. @AfterCompose then wires
 * the finished view's components into this object. The condition choices come from every
 * JobChainRelationCondition constant.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.jobchains;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelationCondition;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.JobChainRelationsDialogComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer.JobNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;

import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.Selectors;

@Data
public class JobChainRelationViewModel {

    private List<JobChainRelationItem> model;
    private JobChainRelationsDialogComposer composer;

    private JobNode selectedJobNode;
    private List<JobChainRelationItem> selectedJobChainRelationItems;

    private List<JobChainRelationCondition> relationConditionList;

    /**
     * Seeds the field from the explicit getter below, which Lombok does not replace with a
     * generated one.
     */
    public JobChainRelationViewModel() {
        setRelationConditionList(getRelationConditionList());
    }


    @Init
    public void init(@BindingParam(value = "composer")JobChainRelationsDialogComposer composer) {
        this.setComposer(composer);
        composer.registerViewModel("JOB_CHAIN_RELATION_KEY", this);

        //prepare model
        this.setModel(composer.getJobChainRelationItems());

        //all other param
        this.setSelectedJobNode(composer.getSelectedJobNode());
        this.setSelectedJobChainRelationItems(composer.getSelectedJobChainRelationItems());
    }

    @AfterCompose
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        Selectors.wireComponents(view, this, false);
    }

    /**
     * Each call builds a new modifiable list of all constants in declaration order, so edits to
     * one returned list do not reach later callers or the field.
     */
    public List<JobChainRelationCondition> getRelationConditionList() {
        return new ArrayList<>(Arrays.asList(JobChainRelationCondition.values()));
    }
}
