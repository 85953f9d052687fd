/*
 * Enables the selected jobs through the jobs service. Exactly one job uses enableJob with its
 * instance id and job id; any other count, zero included, is passed whole to enableJobList. Errors
 * are logged at debug level and shown in an error box, and the job refresh event fires afterwards
 * in every case.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnableAction extends BaseAction {

    private static final Logger log = LoggerFactory.getLogger(EnableAction.class);

    @Override
    public void performAction(List<Job> jobs) {
        if (jobs.size() == 1) {
            try {
                Integer jobId = jobs.get(0).getId();
                Integer instanceId = jobs.get(0).getInstanceId();
                ServiceFacade.INSTANCE.getJobsService().enableJob(instanceId, jobId);
            } catch (Exception e) {
                // Logs only the message key; the exception's cause and localized message go to the
                // error box.
                log.debug("Sjm.Messages.exception-occurred-when-enabling-the-specified-job.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        } else {
            try {
				ServiceFacade.INSTANCE.getJobsService().enableJobList(jobs);
			} catch (Exception e) {
				log.debug("Sjm.Messages.exception-occurred-when-enabling-the-specified-set-of-jobs.");
				WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
			}
        }
        WebUtil.triggerJobRefreshEvent();
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.enable-job";
    }

    @Override
    public ActionType getActionType() {
        return ActionType.SingleOrMultiListItemAction;
    }
}
