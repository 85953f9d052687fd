/*
 * Drives a three-tab wizard (general details, root job schedules, alerts) that creates or edits a
 * job chain. The tab view models are looked up from the shared model map under the keys GENERAL,
 * SCHEDULE LIST and ALERT LIST. On finish, saveData copies their contents into the jobChain field
 * and passes it to the job chain service. In edit mode, setModels must run first so jobChain holds
 * the stored chain and the general tab shows its root job. The edit flag decides whether finishing
 * updates an existing chain or adds a new one with a single root relation.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainDetail;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelationCondition;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteStep;
import com.ixleria.SQLEnterpriseJobManager.domain.UpdateJobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.alerts.AlertListModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.schedules.ScheduleListModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.cwf.ui.dialogs.CustomMessageBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Include;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListModelArray;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Tabbox;

/**
 * Composer for the tabbed wizard component. doAfterCompose stores that component so
 * getTabbedWizard and setReadMode can reach it.
 */
public class JobChainWizardComposer extends IxleriaWizardComposer {

    private static final Logger log = LoggerFactory.getLogger(JobChainWizardComposer.class);
    private static final long serialVersionUID = 1L;

    /**
     * GENERAL_TAB, SCHEDULES_TAB and ALERTS_TAB name the three tabs built in
     * getAvailableWizardConfigList.
     */
    public static final String TARGETS_TAB = "Targets";
    public static final String NOTIFICATIONS_TAB = "Job Chain Notifications";
    public static final String ALERTS_TAB = "Job Chain Alerts";
    public static final String SCHEDULES_TAB = "Root Job Schedules";
    public static final String GENERAL_TAB = "General";

    /**
     * Page paths loaded as the content of each tab, paired with the tab names above.
     */
    private static final String ALERTS_ZUL = "components/wizards/jobchains/job-chain-wizard-alerts.zul";
    private static final String SCHEDULES_ZUL = "components/wizards/jobchains/job-chain-wizard-schedules.zul";
    private static final String GENERAL_ZUL = "components/wizards/jobchains/job-chain-wizard-general.zul";

    /**
     * The wizard component handed to doAfterCompose; it stays null until that call.
     */
    private IxleriaTabbedWizard comp;

    @Wire
    private Grid stepsGrid;

    /**
     * Include children of the element with id tabBox, wired by the ZK selector.
     */
    @Wire("#tabBox > include")
    List<Include> allInclude;

    @Wire("#tabBox")
    private Tabbox tabbox;

    @Wire("#ownerListPopup")
    private Popup ownerListPopup;

    @Wire
    private Button stepViewBtn;

    /**
     * When true, saveData takes the update path, updateJobChain keeps the loaded JobChain, and
     * selectTab can restore the stored alerts.
     */
    private boolean edit;
    /**
     * The chain being built or edited. In edit mode it comes from setModels or setJobChain; in add
     * mode updateJobChain replaces it with a new instance whose id is 0.
     */
    private JobChain jobChain;

    /**
     * These lists start empty, so each getter returns a non-null list until a setter replaces it.
     */
    private List<RemoteJobOperator> operators = new ArrayList<>();
    private List<RemoteJobOperator> operatorsInMemory = new ArrayList<>();
    private List<RemoteJobOperator> operatorsInDB = new ArrayList<>();

    public JobChainWizardComposer() {
    }

    @Override
    public List<WizardConfig> getAvailableWizardConfigList(){

        // All three tabs share the localized add-job-chain title, and each tab gets one localized
        // tip and a help page.
        String mainTitle = ELFunctions.getLabel("Sjm.wizard-title.add-job-chain");
        WizardConfig tabGeneral = new WizardConfig(GENERAL_TAB, GENERAL_ZUL, Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-job-chain-wizard-tip-1")), "http://wiki.vendor.example/display/SQLejm/Defining+General+Specifications+for+a+Job+Chain", mainTitle);
        WizardConfig tabSchedules = new WizardConfig(SCHEDULES_TAB, SCHEDULES_ZUL, Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-job-chain-wizard-tip-3")), "http://wiki.vendor.example/display/SQLejm/Root+Job+Schedules",mainTitle);
        WizardConfig tabAlerts = new WizardConfig(ALERTS_TAB, ALERTS_ZUL, Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-job-chain-wizard-tip-4")), "http://wiki.vendor.example/x/aQFyAg", mainTitle);

        // List order sets tab order: General, then Root Job Schedules, then Alerts.
        List<WizardConfig> tabsList = new LinkedList<>();
        tabsList.add(tabGeneral);
        tabsList.add(tabSchedules);
        tabsList.add(tabAlerts);

        return tabsList;
    }

    @Override
    public void onFinish() {
        // Validation runs before saveData, which makes the service calls and closes the window on
        // success.
        validate();
        saveData();
    }

    @Override
    public void saveData() {
       // The base wizard saves first; the three tab models are then fetched by the keys they were
       // registered under.
       super.saveData();

        JobChainGeneralModel jobChainGeneralModel = (JobChainGeneralModel) getModels().get("GENERAL");
        ScheduleListModel scheduleListModel = (ScheduleListModel) getModels().get("SCHEDULE LIST");
        AlertListModel alertListModel = (AlertListModel) getModels().get("ALERT LIST");
        // Add mode uses this instance id for both the chain and its root relation.
        Integer instanceId = jobChainGeneralModel.getSelectedJob().getInstanceId();
        int userId = SessionUtil.getCurrentUser().getId();

        // This creates a fresh JobChain in add mode or updates the loaded one in edit mode, so
        // jobChain is non-null from here on.
        updateJobChain(jobChainGeneralModel);

        jobChain.setRemoteSchedules(scheduleListModel.getUpdatedSchedulesList());
        // The alerts list is appended into getJobChainAlerts, and that combined list is sent as
        // the chain's alerts.
        alertListModel.getJobChainAlerts().addAll(alertListModel.getJobChainAlertsList());
        jobChain.setRemoteAlerts(alertListModel.getJobChainAlerts());
        jobChain.setUserId(userId);

        // A chain counts as scheduled when it has at least one schedule. For example, two
        // schedules set it to true and none sets it to false.
        if(scheduleListModel.getUpdatedSchedulesList().size() > 0) {
            jobChain.setScheduled(true);
        } else {
            jobChain.setScheduled(false);
        }

        log.debug(jobChain.toString());

        if(this.isEdit()) {
            try {
                // When the root job has changed, the stored relations must be rewritten before the
                // chain update, because the root relation and its direct followers still point at
                // the old root job id.
                if (!jobChain.getRootJobID().equals(jobChainGeneralModel.getSelectedJob().getId())) {
                    jobChain.setInstanceId(jobChainGeneralModel.getSelectedJob().getInstanceId());
                    JobChainDetail jobChainDetail = ServiceFacade.INSTANCE.getJobChainsService().getJobChainDetailById(jobChain.getId());

                    int newRootJobId = jobChainGeneralModel.getSelectedJob().getId();
                    jobChain.setRootJobID(jobChainGeneralModel.getSelectedJob().getId());

                    // The root relation is the one without a predecessor node
                    JobChainRelation rootJobChainRelation = null;
                    // The loop stops at the first relation whose predecessor node id is 0, so only
                    // one relation is treated as the root.
                    for (JobChainRelation jobChainRelation : jobChainDetail.getJobChainRelations()) {
                        if (jobChainRelation.getPredecessorNodeId().equals(0)) {
                            rootJobChainRelation = jobChainRelation;
                            break;
                        }
                    }

                    // Both the successor and root job ids move to the new job. For example,
                    // changing the root from job 12 to job 40 sets both to 40.
                    rootJobChainRelation.setSuccessorJobId(newRootJobId);
                    rootJobChainRelation.setRootJobId(jobChainGeneralModel.getSelectedJob().getId());

                    List<JobChainRelation> updatedJobChainRelations = new ArrayList<>();
                    updatedJobChainRelations.add(rootJobChainRelation);

                    // Relations whose predecessor node is the root's successor node follow the
                    // root directly, so their predecessor job id becomes the new root job.
                    for (JobChainRelation jobChainRelation : jobChainDetail.getJobChainRelations()) {
                        if (jobChainRelation.getPredecessorNodeId().equals(rootJobChainRelation.getSuccessorNodeId())) {
                            jobChainRelation.setPredecessorJobId(newRootJobId);
                            updatedJobChainRelations.add(jobChainRelation);
                        }
                    }

                    // Only the root relation and its direct followers are sent; deeper relations
                    // keep their job ids.
                    UpdateJobChainRelation updateJobChainRelation = new UpdateJobChainRelation();
                    updateJobChainRelation.setUpdatedJobChainRelations(updatedJobChainRelations);

                    // The relations are sent under the id of the chain held by the general model.
                    ServiceFacade.INSTANCE.getJobChainsService().updateJobToJobChain(jobChainGeneralModel.getJobChain().getId(), updateJobChainRelation);
                }

                // This update runs on every edit, whether or not the root changed. On success the
                // wizard closes and a job refresh event fires.
                ServiceFacade.INSTANCE.getJobChainsService().updateJobChain(jobChain);
                String message = ELFunctions.getLabel("Sjm.Messages.success-update-job-chain").replace("{0}", jobChain.getName());
                WebUtil.showMessageBox(true, Arrays.asList(message), ELFunctions.getLabel("Messages.success"), Messagebox.NONE, Arrays.asList(CustomMessageBox.UserResponse.OK), false);
                closeWindow();
                WebUtil.triggerJobRefreshEvent();
            } catch (Exception exception){
                log.debug("Sjm.Messages.exception-occurred-updating-job");
                WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
            }

        } else {
            try {
                // A new chain starts with unknown status and counts of one job on one instance:
                // the root job.
                jobChain.setStatus(JobChainStatus.UNKNOWN);
                jobChain.setInstanceId(instanceId);
                jobChain.setRootJobID(jobChainGeneralModel.getSelectedJob().getId());
                jobChain.setJobCount(1);
                jobChain.setInstanceCount(1);

                // A returned id of 0 means the chain was not stored, and then only an error box is
                // shown.
                JobChain savedJobChain = ServiceFacade.INSTANCE.getJobChainsService().addJobChain(jobChain);
                if (savedJobChain.getId() != 0) {
                    // The root relation has predecessor and node ids of 0 and level 0, the same
                    // form the edit branch searches for, and it is placed at coordinates 35,35.
                    JobChainRelation rootJobChainRelation = new JobChainRelation();
                    rootJobChainRelation.setCondition(JobChainRelationCondition.SUCCESS);
                    rootJobChainRelation.setInstanceId(instanceId);
                    rootJobChainRelation.setJobId(jobChainGeneralModel.getSelectedJob().getId());
                    rootJobChainRelation.setPredecessorJobId(0);
                    rootJobChainRelation.setSuccessorJobId(jobChainGeneralModel.getSelectedJob().getId());
                    rootJobChainRelation.setJobChainId(savedJobChain.getId());
                    rootJobChainRelation.setLevel(0);
                    rootJobChainRelation.setRootJobId(savedJobChain.getRootJobID());
                    rootJobChainRelation.setPredecessorJobId(0);
                    rootJobChainRelation.setSuccessorNodeId(0);
                    rootJobChainRelation.setPredecessorNodeId(0);
                    rootJobChainRelation.setXCoordinate(35);
                    rootJobChainRelation.setYCoordinate(35);
                    rootJobChainRelation.setRelationId(0);

                    List<JobChainRelation> jobChainRelations = new ArrayList<>();
                    jobChainRelations.add(rootJobChainRelation);

                    // The chain is added first so that its new id can link the root relation.
                    ServiceFacade.INSTANCE.getJobChainsService().addJobToJobChain(savedJobChain.getId(), jobChainRelations);
                    log.debug(String.format("The job chain was saved successfully : %s", Boolean.TRUE.toString()));

                    WebUtil.showSuccessBoxThatStopsExecution("Sjm.Messages.successfully-created-job-chain-message");

                    closeWindow();
                    WebUtil.triggerJobChainRefreshEvent();

                    // The new chain id is stored in the user's session settings under jobChainId
                    // before the redirect to the job-chain-designer page.
                    SessionUtil.getUserSessionSettings().setUserData("jobChainId", savedJobChain.getId().toString());
                    Executions.sendRedirect("job-chain-designer");

                } else {
                    WebUtil.showErrorBox("Sjm.Labels.Error-add-job-chain");
                }
            } catch (Exception exception){
                // Add failures are logged at debug level and shown with their cause and message,
                // and the window is not closed.
                log.debug("Sjm.Labels.exception-occurred-adding-job-chain");
                WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
            }
        }


    }

    public void updateStepList(@NonNull List<RemoteStep> remoteJobStep){
        // The steps are wrapped in a ListModelArray, which replaces whatever model stepsGrid held
        // before.
        ListModel<RemoteStep> listModel = new ListModelArray<>(remoteJobStep);
        stepsGrid.setModel(listModel);
    }

    public List<Include> getAllInclude() {
        return allInclude;
    }

    public IxleriaTabbedWizard getTabbedWizard(){
        return comp;
    }

    public void setAllInclude(@NonNull List<Include> allInclude) {
        this.allInclude = allInclude;
    }

    public Tabbox getTabbox() {
        return tabbox;
    }

    void setTabbox(@NonNull Tabbox tabbox) {
        this.tabbox = tabbox;
    }

    @Override
    public void validate() {
        super.validate();
    }

    /**
     * Description and enabled are always copied. In edit mode the name goes to setNewName; in add
     * mode it goes to setName on a fresh chain with id 0.
     */
    private void updateJobChain(@NonNull JobChainGeneralModel jobChainGeneralModel){

        if(!this.isEdit()) {
            jobChain = new JobChain();
            jobChain.setId(0);
        }

        jobChain.setDescription(jobChainGeneralModel.getDescription());
        jobChain.setEnabled(jobChainGeneralModel.getEnabled());
        if(this.isEdit()) {
            jobChain.setNewName(jobChainGeneralModel.getName());
        } else {
            jobChain.setName(jobChainGeneralModel.getName());
        }
    }

    public void setInstance(@NonNull Instance instance){

        JobChainGeneralModel jobGeneralModel = (JobChainGeneralModel)getModels().get("GENERAL");
    }

    @Override
    public void close(){
        // The window closes only when the user confirms; declining leaves the wizard open.
        if ( WebUtil.showConfirmationBox("Sjm.Labels.are-you-sure-want-to-close","Sjm.Labels.close-wizard")){
            closeWindow();
        }
    }

    @Override
    public void doAfterCompose(@NonNull IxleriaTabbedWizard comp) throws Exception {
        // The base composer runs first, and then the component is kept for getTabbedWizard.
        super.doAfterCompose(comp);
        this.comp = comp;
    }


    public void setReadMode(boolean readMode){
        // Puts the whole tabbed wizard into read-only view, which needs doAfterCompose to have
        // stored the wizard first.
        super.setViewInReadOnlyMode(getTabbedWizard());
    }

    /**
     * Loads an existing chain: stores it, fetches its root job by id and instance for the general
     * tab, and rewrites the schedule descriptions. If the job lookup throws, the stack trace is
     * printed and the general model gets a null job.
     */
    public void setModels(@NonNull JobChain jobChain){
        this.jobChain = jobChain;
        JobChainGeneralModel generalModel = (JobChainGeneralModel) getModels().get("GENERAL");
        Job job = null;
        try {
            job = ServiceFacade.INSTANCE.getJobsService().getJob(jobChain.getRootJobID(), jobChain.getInstanceId());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        generalModel.setSelectedJob(job);
        generalModel.setModel(jobChain);

        // Show a "0:" hour in schedule descriptions as "12:"
        String description = null;
        // Every "0:" that does not follow a digit becomes "12:". For example, "at 0:30" becomes
        // "at 12:30", while "at 10:00" and "at 20:00" are left alone.
        for(int i=0; i < jobChain.getRemoteSchedules().size(); i++){
            description = jobChain.getRemoteSchedules().get(i).getDescription();
            // The indexOf check skips the regex and the setter when a description has no "0:".
            int indexOf0 = description.indexOf("0:");
            if(indexOf0 != -1){
                description = description.replaceAll("(?<!\\d)0:", "12:");
                jobChain.getRemoteSchedules().get(i).setDescription(description);
            }
        }



    }

    @Override
    public void selectTab(IxleriaAbstractTabViewModel model){
        // On the last step in edit mode, an alert list that is still empty takes the chain's
        // stored alerts before the alert view redraws. A non-empty list is left as it is, and a
        // missing alert model skips the step.
        super.selectTab(model);

        AlertListModel alertListModel = (com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.alerts.AlertListModel) getModels().get("ALERT LIST");

        if(model.getIxleriaTabbedWizard().isLastStep() && alertListModel != null) {
            if(alertListModel.getJobChainAlerts().size() == 0 && edit){
                alertListModel.setJobChainAlerts(this.jobChain.getRemoteAlerts());
            }
            alertListModel.updateModelUi();
        }
    }

    public Popup getOwnerListPopup() {
        return ownerListPopup;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public JobChain getJobChain() {
        return jobChain;
    }

    public void setJobChain(JobChain jobChain) {
        this.jobChain = jobChain;
    }

    public void setOperators(List<RemoteJobOperator> operators) {
        this.operators = operators;
    }

    public List<RemoteJobOperator> getOperatorsInMemory() {
        return operatorsInMemory;
    }

    public void setOperatorsInMemory(List<RemoteJobOperator> operatorsInMemory) {
        this.operatorsInMemory = operatorsInMemory;
    }

    public List<RemoteJobOperator> getOperatorsInDB() {
        return operatorsInDB;
    }

    public void setOperatorsInDB(List<RemoteJobOperator> operatorsInDB) {
        this.operatorsInDB = operatorsInDB;
    }
}
