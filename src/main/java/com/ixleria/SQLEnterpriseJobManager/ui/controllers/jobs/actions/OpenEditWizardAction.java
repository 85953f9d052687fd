/*
 * Opens the job wizard as a modal window for the jobs selected in the job list, picking one of
 * three pages. A single job found on exactly one instance, or on any other count when
 * JobListComposer.viewProperties is set, is loaded from the service as a remote job and passed
 * into the tabbed wizard's composer and its named tab models. A single job otherwise goes to the
 * instance-selection wizard, and two or more jobs open the bulk-edit wizard. Call order on the
 * composer and models matters: flags and instance data are set before setModels, and updateModelUi
 * runs after read mode is decided. getTitleI18NKey switches the action label on the session's
 * read-only flag.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.BulkEditJobWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobNotificationsModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.SelectInstanceGeneral;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

/**
 * Open the Edit Job Wizard (Single and Bulk Edit)
 */
public class OpenEditWizardAction extends BaseAction {

    protected static final Logger log = Logger.getLogger(OpenEditWizardAction.class);

    /**
     * Branches on the number of selected jobs; a null or empty list only shows an error box. A
     * failure fetching the instance list at the start, or the remote job later, is shown in an
     * error box and ends the action before any window is created.
     */
    @Override public void performAction(List<Job> jobs) {
        List<Instance> instances = new ArrayList<Instance>();
        if (jobs != null && !jobs.isEmpty()) {
            if (jobs.size() == 1) {
                try {
                    // The instances the job exists on decide the path: exactly one opens the edit
                    // wizard directly with this list.
                    instances = ServiceFacade.INSTANCE.getJobsService().getInstances(jobs.get(0).getId());
                } catch (ServiceException serviceException) {

                    WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());

                    return;
                }
                if (instances.size() == 1) {
                    // The title is set on a static field of the composer class before the wizard
                    // page is created below.
                    JobWizardComposer.mainTitle = ELFunctions.getLabel("Sjm.wizard-title.edit-job");
                    Instance jobInstance = new Instance();
                    // The job's own instance id and name come from the list row, not from the
                    // fetched instances; the id is used to load the remote job below.
                    jobInstance.setId(jobs.get(0).getInstanceId());
                    jobInstance.setName(jobs.get(0).getInstanceName());
                    RemoteJob remoteJob = null;
                    try {
                        // The remote job is looked up by instance id and job name, not by job id.
                        remoteJob = ServiceFacade.INSTANCE.getJobsService().getRemoteJob(jobInstance.getId(), jobs.get(0).getName());
                    } catch (ServiceException serviceException) {
                        WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());
                        return;
                    }
                    // Schedule descriptions are rewritten in place on the fetched remote job
                    // before it is handed to the wizard models, so the wizard shows the adjusted
                    // text.
                    if (remoteJob.getRemoteSchedules() != null)
                        for (int i = 0; i < remoteJob.getRemoteSchedules().size(); i++) {
                            String description = remoteJob.getRemoteSchedules().get(i).getDescription();

                            // show a 0:00 time (not part of 10:00) as 12:00
                            int zeroIndex = description.indexOf("0:00");
                            // Each "0:00" not preceded by a digit is replaced, so "at 0:00" becomes
                            // "at 12:00" while times such as 10:00 and 20:00 stay as they are.
                            if (zeroIndex != -1) {
                                // The setter runs whenever a "0:00" was found, even if, as with
                                // "10:00", the replace left the text unchanged.
                                description = description.replaceAll("(?<!\\d)0:00", "12:00");
                                remoteJob.getRemoteSchedules().get(i).setDescription(description);
                            }
                        }

                    // Creating the page builds the wizard and its composer; both are reached
                    // afterwards through the fellow component with id jobWizard.
                    Window window = (Window) Executions.createComponents("components/wizards/jobs/job-wizard.zul", null, null);

                    jobInstance.setName(jobs.get(0).getInstanceName());
                    IxleriaTabbedWizard tabbedWizard = (IxleriaTabbedWizard) window.getFellow("jobWizard");
                    JobWizardComposer jobWizardComposer = (JobWizardComposer) tabbedWizard.getComposer();
                    // Both edit flags are set before setModels; the single-instance flag is set
                    // only on this path, not on the viewProperties path.
                    jobWizardComposer.setEdit(true);
                    jobWizardComposer.setEditOnSingleInstance(true);
                    // Tab models sit in a map keyed by tab name; GENERAL holds the instance,
                    // server mode and edit state.
                    JobGeneralModel jobGeneralModel = (JobGeneralModel) tabbedWizard.getComposer().getModels().get("GENERAL");

                    // A remote job with at least one server target opens in multi-server mode;
                    // otherwise the model keeps the mode it starts with.
                    if (remoteJob.getServerTarget() != null && remoteJob.getServerTarget().size() > 0) {
                        jobGeneralModel.setServerMode("multi-server");
                    }

                    jobGeneralModel.setInstance(jobInstance);

                    // The remote job carries the row's instance id into setModels.
                    remoteJob.setInstanceId(jobInstance.getId());
                    jobGeneralModel.setInstanceList(instances);
                    // The instance set just above is replaced by the first fetched instance, which
                    // in a one-element list is the only one.
                    jobGeneralModel.setInstance(instances.get(0));
                    // setModels spreads the remote job over the tab models, after the instance
                    // list and flags are in place.
                    jobWizardComposer.setModels(remoteJob);
                    jobGeneralModel.setEdit(true);

                    // Jobs in the category "Jobs from MSX" open read-only: the general model is
                    // marked before its UI update, and after it every tab model, GENERAL included,
                    // is marked and updated again.
                    if (remoteJob.getCategoryName().equals("Jobs from MSX"))
                        jobGeneralModel.setReadMode(true);

                    jobGeneralModel.updateModelUi();

                    if (remoteJob.getCategoryName().equals("Jobs from MSX")) {
                        jobWizardComposer.setReadMode(true);
                        for (IxleriaAbstractTabViewModel model : jobWizardComposer.getModels().values()) {
                            model.setReadMode(true);
                            model.updateModelUi();
                        }
                    }

                    window.doModal();
                } else {
                    // With viewProperties set, a job found on zero or several instances still
                    // opens the full wizard, using the first instance returned.
                    if(JobListComposer.viewProperties)
                    {
                        JobWizardComposer.mainTitle = ELFunctions.getLabel("Sjm.wizard-title.edit-job");
                        Instance jobInstance = new Instance();
                        List<Instance> getMultiInstance = new ArrayList<Instance>();
                        try {
                            getMultiInstance = ServiceFacade.INSTANCE.getJobsService().getInstances(jobs.get(0).getId());
                        } catch (ServiceException serviceException) {
                        }
                        jobInstance.setId(jobs.get(0).getInstanceId());
                        jobInstance.setName(jobs.get(0).getInstanceName());
                        RemoteJob remoteJob = null;
                        try {
                            remoteJob = ServiceFacade.INSTANCE.getJobsService().getRemoteJob(jobInstance.getId(), jobs.get(0).getName());
                        } catch (ServiceException serviceException) {
                            WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());
                            return;
                        }

                        Window window = (Window) Executions.createComponents("components/wizards/jobs/job-wizard.zul", null, null);

                        jobInstance.setName(jobs.get(0).getInstanceName());
                        IxleriaTabbedWizard tabbedWizard = (IxleriaTabbedWizard) window.getFellow("jobWizard");
                        JobWizardComposer jobWizardComposer = (JobWizardComposer) tabbedWizard.getComposer();
                        jobWizardComposer.setEdit(true);
                        JobGeneralModel jobGeneralModel = (JobGeneralModel) tabbedWizard.getComposer().getModels().get("GENERAL");
                        // This path also passes the remote job's original schedule to the general
                        // model as the linked schedule, which the single-instance path does not.
                        jobGeneralModel.setLinkedSchedule(remoteJob.getOriginalSchedule());
                        // The notifications model is fetched only on this path, to give it an
                        // instance.
                        JobNotificationsModel jobNotificationsModel = (JobNotificationsModel) tabbedWizard.getComposer().getModels().get("NOTIFICATIONS");

                        if (remoteJob.getServerTarget() != null && remoteJob.getServerTarget().size() > 0) {
                            jobGeneralModel.setServerMode("multi-server");
                        }

                        // The notifications model gets the general model's instance as it stands
                        // now, before the instance list is applied below.
                        jobNotificationsModel.setInstance(jobGeneralModel.getInstance());

                        remoteJob.setInstanceId(jobInstance.getId());
                        jobGeneralModel.setInstanceList(getMultiInstance);
                        // As on the single-instance path, the first fetched instance becomes the
                        // general model's instance.
                        jobGeneralModel.setInstance(getMultiInstance.get(0));
                        jobWizardComposer.setModels(remoteJob);
                        jobGeneralModel.setEdit(true);

                        if (remoteJob.getCategoryName().equals("Jobs from MSX"))
                            jobGeneralModel.setReadMode(true);

                        jobGeneralModel.updateModelUi();
                        // Same read-only handling as the single-instance path, applied to every
                        // tab model after the general model's update.
                        if (remoteJob.getCategoryName().equals("Jobs from MSX")) {
                            jobWizardComposer.setReadMode(true);
                            for (IxleriaAbstractTabViewModel model : jobWizardComposer.getModels().values()) {
                                model.setReadMode(true);
                                model.updateModelUi();
                            }}



                        window.doModal();
                    }else {
                        // The job is handed to the instance-selection wizard through the desktop,
                        // before its page is created.
                        SelectInstanceGeneral.setJobId(jobs.get(0).getId());
                        // The selection wizard receives only the job id and name, not the instance
                        // list fetched above.
                        SelectInstanceGeneral.setJobName(jobs.get(0).getName());
                        Window window = (Window) Executions.createComponents("components/wizards/jobs/select-instance-wizard.zul", null, null);
                        window.doModal();
                    }
                }
            } else {
                // Two or more jobs open the bulk-edit page, which uses the same jobWizard fellow
                // id but a bulk composer.
                Window window = (Window) Executions.createComponents("components/wizards/jobs/bulk-edit-job-wizard.zul", null, null);
                IxleriaTabbedWizard tabbedWizard = (IxleriaTabbedWizard) window.getFellow("jobWizard");
                BulkEditJobWizardComposer bulkEditJobWizardComposer = (BulkEditJobWizardComposer) tabbedWizard.getComposer();
                bulkEditJobWizardComposer.setBulkEdit(true);
                JobGeneralModel jobGeneralModel = (JobGeneralModel) tabbedWizard.getComposer().getModels().get("GENERAL");

                // The bulk composer takes the plain job list rather than remote jobs; nothing is
                // fetched from the service on this path.
                bulkEditJobWizardComposer.setModels(jobs);
                jobGeneralModel.setBulkEdit(true);
                jobGeneralModel.updateModelUi();
                // After the general model's first UI update, every tab model, GENERAL included, is
                // set to read mode and updated again, so all tabs open in read mode.
                for (IxleriaAbstractTabViewModel model : bulkEditJobWizardComposer.getModels().values()) {
                    model.setReadMode(true);
                    model.updateModelUi();
                }
                window.doModal();

            }
        } else {
            /*
             * if the job list is empty, inform the user that there is nothing to edit
             */
            WebUtil.showErrorBox("Sjm.Messages.exception-occurred-when-getting-the-jobs");
        }
    }

    /**
     * Returns the view label for read-only sessions and the edit label otherwise; the same action
     * serves both.
     */
    @Override public String getTitleI18NKey() {
        String key;
        if (SessionUtil.isReadOnly()) {
            key = "Sjm.Labels.view-job";
        } else {
            key = "Sjm.Labels.edit-job";
        }
        return key;
    }

    @Override public ActionType getActionType() {
        // Offered for one or more selected list items, matching the single, select-instance and
        // bulk paths above.
        return ActionType.SingleOrMultiListItemAction;
    }


}
