/*
 * Stops the selected job chains through the job-chains service. It uses stopJobChain with the
 * instance id and chain id for a single selection, and stopJobChainList for any other count.
 * Errors are logged at debug level and shown in an error box. A job-chain refresh event follows in
 * every case.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StopAction extends BaseAction {
    private static final Logger log = LoggerFactory.getLogger(StopAction.class);

    @Override
    public void performAction(List<JobChain> jobs) {
        // One chain is addressed by its instance id and chain id. Zero or several go to
        // stopJobChainList as one list.
        if(jobs.size() == 1) {
            try {
                Integer jobChainId;
                Integer instanceId;
                jobChainId = jobs.get(0).getId();
                instanceId = jobs.get(0).getInstanceId();
                ServiceFacade.INSTANCE.getJobChainsService().stopJobChain(instanceId, jobChainId);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-stopping-the-specified-job-chain.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());

            }
        } else {
            try {
                ServiceFacade.INSTANCE.getJobChainsService().stopJobChainList(jobs);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-stopping-the-specified-set-of-job-chains.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        }
        // Runs after either branch, success or failure, so the list shows the chains' new state.
        WebUtil.triggerJobChainRefreshEvent();
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.stop-job-chain";
    }

    @Override
    public BaseAction.ActionType getActionType() {
        return BaseAction.ActionType.SingleOrMultiListItemAction;
    }

}
