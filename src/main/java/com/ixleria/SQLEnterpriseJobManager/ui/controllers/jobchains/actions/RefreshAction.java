/*
 * Re-reads the selected job chains from the job-chains service, by id for a single selection and
 * as a list otherwise. It then fires the job-chain refresh event so the UI reloads. Failures are
 * logged at debug level and shown in an error box.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefreshAction extends BaseAction {
    private static final Logger log = LoggerFactory.getLogger(RefreshAction.class);

    @Override
    public void performAction(List<JobChain> jobs) {
        if (jobs.size() == 1) {
            try {
                Integer jobChainId;
                jobChainId = jobs.get(0).getId();
                // The returned chain is discarded. This call takes only the chain id, without the
                // instance id that the other actions pass.
                ServiceFacade.INSTANCE.getJobChainsService().getJobChain(jobChainId);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        } else {
            try {
                ServiceFacade.INSTANCE.getJobChainsService().refreshJobChainList(jobs);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-ocurred-when-getting-the-specified-set-of-job-chains");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }

        }

        // Fires after either branch, whether or not the fetch failed.
        WebUtil.triggerJobChainRefreshEvent();

    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.refresh-job-chain";
    }

    @Override
    public BaseAction.ActionType getActionType() {
        return BaseAction.ActionType.SingleOrMultiListItemAction;
    }

}
