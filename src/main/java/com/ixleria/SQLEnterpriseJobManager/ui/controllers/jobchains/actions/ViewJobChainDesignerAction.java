/*
 * Opens the job-chain designer page for exactly one selected chain. It stores the chain id as a
 * string under the jobChainId key in the user's session settings, then redirects the browser to
 * job-chain-designer.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.zkoss.zk.ui.Executions;

public class ViewJobChainDesignerAction extends BaseAction {

    @Override
    public void performAction(List<JobChain> jobChains) {

        // A null list, or any size other than one, shows an error instead of redirecting.
        if (jobChains != null && jobChains.size() == 1) {
            SessionUtil.getUserSessionSettings().setUserData("jobChainId", jobChains.get(0).getId().toString());
            Executions.sendRedirect("job-chain-designer");
        } else {
            WebUtil.showErrorBox("Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain");
        }
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.view-job-chain-designer";
    }

    @Override
    public BaseAction.ActionType getActionType() {
        return BaseAction.ActionType.SingleListItemAction;
    }

}
