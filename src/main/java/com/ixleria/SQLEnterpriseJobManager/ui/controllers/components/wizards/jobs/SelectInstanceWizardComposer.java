/*
 * Runs a one-tab wizard that chooses which instance of an existing job to edit, then opens the job
 * edit wizard preloaded with it. On finish, validate delegates to the SelectInstanceGeneral tab,
 * which calls back saveData only when its input passes. saveData fetches the remote job by
 * instance id and job name and builds job-wizard.zul. It then fills that wizard's composer and its
 * GENERAL, NOTIFICATIONS and TARGETS models, shows it modally and closes this window.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Window;

public class SelectInstanceWizardComposer extends IxleriaWizardComposer {
    protected static final Logger log = Logger.getLogger(com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.SelectInstanceWizardComposer.class);
    private static final long serialVersionUID = 1L;
    private static final String GENERAL_ZUL = "components/wizards/jobs/general/select-instance-general.zul";
    /**
     * Filled by saveData with the chosen instances' ids as strings and handed to the job general
     * model.
     */
    List<String> instanceIds = new ArrayList<>();
    public String selectedInstances = "";

    public SelectInstanceWizardComposer() {
        // Enables the tips panel that shows the help text from the tab config below.
        super.setShowTipsOne(true);
    }

    @Override
    public List<WizardConfig> getAvailableWizardConfigList() {
        // One tab: its title, the zul it loads and the tips lines shown beside it.
        WizardConfig tabGeneral = new WizardConfig("Select Instance", GENERAL_ZUL, Arrays.asList("Specify the SQL Server jobs you want to register with SQL Job Manager for monitoring. \n" +
                "Separate multiple instances with a semicolon.\n" + "Use the Browse button to get a list of instance names discovered by the SQL Job Manager service."));
        List<WizardConfig> tabsList = new ArrayList<>();
        tabsList.add(tabGeneral);
        return tabsList;
    }

    @Override
    public void doAfterCompose(IxleriaTabbedWizard comp) throws Exception {
        super.doAfterCompose(comp);
        // Called after base composition so the wizard panel exists; passes the panel's uuid to the
        // page's displayBtn function.
        Clients.evalJavaScript("displayBtn('"+comp.getWizardPanel().getUuid()+"')");
    }

    @Override
    public void onFinish() {
        // Finishing does not save directly; saving happens only if the tab's validate accepts the
        // input.
        validate();
    }

    @Override
    public void validate() {
        super.validate();
        // The tab model is looked up by its MODEL_ID.
        SelectInstanceGeneral selectInstanceGeneral = (SelectInstanceGeneral) getModels().get(SelectInstanceGeneral.MODEL_ID);
        selectInstanceGeneral.validate();
    }

    @Override
    public void saveData() {
        // The job name comes from the desktop attribute set through
        // SelectInstanceGeneral.setJobName.
        String jobName = SelectInstanceGeneral.getJobName();
        Instance jobInstance = new Instance();
        SelectInstanceGeneral selectInstanceGeneral = (SelectInstanceGeneral) getModels().get(SelectInstanceGeneral.MODEL_ID);
        RemoteJob remoteJob = null;

        try {
            // Single mode uses the selected instance's id; otherwise the first listed instance's
            // id, which equals the placeholder id set in multi mode. For example, with instances
            // [id 3, id 5] in multi mode, the remote job is fetched for id 3.
            if(selectInstanceGeneral.isSingleInstanceJob()) {
                jobInstance.setId(selectInstanceGeneral.getInstance().getId());
                remoteJob = ServiceFacade.INSTANCE.getJobsService().getRemoteJob(selectInstanceGeneral.getInstance().getId(), jobName);
            } else {
                jobInstance.setId(selectInstanceGeneral.getInstanceList().get(0).getId());
                remoteJob = ServiceFacade.INSTANCE.getJobsService().getRemoteJob(selectInstanceGeneral.getInstanceList().get(0).getId(), jobName);
            }
        } catch (ServiceException serviceException) {
            WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());
            // On service failure no edit wizard opens and this window stays open.
            return;
        }

        // Built with no parent, so the edit wizard is a new top-level window; its composer is
        // reached through the fellow "jobWizard".
        final Window editJobWizardWindow = (Window) Executions.createComponents("components/wizards/jobs/job-wizard.zul", null, null);
        jobInstance.setName(selectInstanceGeneral.getInstance().getName());

        IxleriaTabbedWizard tabbedWizard = (IxleriaTabbedWizard) editJobWizardWindow.getFellow("jobWizard");
        JobWizardComposer jobWizardComposer = (JobWizardComposer) tabbedWizard.getComposer();

        // Edit and mode flags are set on the job wizard before its models are filled.
        jobWizardComposer.setEdit(true);
        jobWizardComposer.setSingleInstanceJob(selectInstanceGeneral.isSingleInstanceJob());
        jobWizardComposer.setMultiInstacneJob(selectInstanceGeneral.isMultiInstanceJob());

        JobGeneralModel jobGeneralModel = (JobGeneralModel)tabbedWizard.getComposer().getModels().get("GENERAL");
        JobNotificationsModel jobNotificationsModel = (JobNotificationsModel) tabbedWizard.getComposer().getModels().get("NOTIFICATIONS");
        // A non-empty server target list switches the general tab to multi-server mode.
        if (remoteJob.getServerTarget() != null && remoteJob.getServerTarget().size()>0) {
            jobGeneralModel.setServerMode("multi-server");
        }
        // In multi mode this is the placeholder instance with an empty name.
        jobGeneralModel.setInstance(selectInstanceGeneral.getInstance());
        jobGeneralModel.setLinkedSchedule(remoteJob.getOriginalSchedule());
        if (jobNotificationsModel != null) {
            jobNotificationsModel.setInstance(jobGeneralModel.getInstance());
        }
        // The remote job is tagged with the chosen instance id before it is given to the composer.
        remoteJob.setInstanceId(jobInstance.getId());

        // Single mode passes only the matching instances and multi mode passes them all; each id
        // is turned into a decimal string, so id 3 becomes "3".
        if(selectInstanceGeneral.isSingleInstanceJob()){
            jobGeneralModel.setInstanceList(selectInstanceGeneral.getSingleInstanceList());
            for(int i = 0; i < selectInstanceGeneral.getSingleInstanceList().size() ; i ++) {
                instanceIds.add(selectInstanceGeneral.getSingleInstanceList().get(i).getId() + "");
            }
        } else {
            jobGeneralModel.setInstanceList(selectInstanceGeneral.getInstanceList());
            for(int i = 0; i < selectInstanceGeneral.getInstanceList().size() ; i ++) {
                instanceIds.add(selectInstanceGeneral.getInstanceList().get(i).getId() + "");
            }
        }

        jobGeneralModel.setInstanceIds(instanceIds);
        jobWizardComposer.setJobId(SelectInstanceGeneral.getJobId());
        // The job id and remote job are handed over after the general model already holds its
        // instance data.
        jobWizardComposer.setModels(remoteJob);

        jobGeneralModel.setEdit(true);
        // Jobs pushed from a master server are shown read-only
        if (remoteJob.getCategoryName().equals("Jobs from MSX"))
        {
            jobGeneralModel.setReadMode(true);
        }

        // Each tab is refreshed so its bindings show the values set above; the notification and
        // target tabs are checked for null because the wizard may lack them.
        jobGeneralModel.updateModelUi();

        if(tabbedWizard.getComposer().getModels().get("NOTIFICATIONS") != null){
            ((IxleriaAbstractTabViewModel) tabbedWizard.getComposer().getModels().get("NOTIFICATIONS")).updateModelUi();
        }

        if(tabbedWizard.getComposer().getModels().get("TARGETS") != null){
            ((IxleriaAbstractTabViewModel) tabbedWizard.getComposer().getModels().get("TARGETS")).updateModelUi();
        }

        // Read-only mode is applied to the job wizard and to every tab model, and each tab is
        // refreshed to show it.
        if (remoteJob.getCategoryName().equals("Jobs from MSX"))
        {
            jobWizardComposer.setReadMode(true);
            for (IxleriaAbstractTabViewModel model : jobWizardComposer.getModels().values()) {
                model.setReadMode(true);
                model.updateModelUi();
            }
        }

        // Shows the edit wizard modally, then closes this selection wizard.
        editJobWizardWindow.doModal();
        closeWindow();
    }

    public String getSelectedInstances() {
        return selectedInstances;
    }

    public void setSelectedInstances(String selectedInstances) {
        this.selectedInstances = selectedInstances;
    }
}
