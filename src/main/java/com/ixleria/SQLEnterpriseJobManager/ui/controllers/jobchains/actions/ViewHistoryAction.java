/*
 * Supplies the title key for viewing job-chain history and declares that the action applies to one
 * or more selected chains.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;

import java.util.List;

public class ViewHistoryAction extends BaseAction {

    @Override
    public void performAction(List<JobChain> jobs) {
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.view-job-chain-history";
    }

    @Override
    public BaseAction.ActionType getActionType() {
        return BaseAction.ActionType.SingleOrMultiListItemAction;
    }

}
