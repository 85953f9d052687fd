/*
 * Starts the selected job chains through the job-chains service. It calls startJobChain with the
 * instance id and chain id when exactly one chain is selected, and startJobChainList otherwise.
 * Exceptions are logged at debug level as a message key and shown in an error box. The job-chain
 * refresh event then fires regardless of the outcome.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartAction extends BaseAction {
    private static final Logger log = LoggerFactory.getLogger(StartAction.class);


    @Override
    public void performAction(List<JobChain> jobs) {
        // Only a size of exactly one takes the per-chain path. An empty list goes to the list
        // call.
        if(jobs.size() == 1) {
            try {
                Integer jobChainId;
                Integer instanceId;
                jobChainId = jobs.get(0).getId();
                instanceId = jobs.get(0).getInstanceId();
                ServiceFacade.INSTANCE.getJobChainsService().startJobChain(instanceId, jobChainId);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-starting-the-specified-job-chain.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        } else {
            try {
                ServiceFacade.INSTANCE.getJobChainsService().startJobChainList(jobs);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-jobChains.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        }
        // Outside both try blocks, so the view refreshes even after a failed start.
        WebUtil.triggerJobChainRefreshEvent();

    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.start-job-chain";
    }

    @Override
    public BaseAction.ActionType getActionType() {
        return BaseAction.ActionType.SingleOrMultiListItemAction;
    }

}
