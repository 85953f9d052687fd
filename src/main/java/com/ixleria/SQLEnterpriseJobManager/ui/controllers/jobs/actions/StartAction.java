/*
 * Starts the selected jobs through the jobs service: one job by its instance and job ids, any
 * other count through the list call. A failure is logged at debug with a message key and shown in
 * an error box, and the job-refresh event fires afterwards in every case.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Start a SQL Agent Job Detail Action
 */
public class StartAction extends BaseAction {

    private static final Logger log = LoggerFactory.getLogger(StartAction.class);

    @Override public void performAction(List<Job> jobs) {

        if (jobs.size() == 1) {
            try {
                Integer jobId = jobs.get(0).getId();
                Integer instanceId = jobs.get(0).getInstanceId();
                // startJob takes the instance id first, the reverse of the order getJob uses in
                // the refresh action.
                ServiceFacade.INSTANCE.getJobsService().startJob(instanceId, jobId);

            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-starting-the-specified-job.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        } else {
            try {
                // Zero or several jobs are handed to the service in a single list call.
                ServiceFacade.INSTANCE.getJobsService().startJobList(jobs);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-starting-the-specified-job.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        }

        // Fired outside both try blocks, so it runs after success and failure alike.
        WebUtil.triggerJobRefreshEvent();
    }

    @Override public String getTitleI18NKey() {
        return "Sjm.Labels.start-job";
    }

    @Override public ActionType getActionType() {
        return ActionType.SingleOrMultiListItemAction;
    }

}
