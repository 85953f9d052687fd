/*
 * Deletes the selected jobs after the user confirms, refusing when a job is tied to a job chain.
 * One job goes through checkJob and then deleteJob. Several jobs go through checkJob one by one
 * and then a single deleteJobList call. Failures are shown in an error box, and the job refresh
 * event fires after every confirmed attempt, whether it succeeded, was refused or threw.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteAction extends BaseAction {
    private static final Logger log = LoggerFactory.getLogger(DeleteAction.class);

    @Override
    public void performAction(List<Job> jobs) {

        // If the user declines the confirmation box, nothing is deleted and no refresh is
        // triggered.
        if (WebUtil.showConfirmationBox("Sjm.Messages.jobs-delete-confirmation-message",
                "Sjm.Messages.jobs-delete-confirmation-title")) {
            if (jobs.size() == 1) {
                try {
                    Integer jobId = jobs.get(0).getId();
                    Integer instanceId = jobs.get(0).getInstanceId();

                    // A true result leads to the job-chain error message instead of a delete.
                    Boolean flag = ServiceFacade.INSTANCE.getJobsService().checkJob(instanceId,jobId);
                    if (flag)
                    {
                        WebUtil.showErrorBox("Sjm.Labels.cannot-delete-job-as-associated-with-job-chain");
                    }
                    else
                    {
                        ServiceFacade.INSTANCE.getJobsService().deleteJob(instanceId, jobId);
                    }
                } catch (Exception e) {
                    log.debug("Sjm.Messages.exception-occurred-when-deleting-the-specified-job.");
                    WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
                }
            } else {
                try {
                    // A job that belongs to a job chain blocks deleting the whole selection
                    Boolean flag = false;
                    // Stops at the first flagged job, so one linked job blocks the whole
                    // selection. An empty list skips the loop and reaches deleteJobList with no
                    // jobs.
                    for (int i = 0; i < jobs.size(); i++)
                    {
                        flag = ServiceFacade.INSTANCE.getJobsService().checkJob(jobs.get(i).getInstanceId(), jobs.get(i).getId());
                        if (flag)
                        {
                            break;
                        }
                    }
                    if (flag)
                    {
                        WebUtil.showErrorBox("Sjm.Labels.cannot-delete-job-as-associated-with-job-chain");
                    }
                    else
                        ServiceFacade.INSTANCE.getJobsService().deleteJobList(jobs);
                } catch (Exception e) {
                    log.debug("Sjm.Messages.exception-occurred-when-deleting-the-specified-set-of-jobs.");
                    WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
                }
            }
            // Runs outside both try blocks, so the list refreshes even after a refusal or an
            // exception.
            WebUtil.triggerJobRefreshEvent();
        }
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.delete-job";
    }

    @Override
    public ActionType getActionType() {
        return ActionType.SingleOrMultiListItemAction;
    }
}
