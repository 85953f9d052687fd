/*
 * Redirects the browser to the job chain designer page; the selected job chains are ignored, and
 * the action is offered for a single list item with its label taken from an i18n key.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.BaseAction;

import java.util.List;

import org.zkoss.zk.ui.Executions;

public class ViewJobChainDesignerAction extends BaseAction {

	@Override
    public void performAction(List<JobChain> jobChains) {
        Executions.sendRedirect("job-chain-designer");
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.view-job-chain-designer";
    }

    @Override
    public ActionType getActionType() {
        return ActionType.SingleListItemAction;
    }
}
