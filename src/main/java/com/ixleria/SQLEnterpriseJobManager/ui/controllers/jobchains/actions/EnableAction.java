/*
 * Enables the selected job chains through the job-chains service. It uses the per-chain call when
 * exactly one chain is selected and the list call for any other count. Errors are logged at debug
 * level and reported in an error box, and the job-chain refresh event fires afterwards in every
 * case.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnableAction extends BaseAction {
    private static final Logger log = LoggerFactory.getLogger(EnableAction.class);

    @Override
    public void performAction(List<JobChain> jobs) {
        // One chain is identified by the pair of its instance id and chain id. Zero or several
        // chains are handed to enableJobChainList together.
        if(jobs.size() == 1) {
            try {
                Integer jobChainId;
                Integer instanceId;
                jobChainId = jobs.get(0).getId();
                instanceId = jobs.get(0).getInstanceId();
                ServiceFacade.INSTANCE.getJobChainsService().enableJobChain(instanceId, jobChainId);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-enabling-the-specified-job-chain.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }

        } else {
            try {
                ServiceFacade.INSTANCE.getJobChainsService().enableJobChainList(jobs);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-enabling-the-specified-set-of-job-chains.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        }

        // Placed after both try blocks, so it runs whether or not enabling threw.
        WebUtil.triggerJobChainRefreshEvent();

    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.enable-job-chain";
    }

    @Override
    public BaseAction.ActionType getActionType() {
        return BaseAction.ActionType.SingleOrMultiListItemAction;
    }

}
