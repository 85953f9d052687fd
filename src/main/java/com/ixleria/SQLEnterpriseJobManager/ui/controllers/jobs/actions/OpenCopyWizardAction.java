/*
 * Opens the job wizard prefilled with a copy of the first selected job. performAction marks the
 * desktop as copying and records the source instance id. It then loads the full RemoteJob and the
 * ONLINE instances, renames the job and clears its id and alerts, and loads it into the wizard
 * models. After showing the window modally it clears both desktop attributes. The static accessors
 * expose this state to code in the same desktop, and they work only inside a ZK execution because
 * they go through Executions.getCurrent. Jobs in the "Jobs from MSX" category open with every
 * model in read mode.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobNotificationsModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

/**
 * Opens the Copy Job wizard, to copy the currently selected job.
 */
public class OpenCopyWizardAction extends BaseAction {

    protected static final Logger log = Logger.getLogger(OpenCopyWizardAction.class);
    /**
     * copy and originalInstanceID are kept on the desktop, so each user's wizard reads its own.
     * copy is set before any check and is reset after the window closes or when the copy cannot
     * go ahead.
     */
    private static final String COPY = "OpenCopyWizardAction.copy";
    private static final String ORIGINAL_INSTANCE_ID = "OpenCopyWizardAction.originalInstanceID";

    public static boolean isCopy() {
        // Boolean.TRUE.equals treats a missing attribute as false, so a desktop that never ran the
        // action is not copying.
        return Boolean.TRUE.equals(Executions.getCurrent().getDesktop().getAttribute(COPY));
    }

    public static void setCopy(boolean copy) {
        Executions.getCurrent().getDesktop().setAttribute(COPY, copy);
    }

    public static Integer getOriginalInstanceID() {
        Integer originalInstanceID = (Integer) Executions.getCurrent().getDesktop().getAttribute(ORIGINAL_INSTANCE_ID);
        // A missing attribute reads as 0, the same value performAction stores when it resets.
        return originalInstanceID == null ? 0 : originalInstanceID;
    }

    public static void setOriginalInstanceID(Integer originalInstanceID) {
        Executions.getCurrent().getDesktop().setAttribute(ORIGINAL_INSTANCE_ID, originalInstanceID);
    }

    /**
     * performAction never sets this; whatever the caller stored is passed to both the composer and
     * the GENERAL model.
     */
    private boolean token;
    @Override
    public void performAction(List<Job> jobs) {
        setCopy(true);
        // Only the first job is copied when several are selected; null or empty input goes
        // straight to the error branch.
        if (jobs != null && !jobs.isEmpty()) {
            Instance jobInstance = new Instance();
            jobInstance.setId(jobs.get(0).getInstanceId());
            jobInstance.setName(jobs.get(0).getInstanceName());
            Instance currentInstance = new Instance();

            // Records the source job's instance before the wizard is built.
            setOriginalInstanceID(jobInstance.getId());

            RemoteJob remoteJob = null;
            try {
                // The job is looked up by the source instance id and the job name, not by the job
                // id.
                remoteJob = ServiceFacade.INSTANCE.getJobsService().getRemoteJob(jobInstance.getId(), jobs.get(0).getName());
            } catch (ServiceException serviceException) {
                WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());
                setCopy(false);
                setOriginalInstanceID(0);
                return;
            }
            List<Instance> instanceList = new ArrayList<>();
            try {
                FilterOption filterOption;
                List<FilterOption> options = new ArrayList<FilterOption>();
                filterOption = new FilterOption(String.valueOf(InstanceStatus.ONLINE.getId()),"true","true");
                options.add(filterOption);
                FilterProperty filterProperty = new FilterProperty(FilterType.InstanceStatus, FilterOperator.Equals, options);
                List<FilterProperty> properties = new ArrayList<FilterProperty>(Arrays.asList(filterProperty));
                for (Instance instance : ServiceFacade.INSTANCE.getInstancesService().getFilteredInstancePage(0,
                        Integer.MAX_VALUE, properties, "Name", true).getPage()) {
                    instanceList.add(instance);
                }
                currentInstance = ServiceFacade.INSTANCE.getInstancesService().getInstance(jobs.get(0).getInstanceId());
            }catch (ServiceException e) {
                e.printStackTrace();
                WebUtil.showErrorBox(e.getCause(),
                        "Sjm.Labels.error-connected-instances-empty");
            }
            // The id is cleared and the name is prefixed; for example, a job named Nightly backup
            // shows up as Copy of job Nightly backup.
            remoteJob.setId(null);
            remoteJob.setName("Copy of job " + remoteJob.getName());
            Window window = (Window) Executions.createComponents("components/wizards/jobs/job-wizard.zul", null, null);
            jobInstance.setName(jobs.get(0).getInstanceName());
            IxleriaTabbedWizard tabbedWizard = (IxleriaTabbedWizard) window.getFellow("jobWizard");

            JobWizardComposer jobWizardComposer = (JobWizardComposer) tabbedWizard.getComposer();
            jobWizardComposer.setToken(isToken());
            JobGeneralModel jobGeneralModel = (JobGeneralModel) tabbedWizard.getComposer().getModels().get("GENERAL");
            JobNotificationsModel jobNotificationsModel= (JobNotificationsModel)tabbedWizard.getComposer().getModels().get("NOTIFICATIONS");

            // A non-empty server target list switches the GENERAL model to multi-server mode; a
            // null or empty list leaves the model's mode as it was.
            if (remoteJob.getServerTarget()!= null) {
                if (remoteJob.getServerTarget().size() > 0) {
                    jobGeneralModel.setServerMode("multi-server");
                }
            }
            // The GENERAL model gets the job's instance as loaded from the service, and the
            // notifications model, when present, is given that same instance.
            jobGeneralModel.setInstance(currentInstance);
            jobGeneralModel.setInstanceList(instanceList);
            if(jobNotificationsModel != null)
            jobNotificationsModel.setInstance(jobGeneralModel.getInstance());

            remoteJob.setInstanceId(jobInstance.getId());
            // A one-element list holding the source instance id as text; for example, instance 7
            // gives ["7"].
            List<String> instanceIdNew = new ArrayList<>();
            instanceIdNew.add(remoteJob.getInstanceId().toString());
            jobGeneralModel.setInstanceIds(instanceIdNew);
            // The alerts are emptied on the RemoteJob before setModels, so the wizard receives the
            // copy without any of the source job's alerts.
            remoteJob.getRemoteAlerts().clear();
            jobWizardComposer.setModels(remoteJob);
            // For the MSX category, only the GENERAL model is put in read mode here; the switch
            // for every model follows after the UI updates below.
            if (remoteJob.getCategoryName().equals("Jobs from MSX")) {
                jobGeneralModel.setReadMode(true);
            }

            jobGeneralModel.setTokenAvailable(isToken());

            jobGeneralModel.updateModelUi();

            if(jobNotificationsModel != null)
            ((IxleriaAbstractTabViewModel) tabbedWizard.getComposer().getModels().get("NOTIFICATIONS")).updateModelUi();

            // The TARGETS model is optional and is refreshed only when the wizard has one.
            if(tabbedWizard.getComposer().getModels().get("TARGETS") != null)
                ((IxleriaAbstractTabViewModel) tabbedWizard.getComposer().getModels().get("TARGETS")).updateModelUi();

            if (remoteJob.getCategoryName().equals("Jobs from MSX")) {
                jobWizardComposer.setReadMode(true);
                // Each registered model is switched to read mode and refreshed again, so tabs
                // refreshed above are redrawn read-only.
                for (IxleriaAbstractTabViewModel model: jobWizardComposer.getModels().values()) {
                    model.setReadMode(true);
                    model.updateModelUi();
                }
            }

            window.doModal();
            // The reset happens only once doModal returns.
            setCopy(false);
            setOriginalInstanceID(0);
        } else {
            // The original instance id was never set on this path, so only the copy flag is
            // cleared.
            setCopy(false);
            WebUtil.showErrorBox("Sjm.Messages.exception-occurred-when-getting-the-jobs");
        }
    }

    @Override
    public String getTitleI18NKey() {
        // In a read-only session the same action is labelled as viewing a job rather than copying
        // it.
        if (SessionUtil.isReadOnly()) {
            return "Sjm.Labels.view-job";
        } else {
            return "Sjm.Labels.copy-job";
        }
    }

    @Override
    public ActionType getActionType() {
        return ActionType.SingleOrMultiListItemAction;
    }



    public boolean isToken() {
        return token;
    }

    public void setToken(boolean token) {
        this.token = token;
    }
}
