/*
 * Refreshes the selected jobs through the jobs service: one job is fetched again by its job and
 * instance ids, and any other count goes through the list refresh. A failure is logged at debug
 * with a message key and shown in an error box, and the job-refresh event fires afterwards whether
 * or not the call succeeded.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Refresh a SQL Agent Job Detail Action
 */
public class RefreshAction extends BaseAction {
    private static final Logger log = LoggerFactory.getLogger(RefreshAction.class);

    @Override
    public void performAction(List<Job> jobs) {

        if (jobs.size() == 1) {
            try {
                Integer jobId = jobs.get(0).getId();
                Integer instanceId = jobs.get(0).getInstanceId();
                // The returned job is discarded; the argument order here is job id, then instance
                // id.
                ServiceFacade.INSTANCE.getJobsService().getJob(jobId, instanceId);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-getting-the-specified-job");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        } else {
            try {
                // An empty list also takes this path, since its size is not 1.
                ServiceFacade.INSTANCE.getJobsService().refreshJobList(jobs);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-ocurred-when-getting-the-specified-set-of-jobs");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        }
        // Fired outside both try blocks, so it runs after success and failure alike.
        WebUtil.triggerJobRefreshEvent();
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.refresh-job";
    }

    @Override
    public ActionType getActionType() {
        return ActionType.SingleOrMultiListItemAction;
    }

}
