/*
 * Disables the selected job chains through the job-chains service, with no confirmation step. It
 * uses the per-chain call when exactly one chain is selected and the list call otherwise. Errors
 * are logged at debug level and shown in an error box, and a refresh event follows in every case.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisableAction extends BaseAction {
    private static final Logger log = LoggerFactory.getLogger(DisableAction.class);

    @Override
    public void performAction(List<JobChain> jobs) {
        // A single selection is addressed by its instance id and chain id. Sizes other than one,
        // zero included, go to disableJobChainList as a whole.
        if (jobs.size() == 1) {
            try {
                Integer jobChainId;
                Integer instanceId;
                jobChainId = jobs.get(0).getId();
                instanceId = jobs.get(0).getInstanceId();
                ServiceFacade.INSTANCE.getJobChainsService().disableJobChain(instanceId, jobChainId);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-disabling-the-specified-job chain.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        } else {
            try {
                ServiceFacade.INSTANCE.getJobChainsService().disableJobChainList(jobs);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-disabling-the-specified-set-of-job-chains.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        }
        // Fires after either branch, on success or failure, so the list shows the current state.
        WebUtil.triggerJobChainRefreshEvent();
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.disable-job-chain";
    }

    @Override
    public BaseAction.ActionType getActionType() {
        return BaseAction.ActionType.SingleOrMultiListItemAction;
    }

}
