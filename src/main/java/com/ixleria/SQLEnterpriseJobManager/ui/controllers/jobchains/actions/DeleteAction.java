/*
 * Deletes the selected job chains, but only after the user accepts a confirmation dialog. Exactly
 * one selected chain goes to the per-chain service call, and any other selection goes to the list
 * call. Failures are logged at debug level as a message key and then shown in an error box. The
 * job-chain refresh event fires after either outcome, but only when the dialog was confirmed.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteAction extends BaseAction {
    private static final Logger log = LoggerFactory.getLogger(DeleteAction.class);

    @Override
    public void performAction(List<JobChain> jobs) {
        if (WebUtil.showConfirmationBox("Sjm.Messages.job-chains-delete-confirmation-message",
                "Sjm.Messages.job-chains-delete-confirmation-title")) {
            // One item is deleted by its instance id and chain id. Any other size, zero included,
            // is passed whole to deleteJobChainList.
            if(jobs.size() == 1) {
                try {
                    Integer jobChainId;
                    Integer instanceId;
                    jobChainId = jobs.get(0).getId();
                    instanceId = jobs.get(0).getInstanceId();
                    ServiceFacade.INSTANCE.getJobChainsService().deleteJobChain(instanceId, jobChainId);
                } catch (Exception e) {
                    log.debug("Sjm.Messages.exception-occurred-when-deleting-the-specified-job-chain.");
                    WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
                }
            } else {
                try {
                    ServiceFacade.INSTANCE.getJobChainsService().deleteJobChainList(jobs);
                } catch (Exception e) {
                    log.debug("Sjm.Messages.exception-occurred-when-deleting-the-specified-set-of-job-chains.");
                    WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
                }
            }
            // Runs after both branches, so the list redraws even when an error box was shown.
            WebUtil.triggerJobChainRefreshEvent();
        }
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.delete-job-chain";
    }

    @Override
    public BaseAction.ActionType getActionType() {
        return BaseAction.ActionType.SingleOrMultiListItemAction;
    }

}
